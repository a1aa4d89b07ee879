/*
 * Carries one ShopGoodsItemEntity under results, a single item, not a list; null until set.
 */
package com.branefen.ddhapp.entity;

public class ShopOrderItemEntity extends EntityObject {

	private ShopGoodsItemEntity results;

	public ShopGoodsItemEntity getResults() {
		return results;
	}

	public void setResults(ShopGoodsItemEntity results) {
		this.results = results;
	}

}
