/*
 * Read-only holder for the WeChat payment fields returned by the server, all strings.
 */
package com.branefen.ddhapp.entity;

/** 微信支付 (results of WeiXinPayEntity) */
public class WeiXinPayItemEntity {

	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	/**
	 * Named packageStr because package is a Java keyword and cannot be a field name.
	 */
	private String packageStr;
	private String sign;

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getPackageStr() {
		return packageStr;
	}

	public String getSign() {
		return sign;
	}
}
