/*
 * The user's profile details: portrait, sex, province and city. They can be changed in place
 * through their setters.
 */
package com.branefen.ddhapp.entity;

/**
 * 用户详细信息(accountinfo.detail 的 detail)：头像、性别(2为女)、省市
 */
public class MineDetailEntity {

	private String portrait;
	/**
	 * sex is a plain int, so it reads 0 until set.
	 */
	private int sex;
	/**
	 * Province and city each keep an id and a name as separate strings. Nothing here ties the id
	 * to the name, so setting only one of them leaves the pair out of step.
	 */
	private String provinceId;
	private String provinceName;
	private String cityId;
	private String cityName;

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
