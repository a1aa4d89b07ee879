/*
 * Carries a list of CarServiceKnowledgeDetailEntityItem as results on an EntityObject; it is null
 * until setResults runs.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class CarServiceKnowledgeDetailEntity extends EntityObject {

	private List<CarServiceKnowledgeDetailEntityItem> results;

	public List<CarServiceKnowledgeDetailEntityItem> getResults() {
		return results;
	}

	public void setResults(List<CarServiceKnowledgeDetailEntityItem> results) {
		this.results = results;
	}

}
