/*
 * Holds one vehicle check summary as strings: a serial, a score and a status, then counts by
 * category and by type. It can be built all at once through the eleven-argument constructor, or
 * built empty and filled through setters. It implements Serializable, so instances can be written
 * with Java serialization.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

public class CheckClassData implements Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 21L;

    private String sn;
    /**
     * The score and every count are strings, so numeric comparisons need parsing by the caller,
     * and any field not supplied may be null.
     */
    private String vehicleScore;
    private String vehicleStatus;
    private String categoryBNo;
    private String categoryUNo;
    private String categoryPNo;
    private String categoryCNo;
    private String categoryOtherNo;
    private String typeANo;
    private String typeBNo;
    private String typeCNo;


    /**
     * Arguments are assigned in declaration order; since all eleven are Strings, the compiler
     * cannot catch two swapped arguments, so call sites must match this exact order.
     */
    public CheckClassData(String sn, String vehicleScore, String vehicleStatus, String categoryBNo, String categoryUNo, String categoryPNo, String categoryCNo, String categoryOtherNo, String typeANo, String typeBNo, String typeCNo) {
        this.sn = sn;
        this.vehicleScore = vehicleScore;
        this.vehicleStatus = vehicleStatus;
        this.categoryBNo = categoryBNo;
        this.categoryUNo = categoryUNo;
        this.categoryPNo = categoryPNo;
        this.categoryCNo = categoryCNo;
        this.categoryOtherNo = categoryOtherNo;
        this.typeANo = typeANo;
        this.typeBNo = typeBNo;
        this.typeCNo = typeCNo;
    }

    /**
     * Leaves every field null, for code that creates an instance first and sets values afterward.
     */
    public CheckClassData() {
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getVehicleScore() {
        return vehicleScore;
    }

    public void setVehicleScore(String vehicleScore) {
        this.vehicleScore = vehicleScore;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public String getCategoryBNo() {
        return categoryBNo;
    }

    public void setCategoryBNo(String categoryBNo) {
        this.categoryBNo = categoryBNo;
    }

    public String getCategoryUNo() {
        return categoryUNo;
    }

    public void setCategoryUNo(String categoryUNo) {
        this.categoryUNo = categoryUNo;
    }

    public String getCategoryPNo() {
        return categoryPNo;
    }

    public void setCategoryPNo(String categoryPNo) {
        this.categoryPNo = categoryPNo;
    }

    public String getCategoryCNo() {
        return categoryCNo;
    }

    public void setCategoryCNo(String categoryCNo) {
        this.categoryCNo = categoryCNo;
    }

    public String getTypeANo() {
        return typeANo;
    }

    public void setTypeANo(String typeANo) {
        this.typeANo = typeANo;
    }

    public String getTypeBNo() {
        return typeBNo;
    }

    public void setTypeBNo(String typeBNo) {
        this.typeBNo = typeBNo;
    }

    public String getTypeCNo() {
        return typeCNo;
    }

    public void setTypeCNo(String typeCNo) {
        this.typeCNo = typeCNo;
    }
}
