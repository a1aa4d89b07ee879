/*
 * Immutable location snapshot of latitude, longitude and city name, built from a fix and handed to
 * Config for storage.
 */
package com.branefen.ddhapp.weather.location_mgr;

/**
 * 最近一次定位的位置，保存在本地
 */
public class LocationEntity {

	private double lat;
	private double lng;
	private String city;

	public LocationEntity(double lat, double lng, String city) {
		this.lat = lat;
		this.lng = lng;
		this.city = city;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getCity() {
		return city;
	}
}
