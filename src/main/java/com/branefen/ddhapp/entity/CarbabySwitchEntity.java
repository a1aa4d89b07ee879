/*
 * Holds eight switch settings as primitive ints with plain getters and setters.
 */
package com.branefen.ddhapp.entity;

public class CarbabySwitchEntity extends EntityObject{
	/**
	 * Each field is an int with no range check and defaults to 0 when unset. The class does not
	 * define which values mean on or off, so that mapping lives with whatever reads or writes
	 * these fields.
	 */
	private int collision;
	private int fault;
	private int ignition;
	private int lowVoltage;
	private int waterTemp;
	private int overSpeed;
	private int trailer;
	/**
	 * poiPrivacy sits with the other switches and is stored and exposed the same way.
	 */
	private int poiPrivacy;
	
	public int getCollision() {
		return collision;
	}
	public void setCollision(int collision) {
		this.collision = collision;
	}
	public int getFault() {
		return fault;
	}
	public void setFault(int fault) {
		this.fault = fault;
	}
	public int getIgnition() {
		return ignition;
	}
	public void setIgnition(int ignition) {
		this.ignition = ignition;
	}
	public int getLowVoltage() {
		return lowVoltage;
	}
	public void setLowVoltage(int lowVoltage) {
		this.lowVoltage = lowVoltage;
	}
	public int getWaterTemp() {
		return waterTemp;
	}
	public void setWaterTemp(int waterTemp) {
		this.waterTemp = waterTemp;
	}
	public int getOverSpeed() {
		return overSpeed;
	}
	public void setOverSpeed(int overSpeed) {
		this.overSpeed = overSpeed;
	}
	public int getTrailer() {
		return trailer;
	}
	public void setTrailer(int trailer) {
		this.trailer = trailer;
	}
	public int getPoiPrivacy() {
		return poiPrivacy;
	}
	public void setPoiPrivacy(int poiPrivacy) {
		this.poiPrivacy = poiPrivacy;
	}
	
	
}
