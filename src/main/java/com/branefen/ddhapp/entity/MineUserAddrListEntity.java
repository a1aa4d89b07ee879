/*
 * Pairs the inherited code and message with a list of MineUserAddrListEntityItem, stored by
 * reference and null, not empty, until set.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/**
 * 用户购货地址
 */
public class MineUserAddrListEntity extends EntityObject{

	private List<MineUserAddrListEntityItem> results;

	public List<MineUserAddrListEntityItem> getResults() {
		return results;
	}

	public void setResults(List<MineUserAddrListEntityItem> results) {
		this.results = results;
	}
	
	
}
