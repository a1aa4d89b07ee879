/*
 * A user's total mileage, kept as a string and settable, next to the read-only userId.
 */
package com.branefen.ddhapp.entity;

/** 里程 */
public class MineMileageEntity {

	private String totalMileage;
	private String userId;

	public String getTotalMileage() {
		return totalMileage;
	}

	public void setTotalMileage(String totalMileage) {
		this.totalMileage = totalMileage;
	}

	public String getUserId() {
		return userId;
	}
}
