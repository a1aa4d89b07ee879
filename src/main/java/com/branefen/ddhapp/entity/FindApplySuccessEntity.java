/*
 * Carries the inherited code and message plus a single FindApplySuccessEntityItem in results, null
 * until set.
 */
package com.branefen.ddhapp.entity;

public class FindApplySuccessEntity extends EntityObject{

	private FindApplySuccessEntityItem results;

	public FindApplySuccessEntityItem getResults() {
		return results;
	}

	public void setResults(FindApplySuccessEntityItem results) {
		this.results = results;
	}
	
	
}
