/*
 * Holds goods detail as a ShopGoodsItemEntity list under results, the item type the goods entities
 * share.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/** 商品详情 */
public class ShopGoodsDetailEntity extends EntityObject {
	
	private List<ShopGoodsItemEntity> results;

	public List<ShopGoodsItemEntity> getResults() {
		return results;
	}

	public void setResults(List<ShopGoodsItemEntity> results) {
		this.results = results;
	}

}
