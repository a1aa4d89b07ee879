/*
 * Holds a latitude and longitude fixed at construction; toString prints "lat,lon", the reverse of
 * the "lon,lat" text CoreUtil parses.
 */
package com.amap.mapapi.extra.core;

/**
 * 经纬度坐标点，纬度在前。
 */
public class LatLonPoint {
	private double latitude;
	private double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		return latitude + "," + longitude;
	}
}
