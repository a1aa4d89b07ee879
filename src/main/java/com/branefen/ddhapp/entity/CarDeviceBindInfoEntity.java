/*
 * Carries a list of CarDeviceBindInfoItem in a field named results, exposed through getList and
 * setList.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class CarDeviceBindInfoEntity extends EntityObject{
	private List<CarDeviceBindInfoItem> results;

	public List<CarDeviceBindInfoItem> getList() {
		return results;
	}

	public void setList(List<CarDeviceBindInfoItem> results) {
		this.results = results;
	}

	
}
