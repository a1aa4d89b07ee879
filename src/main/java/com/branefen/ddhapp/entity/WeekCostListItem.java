/*
 * Read-only day-and-cost pair; amount is a float and reads 0 when unset.
 */
package com.branefen.ddhapp.entity;

/**
 * 一周中某天的花费，day 为 yyyy-MM-dd
 */
public class WeekCostListItem {

	private String day;
	private float amount;

	public String getDay() {
		return day;
	}

	public float getAmount() {
		return amount;
	}
}
