/*
 * Wraps one ShineItemEntity as results next to the inherited code and message; it is null until
 * set.
 */
package com.branefen.ddhapp.entity;

/**
 * 秀他
 */
public class FindShineDetailEntity extends EntityObject {

    private ShineItemEntity results;

    public ShineItemEntity getResults() {
        return results;
    }

    public void setResults(ShineItemEntity results) {
        this.results = results;
    }
}
