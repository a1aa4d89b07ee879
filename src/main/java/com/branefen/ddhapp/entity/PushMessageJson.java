/*
 * The extra fields of a push message: push type, type, value, GPS time and title, all kept as
 * read-only strings.
 */
package com.branefen.ddhapp.entity;

/**
 * 推送消息的附加内容(JPush EXTRA_EXTRA)
 */
public class PushMessageJson {

	private String pushType;
	private String type;
	private String value;
	private String gpsTime;
	private String msgTitle;

	public String getPushType() {
		return pushType;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public String getGpsTime() {
		return gpsTime;
	}

	public String getMsgTitle() {
		return msgTitle;
	}
}
