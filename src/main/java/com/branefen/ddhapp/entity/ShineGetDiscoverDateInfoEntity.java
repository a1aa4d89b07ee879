/*
 * Wraps a single ShineGetDiscoverDateInfo object, not a list, under the field name results.
 */
package com.branefen.ddhapp.entity;

public class ShineGetDiscoverDateInfoEntity extends EntityObject {
    private ShineGetDiscoverDateInfo results;

    public ShineGetDiscoverDateInfo getResults() {
        return results;
    }

    public void setResults(ShineGetDiscoverDateInfo results) {
        this.results = results;
    }
}
