/*
 * Serializable pair of one car's details and its mileage. Both fields have setters, so a caller
 * can assemble or update the pair.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/** 车辆信息 + 里程 (item of UserCarInfoNewEntity.results) */
public class UserCarInfoNewEntityItemSB implements Serializable {

	private static final long serialVersionUID = 1L;

	private UserCarInfoNewEntityItem carInfo;
	/**
	 * Mileage is a double, and an unset value reads as 0.0.
	 */
	private double mileage;

	public UserCarInfoNewEntityItem getCarInfo() {
		return carInfo;
	}

	public void setCarInfo(UserCarInfoNewEntityItem carInfo) {
		this.carInfo = carInfo;
	}

	public double getMileage() {
		return mileage;
	}

	public void setMileage(double mileage) {
		this.mileage = mileage;
	}
}
