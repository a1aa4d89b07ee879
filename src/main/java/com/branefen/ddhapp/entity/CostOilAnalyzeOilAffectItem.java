/*
 * Holds figures for one oil consumption analysis: float amount, mileage oil and average speed; int
 * idle time, idle count and rush count; and an advice text.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

public class CostOilAnalyzeOilAffectItem implements Serializable {
	/**
	 * All numeric fields are primitives, so unset ones read as 0 and cannot be told apart from
	 * measured zeros; this code does not state their units.
	 */
	private float amount;
	private float mileageOil;
	private int idleTime;
	private int idleCount;
	private int rushNo;
	private float averageSpeed;
	private String tripReport;//建议内容
	public float getAmount() {
		return amount;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	public float getMileageOil() {
		return mileageOil;
	}
	public void setMileageOil(float mileageOil) {
		this.mileageOil = mileageOil;
	}
	public int getIdleTime() {
		return idleTime;
	}
	public void setIdleTime(int idleTime) {
		this.idleTime = idleTime;
	}
	public int getIdleCount() {
		return idleCount;
	}
	public void setIdleCount(int idleCount) {
		this.idleCount = idleCount;
	}
	public int getRushNo() {
		return rushNo;
	}
	public void setRushNo(int rushNo) {
		this.rushNo = rushNo;
	}
	public float getAverageSpeed() {
		return averageSpeed;
	}
	public void setAverageSpeed(float averageSpeed) {
		this.averageSpeed = averageSpeed;
	}
	public String getTripReport() {
		return tripReport;
	}
	public void setTripReport(String tripReport) {
		this.tripReport = tripReport;
	}

	
}
