/*
 * Checked exception whose message is also kept in its own field and returned by getErrorMessage.
 */
package com.amap.mapapi.extra.core;

/**
 * 网络或服务返回错误时抛出的异常。
 */
public class MapAbcException extends Exception {
	private String errorMessage;

	public MapAbcException(String errorMessage) {
		super(errorMessage);
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
