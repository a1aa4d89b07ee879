/*
 * Holds a numeric error code and text message; the getter and setter names differ from the field
 * names code and message.
 */
package com.branefen.ddhapp.entity;

public class EntityObject {

	private int code;//错误代码
	private String message;//错误信息


	public int getErrorCode() {
		return code;
	}

	public void setErrorCode(int err_code) {
		this.code = err_code;
	}

	public String getMsg() {
		return message;
	}

	public void setMsg(String msg) {
		this.message = msg;
	}
}
