/*
 * Gathers four nested records and a flag into one response. Gson fills the fields by JSON key, so
 * the annotations bind the keys car, detail, info and mileage to fields whose Java names differ.
 * Renaming one of these four Java fields leaves its key unchanged.
 */
package com.branefen.ddhapp.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 消息
 */
public class MineMessageAllEntity extends EntityObject {


    @SerializedName("car")
    private MineCarEntity userCarInfo;
    @SerializedName("detail")
    private MineDetailEntity userDetailInfo;
    @SerializedName("info")
    private MineInfoEntity userAccountInfo;
    @SerializedName("mileage")
    private MineMileageEntity userMileage;

    private boolean isAttend;

    public MineInfoEntity getUserAccountInfo() {
        return userAccountInfo;
    }

    public void setUserAccountInfo(MineInfoEntity userAccountInfo) {
        this.userAccountInfo = userAccountInfo;
    }

    public MineCarEntity getUserCarInfo() {
        return userCarInfo;
    }

    public void setUserCarInfo(MineCarEntity userCarInfo) {
        this.userCarInfo = userCarInfo;
    }

    public MineDetailEntity getUserDetailInfo() {
        return userDetailInfo;
    }

    public void setUserDetailInfo(MineDetailEntity userDetailInfo) {
        this.userDetailInfo = userDetailInfo;
    }

    public MineMileageEntity getUserMileage() {
        return userMileage;
    }

    public void setUserMileage(MineMileageEntity userMileage) {
        this.userMileage = userMileage;
    }

    public boolean isAttend() {
        return isAttend;
    }

    public void setAttend(boolean attend) {
        isAttend = attend;
    }
}
