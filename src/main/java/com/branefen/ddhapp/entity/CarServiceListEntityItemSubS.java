/*
 * Carries one entry of a car service listing as plain data: display strings for an app, several
 * URL strings, a phone string, and boxed integer identifiers. Each getter and setter stores and
 * returns its value unchanged.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

public class CarServiceListEntityItemSubS implements Serializable {
	/**
	 * Fixes the stream identity for Java serialization; changing it makes instances written
	 * earlier fail to read back with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String appLogoUrl;
	private String appName;
	private String appLink;

	/**
	 * No URL is parsed or checked here; setters accept any string, including null.
	 */
	private String maintainUrl;
	private String insuranceUrl;
	private String rescueUrl;
	private String phone;
	
	/**
	 * These are boxed Integers, so they stay null until set, and unboxing an unset one into an int
	 * throws NullPointerException.
	 */
	private Integer appType;
	private Integer classifyId;
	private Integer appId;
	private String appDesc;
	
	

	public String getAppLogoUrl() {
		return appLogoUrl;
	}

	public void setAppLogoUrl(String appLogoUrl) {
		this.appLogoUrl = appLogoUrl;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppLink() {
		return appLink;
	}

	public void setAppLink(String appLink) {
		this.appLink = appLink;
	}

	public String getMaintainUrl() {
		return maintainUrl;
	}

	public void setMaintainUrl(String maintainUrl) {
		this.maintainUrl = maintainUrl;
	}

	public String getInsuranceUrl() {
		return insuranceUrl;
	}

	public void setInsuranceUrl(String insuranceUrl) {
		this.insuranceUrl = insuranceUrl;
	}

	public String getRescueUrl() {
		return rescueUrl;
	}

	public void setRescueUrl(String rescueUrl) {
		this.rescueUrl = rescueUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getAppType() {
		return appType;
	}

	public void setAppType(Integer appType) {
		this.appType = appType;
	}

	public Integer getClassifyId() {
		return classifyId;
	}

	public void setClassifyId(Integer classifyId) {
		this.classifyId = classifyId;
	}

	public Integer getAppId() {
		return appId;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	public String getAppDesc() {
		return appDesc;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}
	
}
