/*
 * Builds the query for one spatial computation request and turns the JSON reply into a Java value
 * whose type depends on the service id. The value is a code or distance string, a list of point
 * lists, a single point, or a point list. Requests carry coordinates as lon,lat pairs separated by
 * semicolons, and replies use the same order, so every parse swaps them into LatLonPoint's
 * latitude-first constructor. A reply whose status is not "1" becomes a MapAbcException carrying
 * that status's description.
 */
package com.amap.mapapi.extra.gts;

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

class GtsJsonHandler extends JsonResultHandler<GtsParams, Object> {

	/**
	 * Kept so getRequestLines can read the service id and the coordinate lists.
	 */
	private GtsParams params;
	
	/**
	 * Service ids are sent as sid and echoed back in the reply. parseJson branches on the echoed
	 * value, not on the one that was requested.
	 */
	public static final String SID_JUDGE_CONTAIN = "4000";
	public static final String SID_JUDGE_INTERSECT = "4001";
	public static final String SID_MEASURE_DISTANCE = "4002";
	public static final String SID_COMPUTE_INTERSECTION = "4003";
	public static final String SID_COMPUTE_UNION = "4004";
	public static final String SID_COMPUTE_CENTER = "4005";
	public static final String SID_COMPUTE_EXTERNALPOLYGON = "4006";
	
	public GtsJsonHandler(GtsParams param, Context context, Proxy proxy,
			String key, String sign, String encrypt) {
		super(param, context, proxy, key, sign, encrypt);
		this.params = param;
	}

	@Override
	protected Object parseJson(JSONObject json) throws MapAbcException {
		Object obj = null;
		if (json == null) {
			return obj;
		} else {
			try {
				String sid = json.getString("sid");
				String status = json.getString("status");
				if (!TextUtils.isEmpty(sid) && "1".equals(status)) {
					// This is a placeholder result. It is returned when the sid matches no branch,
					// or when the center or polygon string is empty or malformed, and GTSManager's
					// instanceof checks then turn it into null.
					obj = new Object();
					JSONObject results = json.getJSONObject("results");

					if (SID_JUDGE_CONTAIN.equals(sid) || SID_JUDGE_INTERSECT.equals(sid)) {
						obj = results.getString("code");
					} else if (SID_MEASURE_DISTANCE.equals(sid)) {
						obj = results.getString("distance");
					} else if (SID_COMPUTE_INTERSECTION.equals(sid) || SID_COMPUTE_UNION.equals(sid)) {
						obj = parseCoors(results.getJSONArray("coors"));
					} else if (SID_COMPUTE_CENTER.equals(sid)) {
						String coor = results.getString("coor");
						if (!TextUtils.isEmpty(coor)) {
							String[] coors = coor.split(",");
							if (coors != null && coors.length > 1) {
								// Index 1 is latitude and index 0 is longitude, so "10.5,20.25"
								// becomes LatLonPoint(20.25, 10.5).
								obj = new LatLonPoint(Double.parseDouble(coors[1]), Double.parseDouble(coors[0]));
							}
						}
					} else if (SID_COMPUTE_EXTERNALPOLYGON.equals(sid)) {
						String coor = results.getString("coor");
						if (!TextUtils.isEmpty(coor)) {
							// Points are split on ";" and each pair on ","; a pair without a comma
							// is skipped, so the list can be shorter than the input or even empty.
							String[] coors = coor.split(";");
							if (coors != null && coors.length > 0) {
								obj = new ArrayList<LatLonPoint>();
								for (String lonlat : coors) {
									String[] lonlats = lonlat.split(",");
									if (lonlats != null && lonlats.length > 1) {
										((List<LatLonPoint>) obj).add(new LatLonPoint(Double.parseDouble(lonlats[1]),
												Double.parseDouble(lonlats[0])));
									}
								}
							}
						}
					}
				} else {
					throw new MapAbcException(MapABCErrorMessage.getErrorDesciption(status));
				}
			} catch (JSONException e) {
				// A missing field throws JSONException. If the reply has an error object, its
				// description is rethrown as MapAbcException; otherwise the exception is printed
				// and the parse failure is thrown.
				if (json.has("error")) {
					try {
						throw new MapAbcException(json.getJSONObject("error").getString("description"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				} else {
					e.printStackTrace();
					throw new MapAbcException(e.getMessage());
				}
			}
		}
		return obj;
	}
	
	/**
	 * Each array entry is one polygon string: "1,2;3,4" gives [LatLonPoint(2,1),
	 * LatLonPoint(4,3)]. Empty entries are skipped. Each inner list is added before it is filled,
	 * so polygons keep the array order. A null array yields null.
	 */
	private List<List<LatLonPoint>> parseCoors(JSONArray list) throws JSONException {
		List<List<LatLonPoint>> listArray = null;
		if (list != null) {
			listArray = new ArrayList<List<LatLonPoint>>();
			for (int i = 0; i < list.length(); i++) {
				String coor = list.getString(i);
				if (!TextUtils.isEmpty(coor)) {
					String[] coors = coor.split(";");
					if (coors != null && coors.length > 0) {
						List<LatLonPoint> latlon = new ArrayList<LatLonPoint>();
						listArray.add(latlon);
						for (int j = 0; j < coors.length; j++) {
							String[] lonlats = coors[j].split(",");
							latlon.add(new LatLonPoint(Double.parseDouble(lonlats[1]), Double.parseDouble(lonlats[0])));
						}
					}
				}
			}
		}
		return listArray;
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
		String coors = "";
		String sid = params.getSid();
		List<LatLonPoint>[] lList = params.getCoors();
		// Two lists always become acoor and bcoor, whatever the sid. A single list is named coors
		// for the center service and coor for the external polygon, and any other single-list
		// request sends no coordinates.
		if (lList.length > 1) {
			coors = "&acoor=" + formatCoors(lList[0]) + "&bcoor=" + formatCoors(lList[1]);
		} else if (SID_COMPUTE_CENTER.equals(sid)) {
			coors = "&coors=" + formatCoors(lList[0]);
		} else if (SID_COMPUTE_EXTERNALPOLYGON.equals(sid)) {
			coors = "&coor=" + formatCoors(lList[0]);
		}
		// The first fragment starts the query string with "?" and each later one appends with "&",
		// so their order matters; the coordinate fragment may be empty.
		return new String[] {
				"?sid=" + params.getSid(),
				"&resType=" + params.getResType(), "&encode=" + params.getEncoding(),
				"&key=" + params.getKey(),
				coors
		};
	}

	private String formatCoors(List<LatLonPoint> latlonList) {
		String coors = "";
		if (latlonList != null && !latlonList.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (LatLonPoint latlon : latlonList) {
				sb.append(latlon.getLongitude() + "," + latlon.getLatitude()).append(";");
			}
			// Each point is written longitude first and followed by ";", and the final separator
			// is cut off, so two points give "lon1,lat1;lon2,lat2". A null or empty list gives an
			// empty string.
			coors = sb.substring(0, sb.length() - 1);
		}
		return coors;
	}

	@Override
	protected String getUrl() {
		return MapServerUrl.getInstance().getGtsSearchUrl();
	}
	
}
