/*
 * Points earned in one month, with both the points and the month kept as strings.
 */
package com.branefen.ddhapp.entity;

/**
 * 某月积分，month 为 yyyyMM
 */
public class PointData {

	private String jifen;
	private String month;

	public String getJifen() {
		return jifen;
	}

	public String getMonth() {
		return month;
	}
}
