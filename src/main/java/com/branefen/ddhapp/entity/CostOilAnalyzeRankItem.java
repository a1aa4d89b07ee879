/*
 * Holds three int ranking figures with plain accessors; as primitives, each reads 0 until set, and
 * no range or relation between them is enforced.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

public class CostOilAnalyzeRankItem implements Serializable {
	private int totalRank;
	private int defeatCount;
	private int defeatEffort;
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
	public int getDefeatEffort() {
		return defeatEffort;
	}
	public void setDefeatEffort(int defeatEffort) {
		this.defeatEffort = defeatEffort;
	}
	
	
}
