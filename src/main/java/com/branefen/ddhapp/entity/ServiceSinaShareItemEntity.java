/*
 * One shortened link: url_short and a result flag, both read-only.
 */
package com.branefen.ddhapp.entity;

/**
 * 新浪短链接结果中的一项
 */
public class ServiceSinaShareItemEntity {

	private boolean result;
	private String url_short;

	public boolean isResult() {
		return result;
	}

	public String getUrl_short() {
		return url_short;
	}
}
