/*
 * Holds the converted points from RGCMediator as a raw List, in input order.
 */
package com.amap.mapapi.extra.coordinate;

import java.util.List;

/**
 * 坐标转换结果，与输入的点一一对应。
 */
public class RGCResult {
	private List latLonList;

	public RGCResult(List latLonList) {
		this.latLonList = latLonList;
	}

	public List getLatLonList() {
		return latLonList;
	}
}
