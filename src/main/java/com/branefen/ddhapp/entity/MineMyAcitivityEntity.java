/*
 * Holds the inherited code and message and an ArrayList of MineMyAcitivityItem, which is kept by
 * reference and is null until set.
 */
package com.branefen.ddhapp.entity;

import java.util.ArrayList;

public class MineMyAcitivityEntity extends EntityObject{
    private ArrayList<MineMyAcitivityItem> results;

    public ArrayList<MineMyAcitivityItem> getResults() {
        return results;
    }

    public void setResults(ArrayList<MineMyAcitivityItem> results) {
        this.results = results;
    }
}
