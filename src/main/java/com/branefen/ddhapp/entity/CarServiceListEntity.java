/*
 * Carries a single CarServiceListEntityItem, not a list, as results on an EntityObject.
 */
package com.branefen.ddhapp.entity;

public class CarServiceListEntity extends EntityObject{

	private CarServiceListEntityItem results;

	public CarServiceListEntityItem getResults() {
		return results;
	}

	public void setResults(CarServiceListEntityItem results) {
		this.results = results;
	}
	
	
}
