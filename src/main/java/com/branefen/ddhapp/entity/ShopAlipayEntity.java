/*
 * Carries a single ShopAlipayEntityItem, not a list, under results; null until set.
 */
package com.branefen.ddhapp.entity;

public class ShopAlipayEntity extends EntityObject {

	private ShopAlipayEntityItem results;

	public ShopAlipayEntityItem getResults() {
		return results;
	}

	public void setResults(ShopAlipayEntityItem results) {
		this.results = results;
	}
}
