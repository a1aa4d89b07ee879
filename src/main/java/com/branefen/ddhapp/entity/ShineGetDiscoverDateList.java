/*
 * Read-only holder for one row of the activity list: id, title, cost, city, times, join and view
 * counts, and two picture URLs.
 */
package com.branefen.ddhapp.entity;

/**
 * One row of the discover activity list (ShineGetDiscoverDateListEntity.results).
 */
public class ShineGetDiscoverDateList {

	/**
	 * All text fields, including times and cost, are strings kept as received; nothing here parses
	 * or checks them.
	 */
	private String activityId;
	private String title;
	private String activityCost;
	/**
	 * joinNum and seeNum are primitive ints, so a count never reads as null and an unset one is 0.
	 */
	private int joinNum;
	private int seeNum;
	private String city;
	private String startTime;
	private String finallyEndTime;
	private String nowTime;
	private String createTime;
	private String picUrl1;
	private String activityLogo;

	public String getActivityId() {
		return activityId;
	}

	public String getTitle() {
		return title;
	}

	public String getActivityCost() {
		return activityCost;
	}

	public int getJoinNum() {
		return joinNum;
	}

	public int getSeeNum() {
		return seeNum;
	}

	public String getCity() {
		return city;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getFinallyEndTime() {
		return finallyEndTime;
	}

	public String getNowTime() {
		return nowTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getPicUrl1() {
		return picUrl1;
	}

	public String getActivityLogo() {
		return activityLogo;
	}
}
