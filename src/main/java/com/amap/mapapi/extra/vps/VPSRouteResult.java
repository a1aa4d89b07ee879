/*
 * Holds one matched road entry that VPSRouteHandler parses from an item of the reply's list.
 * Setters are protected, so only code in this package or subclasses fills it, and the handler
 * calls each setter only when its key is present. Any absent field keeps its default of null, 0 or
 * 0f.
 */
package com.amap.mapapi.extra.vps;

import com.amap.mapapi.extra.core.LatLonPoint;

import java.util.List;

public class VPSRouteResult {
	// 矫正后的点坐标
	private LatLonPoint startPoint;
	// 道路矫正点
	private LatLonPoint crossPoint;
	// 返回坐标的数量
	private int pointCount;
	// 返回的点的串
	private List<LatLonPoint> coorPonints;
	// 道路级别
	private String roadLevel;
	// 道路名称
	private String roadName;
	// 道路限速
	private float maxSpeed;
	// 离点最近的道路交点的名字
	private String intersectionName;
	// 从道路交点到参考点的距离
	private String pointToIntersection;

	@Override
	public String toString() {
		return "VPSRoute [startPoint=" + startPoint + ", crossPoint="
				+ crossPoint + ", pointCount=" + pointCount + ", coorPonints="
				+ coorPonints + ", roadLevel=" + roadLevel + ", roadName="
				+ roadName + ", maxSpeed=" + maxSpeed + ", intersectionName="
				+ intersectionName + ", pointToIntersection="
				+ pointToIntersection + "]";
	}

	public LatLonPoint getStartPoint() {
		return startPoint;
	}

	protected void setStartPoint(LatLonPoint startPoint) {
		this.startPoint = startPoint;
	}

	public LatLonPoint getCrossPoint() {
		return crossPoint;
	}

	protected void setCrossPoint(LatLonPoint crossPoint) {
		this.crossPoint = crossPoint;
	}

	/**
	 * Taken from the reply's PointCount key, not from the size of getCoorPonints, so the two can
	 * differ.
	 */
	public int getPointCount() {
		return pointCount;
	}

	protected void setPointCount(int pointCount) {
		this.pointCount = pointCount;
	}

	/**
	 * Pairs that did not split into exactly two values were dropped during parsing, so this may
	 * hold fewer points than the reply string had.
	 */
	public List<LatLonPoint> getCoorPonints() {
		return coorPonints;
	}

	protected void setCoorPonints(List<LatLonPoint> coorPonints) {
		this.coorPonints = coorPonints;
	}

	public String getRoadLevel() {
		return roadLevel;
	}

	protected void setRoadLevel(String roadLevel) {
		this.roadLevel = roadLevel;
	}

	public String getRoadName() {
		return roadName;
	}

	protected void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	protected void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public String getIntersectionName() {
		return intersectionName;
	}

	protected void setIntersectionName(String intersectionName) {
		this.intersectionName = intersectionName;
	}

	/**
	 * The raw string from the reply, not parsed into a number.
	 */
	public String getPointToIntersection() {
		return pointToIntersection;
	}

	protected void setPointToIntersection(String pointToIntersection) {
		this.pointToIntersection = pointToIntersection;
	}

}
