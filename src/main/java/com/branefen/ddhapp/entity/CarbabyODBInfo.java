/*
 * Holds the record of one device as strings plus a single int mileage, with getters and setters
 * that store and return values unchanged. Unlike most of its neighbours it neither extends
 * EntityObject nor implements Serializable. It is embedded in CarbabyODBEntity under the info key.
 */
package com.branefen.ddhapp.entity;

/**
 * @description ODB 设备信息
 *
 */
public class CarbabyODBInfo {
    private String userId;// 用户ID
    private String status;// 状态
    /**
     * Activation time is stored as a string; its format is whatever the setter was given, and no
     * parsing happens here.
     */
    private String activeTime;// 激活时间
    /**
     * Latitude and longitude are kept as text; nothing here parses them, so callers must convert
     * them before any numeric use and handle empty or malformed strings.
     */
    private String activeLat;// 激活地点纬度
    private String activeLong;// 激活地点经度
    private String activeType;// 激活方式
    private String deviceId;// 设备ID
    private String physicalId;// 物理ID
    private String sn;// sn
    private String packageId;
    private String activeAddress;// 激活地址
    private String appType;

    /**
     * thirdId, remark and salesMerchantId are free-form strings that stay null until set; no
     * setter checks format or emptiness.
     */
    private String thirdId;
    private String remark;
    /**
     * A primitive int, so it reads 0 until set, and an unset mileage cannot be told apart from a
     * real zero.
     */
    private int stdMileage; //标准里程
    private String salesMerchantId;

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
