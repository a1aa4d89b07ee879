/*
 * Groups four nested objects for car, detail, mileage and device info, which Gson fills from the
 * JSON keys named in each @SerializedName.
 */
package com.branefen.ddhapp.entity;

import com.google.gson.annotations.SerializedName;

public class CarbabyODBEntity extends EntityObject {

    /**
     * Gson matches the key in the annotation, not the field name, so renaming a field keeps
     * parsing intact while changing the annotation value changes which key is read.
     */
    @SerializedName("car")
	private MineCarEntity carInfo;
	
    @SerializedName("detail")
	private MineDetailEntity detailInfo;
    @SerializedName("mileage")
	private MineMileageEntity mileageInfo;

    @SerializedName("info")
    private CarbabyODBInfo odbInfo;

	public CarbabyODBInfo getOdbInfo() {
		return odbInfo;
	}

	public void setOdbInfo(CarbabyODBInfo odbInfo) {
		this.odbInfo = odbInfo;
	}

    public MineCarEntity getCarInfo() {
		return carInfo;
	}

	public void setCarInfo(MineCarEntity carInfo) {
		this.carInfo = carInfo;
	}

	public MineDetailEntity getDetailInfo() {
		return detailInfo;
	}

	public void setDetailInfo(MineDetailEntity detailInfo) {
		this.detailInfo = detailInfo;
	}

	public MineMileageEntity getMileageInfo() {
		return mileageInfo;
	}

	public void setMileageInfo(MineMileageEntity mileageInfo) {
		this.mileageInfo = mileageInfo;
	}
	
	
}
