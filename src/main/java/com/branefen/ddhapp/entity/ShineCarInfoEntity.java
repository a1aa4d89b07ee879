/*
 * Wraps an ArrayList of ShineCarInfo results in an EntityObject; the list is null until set.
 */
package com.branefen.ddhapp.entity;

import java.util.ArrayList;

public class ShineCarInfoEntity extends EntityObject {
    private ArrayList<ShineCarInfo> results;

    public ArrayList<ShineCarInfo> getResults() {
        return results;
    }

    public void setResults(ArrayList<ShineCarInfo> results) {
        this.results = results;
    }
}
