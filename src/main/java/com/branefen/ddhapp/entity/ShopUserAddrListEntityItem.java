/*
 * Carries a single MineUserAddrListEntityItem address under results, which is null until
 * setResults is called.
 */
package com.branefen.ddhapp.entity;

public class ShopUserAddrListEntityItem extends EntityObject {

	private MineUserAddrListEntityItem results;

	public MineUserAddrListEntityItem getResults() {
		return results;
	}

	public void setResults(MineUserAddrListEntityItem results) {
		this.results = results;
	}

}
