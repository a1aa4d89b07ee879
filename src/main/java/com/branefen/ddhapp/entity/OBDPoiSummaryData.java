package com.branefen.ddhapp.entity;

public class OBDPoiSummaryData extends EntityObject {

    /**
     * Counts are strings rather than numbers, so any sum or comparison needs parsing by the
     * caller, and a malformed value only fails there.
     */
    private String anxiousAddCount;
    private String anxiousReduceCount;
    private String speedSurpCount;
    private String anxiousCornerCount;
    private String mileage;
    private String avgSpeed;
    private String driveTime;

    /**
     * No no-argument constructor exists beside this one; the four counts come first, then mileage,
     * avgSpeed and driveTime, all Strings, so the compiler cannot catch a wrong order.
     */
    public OBDPoiSummaryData(String anxiousAddCount, String anxiousReduceCount,
                             String speedSurpCount, String anxiousCornerCount,
                             String mileage, String avgSpeed, String driveTime) {
        this.anxiousAddCount = anxiousAddCount;
        this.anxiousReduceCount = anxiousReduceCount;
        this.speedSurpCount = speedSurpCount;
        this.anxiousCornerCount = anxiousCornerCount;
        this.mileage = mileage;
        this.avgSpeed = avgSpeed;
        this.driveTime = driveTime;
    }

    public String getAnxiousAddCount() {
        return anxiousAddCount;
    }

    public void setAnxiousAddCount(String anxiousAddCount) {
        this.anxiousAddCount = anxiousAddCount;
    }

    public String getAnxiousReduceCount() {
        return anxiousReduceCount;
    }

    public void setAnxiousReduceCount(String anxiousReduceCount) {
        this.anxiousReduceCount = anxiousReduceCount;
    }

    public String getSpeedSurpCount() {
        return speedSurpCount;
    }

    public void setSpeedSurpCount(String speedSurpCount) {
        this.speedSurpCount = speedSurpCount;
    }

    public String getAnxiousCornerCount() {
        return anxiousCornerCount;
    }

    public void setAnxiousCornerCount(String anxiousCornerCount) {
        this.anxiousCornerCount = anxiousCornerCount;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getDriveTime() {
        return driveTime;
    }

    public void setDriveTime(String driveTime) {
        this.driveTime = driveTime;
    }
}
