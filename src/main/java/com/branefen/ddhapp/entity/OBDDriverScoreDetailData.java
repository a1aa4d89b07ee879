/*
 * One trip record holding a score, a grade, begin and end time strings, a total time, mileage,
 * oil, average speed and four event counters. It extends EntityCarList typed on itself and adds
 * Serializable with a fixed version id.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/**
 * 驾驶行程
 */
public class OBDDriverScoreDetailData extends EntityCarList<OBDDriverScoreDetailData> implements Serializable {
    /**
     * This field is public and is also reached through getDriveScore and setDriveScore. Code may
     * bypass the accessors, but both routes read and write the same field.
     */
    public double driveScore;
    private static final long serialVersionUID = 1L;
    private int driveGrade;
    private String beginTime;
    private String endTime;
    private int totalTime;
    /**
     * mileage and averageSpeed are Strings while oil is a double, so callers must parse the first
     * two before any arithmetic such as dividing mileage by totalTime.
     */
    private String mileage;
    private double oil;
    private String averageSpeed;
    /**
     * These four counters are ints that default to 0, so a trip with no events and a record never
     * filled in look the same.
     */
    private int rushUpNO;
    private int rushSlowNO;
    private int rushTurnNO;
    private int overSpeedNO;

    public double getDriveScore() {
        return driveScore;
    }

    public void setDriveScore(double driveScore) {
        this.driveScore = driveScore;
    }

    public int getDriveGrade() {
        return driveGrade;
    }

    public void setDriveGrade(int driveGrade) {
        this.driveGrade = driveGrade;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public double getOil() {
        return oil;
    }

    public void setOil(double oil) {
        this.oil = oil;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public int getRushUpNO() {
        return rushUpNO;
    }

    public void setRushUpNO(int rushUpNO) {
        this.rushUpNO = rushUpNO;
    }

    public int getRushSlowNO() {
        return rushSlowNO;
    }

    public void setRushSlowNO(int rushSlowNO) {
        this.rushSlowNO = rushSlowNO;
    }

    public int getRushTurnNO() {
        return rushTurnNO;
    }

    public void setRushTurnNO(int rushTurnNO) {
        this.rushTurnNO = rushTurnNO;
    }

    public int getOverSpeedNO() {
        return overSpeedNO;
    }

    public void setOverSpeedNO(int overSpeedNO) {
        this.overSpeedNO = overSpeedNO;
    }

    /**
     * A static helper that returns the fixed value 1L. It is not an instance property, and Java
     * serialization reads the field, not this method.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
