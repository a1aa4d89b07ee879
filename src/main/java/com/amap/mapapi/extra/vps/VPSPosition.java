/*
 * Holds one sample of a track: a point, a heading and a speed. VPSRouteSearch reads these three,
 * for each sample whose point is not null, and joins them into the region, direction and speed
 * request values.
 */
package com.amap.mapapi.extra.vps;

import com.amap.mapapi.extra.core.LatLonPoint;

public class VPSPosition {
	// 经度 纬度
	private LatLonPoint point;
	// 方向
	private float direction;
	// 速度
	private float speed;

	public VPSPosition(LatLonPoint point, float direction, float speed) {
		super();
		this.point = point;
		this.direction = direction;
		this.speed = speed;
	}

	public LatLonPoint getPoint() {
		return point;
	}

	public void setPoint(LatLonPoint point) {
		this.point = point;
	}

	public float getDirection() {
		return direction;
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

}
