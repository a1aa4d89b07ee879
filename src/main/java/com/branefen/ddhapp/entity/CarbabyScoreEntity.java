/*
 * Holds one driving score report: a numeric score, a grade string, trip time and distance, counts
 * of harsh driving events, the trip start and end times, average speed and three advice texts.
 * Only the score is numeric; every other value is kept as the string it was given, and the
 * accessors pass values through unchanged.
 */
package com.branefen.ddhapp.entity;

public class CarbabyScoreEntity extends EntityObject {
	/**
	 * A primitive double, so it is 0.0 until set, and an absent score looks the same as a real
	 * zero.
	 */
	private double driveScore;// 得分
	private String driveGrade;// 等级
	private String totalTime;
	private String mileage;
	/**
	 * The event counts are strings, not ints; code that sums or compares them must parse each one
	 * and handle null or non-numeric text.
	 */
	private String rushUpNO; //急加速
	private String rushSlowNO; //急减速
	private String rushTurnNO; //急转弯
	private String overSpeedNO; //超速
	/**
	 * Begin and end times are raw strings; nothing here orders them or derives totalTime from
	 * them.
	 */
	private String beginTime;
	private String endTime;
	private String averageSpeed;
	private String driveSkill; //驾驶技巧
	private String safeAdvice; //安全建议
	private String saveAdvice; //省油
	
	public double getDriveScore() {
		return driveScore;
	}
	public void setDriveScore(double driveScore) {
		this.driveScore = driveScore;
	}
	public String getDriveGrade() {
		return driveGrade;
	}
	public void setDriveGrade(String driveGrade) {
		this.driveGrade = driveGrade;
	}
	public String getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public String getRushUpNO() {
		return rushUpNO;
	}
	public void setRushUpNO(String rushUpNO) {
		this.rushUpNO = rushUpNO;
	}
	public String getRushSlowNO() {
		return rushSlowNO;
	}
	public void setRushSlowNO(String rushSlowNO) {
		this.rushSlowNO = rushSlowNO;
	}
	public String getRushTurnNO() {
		return rushTurnNO;
	}
	public void setRushTurnNO(String rushTurnNO) {
		this.rushTurnNO = rushTurnNO;
	}
	public String getOverSpeedNO() {
		return overSpeedNO;
	}
	public void setOverSpeedNO(String overSpeedNO) {
		this.overSpeedNO = overSpeedNO;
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
	public String getAverageSpeed() {
		return averageSpeed;
	}
	public void setAverageSpeed(String averageSpeed) {
		this.averageSpeed = averageSpeed;
	}
	public String getDriveSkill() {
		return driveSkill;
	}
	public void setDriveSkill(String driveSkill) {
		this.driveSkill = driveSkill;
	}
	public String getSafeAdvice() {
		return safeAdvice;
	}
	public void setSafeAdvice(String safeAdvice) {
		this.safeAdvice = safeAdvice;
	}
	public String getSaveAdvice() {
		return saveAdvice;
	}
	public void setSaveAdvice(String saveAdvice) {
		this.saveAdvice = saveAdvice;
	}
	
	
}
