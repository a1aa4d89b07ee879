/*
 * Serializable value for one entry: a double, a page URL string and an int id, which stay 0.0,
 * null and 0 until set.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

public class LoadAdPageItem implements Serializable {
	/**
	 * Stored as a double, so a value such as 1.5 keeps its fraction.
	 */
	private double pixelProportion;
	private String pageUrl;
	private int pageId;
	
	public double getPixelProportion() {
		return pixelProportion;
	}
	public void setPixelProportion(double pixelProportion) {
		this.pixelProportion = pixelProportion;
	}
	public String getPageUrl() {
		return pageUrl;
	}
	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}
	public int getPageId() {
		return pageId;
	}
	public void setPageId(int pageId) {
		this.pageId = pageId;
	}
	
	
}
