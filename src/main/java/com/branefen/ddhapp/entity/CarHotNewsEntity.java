/*
 * Carries a list of CarHotNewsEntityItem in results, read and written through getResult and
 * setResult.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/**
 * 爱车百科 -- 热点
 *
 */
public class CarHotNewsEntity extends EntityObject{

	private List<CarHotNewsEntityItem> results;

	public List<CarHotNewsEntityItem> getResult() {
		return results;
	}

	public void setResult(List<CarHotNewsEntityItem> results) {
		this.results = results;
	}
	
	
}
