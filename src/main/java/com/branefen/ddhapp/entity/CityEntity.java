/*
 * Wraps a list of CityEntityItem under results; the list is null until setResults is called.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class CityEntity extends EntityObject {

	private List<CityEntityItem> results;

	public List<CityEntityItem> getResults() {
		return results;
	}

	public void setResults(List<CityEntityItem> results) {
		this.results = results;
	}

}
