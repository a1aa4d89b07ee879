/*
 * Turns a road buffer request into query fragments and the server's JSON reply into a
 * RoadBufferResult. getRequestLines serializes the held RoadBufferParams, flattening the point
 * lists with buildXysString, and getUrl gives the base address. parseJson hands the reply to
 * parseResult, which checks the status and feeds one or several coordinate strings to addCoors.
 */
package com.amap.mapapi.extra.roadbuffer;

import android.content.Context;
import android.text.TextUtils;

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
 * 道路缓冲查询请求处理类。
 * <p>
 * 内部类，不建议使用
 */
class RoadBufferHandler extends JsonResultHandler {

	private RoadBufferParams params;

	public RoadBufferHandler(RoadBufferParams params, Context context,
			Proxy proxy, String key, String md5, String cdma) {
		super(params, context, proxy, key, md5, cdma);
		this.params = params;
	}

	/**
	 * Writes every point as longitude then latitude, with commas between all values and a
	 * semicolon between lists. Example: [[(lat 39.9, lon 116.3), (lat 39.8, lon 116.4)], [(lat
	 * 40.0, lon 117.0)]] gives "116.3,39.9,116.4,39.8;117.0,40.0", where the final substring drops
	 * the trailing semicolon. A null or empty outer list yields an empty string.
	 */
	private String buildXysString(List<List<LatLonPoint>> xys) {
		if (xys != null && !xys.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (List<LatLonPoint> list : xys) {
				for (LatLonPoint latLon : list) {
					sb.append(latLon.getLongitude()).append(",").append(latLon.getLatitude()).append(",");
				}
				sb.setLength(sb.length() - 1);
				sb.append(";");
			}
			return sb.substring(0, sb.length() - 1);
		}
		return "";
	}
	@Override
	protected String[] getRequestLines() {

		// The first fragment carries the '?' and the others an '&', so its position must not
		// change; the local array shadows the field, hence this.params.
		String[] params = { "?sid=" + this.params.getSid(),
				"&key=" + this.params.getKey(),
				"&xys=" + buildXysString(this.params.getXys()),
				"&buffers=" + this.params.getBuffers(),
				"&encode=" + this.params.getEncode(),
				"&resType=" + this.params.getResType() };

		return params;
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
	protected String getUrl() {
		return MapServerUrl.getInstance().getGssSearchUrl();
	}

	@Override
	protected Object parseJson(JSONObject jsonObject) throws MapAbcException {
		RoadBufferResult result = parseResult(jsonObject);
		return result;
	}

	/**
	 * Returns null only for a null reply; otherwise it returns a result whose coordinate list
	 * stays unset when count is zero or less. The status must equal "E0" exactly, or its error
	 * description is thrown.
	 */
	protected RoadBufferResult parseResult(JSONObject jsonObject) throws MapAbcException {
		RoadBufferResult result = null;
		if (jsonObject != null) {
			result = new RoadBufferResult();
			try {
				String status = jsonObject.getString("status");
				if (!"E0".equals(status)) {
					String errorDesc = MapABCErrorMessage.getErrorDesciption(status);
					throw new MapAbcException(errorDesc);
				} 
				String count = jsonObject.getString("count");
				int c = Integer.parseInt(count);
				if(c>0){
					List<List<LatLonPoint>> coors = new ArrayList<>();
					result.setCoors(coors);
					// The reply's shape depends on count: above one, spatial_geos is an array of
					// objects each holding coor; at exactly one, spatial_geos is an object
					// wrapping a single spatial_geo.
					if(c > 1){
						JSONArray spatialGeoArray = jsonObject.getJSONArray("spatial_geos");
						if(spatialGeoArray!=null){
							for (int i = 0; i < spatialGeoArray.length(); i++) {
								JSONObject spatialGeoObj = spatialGeoArray.getJSONObject(i);
								String coor = spatialGeoObj.getString("coor");
								addCoors(coors, coor);
							}
						}
					}else{
						JSONObject spatialGeos = jsonObject.getJSONObject("spatial_geos");
						if(spatialGeos != null){
							JSONObject spatialGeo = spatialGeos.getJSONObject("spatial_geo");
							if(spatialGeos != null){
								String coor = spatialGeo.getString("coor");
								addCoors(coors, coor);
							}
						}
					}
				}
			
			} catch (JSONException e) {
				// For malformed JSON that carries an error object, its description is thrown.
				// Otherwise the trace is printed and the parse failure is thrown.
				if (jsonObject.has("error")) {
					try {
						JSONObject errorObj = jsonObject.getJSONObject("error");
						throw new MapAbcException(errorObj.getString("description"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				e.printStackTrace();
				throw new MapAbcException(e.getMessage());
			} 
		}
		return result;
	}

	/**
	 * Each non-empty coor adds one new list. Example: "116.3,39.9;116.4,39.8" gives latitude 39.9,
	 * longitude 116.3, then latitude 39.8, longitude 116.4; an empty or null string adds nothing.
	 */
	private void addCoors(List<List<LatLonPoint>> list, String coor) {
		if(TextUtils.isEmpty(coor)){
			return;
		}
		String[] arr = coor.split(";");
		if(arr !=null && arr.length >0){
			List<LatLonPoint> latLonList = new ArrayList<>();
			list.add(latLonList);
			for (int i = 0; i < arr.length; i++) {
				String[] arr2 = arr[i].split(",");
				latLonList.add(new LatLonPoint(Double.parseDouble(arr2[1]), Double.parseDouble(arr2[0])));
			}
		}
	}

}
