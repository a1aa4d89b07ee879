/*
 * Holds one car series' id, brand id, series name, car-type id and initial letter as strings in a
 * Serializable object with plain getters and setters.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/**
 * 车系
 *
 */
public class CarSeriesData implements Serializable {

    /**
     * Fixed stream version 41L; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 41L;

    private String csid;
    private String brandId;// 品牌id
    private String carseries;//车系名称
    private String carType;//车型ID
    private String seriesLetter;//首字母

    /**
     * Five String parameters in field order, so swapped arguments compile without error and land
     * in the wrong fields; none are checked for null.
     */
    public CarSeriesData(String csid, String brandId, String carseries, String carType, String seriesLetter) {
        this.csid = csid;
        this.brandId = brandId;
        this.carseries = carseries;
        this.carType = carType;
        this.seriesLetter = seriesLetter;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public String getBrandId() {
        return brandId;
    }

    /**
     * Replaces only the stored id string; no brand object is held or looked up here.
     */
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCarseries() {
        return carseries;
    }

    public void setCarseries(String carseries) {
        this.carseries = carseries;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getSeriesLetter() {
        return seriesLetter;
    }

    public void setSeriesLetter(String seriesLetter) {
        this.seriesLetter = seriesLetter;
    }
}
