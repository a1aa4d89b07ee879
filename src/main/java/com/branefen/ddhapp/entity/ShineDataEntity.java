/*
 * Serializable wrapper for a list of ShineItemEntity results; the list is null until set, and
 * serialVersionUID is fixed at 1.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;
import java.util.List;

public class ShineDataEntity extends EntityObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ShineItemEntity> results;

    public List<ShineItemEntity> getResults() {
        return results;
    }

    public void setResults(List<ShineItemEntity> results) {
        this.results = results;
    }
}
