/*
 * One delivery address: receiver, phone, province, city, area, street address and post code. It is
 * read-only and Serializable with version 1.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/** 收货地址 */
public class MineUserAddrListEntityItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String receiveName;
	private String phoneNumber;
	private String province;
	private String city;
	private String area;
	private String address;
	private String postCode;
	/**
	 * isDefault is kept as a string rather than a boolean, so its meaning rests on the text it
	 * holds.
	 */
	private String isDefault;

	public int getId() {
		return id;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}

	public String getPostCode() {
		return postCode;
	}

	public String getIsDefault() {
		return isDefault;
	}
}
