/*
 * The car's position in both coordinate systems, plus the time it was stored; all values are
 * read-only.
 */
package com.branefen.ddhapp.entity;

/**
 * 车辆位置：latitude/longitude 为 GPS 坐标，maplat/maplon 为地图坐标
 */
public class CarbabyPoiEntity {

	/**
	 * Primitive doubles read 0.0 until a value is set.
	 */
	private double latitude;
	private double longitude;
	private double maplat;
	private double maplon;
	/** "yyyy-MM-dd HH:mm:ss" */
	private String storageTime;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getMaplat() {
		return maplat;
	}

	public double getMaplon() {
		return maplon;
	}

	public String getStorageTime() {
		return storageTime;
	}
}
