/*
 * One points record: the points, the date as a long, a title and a description, all read-only.
 */
package com.branefen.ddhapp.entity;

/** 积分明细 */
public class MineIntegralListEntityItem {

	private int jifen;
	private long date;
	private String title;
	private String desc;

	public int getJifen() {
		return jifen;
	}

	public long getDate() {
		return date;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}
}
