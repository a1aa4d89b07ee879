/*
 * Sends a road matching query and turns the JSON reply into a list of VPSRouteResult.
 * getRequestLines joins fixed query values with the region, speed, direction and flag from
 * VPSRouteParams and the key passed to the constructor. parseJson delegates to parseResult, which
 * reads each list item, using parseLatLon and parsePoints for coordinate strings given as
 * longitude,latitude.
 */
package com.amap.mapapi.extra.vps;

import android.content.Context;

import com.amap.mapapi.extra.core.JsonResultHandler;
import com.amap.mapapi.extra.core.LatLonPoint;
import com.amap.mapapi.extra.core.MapABCErrorMessage;
import com.amap.mapapi.extra.core.MapAbcException;
import com.amap.mapapi.extra.core.MapServerUrl;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VPS道路纠偏请求处理类。
 */
class VPSRouteHandler extends JsonResultHandler {

	private VPSRouteParams params;
	private String key;

	public VPSRouteHandler(VPSRouteParams params,Context context,Proxy proxy,String key,String md5,String cdma) {
		super(params,context,proxy,key,md5,cdma);
		this.params=params;
		this.key=key;
	}

	/**
	 * 解析一个点，如：116.12,39.34
	 * @param latLonStr
	 */
	private LatLonPoint parseLatLon(String latLonStr){
		// Example: "116.12,39.34" gives latitude 39.34 and longitude 116.12; fewer than two fields
		// gives null, and fields past the second are ignored.
		String strs[]=latLonStr.split(",");
		if(strs!=null&&strs.length>=2){
			return new LatLonPoint(Double.parseDouble(strs[1]), Double.parseDouble(strs[0]));
		}
		return null;
	}
	
	/**
	 * 解析点集合，如：116.12,39.34;116.12,39.34;116.12,39.34;116.12,39.34;116.12,39.34;116.12,39.34;116.12,39.34;116.12,39.34;116.12,39.34
	 * @param latLonsStr
	 * @return
	 */
	private List<LatLonPoint> parsePoints(String latLonsStr){
		// Unlike parseLatLon, a segment counts only with exactly two fields and others are
		// skipped: "116.1,39.3;bad;116.2,39.4" yields two points.
		String strs[]=latLonsStr.split(";");
		List<LatLonPoint> points=new ArrayList<LatLonPoint>();
		for (int i = 0; i < strs.length; i++) {
			String vals[]=strs[i].split(",");
			if(vals!=null&&vals.length==2){
				points.add(new LatLonPoint(Double.parseDouble(vals[1]), Double.parseDouble(vals[0])));
			}
		}
		return points;
	}
	
	@Override
	protected int getRequestType() {
		return 1000;
	}

	@Override
	protected int getServiceCode() {
		return 0;
	}

	@Override
	protected String[] getRequestLines() {
		// Six fragments: the fixed service values and the leading '?' sit in the first, and each
		// later one starts with '&'.
		String[] params = new String[6];
		params[0] = "?sid=15005&vers=2.0&encode=utf-8&resType=json"
				+ "&uid=1234";
		params[1] = "&region=" + this.params.getRegion();
		params[2] = "&speed=" + this.params.getSpeed();
		params[3] = "&direction=" + this.params.getDirection();
		// The boolean flag is sent as 1 or 0.
		params[4] = "&coorretrn=" + (this.params.isCoorRetrn() == true ? 1 : 0);
		params[5] = "&key=" + key;
		return params;
	}

	@Override
	protected String getUrl() {
		return MapServerUrl.getInstance().getSimpleSearchUrl();
	}
	
	protected  List<VPSRouteResult> parseResult(JSONObject jsonObject)
			throws MapAbcException {
        try {
        	String status = jsonObject.getString("status");
			// Case is ignored here, so "e0" passes as well.
			if (!"E0".equalsIgnoreCase(status)) {
				throw new MapAbcException(MapABCErrorMessage.getErrorDesciption(status));
			}
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			// An empty list returns null rather than an empty list, and searchVPSRoute passes that
			// null on to its caller.
			if (jsonArray == null || jsonArray.length() <= 0) {
				return null;
			}
			List<VPSRouteResult> routes=new ArrayList<VPSRouteResult>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject routeJsonObject = jsonArray.getJSONObject(i);
				if (routeJsonObject != null) {
					VPSRouteResult route=new VPSRouteResult();
					// Items marked fail are dropped, so the returned list can be shorter than the
					// positions sent and its indexes need not line up with them.
					if(routeJsonObject.has("fail")){
						continue;
					}
					// The route is added before its fields are filled, and each setter runs only
					// when its key exists.
					routes.add(route);
					if(routeJsonObject.has("BeginPoint")){
						route.setStartPoint(this.parseLatLon(routeJsonObject.getString("BeginPoint")));
					}
					if(routeJsonObject.has("CrossPoint")){
						route.setCrossPoint(this.parseLatLon(routeJsonObject.getString("CrossPoint")));
					}
					if(routeJsonObject.has("PointCount")){
						// Numeric fields arrive as strings; a bad number raises
						// NumberFormatException, which the JSONException handler below does not
						// catch.
						route.setPointCount(Integer.parseInt(routeJsonObject.getString("PointCount")));
					}
					if(routeJsonObject.has("CoorPonints")){
						route.setCoorPonints(this.parsePoints(routeJsonObject.getString("CoorPonints")));
					}
					if(routeJsonObject.has("RoadLevel")){
						route.setRoadLevel(routeJsonObject.getString("RoadLevel"));
					}
					if(routeJsonObject.has("RoadName")){
						route.setRoadName(routeJsonObject.getString("RoadName"));
					}
					if(routeJsonObject.has("MaxSpeed")){
						route.setMaxSpeed(Float.parseFloat(routeJsonObject.getString("MaxSpeed")));
					}
					if(routeJsonObject.has("IntersectionName")){
						route.setIntersectionName(routeJsonObject.getString("IntersectionName"));
					}
					if(routeJsonObject.has("pointToIntersection")){
						route.setPointToIntersection(routeJsonObject.getString("pointToIntersection"));
					}
				}
			}
			return routes;
		} catch (JSONException e) {
			// For malformed JSON with an error object, its description is thrown. Otherwise the
			// trace is printed and the parse error is thrown.
			if(jsonObject.has("error")){
				try {
					JSONObject errorObj=jsonObject.getJSONObject("error");
					String desc=errorObj.getString("description");
					throw new MapAbcException(desc);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}else{
				e.printStackTrace();
			}
			throw new MapAbcException(e.getMessage());
		}
		
	}

	@Override
	protected Object parseJson(JSONObject jsonObject) throws MapAbcException {
		// The list, or null, is returned as Object and cast back by VPSRouteSearch.
		return this.parseResult(jsonObject);
	}

}
