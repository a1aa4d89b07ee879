/*
 * Holder for one spatial request: the service id, the key and one or two coordinate lists, with
 * the encoding fixed to UTF-8 and the response type to json.
 */
package com.amap.mapapi.extra.gts;

import com.amap.mapapi.extra.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

class GtsParams {

	private String sid; // 服务号，表示调用的空间计算服务

	private String key;

	private List<LatLonPoint>[] coors; // 输入经纬度列表

	private final String encoding = "UTF-8";

	private final String resType = "json";

	/**
	 * @param sid
	 *            服务号（必选）
	 * @param coors
	 *            输入经纬度列表（必选）
	 */
	public GtsParams(String sid, String key, List<LatLonPoint>... coors) {
		// The varargs array is kept as passed. GtsJsonHandler treats more than one list as an a/b
		// pair and otherwise reads only the first list.
		this.sid = sid;
		this.key = key;
		this.coors = coors;
	}

	@Override
	public String toString() {
		return "GTSParams [sid=" + sid + ", key=" + key + ", coors="
				+ Arrays.toString(coors) + ", encode=" + encoding
				+ ", resType=" + resType + "]";
	}

	public String getSid() {
		return sid;
	}

	public String getKey() {
		return key;
	}

	public List<LatLonPoint>[] getCoors() {
		return coors;
	}

	public String getEncoding() {
		return encoding;
	}

	public String getResType() {
		return resType;
	}

}
