/*
 * Read-only holder for the order fields returned for an Alipay payment, each kept as a string.
 */
package com.branefen.ddhapp.entity;

/** 支付宝订单 (results of ShopAlipayEntity) */
public class ShopAlipayEntityItem {

	/**
	 * Field names keep the snake_case form of the payment parameters, and renaming one may stop it
	 * from being filled.
	 */
	private String body;
	private String notify_url;
	private String out_trade_no;
	private String partner;
	private String payment_type;
	private String seller_id;
	private String service;
	private String subject;
	/**
	 * total_fee is a string, so the amount must be parsed before any arithmetic.
	 */
	private String total_fee;
	private String sign;

	public String getBody() {
		return body;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getPartner() {
		return partner;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public String getService() {
		return service;
	}

	public String getSubject() {
		return subject;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public String getSign() {
		return sign;
	}
}
