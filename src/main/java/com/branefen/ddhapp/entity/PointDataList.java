/*
 * Pairs a total called totalJiFen, held as a string, with a list of PointData results; both start
 * null and the setters store the given values directly.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class PointDataList extends EntityObject {

    private String totalJiFen;

    public String getTotalJiFen() {
        return totalJiFen;
    }

    public void setTotalJiFen(String totalJiFen) {
        this.totalJiFen = totalJiFen;
    }

    private List<PointData> results;

    public List<PointData> getResults() {
        return results;
    }

    public void setResults(List<PointData> results) {
        this.results = results;
    }

}
