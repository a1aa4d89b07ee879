/*
 * Wraps an ArrayList of ServiceAdvertisList results in an EntityObject; the list is null until set
 * and shared by reference.
 */
package com.branefen.ddhapp.entity;

import java.util.ArrayList;

public class ServiceAdvertisListEntity extends EntityObject {
    private ArrayList<ServiceAdvertisList> results;

    public ArrayList<ServiceAdvertisList> getResults() {
        return results;
    }

    public void setResults(ArrayList<ServiceAdvertisList> results) {
        this.results = results;
    }
}
