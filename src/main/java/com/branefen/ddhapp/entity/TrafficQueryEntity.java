/*
 * Carries one TrafficQueryEntityItem under results. It is Serializable with version id 1, so that
 * item must be serializable when written.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/** 查询列表 */
public class TrafficQueryEntity extends EntityObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private TrafficQueryEntityItem results;

	public TrafficQueryEntityItem getResults() {
		return results;
	}

	public void setResults(TrafficQueryEntityItem results) {
		this.results = results;
	}

}
