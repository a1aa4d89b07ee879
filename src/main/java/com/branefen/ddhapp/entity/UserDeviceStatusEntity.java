/*
 * Wraps the device list in a field named result, read and written through getList and setList; it
 * is null until set.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/** 设备列表 */
public class UserDeviceStatusEntity extends EntityObject {

	private List<UserDeviceStatusTypeItem> result;

	public List<UserDeviceStatusTypeItem> getList() {
		return result;
	}

	public void setList(List<UserDeviceStatusTypeItem> results) {
		this.result = results;
	}

}
