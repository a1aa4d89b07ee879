package com.branefen.ddhapp.entity;

/** The phone number of the car unit (results of glsx.bbox.mobile.devicePhoneGet). */
public class CarGetMobile {

	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
