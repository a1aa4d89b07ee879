/*
 * Holds a goods list of ShopGoodsItemEntity under results; the getter returns the stored list,
 * null until set.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/** 商品 */
public class ShopGoodsEntity extends EntityObject {
	
	private List<ShopGoodsItemEntity> results;

	public List<ShopGoodsItemEntity> getResults() {
		return results;
	}

	public void setResults(List<ShopGoodsItemEntity> results) {
		this.results = results;
	}

}
