/*
 * Holds one vehicle's identity and catalog details as 23 strings, plus the code and message from
 * EntityObject. In Java code it can be built only through the all-fields constructor; after that,
 * each field can be changed on its own through its setter. The id fields and their matching name
 * fields for brand, series, cartype and displace are stored separately, so callers must update
 * each pair together.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/**
 * 车的基本信息类(OBD设备返回的)
 */
public class OBDCarData extends EntityObject implements Serializable {
    //车辆信息
    private String userId;
    /**
     * Every id here is a String, so compare ids with equals, not ==; two ids with the same text
     * are equal even when they are different objects.
     */
    private String merchantId;
    private String brandId;
    private String seriesId;
    private String cartypeId;
    private String displaceId;
    private String carColor;
    private String carNature;
    private String plateNumber;
    private String chassiscode;
    private String engineNumber;
    private String carVin;
    private String carCertificate;
    private String ctypeCode;
    private String usingNature;
    /**
     * Numeric-looking values such as this one and buyTime are kept as raw strings; no parsing or
     * format check happens here.
     */
    private String loadNum;
    private String buyTime;
    private String remark;
    private String brandName;
    private String seriesName;
    private String cartypeName;
    private String displaceName;
    private String oilType;

    /**
     * Assigns each argument to the field of the same name, in declared order. All 23 parameters
     * are Strings, so swapping two neighbours, such as brandId and seriesId, compiles and silently
     * stores the wrong data. Null arguments are accepted and stored as they are.
     */
    public OBDCarData(String userId, String merchantId, String brandId, String seriesId, String cartypeId, String displaceId, String carColor, String carNature, String plateNumber, String chassiscode, String engineNumber, String carVin, String carCertificate, String ctypeCode, String usingNature, String loadNum, String buyTime, String remark, String brandName, String seriesName, String cartypeName, String displaceName, String oilType) {
        this.userId = userId;
        this.merchantId = merchantId;
        this.brandId = brandId;
        this.seriesId = seriesId;
        this.cartypeId = cartypeId;
        this.displaceId = displaceId;
        this.carColor = carColor;
        this.carNature = carNature;
        this.plateNumber = plateNumber;
        this.chassiscode = chassiscode;
        this.engineNumber = engineNumber;
        this.carVin = carVin;
        this.carCertificate = carCertificate;
        this.ctypeCode = ctypeCode;
        this.usingNature = usingNature;
        this.loadNum = loadNum;
        this.buyTime = buyTime;
        this.remark = remark;
        this.brandName = brandName;
        this.seriesName = seriesName;
        this.cartypeName = cartypeName;
        this.displaceName = displaceName;
        this.oilType = oilType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getBrandId() {
        return brandId;
    }

    /**
     * Changes only the id; brandName keeps its old text unless setBrandName is also called.
     */
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(String cartypeId) {
        this.cartypeId = cartypeId;
    }

    public String getDisplaceId() {
        return displaceId;
    }

    public void setDisplaceId(String displaceId) {
        this.displaceId = displaceId;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarNature() {
        return carNature;
    }

    public void setCarNature(String carNature) {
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

    public String getCarVin() {
        return carVin;
    }

    /**
     * Stores the value as given, with no trimming, case change or length check.
     */
    public void setCarVin(String carVin) {
        this.carVin = carVin;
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

    public String getUsingNature() {
        return usingNature;
    }

    public void setUsingNature(String usingNature) {
        this.usingNature = usingNature;
    }

    public String getLoadNum() {
        return loadNum;
    }

    public void setLoadNum(String loadNum) {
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
