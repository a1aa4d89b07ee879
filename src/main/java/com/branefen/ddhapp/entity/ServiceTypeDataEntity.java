/*
 * Wraps a list of ServiceTypeItemEntity results in an EntityObject; the list is null until
 * setResults is called.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class ServiceTypeDataEntity extends EntityObject {
    private List<ServiceTypeItemEntity> results;

    public List<ServiceTypeItemEntity> getResults() {
        return results;
    }

    public void setResults(List<ServiceTypeItemEntity> results) {
        this.results = results;
    }
}
