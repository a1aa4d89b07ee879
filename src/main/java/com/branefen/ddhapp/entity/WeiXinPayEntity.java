/*
 * Carries a single WeiXinPayItemEntity result on top of EntityObject.
 */
package com.branefen.ddhapp.entity;

public class WeiXinPayEntity extends EntityObject {
	private WeiXinPayItemEntity results;

	public WeiXinPayItemEntity getResults() {
		return results;
	}

	public void setResults(WeiXinPayItemEntity results) {
		this.results = results;
	}
}
