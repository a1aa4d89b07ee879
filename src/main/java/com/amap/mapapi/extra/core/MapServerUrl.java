/*
 * Builds service URLs as host plus a fixed path, through one lazily created shared instance whose
 * getInstance is synchronized.
 */
package com.amap.mapapi.extra.core;

/**
 * 各检索服务的地址。主机取自系统属性 ddhapp.server，默认为本机的服务替身。
 */
public class MapServerUrl {
	private static MapServerUrl instance;

	private String host() {
		return System.getProperty("ddhapp.server", "http://127.0.0.1:8765");
	}

	public static synchronized MapServerUrl getInstance() {
		if (instance == null) {
			instance = new MapServerUrl();
		}
		return instance;
	}

	/** 空间计算服务（GTS） */
	public String getGtsSearchUrl() {
		return host() + "/mapabc/gts";
	}

	/** 智能检索与道路缓冲服务（GSS） */
	public String getGssSearchUrl() {
		return host() + "/mapabc/gss";
	}

	/** 简易检索服务（VPS 道路纠偏） */
	public String getSimpleSearchUrl() {
		return host() + "/mapabc/simple";
	}
}
