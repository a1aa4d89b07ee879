/*
 * Holds one car brand's id, name, country id, logo and initial letter as strings, plus a public
 * mutable flag, in a Serializable object with plain accessors.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/**
 * 车品牌
 *
 */
public class CarBrandData implements Serializable {

    /**
     * Fixed stream version 40L; changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 40L;

    private String bid;//品牌id
    private String brand;//品牌名称
    private String braCountry;//国别ID
    private String identifyingPhoto;//品牌LOGO
    private String braLetter;//首字母
    /**
     * Public and not set by the constructor, so it starts false and any caller may flip it; it is
     * serialized along with the other fields.
     */
    public boolean flag;

    /**
     * Five String parameters in field order; swapped arguments still compile.
     */
    public CarBrandData(String bid, String brand, String braCountry, String identifyingPhoto, String braLetter) {
        this.bid = bid;
        this.brand = brand;
        this.braCountry = braCountry;
        this.identifyingPhoto = identifyingPhoto;
        this.braLetter = braLetter;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBraCountry() {
        return braCountry;
    }

    public void setBraCountry(String braCountry) {
        this.braCountry = braCountry;
    }

    public String getIdentifyingPhoto() {
        return identifyingPhoto;
    }

    public void setIdentifyingPhoto(String identifyingPhoto) {
        this.identifyingPhoto = identifyingPhoto;
    }

    public String getBraLetter() {
        return braLetter;
    }

    public void setBraLetter(String braLetter) {
        this.braLetter = braLetter;
    }
}
