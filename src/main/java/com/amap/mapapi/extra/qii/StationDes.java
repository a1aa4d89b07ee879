/*
 * Describes one stop on a bus line. setXy takes coordinate text and stores the LatLonPoint that
 * CoreUtil.createLatLonPoint builds from it, so getXy returns the parsed point, not the text. The
 * other three values are stored as given.
 */
package com.amap.mapapi.extra.qii;

import com.amap.mapapi.extra.core.CoreUtil;
import com.amap.mapapi.extra.core.LatLonPoint;

/**
 * <p>Title: StationDes.java</p>
 * <p>Description: 查询公交线路的站点位置</p>
 */
public class StationDes {
	private String name;
	private LatLonPoint xy;
	private String code;
	/**
	 * Defaults to 0 when setStationNum is never called.
	 */
	private int stationNum;
	
	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public int getStationNum() {
		return stationNum;
	}
	
	public LatLonPoint getXy() {
		return xy;
	}
	protected void setCode(String code) {
		this.code = code;
	}
	protected void setName(String name) {
		this.name = name;
	}
	protected void setStationNum(int stationNum) {
		this.stationNum = stationNum;
	}
	protected void setXy(String xy) {
		this.xy = CoreUtil.createLatLonPoint(xy);
	}

	@Override
	public String toString() {
		return "StationDes [name=" + name + ", xy=" + xy + ", code=" + code
				+ ", stationNum=" + stationNum + "]";
	}

}
