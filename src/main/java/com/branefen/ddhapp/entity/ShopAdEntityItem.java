/*
 * Read-only holder for one ad: picture URL, link URL and isNeedNavigate, which is a string, not a
 * boolean.
 */
package com.branefen.ddhapp.entity;

/** 商城广告 */
public class ShopAdEntityItem {

	private String pictureUrl0;
	private String jumpUrl;
	private String isNeedNavigate;

	public String getPictureUrl0() {
		return pictureUrl0;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getIsNeedNavigate() {
		return isNeedNavigate;
	}
}
