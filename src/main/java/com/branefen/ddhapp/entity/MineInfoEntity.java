/*
 * The account's id, mobile and nickname. Each has a getter and a setter, so the object can be
 * updated in place.
 */
package com.branefen.ddhapp.entity;

/**
 * 账号信息(accountinfo.detail 的 info)
 */
public class MineInfoEntity {

	private String id;
	private String mobile;
	private String nickName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
