/*
 * Carries a single CarGetMobile object as results on an EntityObject.
 */
package com.branefen.ddhapp.entity;

public class CarGetPhoneInfoEntity extends EntityObject{

	private CarGetMobile results;

	public CarGetMobile getResults() {
		return results;
	}

	public void setResults(CarGetMobile results) {
		this.results = results;
	}
	
	
}
