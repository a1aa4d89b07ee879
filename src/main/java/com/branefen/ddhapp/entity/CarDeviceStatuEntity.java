/*
 * Carries one CarDeviceItemEntity in field results, accessed through getResult and setResult.
 */
package com.branefen.ddhapp.entity;

public class CarDeviceStatuEntity extends EntityObject {

	private CarDeviceItemEntity results;

	public CarDeviceItemEntity getResult() {
		return results;
	}

	public void setResult(CarDeviceItemEntity result) {
		this.results = result;
	}

}
