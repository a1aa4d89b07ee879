/*
 * Describes one point of a travel track: a raw latitude and longitude and a separate
 * map-coordinate pair, all doubles, plus access, GPS, receive and storage times, altitude, speed,
 * serial number and type as strings. Unlike most sibling classes it does not extend EntityObject.
 * It declares no constructor, so a new instance starts with 0.0 coordinates and null strings until
 * the setters fill them.
 */
package com.branefen.ddhapp.entity;

public class OBDTravelLocusData {

    /**
     * Raw position, stored independently of maplat and maplon; nothing in this class converts one
     * pair into the other.
     */
    private double lattitude; // 纬度
    private double longitude; //经度

    private double maplat;  // 地图坐标纬度
    private double maplon;  // 地图坐标经度

    private String accessTime;
    private String altitude;
    private String gpsTime;
    private String receiveTime;
    private String sn;
    /**
     * Speed and altitude are strings, so they must be parsed before numeric use.
     */
    private String speed;
    private String storageTime;
    private String type;

    public double getLattitude() {
        return lattitude;
    }

    public void setLattitude(double lattitude) {
        this.lattitude = lattitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getMaplat() {
        return maplat;
    }

    /**
     * Despite the parameter name, this writes only maplat and leaves lattitude unchanged;
     * setMaplon likewise writes only maplon.
     */
    public void setMaplat(double lattitude) {
        this.maplat = lattitude;
    }

    public double getMaplon() {
        return maplon;
    }

    public void setMaplon(double longitude) {
        this.maplon = longitude;
    }

    public String getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(String accessTime) {
        this.accessTime = accessTime;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getStorageTime() {
        return storageTime;
    }

    public void setStorageTime(String storageTime) {
        this.storageTime = storageTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
