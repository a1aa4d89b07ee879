/*
 * Bundles a page object, a list of OBDDriverScoreDetailData and a total count with the inherited
 * code and message.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/**
 * 行程数据
 */
public class OBDDriverScore extends EntityObject {
    private DriverScorePage page;
    private List<OBDDriverScoreDetailData> list;
    /**
     * An int, so it reads 0 when never set; check the list as well before treating the result as
     * empty.
     */
    private int totalResults;

    public DriverScorePage getPage() {
        return page;
    }

    public void setPage(DriverScorePage page) {
        this.page = page;
    }

    public List<OBDDriverScoreDetailData> getList() {
        return list;
    }

    public void setList(List<OBDDriverScoreDetailData> list) {
        this.list = list;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }
}
