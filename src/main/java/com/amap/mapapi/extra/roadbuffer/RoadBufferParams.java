/*
 * Carries the values of one road buffer request. encode, resType and sid are fixed, while key, the
 * point lists and the buffer radius come from the constructor, and only the last two have setters.
 * RoadBufferHandler reads all six through the getters.
 */
package com.amap.mapapi.extra.roadbuffer;

import com.amap.mapapi.extra.core.LatLonPoint;

import java.util.List;

/**
 * 道路缓冲查询 请求参数
 * 
 */
class RoadBufferParams {

	/**
	 * 构造函数
	 * 
	 * @param key
	 *            认证密匙
	 * @param xys
	 *            定义道路的点的集合
	 * @param buffers
	 *            道路缓冲半径
	 */
	public RoadBufferParams(String key, List<List<LatLonPoint>> xys, int buffers) {
		this.key = key;
		this.xys = xys;
		this.buffers = buffers;
	}

	/** 数据编码格式 */
	private final String encode = "UTF-8";
	/** 返回数据格式 */
	private final String resType = "json";
	/** 服务代码 */
	private final int sid = 1017;
	/** 道路缓冲半径 */
	private int buffers;
	/** 开发密匙 */
	private String key;

	/**
	 * Each inner list is one line of points; the reference is stored as given, so changes to the
	 * caller's list show in the next request.
	 */
	private List<List<LatLonPoint>> xys;

	public int getBuffers() {
		return buffers;
	}

	public String getEncode() {
		return encode;
	}

	public String getKey() {
		return key;
	}

	public String getResType() {
		return resType;
	}

	public int getSid() {
		return sid;
	}

	public List<List<LatLonPoint>> getXys() {
		return xys;
	}

	public void setBuffers(int buffers) {
		this.buffers = buffers;
	}

	public void setXys(List<List<LatLonPoint>> xys) {
		this.xys = xys;
	}

	@Override
	public String toString() {
		return "RoadBufferParams [encode=" + encode + ", resType=" + resType
				+ ", sid=" + sid + ", buffers=" + buffers + ", key=" + key
				+ ", xys=" + xys + "]";
	}

}
