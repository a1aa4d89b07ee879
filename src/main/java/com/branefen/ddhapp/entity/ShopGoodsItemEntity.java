/*
 * Serializable holder shared by goods lists, goods details, purchase history and orders, so one
 * instance carries product, price, sale-window and order fields together. Which fields are filled
 * depends on the reply, and the rest keep Java defaults (0, null). Only orderStatus has a setter,
 * so a caller can change an order's state locally without a new request.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;
import java.util.List;

/** 商品 / 订单 (results of ShopGoods, ShopGoodsDetail, ShopHistory and ShopOrderItem entities) */
public class ShopGoodsItemEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int prodId;
	private String prodCode;
	private String prodName;
	private String prodBrand;
	private String prodDesc;
	private String tradeTerms;
	/**
	 * exchType, recoType and timeLimitedType are numeric codes that nothing here interprets.
	 */
	private int exchType;
	private int recoType;
	private int timeLimitedType;
	private int invenCount;
	private int salesJifen;
	/**
	 * Prices are doubles, so sums can pick up binary rounding error; round before showing or
	 * comparing amounts.
	 */
	private double salesPrice;
	private double prodPrice;
	private String pictureUrl0;
	/**
	 * This list may be null when not filled, so check it before iterating.
	 */
	private List<String> bannerImageList;
	private long openTime;
	private long closeTime;
	private long openSellTime;
	private long closeSellTime;
	private long serverTime;
	private int payType;
	private int orderStatus;
	private int onlineStatus;
	private String remark;
	private long createTime;
	private String address;
	private String trackNo;
	private String expressCompany;

	public int getId() {
		return id;
	}

	public int getProdId() {
		return prodId;
	}

	public String getProdCode() {
		return prodCode;
	}

	public String getProdName() {
		return prodName;
	}

	public String getProdBrand() {
		return prodBrand;
	}

	public String getProdDesc() {
		return prodDesc;
	}

	public String getTradeTerms() {
		return tradeTerms;
	}

	public int getExchType() {
		return exchType;
	}

	public int getRecoType() {
		return recoType;
	}

	public int getTimeLimitedType() {
		return timeLimitedType;
	}

	public int getInvenCount() {
		return invenCount;
	}

	public int getSalesJifen() {
		return salesJifen;
	}

	public double getSalesPrice() {
		return salesPrice;
	}

	public double getProdPrice() {
		return prodPrice;
	}

	public String getPictureUrl0() {
		return pictureUrl0;
	}

	public List<String> getBannerImageList() {
		return bannerImageList;
	}

	public long getOpenTime() {
		return openTime;
	}

	public long getCloseTime() {
		return closeTime;
	}

	public long getOpenSellTime() {
		return openSellTime;
	}

	public long getCloseSellTime() {
		return closeSellTime;
	}

	public long getServerTime() {
		return serverTime;
	}

	public int getPayType() {
		return payType;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	/**
	 * Changes only this copy; the server is not told.
	 */
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getOnlineStatus() {
		return onlineStatus;
	}

	public String getRemark() {
		return remark;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getAddress() {
		return address;
	}

	public String getTrackNo() {
		return trackNo;
	}

	public String getExpressCompany() {
		return expressCompany;
	}
}
