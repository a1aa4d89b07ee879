package com.branefen.ddhapp.entity;

/** One track: its map picture, mileage, driving seconds and "yyyy-MM-dd HH:mm:ss" begin and end. */
public class CarTracksEntityItem {

	private String trackUrl;
	private String mileage;
	private int totalTime;
	private String beginTime;
	private String endTime;

	public String getTrackUrl() {
		return trackUrl;
	}

	public String getMileage() {
		return mileage;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
