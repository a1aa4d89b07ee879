/*
 * Plain holder for one month's figures: an sn string, a month string, six float measures and a
 * medal level string. It does not extend EntityObject, so no code or message travels with it.
 */
package com.branefen.ddhapp.entity;

/**
 * 当月账单数据
 */
public class MonthStatisticEntity {

    /**
     * month : 2016-11
     * amount : 7.0
     * saveOil : 0.542
     * saveAmount : 3.796
     * oil : 2.023
     * mileage : 15.6
     * driveTimes : 1.0
     * medalLevel : name_2
     */

    private String sn;
    private String month;
    /**
     * All six float fields default to 0.0 when never set, so a zero here cannot be told apart from
     * a missing value.
     */
    private float amount;
    private float saveOil;
    private float saveAmount;
    private float oil;
    private float mileage;
    /**
     * Kept as a float like the other measures, so a count of 1 arrives as 1.0; cast or round it
     * before using it as an integer.
     */
    private float driveTimes;
    /**
     * A code string rather than a number, so compare it as text with equals.
     */
    private String medalLevel;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getSaveOil() {
        return saveOil;
    }

    public void setSaveOil(float saveOil) {
        this.saveOil = saveOil;
    }

    public float getSaveAmount() {
        return saveAmount;
    }

    public void setSaveAmount(float saveAmount) {
        this.saveAmount = saveAmount;
    }

    public float getOil() {
        return oil;
    }

    public void setOil(float oil) {
        this.oil = oil;
    }

    public float getMileage() {
        return mileage;
    }

    public void setMileage(float mileage) {
        this.mileage = mileage;
    }

    public float getDriveTimes() {
        return driveTimes;
    }

    public void setDriveTimes(float driveTimes) {
        this.driveTimes = driveTimes;
    }

    public String getMedalLevel() {
        return medalLevel;
    }

    public void setMedalLevel(String medalLevel) {
        this.medalLevel = medalLevel;
    }
}
