/*
 * Static helpers for the map API: reading the API key from the app manifest, fixed connection
 * settings, and parsing "lon,lat" text into LatLonPoint objects. Parsing swaps the order for the
 * point's latitude-first constructor.
 */
package com.amap.mapapi.extra.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

public class CoreUtil {

	/**
	 * 应用 manifest 中 meta-data "com.amap.api.v2.apikey" 的值，没有时为 ""。
	 */
	public static String getMapSDKKey(Context context) {
		try {
			// Looks up this app's own package, so the Bundle read is its application meta-data; a
			// missing Bundle or key falls through to "".
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.getString("com.amap.api.v2.apikey") != null) {
				return info.metaData.getString("com.amap.api.v2.apikey");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 直连，不使用代理。
	 */
	public static Proxy getProxy(Context context) {
		// HttpTool.open treats null as a direct connection.
		return null;
	}

	public static String loadMd5(Context context) {
		return "";
	}

	/**
	 * 替换检索主机的地址，"" 表示不替换。
	 */
	public static String getSearchUrl(Context context) {
		return "";
	}

	public static String emptyOrString(String str) {
		return str == null ? "" : str;
	}

	/**
	 * "lon,lat" 转为坐标点，格式不对时为 null。
	 */
	public static LatLonPoint createLatLonPoint(String lonlat) {
		if (lonlat == null) {
			return null;
		}
		String[] s = lonlat.split(",");
		if (s.length < 2) {
			return null;
		}
		try {
			// Parts after the second are ignored; e.g. " 116.4, 39.9 ,x" gives latitude 39.9,
			// longitude 116.4.
			return new LatLonPoint(Double.parseDouble(s[1].trim()), Double.parseDouble(s[0].trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * "lon,lat,lon,lat..."（也可用 ";" 分隔各点）转为坐标点列表。
	 */
	public static List<LatLonPoint> createXysPonints(String xys) {
		List<LatLonPoint> points = new ArrayList<LatLonPoint>();
		if (xys == null || xys.length() == 0) {
			return points;
		}
		// Commas and semicolons count alike, e.g. "1,2;3,4,5" gives (lat 2, lon 1) and (lat 4, lon
		// 3), and the odd last value is dropped.
		String[] s = xys.split("[,;]");
		for (int i = 0; i + 1 < s.length; i += 2) {
			// Unlike createLatLonPoint, a non-numeric part throws NumberFormatException out of
			// this method.
			points.add(new LatLonPoint(Double.parseDouble(s[i + 1].trim()), Double.parseDouble(s[i].trim())));
		}
		return points;
	}
}
