/*
 * Wraps ShopAdEntityItem ads in results; the getter returns the stored list itself, or null.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class ShopAdEntity extends EntityObject {

	private List<ShopAdEntityItem> results;

	public List<ShopAdEntityItem> getResults() {
		return results;
	}

	public void setResults(List<ShopAdEntityItem> results) {
		this.results = results;
	}

}
