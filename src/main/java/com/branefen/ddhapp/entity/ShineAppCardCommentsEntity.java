/*
 * Wraps an ArrayList of ShineAppCardComments results in an EntityObject; results stays null until
 * set and is returned by reference.
 */
package com.branefen.ddhapp.entity;

import java.util.ArrayList;

public class ShineAppCardCommentsEntity extends EntityObject {
    private ArrayList<ShineAppCardComments> results;

    public ArrayList<ShineAppCardComments> getResults() {
        return results;
    }

    public void setResults(ArrayList<ShineAppCardComments> results) {
        this.results = results;
    }
}
