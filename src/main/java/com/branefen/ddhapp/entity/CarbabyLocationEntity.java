/*
 * Pairs a boxed online-status value with a CarbabyPoiEntity, exposed through getters and setters.
 */
package com.branefen.ddhapp.entity;

public class CarbabyLocationEntity extends EntityObject{
	private Integer onlineStatus;
	
	CarbabyPoiEntity poi;

	public CarbabyPoiEntity getPoi() {
		return poi;
	}

	public void setPoi(CarbabyPoiEntity poi) {
		this.poi = poi;
	}

	public Integer getOnlineStatus() {
		return onlineStatus;
	}

	/**
	 * Writes the same onlineStatus field that getOnlineStatus reads.
	 */
	public void setOnline_status(Integer online_status) {
		this.onlineStatus = online_status;
	}
	
	
}
