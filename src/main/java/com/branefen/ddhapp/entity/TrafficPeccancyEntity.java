/*
 * Wraps a list of TrafficPeccancyEntityItem violation records under results. It is Serializable
 * with version id 1, so list elements must be serializable when written.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;
import java.util.List;

public class TrafficPeccancyEntity extends EntityObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<TrafficPeccancyEntityItem> results;

	public List<TrafficPeccancyEntityItem> getResults() {
		return results;
	}

	public void setResults(List<TrafficPeccancyEntityItem> results) {
		this.results = results;
	}

}
