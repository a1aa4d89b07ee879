/*
 * Turns a JSON reply from the search service into a QIIResult, and supplies the request URL and
 * query fragments built from a QIIParam. The base JsonResultHandler calls parseJson, which hands
 * off to parseResult. parseResult checks the status, reads QII.QUERYTYPE and sends the whole reply
 * to one parse method per query type, each of which fills the same QIIResult. Throughout, a "list"
 * node may hold either one object or an array of objects, so every list reader tries the object
 * form first and falls back to the array form. Types that are not handled are written to the
 * Android error log rather than failing.
 */
package com.amap.mapapi.extra.qii;

import android.content.Context;
import android.util.Log;

import com.amap.mapapi.extra.core.JsonResultHandler;
import com.amap.mapapi.extra.core.MapAbcException;
import com.amap.mapapi.extra.core.MapServerUrl;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QIIResultHandler extends JsonResultHandler {

	/**
	 * Kept as a QIIParam, besides being passed to the base constructor, so getRequestLines can
	 * read its getters.
	 */
	private QIIParam params;
	
	@Override
	protected Object parseJson(JSONObject response) throws MapAbcException {
		// Any JSON failure below reaches the caller as a MapAbcException, never as a
		// JSONException.
		return parseResult(response);
	}

	public QIIResultHandler(QIIParam params, Context context, Proxy proxy,
			String sign, String sdcard, String clientVersion) {
		super(params, context, proxy, sign, sdcard, clientVersion);
		this.params = params;
	}

	/**
	 * 解析服务器返回的意图结果
	 * 
	 * @param obj
	 * @return
	 * @throws MapAbcException
	 */
	protected QIIResult parseResult(JSONObject obj)throws MapAbcException {
		QIIResult context = null;
		try {
			// A missing "status" key throws JSONException here, which takes the error path in the
			// catch block.
			String status = obj.getString("status");
			// Only "E0" counts as success; any other status string becomes the exception message
			// as it stands.
			if (!"E0".equals(status)) {
				throw new MapAbcException(status);
			} else {
				// 获取意图类型
				JSONObject qii = obj.getJSONObject("QII");
				// QII and QUERYTYPE are required; if either is missing, no QIIResult is built and
				// the catch block throws.
				int queryType = qii.getInt("QUERYTYPE");
				// 实例化解析后的结果实体
				context = new QIIResult();
				context.setQueryType(queryType);

				// 只有意图类型为poi,bus,location,route类型才进行解析
				switch (queryType) {
				case 2:
					parsePoiTypeTwo(obj, context);
					break;
				case 9:
					parsePoiTypeNine(obj, context);
					break;
				case 3:
					parseBus(obj, context);
					break;
				case 4:
					parseRoute(obj, context);
					break;
				case 1:
					parseLocation(obj, context);
					break;
				case 5:
					parsePoi(obj, context);
					break;
				default:
					// Logged rather than thrown, so an unknown query type does not fail the
					// request.
					logUnhandled("parseJson -> queryType="+queryType);
					break;
				}
			}
		} catch (JSONException e) {
			// On a JSON failure, a server "error" object with a "description" becomes a
			// MapAbcException. Otherwise the JSON failure itself is thrown as a MapAbcException,
			// so the caller never gets null or a partly filled QIIResult.
			if(obj.has("error")){
				//当json解析错误时抛出服务器返回的错误信息
				try {
					JSONObject error = obj.getJSONObject("error");
					String description = error.getString("description");
					throw new MapAbcException(description);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			// Reached whenever the server error object is absent or itself unreadable, so the
			// original JSON message is kept.
			throw new MapAbcException(e.getMessage());
		}
		return context;
	}

	/**
	 * 解析意图类型9的poi意图
	 */
	private void parsePoiTypeNine(JSONObject obj, QIIResult context)
			throws JSONException {
		parsePoi(obj, context);
	}

	private void parsePoi(JSONObject obj, QIIResult context) throws JSONException {
		if (obj.has("poi_result")) {
			JSONObject poi_result = obj.getJSONObject("poi_result");

			// Defaults to -1 when "type" is missing, which sends the switch to the logging branch
			// and leaves the POI list unset.
			int type = -1;
			if (poi_result.has("type")) {
				type = poi_result.getInt("type");
				context.setType(type);
			}
			// Keyword is optional and only set when present.
			if (poi_result.has("keyword"))
				context.setKeyword(poi_result.getString("keyword"));
			switch (type) {
			case 0:// 0：poi列表
				this.parsePoiList(context, poi_result);
				break;

			default:
				logUnhandled("parseRoutePOI -> " + context.toString());
				break;
			}
		}
	}

	/**
	 * 解析poilist内容
	 * 
	 * @param context
	 * @param poi_result
	 * @throws JSONException
	 */
	private void parsePoiList(QIIResult context, JSONObject poi_result)
			throws JSONException {
		// 获取poilist的内容
		JSONObject poilist = poi_result.getJSONObject("poilist");
		// The poilist and result nodes are required; if either is missing, the JSONException
		// escapes to parseResult.
		JSONObject result = poilist.getJSONObject("result");
		List<QIIPOIResult> poiResults = new ArrayList<QIIPOIResult>();
		try {
			// Single-result form: "list" is one object with a "poi" child. If that object has no
			// "poi", the list stays empty.
			JSONObject list = result.getJSONObject("list");
			if (list.has("poi")) {
				JSONObject poi = list.getJSONObject("poi");
				QIIPOIResult qPOIResult = new QIIPOIResult();
				parseJson2Bean(poi, qPOIResult);
				poiResults.add(qPOIResult);
			}
		} catch (JSONException e) {
			// Array form: when "list" is not an object, it is read as an array, one QIIPOIResult
			// per element. If it is neither, this throws.
			JSONArray list = result.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject poi = list.getJSONObject(i);
				QIIPOIResult qPOIResult = new QIIPOIResult();
				parseJson2Bean(poi, qPOIResult);
				poiResults.add(qPOIResult);
			}
		}
		// Set even when empty, so a type-0 POI reply always gives a non-null list.
		context.setPoiResults(poiResults);
	}

	/**
	 * 解析路程意图
	 * 
	 * @param obj
	 * @param context
	 * @throws JSONException
	 */
	private void parseRoute(JSONObject obj, QIIResult context)
			throws JSONException {
		if (obj.has("route_result")) {
			JSONObject route_result = obj.getJSONObject("route_result");
			// Both endpoints write to type. The final value is the end point's type when it has
			// one, otherwise the start point's, otherwise -1.
			int type = -1;
			// Built as "从" + start keyword + "到" + end keyword. For start "A" and end "B" the
			// result is "从A到B". With no start part it becomes just "到B".
			String keyword = "";
			// startpos and endpos are both required; a missing one throws and fails the whole
			// parse.
			JSONObject startpos = route_result.getJSONObject("startpos");
			// A POI result wins over a location result when an endpoint carries both.
			if (startpos.has("poi_result")) {
				JSONObject poi_result = startpos.getJSONObject("poi_result");
				if (poi_result.has("type")) {
					type = poi_result.getInt("type");
					keyword = "从" + poi_result.getString("keyword");
					ArrayList<QIIPOIResult> startRouteResults = new ArrayList<QIIPOIResult>();
					// The list is attached to the context before it is filled. It is filled in
					// place, so it stays on the result even if the type has no entries.
					context.setStartRouteResults(startRouteResults);
					parseRoutePoiList(startRouteResults, poi_result, type);
				}
			}else if(startpos.has("location_result")){
				JSONObject location_result = startpos.getJSONObject("location_result");
				if (location_result.has("type")) {
					type = location_result.getInt("type");
					keyword = "从" + location_result.getString("keyword");
					ArrayList<QIILocationResult> startRouteResults = new ArrayList<QIILocationResult>();
					context.setStartRouteLocResults(startRouteResults);
					parseRouteLocationList(startRouteResults, location_result, type);
				}
			}

			JSONObject endpos = route_result.getJSONObject("endpos");
			if (endpos.has("poi_result")) {
				JSONObject poi_result = endpos.getJSONObject("poi_result");
				if (poi_result.has("type")) {
					type = poi_result.getInt("type");
					keyword = keyword + "到" + poi_result.getString("keyword");
					ArrayList<QIIPOIResult> endRouteResults = new ArrayList<QIIPOIResult>();
					context.setEndRouteResults(endRouteResults);
					parseRoutePoiList(endRouteResults, poi_result, type);
				}
			}else if(endpos.has("location_result")){
				JSONObject location_result = endpos.getJSONObject("location_result");
				if (location_result.has("type")) {
					type = location_result.getInt("type");
					keyword = keyword + "到" + location_result.getString("keyword");
					ArrayList<QIILocationResult> endRouteResults = new ArrayList<QIILocationResult>();
					context.setEndRouteLocResults(endRouteResults);
					parseRouteLocationList(endRouteResults, location_result, type);
				}
			}
			
			// Type and keyword are set only after both endpoints are read, so they describe the
			// pair rather than one endpoint.
			context.setType(type);
			context.setKeyword(keyword);
		}
	}

	/**
	 * 解析路线中POI类型的意图
	 * 
	 * @param routeResults
	 * @param poi_result
	 * @param type
	 * @throws JSONException
	 */
	private void parseRoutePoiList(List<QIIPOIResult> routeResults,
			JSONObject poi_result, int type) throws JSONException {
		// Only type 0 adds entries; any other type leaves the already attached list empty and logs
		// it.
		switch (type) {
		case 0:// 0：poi列表
			// Checked first, so a type-0 result without poilist/result just yields an empty list.
			if (poi_result.has("poilist")
					&& poi_result.getJSONObject("poilist").has("result")) {
				JSONObject poilist = poi_result.getJSONObject("poilist");
				JSONObject result = poilist.getJSONObject("result");
				try {
					// Object form expects a "poi" child. The array form in the catch is used when
					// "list" is an array.
					JSONObject list = result.getJSONObject("list");
					JSONObject poi = list.getJSONObject("poi");
					QIIPOIResult routePOIResult = new QIIPOIResult();
					parseJson2Bean(poi, routePOIResult);
					routeResults.add(routePOIResult);
				} catch (JSONException e) {
					JSONArray list = result.getJSONArray("list");
					for (int i = 0; i < list.length(); i++) {
						JSONObject poi = list.getJSONObject(i);
						QIIPOIResult routePOIResult = new QIIPOIResult();
						parseJson2Bean(poi, routePOIResult);
						routeResults.add(routePOIResult);
					}
				}
			}
			break;
		default:
			logUnhandled("parseRoutePOI -> " + routeResults.toString());
			break;
		}
	}
	
	/**
	 * 解析路线中location类型的意图
	 * @param startRouteResults
	 * @param location_result
	 * @param type
	 */
	private void parseRouteLocationList(
			List<QIILocationResult> startRouteResults, JSONObject location_result,
			int type) throws JSONException {
		// Same object-or-array reading as parseRoutePoiList, but entries become QIILocationResult
		// objects. The single entry is still read from a "poi" child.
		switch (type) {
		case 0:// 0：位置列表
			if (location_result.has("locationlist")
					&& location_result.getJSONObject("locationlist").has("result")) {
				JSONObject locationlist = location_result.getJSONObject("locationlist");
				JSONObject result = locationlist.getJSONObject("result");
				try {
					JSONObject list = result.getJSONObject("list");
					JSONObject poi = list.getJSONObject("poi");
					QIILocationResult routePOIResult = new QIILocationResult();
					parseJson2Bean(poi, routePOIResult);
					startRouteResults.add(routePOIResult);
				} catch (JSONException e) {
					JSONArray list = result.getJSONArray("list");
					for (int i = 0; i < list.length(); i++) {
						JSONObject poi = list.getJSONObject(i);
						QIILocationResult routePOIResult = new QIILocationResult();
						parseJson2Bean(poi, routePOIResult);
						startRouteResults.add(routePOIResult);
					}
				}
			}
			break;
		default:
			logUnhandled("parseRoutePOI -> " + startRouteResults.toString());
			break;
		}
	}

	/**
	 * 解析公交意图
	 * 
	 * @param obj
	 * @param context
	 */
	private void parseBus(JSONObject obj, QIIResult context)
			throws JSONException {
		if (obj.has("bus_result")) {
			JSONObject bus_result = obj.getJSONObject("bus_result");
			// Unlike the POI and location parsers, type and keyword are required here and throw
			// when missing.
			int type = bus_result.getInt("type");
			String keyword = bus_result.getString("keyword");
			context.setType(type);
			context.setKeyword(keyword);
			JSONObject buslist;
			JSONObject result;
			JSONArray list;
			JSONObject bus;
			// Type 1 fills busResults and type 2 fills buslineResults. Both read entries under a
			// "bus" key, and only the bean class differs.
			switch (type) {
			case 1:// 公交列表
				buslist = bus_result.getJSONObject("buslist");
				result = buslist.getJSONObject("result");
				List<QIIBusResult> busResults = new ArrayList<QIIBusResult>();
				// Attached before parsing, so a list that fails partway still leaves the entries
				// added so far on the context.
				context.setBusResults(busResults);

				try {
					JSONObject list2 = result.getJSONObject("list");
					bus = list2.getJSONObject("bus");
					QIIBusResult qiiBusResult = new QIIBusResult();
					parseJson2Bean(bus, qiiBusResult);
					busResults.add(qiiBusResult);
				} catch (JSONException e) {
					list = result.getJSONArray("list");
					for (int i = 0; i < list.length(); i++) {
						bus = list.getJSONObject(i);
						QIIBusResult qiiBusResult = new QIIBusResult();
						parseJson2Bean(bus, qiiBusResult);
						busResults.add(qiiBusResult);
					}
				}
				break;
			case 2:// 公交线路列表
				buslist = bus_result.getJSONObject("buslist");
				result = buslist.getJSONObject("result");
				List<QIIBusLineResult> buslineResults = new ArrayList<QIIBusLineResult>();
				context.setBuslineResults(buslineResults);
				try {
					JSONObject list2 = result.getJSONObject("list");
					bus = list2.getJSONObject("bus");
					QIIBusLineResult qiiBusLineResult = new QIIBusLineResult();
					parseJson2Bean(bus, qiiBusLineResult);
					buslineResults.add(qiiBusLineResult);
				} catch (JSONException e) {
					list = result.getJSONArray("list");
					for (int i = 0; i < list.length(); i++) {
						bus = list.getJSONObject(i);
						QIIBusLineResult qiiBusLineResult = new QIIBusLineResult();
						parseJson2Bean(bus, qiiBusLineResult);
						buslineResults.add(qiiBusLineResult);
					}
				}
				break;

			default:
				logUnhandled("parseBus -> " + context.toString());
				break;
			}
		}
	}

	/**
	 * 解析意图类型2的poi意图
	 * 
	 * @param obj
	 * @param context
	 * @throws JSONException
	 */
	private void parsePoiTypeTwo(JSONObject obj, QIIResult context)
			throws JSONException {
		parsePoi(obj, context);
	}

	/**
	 * 解析地理位置意图
	 * 
	 * @param obj
	 * @param context
	 * @throws JSONException
	 */
	private void parseLocation(JSONObject obj, QIIResult context)
			throws JSONException {
		if (obj.has("location_result")) {
			JSONObject location_result = obj.getJSONObject("location_result");
			int type = -1;
			if (location_result.has("type")) {
				type = location_result.getInt("type");
				context.setType(type);
			}
			if (location_result.has("keyword"))
				context.setKeyword(location_result.getString("keyword"));
			switch (type) {
			// A single location sets only type and keyword; no location list is created.
			case 1:// 单个位置
				break;
			case 0:// 位置列表
				// Every level is checked with has(), so a missing node gives an empty or unset
				// list instead of an exception. The list is attached once locationlist exists.
				if(location_result.has("locationlist")){
					List<QIILocationResult> locationResults = new ArrayList<QIILocationResult>();
					context.setLocationResults(locationResults);
					JSONObject locationList = location_result.getJSONObject("locationlist");
					if(locationList.has("result")){
						JSONObject result = locationList.getJSONObject("result");
						if(result.has("list")){
							try {
								JSONObject list = result.getJSONObject("list");
								if(list.has("poi")){
									JSONObject location = list.getJSONObject("poi");
									QIILocationResult qiiLocationResult = new QIILocationResult();
									parseJson2Bean(location, qiiLocationResult);
									locationResults.add(qiiLocationResult);
									
								}
							} catch (JSONException e) {
								// Reached when "list" is an array rather than an object. A "list"
								// that is neither still throws from here.
								JSONArray poiArray = result.getJSONArray("list");
								for (int i = 0; i < poiArray.length(); i++) {
									JSONObject poi = poiArray.getJSONObject(i);
									QIILocationResult qiiLocationResult = new QIILocationResult();
									parseJson2Bean(poi, qiiLocationResult);
									locationResults.add(qiiLocationResult);
								}
							}
							
						
						}
					}
				}
				break;
			default:
				logUnhandled("parseLocation -> " + context.toString());
				break;
			}
		}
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
		// The first fragment opens the query string with "?" and every later one adds "&", so sid
		// must stay first and new parameters need a leading "&". Values are concatenated as the
		// getters return them.
		String[] data = new String[] { "?sid=" + params.getSid(),
				"&key=" + params.getKey(), "&keyword=" + params.getKeyword(),
				"&city=" + params.getCity(), "&srctype=" + params.getSrctype(),
				"&type=" + params.getType(), "&batch=" + params.getBatch(),
				"&number=" + params.getNumber(), "&encode=" + params.getEncode(),
				"&resType=" + params.getResType() };
		return data;
	}

	@Override
	protected String getUrl() {
		// The endpoint comes from the shared MapServerUrl singleton rather than from params.
		return MapServerUrl.getInstance().getGssSearchUrl();
	}
	
	private void logUnhandled(String msg) {
		// Logged at error level under the class-name tag, with no exception, so the parse carries
		// on.
		Log.e("QIIResultHandler", "遗漏此意图："+msg);
	}
}
