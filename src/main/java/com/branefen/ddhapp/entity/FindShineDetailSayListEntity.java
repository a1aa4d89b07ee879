/*
 * Holds the inherited code and message and a list of FindShineDetailSayListEntityItem; results is
 * null, not empty, until set.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class FindShineDetailSayListEntity extends EntityObject{
	
	private List<FindShineDetailSayListEntityItem> results;

	public List<FindShineDetailSayListEntityItem> getResults() {
		return results;
	}

	public void setResults(List<FindShineDetailSayListEntityItem> results) {
		this.results = results;
	}
	

	

}
