/*
 * Holds cumulative driving totals. Amount, oil saving, saved amount and medal level are strings.
 * Mileage, drive time, oil and mileage-oil are floats, and there is an int day count. Only
 * getAmount changes what it returns; every other accessor passes the stored value straight
 * through, and numeric fields read as 0 until set.
 */
package com.branefen.ddhapp.entity;

/** 驾车省钱数据统计 */
public class TotalCostEntity extends EntityObject {
	
	private String amount;
	private String saveOil;
	private String saveAmount;
	private String medalLevel;
	private float mileage;
	private float driveTime;
	private float oil;
	private float mileageOil;
	private int dayCount;

	public String getAmount() {
		// Falls back to the string "0" when amount is null, so callers can show or parse it
		// without a null check; the other string getters, such as getSaveOil, still return null
		// when unset.
		return (amount == null) ? "0" : amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getSaveOil() {
		return saveOil;
	}

	public void setSaveOil(String saveOil) {
		this.saveOil = saveOil;
	}

	public String getSaveAmount() {
		return saveAmount;
	}

	public void setSaveAmount(String saveAmount) {
		this.saveAmount = saveAmount;
	}

	public String getMedalLevel() {
		return medalLevel;
	}

	public void setMedalLevel(String medalLevel) {
		this.medalLevel = medalLevel;
	}

	public float getMileage() {
		return mileage;
	}

	public void setMileage(float mileage) {
		this.mileage = mileage;
	}

	public float getDriveTime() {
		return driveTime;
	}

	public void setDriveTime(float driveTime) {
		this.driveTime = driveTime;
	}

	public float getOil() {
		return oil;
	}

	public void setOil(float oil) {
		this.oil = oil;
	}

	public float getMileageOil() {
		return mileageOil;
	}

	public void setMileageOil(float mileageOil) {
		this.mileageOil = mileageOil;
	}

	public int getDayCount() {
		return dayCount;
	}

	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}

}
