/*
 * The user's car: id, brand, brand logo, series, model, plate and chassiscode. Only brandLogo and
 * seriesName have setters, so only those two can be changed on an existing object; every other
 * field is read-only.
 */
package com.branefen.ddhapp.entity;

/**
 * 用户车辆信息(accountinfo.detail 的 car)
 */
public class MineCarEntity {

	private String id;
	private String brandName;
	private String brandLogo;
	private String seriesName;
	private String cartypeName;
	private String plateNumber;
	private String chassiscode;

	public String getId() {
		return id;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getCartypeName() {
		return cartypeName;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public String getChassiscode() {
		return chassiscode;
	}
}
