/*
 * Holds one bus search hit as four text values, filled by protected setters and read through
 * public getters. Unlike the bus line record, it keeps the coordinate text raw in xys instead of
 * parsing it into points.
 */
package com.amap.mapapi.extra.qii;

/**
 * <p>Title: QIIBusResult.java</p>
 * <p>Description: 查询公交数据结果</p>
 */
public class QIIBusResult {
	private String name;
	private String type;
	private String key_name;
	private String xys;
	@Override
	public String toString() {
		return "QIIBusResult [name=" + name + ", type=" + type + ", key_name="
				+ key_name + ", xys=" + xys + "]";
	}
	protected void setName(String name) {
		this.name = name;
	}
	protected void setType(String type) {
		this.type = type;
	}
	protected void setKey_name(String key_name) {
		this.key_name = key_name;
	}
	protected void setXys(String xys) {
		this.xys = xys;
	}
	/**
	 * 获得公交名字
	 */
	public String getName() {
		return name;
	}
	/**
	 * 获得公交数据类型
	 */
	public String getType() {
		return type;
	}
	/**
	 * 获得公交线路
	 */
	public String getKey_name() {
		return key_name;
	}
	/**
	 * 获取结果坐标的字符串
	 */
	public String getXys() {
		return xys;
	}
	
	
}
