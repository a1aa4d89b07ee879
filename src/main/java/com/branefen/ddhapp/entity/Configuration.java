/*
 * A pair of a configuration code and its value, both set only in the constructor and read-only
 * after it.
 */
package com.branefen.ddhapp.entity;

/**
 * 配置项：编码与值
 */
public class Configuration {

	private String code;
	private String value;

	public Configuration(String code, String value) {
		this.code = code;
		this.value = value;
	}

	public String getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}
}
