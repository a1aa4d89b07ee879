package com.branefen.ddhapp.entity;

/** One advert of glsx.ddcb.mobile.getadvertiselist. */
public class ServiceAdvertisList {

	private String pictureUrl0;
	private String jumpUrl;
	/** A decimal integer in a string ("0" or "1"). */
	private String isNeedNavigate;
	/** Width and height as "W*H". */
	private String proportion;

	public String getPictureUrl0() {
		return pictureUrl0;
	}

	public void setPictureUrl0(String pictureUrl0) {
		this.pictureUrl0 = pictureUrl0;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getIsNeedNavigate() {
		return isNeedNavigate;
	}

	public void setIsNeedNavigate(String isNeedNavigate) {
		this.isNeedNavigate = isNeedNavigate;
	}

	public String getProportion() {
		return proportion;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}
}
