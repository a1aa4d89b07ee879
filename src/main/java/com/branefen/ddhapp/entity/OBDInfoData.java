/*
 * Holds one record of sixteen fields: the user and sales merchant ids, a third id, a remark and
 * status, an int standard mileage, the activation time, latitude, longitude, type and address, and
 * the device, physical, serial and package ids, plus an app type. The constructor fills every
 * field in one call. Each getter and setter then reads or replaces a single field. It extends
 * EntityObject and implements Serializable, so its field layout is tied to the fixed version id
 * below.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

public class OBDInfoData extends EntityObject implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes instances serialized under the
     * old value fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -2666580985593353601L;
    private String userId;
    private String salesMerchantId;
    private String thirdId;
    private String remark;
    private String status;
    /**
     * The only numeric field: as an int it defaults to 0 and cannot be null, so an absent mileage
     * is indistinguishable from zero; every other field is a String that may be null.
     */
    private int stdMileage;
    private String activeTime;
    /**
     * Activation coordinates are kept as strings, so callers must parse them before any
     * arithmetic, and nothing here checks their format.
     */
    private String activeLat;
    private String activeLong;
    private String activeType;
    private String deviceId;
    private String physicalId;
    private String sn;
    private String packageId;
    private String activeAddress;

    private String appType;

    /**
     * This is the only declared constructor, so Java generates no no-argument one and every caller
     * must pass all sixteen values. Most parameters are Strings taken by position, so swapping
     * two, such as deviceId and physicalId, still compiles and stores each value in the other
     * field.
     */
    public OBDInfoData(String userId, String salesMerchantId, String thirdId,
                       String remark, String status, int stdMileage,
                       String activeTime, String activeLat, String activeLong,
                       String activeType, String deviceId, String physicalId,
                       String sn, String packageId, String activeAddress,
                       String appType) {
        this.userId = userId;
        this.salesMerchantId = salesMerchantId;
        this.thirdId = thirdId;
        this.remark = remark;
        this.status = status;
        this.stdMileage = stdMileage;
        this.activeTime = activeTime;
        this.activeLat = activeLat;
        this.activeLong = activeLong;
        this.activeType = activeType;
        this.deviceId = deviceId;
        this.physicalId = physicalId;
        this.sn = sn;
        this.packageId = packageId;
        this.activeAddress = activeAddress;
        this.appType = appType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSalesMerchantId() {
        return salesMerchantId;
    }

    public void setSalesMerchantId(String salesMerchantId) {
        this.salesMerchantId = salesMerchantId;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStdMileage() {
        return stdMileage;
    }

    public void setStdMileage(int stdMileage) {
        this.stdMileage = stdMileage;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getActiveLat() {
        return activeLat;
    }

    public void setActiveLat(String activeLat) {
        this.activeLat = activeLat;
    }

    public String getActiveLong() {
        return activeLong;
    }

    public void setActiveLong(String activeLong) {
        this.activeLong = activeLong;
    }

    public String getActiveType() {
        return activeType;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPhysicalId() {
        return physicalId;
    }

    public void setPhysicalId(String physicalId) {
        this.physicalId = physicalId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getActiveAddress() {
        return activeAddress;
    }

    public void setActiveAddress(String activeAddress) {
        this.activeAddress = activeAddress;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

}
