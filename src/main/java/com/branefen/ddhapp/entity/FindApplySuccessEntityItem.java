/*
 * A registration record whose fields are all read-only. The snake_case names carry over into the
 * getters, such as getTrue_name.
 */
package com.branefen.ddhapp.entity;

/**
 * The user's own registration for an activity (FindApplySuccessEntity.results).
 */
public class FindApplySuccessEntityItem {

	private String create_time;
	private String true_name;
	private String sex;
	private String phone_num;
	/**
	 * join_num and orderId are ints that read 0 until set, while activity_cost stays a string.
	 */
	private int join_num;
	private String activity_cost;
	private int orderId;
	private String remark;
	/**
	 * activityStatus is a plain int code and reads 0 until set.
	 */
	private int activityStatus;

	public String getCreate_time() {
		return create_time;
	}

	public String getTrue_name() {
		return true_name;
	}

	public String getSex() {
		return sex;
	}

	public String getPhone_num() {
		return phone_num;
	}

	public int getJoin_num() {
		return join_num;
	}

	public String getActivity_cost() {
		return activity_cost;
	}

	public int getOrderId() {
		return orderId;
	}

	public String getRemark() {
		return remark;
	}

	public int getActivityStatus() {
		return activityStatus;
	}
}
