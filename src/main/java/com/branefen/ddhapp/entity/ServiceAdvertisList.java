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

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getIsNeedNavigate() {
		return isNeedNavigate;
	}

	public String getProportion() {
		return proportion;
	}

}
