package com.amap.mapapi.extra.roadbuffer;

import com.amap.mapapi.extra.core.LatLonPoint;

import java.util.List;

/**
 * 道路缓冲查询点位包装类。
 * <p>
 * {@link RoadBufferSearch}的 {@code loadRoadBufferPoints}方法将生成此类对象
 * 
 */
public class RoadBufferResult {
	/**
	 * 默认构造函数。
	 * 
	 */
	public RoadBufferResult() {
	}

	/**
	 * 基于点的集合的构造函数。
	 * 
	 * @param coors 生成对象的点的集合
	 * 
	 */
	public RoadBufferResult(List<List<LatLonPoint>> coors) {
		super();
		this.coors = coors;
	}

	@Override
	public String toString() {
		return "RoadBufferResult [coors=" + coors + "]";
	}

	/**
	 * 以{@link LatLonPoint}组成的集合的模式返回点的集合。
	 * 
	 * @return 点集合
	 * 
	 * @see LatLonPoint
	 */
	public List<List<LatLonPoint>> getCoors() {
		// Null when the response count was zero, since the list is only set for a positive count.
		return coors;
	}

	/**
	 * 获取的坐标点
	 */
	private List<List<LatLonPoint>> coors;

	/**
	 * Protected, so only this package fills in the points.
	 */
	protected void setCoors(List<List<LatLonPoint>> coors) {
		this.coors = coors;
	}
}
