/*
 * Adds a list of FindAttentionEntityItem to the inherited code and message. The setter stores the
 * caller's ArrayList itself, so later changes to that list show here.
 */
package com.branefen.ddhapp.entity;

import java.util.ArrayList;

/**
 * 发现关注
 */
public class FindAttentionEntity extends EntityObject {

    private ArrayList<FindAttentionEntityItem> results;

    public ArrayList<FindAttentionEntityItem> getResults() {
        return results;
    }
    public void setResults(ArrayList<FindAttentionEntityItem> results) {
        this.results = results;
    }


}
