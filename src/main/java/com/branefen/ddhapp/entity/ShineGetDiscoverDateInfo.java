/*
 * Read-only holder for the full details of one activity: title, cost, time window, place, how to
 * join and pay, text, pictures and two counters. Every field except the two ints is a string, and
 * nothing here parses times, cost or coordinates.
 */
package com.branefen.ddhapp.entity;

/**
 * Details of one discover activity (ShineGetDiscoverDateInfoEntity.results).
 */
public class ShineGetDiscoverDateInfo {

	private String title;
	private String activityCost;
	private String startTime;
	private String endTime;
	private String address;
	/**
	 * Coordinates are kept as strings, so a map caller must parse them into numbers and handle an
	 * empty or malformed value.
	 */
	private String latitude;
	private String longitude;
	private String finallyEndTime;
	private String nowTime;
	private String joinWay;
	private String payWay;
	private String oneWord;
	private String content;
	/**
	 * These two are primitive ints, so an unset value reads as 0, never null.
	 */
	private int isJoinActivity;
	private int commentNum;
	private String activityLogo;
	private String picUrl1;
	private String picUrl2;
	private String picUrl3;

	public String getTitle() {
		return title;
	}

	public String getActivityCost() {
		return activityCost;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getAddress() {
		return address;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getFinallyEndTime() {
		return finallyEndTime;
	}

	public String getNowTime() {
		return nowTime;
	}

	public String getJoinWay() {
		return joinWay;
	}

	public String getPayWay() {
		return payWay;
	}

	public String getOneWord() {
		return oneWord;
	}

	public String getContent() {
		return content;
	}

	public int getIsJoinActivity() {
		return isJoinActivity;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public String getActivityLogo() {
		return activityLogo;
	}

	public String getPicUrl1() {
		return picUrl1;
	}

	public String getPicUrl2() {
		return picUrl2;
	}

	public String getPicUrl3() {
		return picUrl3;
	}
}
