/*
 * Wraps a list of CarTypeData, stored in the field list even though the accessors use the results
 * naming.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class CarTypeDataList extends EntityObject {
	private List<CarTypeData> list;

	public List<CarTypeData> getResults() {
		return list;
	}

	public void setResult(List<CarTypeData> result) {
		this.list = result;
	}

}
