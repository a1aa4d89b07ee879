/*
 * Serializable wrapper for a list of ServiceItemEntity results, whose elements are themselves
 * Serializable; the explicit null initializer equals the default.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;
import java.util.List;

public class ServiceDataEntity extends EntityObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ServiceItemEntity> results = null;

    public List<ServiceItemEntity> getResults() {
        return results;
    }

    public void setResults(List<ServiceItemEntity> results) {
        this.results = results;
    }
}
