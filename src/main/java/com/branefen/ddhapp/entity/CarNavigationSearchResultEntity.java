package com.branefen.ddhapp.entity;

/** One input tip shown in the navigation search dialog. */
public class CarNavigationSearchResultEntity {
	private String name;
	private String district;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}
}
