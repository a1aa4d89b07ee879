/*
 * Describes one city's rules for a violation query: its name, code and numeric id. For the frame
 * number, engine number and registration date it holds a required flag and a digit count. All
 * values are plain fields with getters and setters, and the int fields read as 0 until set.
 */
package com.branefen.ddhapp.entity;

public class TrafficPeccancyEntityItemCity {
	
	private String cityName; // 城市名称
	private String cityCode; // 城市代码
	private int clazz; // 是否需要车架号
	/**
	 * Each count is stored apart from its flag; the class keeps no link between clazz and
	 * clazznum, engine and enginenum, or regist and registnum, so each must be set on its own.
	 */
	private int clazznum; // 车架号位数
	private int engine; // 是否需要发动机号
	private int enginenum; // 发动机号位数
	private int regist; // 是否需要注册日期
	private int registnum; // 注册日期位数
	/**
	 * A numeric id kept alongside the string cityCode; the two are stored independently and
	 * neither is derived from the other.
	 */
	private int cityId;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public int getClazz() {
		return clazz;
	}

	public void setClazz(int clazz) {
		this.clazz = clazz;
	}

	public int getClazznum() {
		return clazznum;
	}

	public void setClazznum(int clazznum) {
		this.clazznum = clazznum;
	}

	public int getEngine() {
		return engine;
	}

	public void setEngine(int engine) {
		this.engine = engine;
	}

	public int getEnginenum() {
		return enginenum;
	}

	public void setEnginenum(int enginenum) {
		this.enginenum = enginenum;
	}

	public int getRegist() {
		return regist;
	}

	public void setRegist(int regist) {
		this.regist = regist;
	}

	public int getRegistnum() {
		return registnum;
	}

	public void setRegistnum(int registnum) {
		this.registnum = registnum;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

}
