/*
 * One user's profile page: account id, nickname, picture, car brand and logo, plus the counts of
 * followed users and fans. All are read-only and sit on top of EntityObject.
 */
package com.branefen.ddhapp.entity;

/** 个人主页 */
public class PersonInfoDetailEntity extends EntityObject {

	private String accountId;
	private String nickName;
	private String userImg;
	private String carBrand;
	private String brandLogo;
	private int attentionsNum;
	private int fansNum;
	/**
	 * beAttetion is a plain int, so it reads 0 until set.
	 */
	private int beAttetion;

	public String getAccountId() {
		return accountId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserImg() {
		return userImg;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public int getAttentionsNum() {
		return attentionsNum;
	}

	public int getFansNum() {
		return fansNum;
	}

	public int getBeAttetion() {
		return beAttetion;
	}
}
