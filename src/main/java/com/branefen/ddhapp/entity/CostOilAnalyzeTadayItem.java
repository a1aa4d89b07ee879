/*
 * One day's fuel figures: amount spent, mileage and oil used. They are read-only floats, kept
 * together with the day string.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/**
 * 当天油耗统计，day 为 yyyyMMdd
 */
public class CostOilAnalyzeTadayItem implements Serializable {

	private String day;
	private float amount;
	private float mileage;
	private float oil;

	public String getDay() {
		return day;
	}

	public float getAmount() {
		return amount;
	}

	public float getMileage() {
		return mileage;
	}

	public float getOil() {
		return oil;
	}
}
