/*
 * Stores the region, direction and speed strings exactly as given; coorRetrn starts true and has
 * no setter, so isCoorRetrn always returns true.
 */
package com.amap.mapapi.extra.vps;

/**
 * VPS道路纠偏请求参数：位置、方向、速度三个平行列表。
 */
class VPSRouteParams {
	private String region;
	private String direction;
	private String speed;
	/** 是否返回纠偏后的道路坐标 */
	private boolean coorRetrn = true;

	public VPSRouteParams(String region, String direction, String speed) {
		this.region = region;
		this.direction = direction;
		this.speed = speed;
	}

	public String getRegion() {
		return region;
	}

	public String getDirection() {
		return direction;
	}

	public String getSpeed() {
		return speed;
	}

	public boolean isCoorRetrn() {
		return coorRetrn;
	}
}
