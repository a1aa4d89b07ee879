/*
 * Serializable list of MineShineItemEntity. The inherited code and message are skipped by Java
 * serialization because EntityObject does not implement Serializable.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;
import java.util.List;

public class MineShineEntity extends EntityObject implements Serializable{
    private static final long serialVersionUID = 1L;

    private List<MineShineItemEntity> results;

    public List<MineShineItemEntity> getResults() {
        return results;
    }

    public void setResults(List<MineShineItemEntity> results) {
        this.results = results;
    }
}
