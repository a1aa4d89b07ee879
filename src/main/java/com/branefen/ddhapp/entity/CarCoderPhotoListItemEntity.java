package com.branefen.ddhapp.entity;

import java.io.Serializable;

/** One dash-cam photo of glsx.xcjly.mobile.getPhotoList. imgTimeSwitch is the day, filled locally. */
public class CarCoderPhotoListItemEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String pictureUrl;
	/** Time the photo was taken, epoch milliseconds. */
	private long imgTime;
	private String imgTimeSwitch;

	public int getId() {
		return id;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public long getImgTime() {
		return imgTime;
	}

	public String getImgTimeSwitch() {
		return imgTimeSwitch;
	}

	public void setImgTimeSwitch(String imgTimeSwitch) {
		this.imgTimeSwitch = imgTimeSwitch;
	}
}
