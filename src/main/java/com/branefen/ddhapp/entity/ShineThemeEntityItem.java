/*
 * Serializable, read-only holder for one theme: its id, name, main picture, a pictureUrl100
 * picture and four numbered sample pictures.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/**
 * One shine theme (topic): its picture and four sample pictures.
 */
public class ShineThemeEntityItem implements Serializable {

	/**
	 * A fixed version number lets a serialized instance still be read by this class as long as its
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String subName;
	private String pictureUrl;
	private String pictureUrl100;
	private String pictureUrl1;
	private String pictureUrl2;
	private String pictureUrl3;
	private String pictureUrl4;

	public String getId() {
		return id;
	}

	public String getSubName() {
		return subName;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getPictureUrl100() {
		return pictureUrl100;
	}

	public String getPictureUrl1() {
		return pictureUrl1;
	}

	public String getPictureUrl2() {
		return pictureUrl2;
	}

	public String getPictureUrl3() {
		return pictureUrl3;
	}

	public String getPictureUrl4() {
		return pictureUrl4;
	}
}
