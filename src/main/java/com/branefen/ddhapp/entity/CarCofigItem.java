/*
 * One entry of the configuration file: a code and its memo, both read-only.
 */
package com.branefen.ddhapp.entity;

/**
 * 配置文件(glsx.obd.common.configuration)中的一项：代码与说明
 */
public class CarCofigItem {

	private String code;
	private String memo;

	public String getCode() {
		return code;
	}

	public String getMemo() {
		return memo;
	}
}
