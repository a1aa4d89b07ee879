package com.branefen.ddhapp.entity;

/** One trip of today (list of glsx.obd.consume.today): times, mileage, cost and oil. */
public class TodayCostItem {

	private String beginTime;
	private String endTime;
	private String mileage;
	private String amount;
	private String oil;
	private String saveAmount;

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getMileage() {
		return mileage;
	}

	public String getAmount() {
		return amount;
	}

	public String getOil() {
		return oil;
	}

	public String getSaveAmount() {
		return saveAmount;
	}
}
