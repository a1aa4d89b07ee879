/*
 * Serializable wrapper for a list of LoadAdPageItem. EntityObject is not Serializable, so code and
 * message are not written and come back as 0 and null after deserialization.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * splash中广告界面所用JavaBean
 */
public class LoadAdPageEntity extends EntityObject implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<LoadAdPageItem> results;

    public List<LoadAdPageItem> getResults() {
        return results;
    }

    public void setResults(List<LoadAdPageItem> results) {
        this.results = results;
    }
}
