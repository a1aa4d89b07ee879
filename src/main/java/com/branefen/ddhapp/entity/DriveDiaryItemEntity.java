/*
 * Holds an account id, a day number, a serial string and a list of driving days kept as strings.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class DriveDiaryItemEntity {
	private int accountId;
	private int day;
	private String sn;
	/**
	 * The list is stored and returned by reference, so changes made through getDriveDay show up in
	 * this object.
	 */
	private List<String> driveDay;
	public int getAccountId() {
		return accountId;
	}
	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public List<String> getDriveDay() {
		return driveDay;
	}
	public void setDriveDay(List<String> driveDay) {
		this.driveDay = driveDay;
	}
	
	

}
