/*
 * Wraps the list of ProvinceEntityItem results in an EntityObject; the list is null until
 * setResults stores one.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class ProvinceEntity extends EntityObject {
    private List<ProvinceEntityItem> results;

    public List<ProvinceEntityItem> getResults() {
        return results;
    }

    public void setResults(List<ProvinceEntityItem> results) {
        this.results = results;
    }
}
