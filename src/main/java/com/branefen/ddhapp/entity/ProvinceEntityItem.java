/*
 * One province: its numeric id and its name, both read-only.
 */
package com.branefen.ddhapp.entity;

/** 省份 */
public class ProvinceEntityItem {

	private int pid;
	private String province;

	public int getPid() {
		return pid;
	}

	public String getProvince() {
		return province;
	}
}
