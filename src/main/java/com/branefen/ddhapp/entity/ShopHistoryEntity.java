/*
 * Holds goods browsing history as a list of ShopGoodsItemEntity under results, which is null until
 * set.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/**
 * 商品浏览记录
 */
public class ShopHistoryEntity extends EntityObject {
	
	private List<ShopGoodsItemEntity> results;

	public List<ShopGoodsItemEntity> getResults() {
		return results;
	}

	public void setResults(List<ShopGoodsItemEntity> results) {
		this.results = results;
	}
}
