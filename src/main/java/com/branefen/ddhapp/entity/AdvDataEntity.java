/*
 * Wraps a list of AdvItemEntity results on an EntityObject; results stays null until setResults
 * runs.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/**
 * 广告
 *
 */
public class AdvDataEntity extends EntityObject {

	private List<AdvItemEntity> results = null;

	public List<AdvItemEntity> getResults() {
		return results;
	}

	public void setResults(List<AdvItemEntity> results) {
		this.results = results;
	}

}
