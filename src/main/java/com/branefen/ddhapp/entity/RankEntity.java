/*
 * Holds three ranking values as strings: total rank, defeat count and defeat effort. It does not
 * extend EntityObject and declares no constructor. Each field stays null until set, so numeric use
 * needs parsing by the caller.
 */
package com.branefen.ddhapp.entity;

public class RankEntity {
    private String totalRank;
    private String defeatCount;
    private String defeatEffort;

    public String getTotalRank() {
        return totalRank;
    }

    public void setTotalRank(String totalRank) {
        this.totalRank = totalRank;
    }

    public String getDefeatCount() {
        return defeatCount;
    }

    public void setDefeatCount(String defeatCount) {
        this.defeatCount = defeatCount;
    }

    public String getDefeatEffort() {
        return defeatEffort;
    }

    public void setDefeatEffort(String defeatEffort) {
        this.defeatEffort = defeatEffort;
    }
}
