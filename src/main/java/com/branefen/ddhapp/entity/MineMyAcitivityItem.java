/*
 * One activity on the user's list: title, place, cost, pictures and times, all as strings. Only
 * activityStatus and orderId can be changed, through their setters.
 */
package com.branefen.ddhapp.entity;

/** 我的活动 */
public class MineMyAcitivityItem {

	private int activityId;
	private String title;
	private String address;
	private String activityCost;
	private String activityLogo;
	private String picUrl1;
	/**
	 * All the times, nowTime among them, are plain strings. Any comparison between them depends on
	 * their text format, which this class does not check.
	 */
	private String startTime;
	private String endTime;
	private String nowTime;
	private String createTime;
	private String finallyEndTime;
	/**
	 * isSelf, activityStatus and orderId are int codes that read 0 until set.
	 */
	private int isSelf;
	private int activityStatus;
	private int orderId;

	public int getActivityId() {
		return activityId;
	}

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}

	public String getActivityCost() {
		return activityCost;
	}

	public String getActivityLogo() {
		return activityLogo;
	}

	public String getPicUrl1() {
		return picUrl1;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getNowTime() {
		return nowTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getFinallyEndTime() {
		return finallyEndTime;
	}

	public int getIsSelf() {
		return isSelf;
	}

	public int getActivityStatus() {
		return activityStatus;
	}

	public void setActivityStatus(int activityStatus) {
		this.activityStatus = activityStatus;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
}
