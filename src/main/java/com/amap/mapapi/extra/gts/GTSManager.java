/*
 * Client-side front for a remote spatial computation service. Each public method packs its
 * coordinate lists, a service id and the SDK key into GtsParams, sends them through a new
 * GtsJsonHandler, and narrows the untyped reply to the type that id produces. A reply of any other
 * type, including null, becomes a null return rather than an error. Service and network failures
 * surface as MapAbcException.
 */
package com.amap.mapapi.extra.gts;

import android.content.Context;

import com.amap.mapapi.extra.core.CoreUtil;
import com.amap.mapapi.extra.core.LatLonPoint;
import com.amap.mapapi.extra.core.MapAbcException;

import java.util.List;

/**
 * 空间计算服务管理类
 * 
 */
public class GTSManager {

	private Context context;
	private String key;

	public GTSManager(Context context) {
		this.context = context;
		// The key is read once from the context here and reused for every request.
		key = CoreUtil.getMapSDKKey(context);
	}

	private Object sendRequest(GtsParams params) throws MapAbcException {
		// A new handler is built for each call, so no request state is shared between calls. The
		// proxy and md5 are re-read from the context each time, and the last argument is passed as
		// null.
		GtsJsonHandler handler = new GtsJsonHandler(params, context, CoreUtil.getProxy(context), key,
				CoreUtil.loadMd5(context), null);
		return handler.GetData();
	}

	/**
	 * 判断点是否在多边形内
	 * 
	 * @param circles
	 *            点集合
	 * @param polygons
	 *            多边形点集合
	 * @return
	 * @throws MapAbcException
	 */
	public Boolean judgeContain(List<LatLonPoint> circles,
			List<LatLonPoint> polygons) throws MapAbcException {
		GtsParams params = new GtsParams(GtsJsonHandler.SID_JUDGE_CONTAIN, key,
				circles, polygons);
		Object obj = sendRequest(params);
		// The service answers with code "1" for true and any other string means false. A
		// non-string reply, such as the placeholder Object the handler leaves when no branch
		// matched, gives null, so callers must handle three outcomes.
		if (obj != null && obj instanceof String) {
			if ("1".equals(obj)) {
				return true;
			}
			return false;
		}
		return null;
	}

	/**
	 * 判断两个区域是否相交
	 * 
	 * @param acoors
	 *            区域a点集合
	 * @param bcoors
	 *            区域b点集合
	 * @return
	 * @throws MapAbcException
	 */
	public Boolean judgeIntersect(List<LatLonPoint> acoors,
			List<LatLonPoint> bcoors) throws MapAbcException {
		GtsParams params = new GtsParams(GtsJsonHandler.SID_JUDGE_INTERSECT,
				key, acoors, bcoors);
		Object obj = sendRequest(params);
		// Maps the reply the same three ways as judgeContain.
		if (obj != null && obj instanceof String) {
			if ("1".equals(obj)) {
				return true;
			}
			return false;
		}
		return null;
	}

	/**
	 * 计算两点之间的距离
	 * 
	 * @param acoors
	 *            起点(数量为1)
	 * @param bcoors
	 *            终点(数量为1)
	 * @return
	 * @throws MapAbcException
	 */
	public String measureDistance(List<LatLonPoint> acoors,
			List<LatLonPoint> bcoors) throws MapAbcException {
		GtsParams params = new GtsParams(GtsJsonHandler.SID_MEASURE_DISTANCE,
				key, acoors, bcoors);
		Object obj = sendRequest(params);
		// The distance is returned as the raw string from the reply, with no numeric parsing here.
		if (obj != null && obj instanceof String) {
			return (String) obj;
		}
		return null;
	}

	/**
	 * 获取两个区域的交集
	 * 
	 * @param acoors
	 *            区域a点集合
	 * @param bcoors
	 *            区域b点集合
	 * @return 返回区域集合
	 * @throws MapAbcException
	 */
	public List<List<LatLonPoint>> computeIntersection(
			List<LatLonPoint> acoors, List<LatLonPoint> bcoors)
			throws MapAbcException {
		GtsParams params = new GtsParams(
				GtsJsonHandler.SID_COMPUTE_INTERSECTION, key, acoors, bcoors);
		Object obj = sendRequest(params);
		// The element types are not checked; the cast relies on GtsJsonHandler building a list of
		// point lists for this service id.
		if (obj != null && obj instanceof List<?>) {
			return (List<List<LatLonPoint>>) obj;
		}
		return null;
	}

	/**
	 * 获取两个区域的并集
	 * 
	 * @param acoors
	 *            区域a点集合
	 * @param bcoors
	 *            区域b点集合
	 * @return 返回区域集合
	 * @throws MapAbcException
	 */
	public List<List<LatLonPoint>> computeUnion(List<LatLonPoint> acoors,
			List<LatLonPoint> bcoors) throws MapAbcException {
		GtsParams params = new GtsParams(GtsJsonHandler.SID_COMPUTE_UNION, key,
				acoors, bcoors);
		Object obj = sendRequest(params);
		if (obj != null && obj instanceof List<?>) {
			return (List<List<LatLonPoint>>) obj;
		}
		return null;
	}

	/**
	 * 获取一个多边形区域的中心点
	 * 
	 * @param coors
	 *            区域点集合
	 * @return 中心点
	 * @throws MapAbcException
	 */
	public LatLonPoint computeCenter(List<LatLonPoint> coors)
			throws MapAbcException {
		// Only one coordinate list is passed, which makes the handler send it as the coors
		// parameter instead of the acoor/bcoor pair.
		GtsParams params = new GtsParams(GtsJsonHandler.SID_COMPUTE_CENTER,
				key, coors);
		Object obj = sendRequest(params);
		if (obj != null && obj instanceof LatLonPoint) {
			return (LatLonPoint) obj;
		}
		return null;
	}

	/**
	 * 计算环岛边形的外接多边形边界点集合
	 * 
	 * @param coors
	 *            环岛边形点集合
	 * @return 外接多边形边界点集合
	 * @throws MapAbcException
	 */
	public List<LatLonPoint> computeExternalPolygon(List<LatLonPoint> coors)
			throws MapAbcException {
		// A single list with this id is sent as the coor parameter; the reply is parsed into one
		// flat list of points.
		GtsParams params = new GtsParams(
				GtsJsonHandler.SID_COMPUTE_EXTERNALPOLYGON, key, coors);
		Object obj = sendRequest(params);
		if (obj != null && obj instanceof List<?>) {
			return (List<LatLonPoint>) obj;
		}
		return null;
	}
}
