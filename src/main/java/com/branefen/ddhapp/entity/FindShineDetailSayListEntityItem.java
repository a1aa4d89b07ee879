package com.branefen.ddhapp.entity;

/**
 * One comment under a shine post (FindShineDetailSayListEntity.results).
 */
public class FindShineDetailSayListEntityItem {

	private String accountId;
	private String userName;
	private String userImg;
	private String content;
	private String createTime;

	public String getAccountId() {
		return accountId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserImg() {
		return userImg;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}
