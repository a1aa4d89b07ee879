/*
 * Wraps an ArrayList of ShineGetDiscoverDateList results in an EntityObject; the list is null
 * until setResults stores one.
 */
package com.branefen.ddhapp.entity;

import java.util.ArrayList;

public class ShineGetDiscoverDateListEntity extends EntityObject {
    private ArrayList<ShineGetDiscoverDateList> results;

    public ArrayList<ShineGetDiscoverDateList> getResults() {
        return results;
    }

    public void setResults(ArrayList<ShineGetDiscoverDateList> results) {
        this.results = results;
    }
}
