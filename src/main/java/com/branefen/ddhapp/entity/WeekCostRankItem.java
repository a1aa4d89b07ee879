/*
 * Holds three rank values through plain getters and setters; the ints default to 0.
 */
package com.branefen.ddhapp.entity;

public class WeekCostRankItem {
	
	private int totalRank;
	
	private int defeatCount;
	
	/**
	 * Kept as a String, unlike the two int fields, so it defaults to null and is returned exactly
	 * as set.
	 */
	private String defeatEffort;

	public int getTotalRank() {
		return totalRank;
	}

	public void setTotalRank(int totalRank) {
		this.totalRank = totalRank;
	}

	public int getDefeatCount() {
		return defeatCount;
	}

	public void setDefeatCount(int defeatCount) {
		this.defeatCount = defeatCount;
	}

	public String getDefeatEffort() {
		return defeatEffort;
	}

	public void setDefeatEffort(String defeatEffort) {
		this.defeatEffort = defeatEffort;
	}

	

	
	
	

}
