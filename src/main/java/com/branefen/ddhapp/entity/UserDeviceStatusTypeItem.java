package com.branefen.ddhapp.entity;

import java.util.List;

/**
 * Groups devices of one type: a bind value, a bind name, a device type code, and the list of
 * UserDeviceStatusItem devices. Each is a plain field with a getter and setter. The ints read as 0
 * until set, and the list stays null.
 */
public class UserDeviceStatusTypeItem {

	private int bind;
	private String bindName;
	private int deviceType;
	private List<UserDeviceStatusItem> list;

	public int getBind() {
		return bind;
	}

	public void setBind(int bind) {
		this.bind = bind;
	}

	public String getBindName() {
		return bindName;
	}

	public void setBindName(String bindName) {
		this.bindName = bindName;
	}

	public List<UserDeviceStatusItem> getList() {
		return list;
	}

	public void setList(List<UserDeviceStatusItem> list) {
		this.list = list;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
}
