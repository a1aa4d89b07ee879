/*
 * One user in a follow list: account id, nickname and avatar picture, all read-only strings.
 */
package com.branefen.ddhapp.entity;

/**
 * One followed or following user (PersonInfoDetailAttentionEntity.results).
 */
public class PersonInfoDetailAttentionEntityItem {

	private String accountId;
	private String nickName;
	private String userImg;

	public String getAccountId() {
		return accountId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserImg() {
		return userImg;
	}
}
