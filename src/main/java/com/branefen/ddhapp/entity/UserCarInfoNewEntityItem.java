/*
 * Describes one user vehicle: owner and merchant ids, and brand, series, model and displacement
 * ids with their names and logo. It also holds the plate, frame and engine numbers and usage
 * attributes. Numbers use Integer wrappers, so each stays null when unset instead of reading as 0.
 * Every field has a plain getter and setter, and the class is Serializable with version id 1.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/** 新车型 */
public class UserCarInfoNewEntityItem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Because these are Integer wrappers, an unset value stays null, and unboxing it, as in int id
	 * = getUserId(), throws NullPointerException.
	 */
	private Integer userId; // id
	private String merchantId; // 商户号
	/**
	 * The ids are stored apart from the matching name fields below; setting brandId does not
	 * change brandName, so the two must be set together.
	 */
	private Integer brandId ; // 品牌id
	private Integer seriesId ; // 车系id
	private Integer cartypeId ; // 车型id
	private Integer displaceId ; // 排量id
	private String carColor; // 颜色
	/**
	 * carNature and usingNature are separate Integer codes; nothing in this class ties one to the
	 * other.
	 */
	private Integer carNature; // 性质
	/**
	 * The plate, frame and engine numbers are stored exactly as given, with no trimming or
	 * validation here.
	 */
	private String plateNumber; // 车牌号
	private String chassiscode ; // 车架号
	private String engineNumber ; // 发动机号
	private String carCertificate ; // 行驶证
	private String ctypeCode; // 分类
	private Integer usingNature; // 使用性质
	private Integer loadNum; // 载人数
	/**
	 * The purchase time is kept as a raw string; nothing here parses or checks its format.
	 */
	private String buyTime; // 购入时间
	private String remark ; // 备注
	private String brandName ; // 品牌名称
	private String seriesName ; // 车系名称
	/**
	 * Written through setBrandLog and read through getBrandLogo.
	 */
	private String brandLogo ; // 品牌logo
	private String cartypeName ; // 车型名称
	private String displaceName ; // 排量名称
	/**
	 * The oil type is a free string; nothing here checks it against the model or displacement.
	 */
	private String oilType; // 油品类型
	
	/**
	 * Returns the stored wrapper as is, null included, so callers must check before unboxing.
	 */
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public Integer getBrandId() {
		return brandId;
	}
	public void setBrandId(Integer brandId) {
		this.brandId = brandId;
	}
	public Integer getSeriesId() {
		return seriesId;
	}
	public void setSeriesId(Integer seriesId) {
		this.seriesId = seriesId;
	}
	public Integer getCartypeId() {
		return cartypeId;
	}
	public void setCartypeId(Integer cartypeId) {
		this.cartypeId = cartypeId;
	}
	public Integer getDisplaceId() {
		return displaceId;
	}
	public void setDisplaceId(Integer displaceId) {
		this.displaceId = displaceId;
	}
	public String getCarColor() {
		return carColor;
	}
	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}
	public Integer getCarNature() {
		return carNature;
	}
	public void setCarNature(Integer carNature) {
		this.carNature = carNature;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public String getChassiscode() {
		return chassiscode;
	}
	public void setChassiscode(String chassiscode) {
		this.chassiscode = chassiscode;
	}
	public String getEngineNumber() {
		return engineNumber;
	}
	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}
	public String getCarCertificate() {
		return carCertificate;
	}
	public void setCarCertificate(String carCertificate) {
		this.carCertificate = carCertificate;
	}
	public String getCtypeCode() {
		return ctypeCode;
	}
	public void setCtypeCode(String ctypeCode) {
		this.ctypeCode = ctypeCode;
	}
	public Integer getUsingNature() {
		return usingNature;
	}
	public void setUsingNature(Integer usingNature) {
		this.usingNature = usingNature;
	}
	public Integer getLoadNum() {
		return loadNum;
	}
	public void setLoadNum(Integer loadNum) {
		this.loadNum = loadNum;
	}
	public String getBuyTime() {
		return buyTime;
	}
	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getSeriesName() {
		return seriesName;
	}
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	public String getBrandLogo() {
		return brandLogo;
	}
	public void setBrandLog(String brandLogo) {
		this.brandLogo = brandLogo;
	}
	public String getCartypeName() {
		return cartypeName;
	}
	public void setCartypeName(String cartypeName) {
		this.cartypeName = cartypeName;
	}
	public String getDisplaceName() {
		return displaceName;
	}
	public void setDisplaceName(String displaceName) {
		this.displaceName = displaceName;
	}
	public String getOilType() {
		return oilType;
	}
	public void setOilType(String oilType) {
		this.oilType = oilType;
	}

}
