/*
 * Stores a CarSeriesData list read through getResults and written through setResult.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class CarSeriesDataList extends EntityObject{

	private List<CarSeriesData> list;

	public List<CarSeriesData> getResults() {
		return list;
	}

	public void setResult(List<CarSeriesData> result) {	
		this.list = result;
	}

}
