package com.branefen.ddhapp.entity;

/**
 * One person who joined or follows an activity (FindAttentionEntity.results).
 */
public class FindAttentionEntityItem {

	private String userId;
	private String userName;
	private String userImg;
	private String createTime;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserImg() {
		return userImg;
	}

	public String getCreateTime() {
		return createTime;
	}
}
