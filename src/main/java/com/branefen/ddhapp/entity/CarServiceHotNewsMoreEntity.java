/*
 * Carries a list of CarServiceHotNewsMoreEntityItem as results on an EntityObject; it is null
 * until setResults runs.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class CarServiceHotNewsMoreEntity extends EntityObject {

	private List<CarServiceHotNewsMoreEntityItem> results;

	public List<CarServiceHotNewsMoreEntityItem> getResults() {
		return results;
	}

	public void setResults(List<CarServiceHotNewsMoreEntityItem> results) {
		this.results = results;
	}

}
