/*
 * Holds one car's record as strings: ids for brand, series, car type and displacement,
 * registration details such as plate, chassis code, engine number, VIN and certificate, plus
 * brand, series, type and displacement names and a brand logo. The constructor fills every field
 * at once, and the getters and setters then read or replace single fields. Nothing is computed or
 * validated, so the object returns exactly what it was given.
 */
package com.branefen.ddhapp.entity;

public class AccountInfoCarData{

    /**
     * Every field is a String, numeric or date-like ones such as loadNum and buyTime included, so
     * no parsing or format check happens here and callers convert values themselves.
     */
    private String id;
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
    private String loadNum;
    private String buyTime;
    private String remark;
    /**
     * brandName through brandLogo come from the last five constructor arguments, after remark.
     */
    private String brandName;
    private String seriesName;
    private String cartypeName;
    private String displaceName;
    private String brandLogo;


    /**
     * Takes all 22 values in field order; because every parameter is a String, swapping two
     * arguments compiles and stores the values in the wrong fields. No argument is checked, so
     * nulls are stored as given.
     */
    public AccountInfoCarData(String id, String brandId, String seriesId, String cartypeId, String displaceId, String carColor, String carNature, String plateNumber, String chassiscode, String engineNumber, String carVin, String carCertificate, String ctypeCode, String usingNature, String loadNum, String buyTime, String remark,String brandName,String seriesName,String cartypeName,String displaceName,String brandLogo) {
        this.id = id;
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
        this.brandLogo = brandLogo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrandId() {
        return brandId;
    }

    /**
     * Replaces only brandId; brandName and brandLogo keep their old values, so an id and its name
     * can disagree unless both setters are called.
     */
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    /**
     * Likewise leaves seriesName unchanged.
     */
    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getCartypeId() {
        return cartypeId;
    }

    /**
     * Leaves cartypeName unchanged.
     */
    public void setCartypeId(String cartypeId) {
        this.cartypeId = cartypeId;
    }

    public String getDisplaceId() {
        return displaceId;
    }

    /**
     * Leaves displaceName unchanged.
     */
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

    /**
     * Stored as given; no numeric check is made.
     */
    public void setLoadNum(String loadNum) {
        this.loadNum = loadNum;
    }

    public String getBuyTime() {
        return buyTime;
    }

    /**
     * Stored as given; no date format is enforced.
     */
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

    /**
     * Changing the name does not touch brandId or brandLogo.
     */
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

    public String getBrandLogo() {
        return brandLogo;
    }

    /**
     * Replaces only the logo string; brandId and brandName stay as they were.
     */
    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }
}
