/*
 * Serializable holder for one saved query: city, plate number, engine number and clazzno. Unlike
 * most reply holders here it has setters, so a caller can fill or change it locally.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/** A saved traffic-violation query (results of glsx.ddcb.mobile.getWzcxUserQueryInfo). */
public class TrafficQueryEntityItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String city;
	private String carNumber;
	private String engineno;
	private String clazzno;

	public String getCity() {
		return city;
	}

	/**
	 * The setters store values as given, with no trimming or checks.
	 */
	public void setCity(String city) {
		this.city = city;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public String getEngineno() {
		return engineno;
	}

	public void setEngineno(String engineno) {
		this.engineno = engineno;
	}

	public String getClazzno() {
		return clazzno;
	}

	public void setClazzno(String clazzno) {
		this.clazzno = clazzno;
	}
}
