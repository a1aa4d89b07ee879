/*
 * Wraps the violation-query city data as a list of TrafficPeccancyCityEntityItem provinces under
 * results, null until set.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/** 城市违章信息 */
public class TrafficPeccancyCityEntity extends EntityObject{
	
	private List<TrafficPeccancyCityEntityItem> results;

	public List<TrafficPeccancyCityEntityItem> getResults() {
		return results;
	}

	public void setResult(List<TrafficPeccancyCityEntityItem> results) {
		this.results = results;
	}

}
