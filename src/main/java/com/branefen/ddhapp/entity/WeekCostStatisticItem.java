/*
 * Holds a week's statistic totals for one sn as plain fields with getters and setters, with no
 * computation between them.
 */
package com.branefen.ddhapp.entity;

public class WeekCostStatisticItem {
	/**
	 * sn is the only String field and stays null until set, while every float field defaults to 0.
	 */
	private String sn;
	private float oil;
	private float mileage;
	/**
	 * Stored as a float like the other totals, so any fractional value given to the setter is
	 * kept.
	 */
	private float driveTimes;
	private float amount;
	private float saveOil;
	private float saveAmount;
	
	
	
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public float getOil() {
		return oil;
	}
	public void setOil(float oil) {
		this.oil = oil;
	}
	public float getMileage() {
		return mileage;
	}
	public void setMileage(float mileage) {
		this.mileage = mileage;
	}
	
	public float getDriveTimes() {
		return driveTimes;
	}
	public void setDriveTimes(float driveTimes) {
		this.driveTimes = driveTimes;
	}
	
	public float getAmount() {
		return amount;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	public float getSaveOil() {
		return saveOil;
	}
	public void setSaveOil(float saveOil) {
		this.saveOil = saveOil;
	}
	public float getSaveAmount() {
		return saveAmount;
	}
	public void setSaveAmount(float saveAmount) {
		this.saveAmount = saveAmount;
	}

	
	

	

}
