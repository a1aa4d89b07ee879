package com.branefen.ddhapp.entity;

/** One function tile of a device: its id, name and whether it may be used (status 1). */
public class UserDeviceStatusItem {

	private int functionId;
	private int status;
	private String function;

	public int getFunctionId() {
		return functionId;
	}

	public void setFunctionId(int functionId) {
		this.functionId = functionId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}
}
