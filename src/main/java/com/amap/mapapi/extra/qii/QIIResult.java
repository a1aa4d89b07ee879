/*
 * Holds the outcome of one search. It carries a query kind, a type code, the keyword, and separate
 * lists for each kind of hit, including route start and end results both as places and as
 * locations. Protected setters fill it, and public getters return the stored lists without copying
 * them. Any list that no setter filled stays null, so callers should check the query kind and null
 * before reading a list.
 */
package com.amap.mapapi.extra.qii;

import java.util.List;

/**
 * <p>Title: QIIResult.java</p>
 * <p>Description:地址查询结果</p>
 */
public class QIIResult {
	/**
	 * The query kinds are numbered 1 to 5 and then 9; the values in between are not defined here.
	 */
	public static final int QUERY_TYPE_LOCATION = 1;
	public static final int QUERY_TYPE_POI = 2;
	public static final int QUERY_TYPE_BUS = 3;
	public static final int QUERY_TYPE_ROUTE = 4;
	public static final int QUERY_TYPE_KEYWORD = 5;
	public static final int QUERY_TYPE_FUZZY = 9;
	/**
	 * The type codes overlap: TYPE_LOCATION_GEOCODER and TYPE_POI are both 0, and
	 * TYPE_LOCATION_MINE and TYPE_BUS are both 1. A type value alone therefore cannot tell these
	 * cases apart and must be read together with queryType.
	 */
	public static final int TYPE_LOCATION_MINE = 1;
	public static final int TYPE_LOCATION_GEOCODER = 0;
	public static final int TYPE_POI = 0;
	public static final int TYPE_BUS = 1;
	public static final int TYPE_BUSLINE = 2;
	/**
	 * Defaults to 0, which matches none of the QUERY_TYPE constants, so a result whose setter
	 * never ran can be recognised.
	 */
	private int queryType;
	private int type;
	private String keyword;
	private List<QIIPOIResult> poiResults;
	private List<QIIBusResult> busResults;
	private List<QIIBusLineResult> buslineResults;
	private List<QIILocationResult> locationResults;
	/**
	 * Route ends come in two forms: place lists here and location lists below. Each of the four
	 * lists is set on its own, so either form may be null for a given result.
	 */
	private List<QIIPOIResult> startRouteResults;
	private List<QIIPOIResult> endRouteResults;
	private List<QIILocationResult> startRouteLocResults;
	private List<QIILocationResult> endRouteLocResults;
	@Override
	public String toString() {
		return "QIIResult [queryType=" + queryType + ", type=" + type
				+ ", keyword=" + keyword + ", poiResults=" + poiResults
				+ ", busResults=" + busResults + ", buslineResults="
				+ buslineResults + ", locationResults=" + locationResults
				+ ", startRouteResults=" + startRouteResults
				+ ", endRouteResults=" + endRouteResults
				+ ", startRouteLocResults=" + startRouteLocResults
				+ ", endRouteLocResults=" + endRouteLocResults + "]";
	}
	/**
	 * 获得搜索的类型
	 */
	public int getQueryType() {
		return queryType;
	}
	/**
	 * 获得搜索POI的类型
	 */
	public int getType() {
		return type;
	}
	/**
	 * 获取搜索的关键字
	 */
	public String getKeyword() {
		return keyword;
	}
	/**
	 * Returns the stored list reference, or null if it was never set. The other list getters
	 * behave the same way.
	 */
	public List<QIIBusLineResult> getBuslineResults() {
		return buslineResults;
	}
	/**
	 * 获取公交数据查询的结果
	 */
	public List<QIIBusResult> getBusResults() {
		return busResults;
	}
	/**
	 * 获得开始位置
	 */
	public List<QIILocationResult> getStartRouteLocResults() {
		return startRouteLocResults;
	}
	/**
	 * 返回结束位置
	 */
	public List<QIILocationResult> getEndRouteLocResults() {
		return endRouteLocResults;
	}
	public List<QIIPOIResult> getStartRouteResults() {
		return startRouteResults;
	}
	public List<QIIPOIResult> getEndRouteResults() {
		return endRouteResults;
	}
	public List<QIILocationResult> getLocationResults() {
		return locationResults;
	}
	/**
	 * 获得周边POI数据查询的结果
	 */
	public List<QIIPOIResult> getPoiResults() {
		return poiResults;
	}
	/**
	 * Keeps the caller's list reference without copying it; the other list setters do the same.
	 */
	protected void setStartRouteLocResults(
			List<QIILocationResult> startRouteLocResults) {
		this.startRouteLocResults = startRouteLocResults;
	}
	protected void setEndRouteLocResults(
			List<QIILocationResult> endRouteLocResults) {
		this.endRouteLocResults = endRouteLocResults;
	}
	protected void setBuslineResults(List<QIIBusLineResult> buslineResults) {
		this.buslineResults = buslineResults;
	}
	protected void setBusResults(List<QIIBusResult> busResults) {
		this.busResults = busResults;
	}
	protected void setEndRouteResults(List<QIIPOIResult> endRouteResults) {
		this.endRouteResults = endRouteResults;
	}
	protected void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	protected void setLocationResults(List<QIILocationResult> locationResults) {
		this.locationResults = locationResults;
	}
	protected void setPoiResults(List<QIIPOIResult> poiResults) {
		this.poiResults = poiResults;
	}
	protected void setQueryType(int queryType) {
		this.queryType = queryType;
	}
	protected void setStartRouteResults(List<QIIPOIResult> startRouteResults) {
		this.startRouteResults = startRouteResults;
	}
	protected void setType(int type) {
		this.type = type;
	}

	
}
