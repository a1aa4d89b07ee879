/*
 * Builds a readable error text from a service status; a null or empty status gets its own fixed
 * message.
 */
package com.amap.mapapi.extra.core;

/**
 * 服务返回状态码对应的错误描述。
 */
public class MapABCErrorMessage {
	public static String getErrorDesciption(String status) {
		if (status == null || status.length() == 0) {
			return "No status in the reply";
		}
		return "Map service error, status " + status;
	}
}
