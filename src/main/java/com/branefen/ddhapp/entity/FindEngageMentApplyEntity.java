package com.branefen.ddhapp.entity;

/**
 * Answer to joinActivity: activityStatus 1 = to be paid (orderId), 2 = registered.
 */
public class FindEngageMentApplyEntity extends EntityObject {

	private int activityStatus;
	private int orderId;

	public int getActivityStatus() {
		return activityStatus;
	}

	public int getOrderId() {
		return orderId;
	}
}
