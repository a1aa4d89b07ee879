/*
 * Wraps an ArrayList of attention items in an EntityObject; results stays null until set, and the
 * getter returns the same list object.
 */
package com.branefen.ddhapp.entity;

import java.util.ArrayList;

public class PersonInfoDetailAttentionEntity extends EntityObject {

    private ArrayList<PersonInfoDetailAttentionEntityItem> results;

    public ArrayList<PersonInfoDetailAttentionEntityItem> getResults() {
        return results;
    }

    public void setResults(
            ArrayList<PersonInfoDetailAttentionEntityItem> results) {
        this.results = results;
    }

}
