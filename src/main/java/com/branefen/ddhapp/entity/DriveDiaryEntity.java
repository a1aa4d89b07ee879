/*
 * Wraps a single DriveDiaryItemEntity under results, which is null until setResults is called.
 */
package com.branefen.ddhapp.entity;

public class DriveDiaryEntity extends EntityObject{
	private DriveDiaryItemEntity results;

	public DriveDiaryItemEntity getResults() {
		return results;
	}

	public void setResults(DriveDiaryItemEntity results) {
		this.results = results;
	}

	
}
