/*
 * One city: its numeric id and its name, both read-only.
 */
package com.branefen.ddhapp.entity;

/** 城市 */
public class CityEntityItem {

	private int cid;
	private String city;

	public int getCid() {
		return cid;
	}

	public String getCity() {
		return city;
	}
}
