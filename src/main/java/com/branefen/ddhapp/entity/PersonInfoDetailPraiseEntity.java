/*
 * Wraps an ArrayList of PersonInfoDetailPraiseDateEntityItem in an EntityObject; results is null
 * until set and is shared by reference.
 */
package com.branefen.ddhapp.entity;

import java.util.ArrayList;

public class PersonInfoDetailPraiseEntity extends EntityObject {

    private ArrayList<PersonInfoDetailPraiseDateEntityItem> results;

    public ArrayList<PersonInfoDetailPraiseDateEntityItem> getResults() {
        return results;
    }

    public void setResults(
            ArrayList<PersonInfoDetailPraiseDateEntityItem> results) {
        this.results = results;
    }

}
