/*
 * Carries a single CarStatusEntity, not a list, as results on an EntityObject.
 */
package com.branefen.ddhapp.entity;

public class CarCorderStatjEntity extends EntityObject{

	private CarStatusEntity results;

	public CarStatusEntity getResults() {
		return results;
	}

	public void setResults(CarStatusEntity results) {
		this.results = results;
	}
	
	
	
}
