/*
 * Read-only holder for one comment: who wrote it (id, name, picture URL), its text and its
 * creation time, all as strings.
 */
package com.branefen.ddhapp.entity;

/**
 * One comment on a card or an activity (ShineAppCardCommentsEntity.results).
 */
public class ShineAppCardComments {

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
