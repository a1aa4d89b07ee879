/*
 * Wraps one EdogDataCountEntityItem; setResult, in the singular, writes the field that getResults
 * reads.
 */
package com.branefen.ddhapp.entity;

public class EdogDataCountEntity extends EntityObject{
	private EdogDataCountEntityItem results;

	public EdogDataCountEntityItem getResults() {
		return results;
	}

	public void setResult(EdogDataCountEntityItem result) {
		this.results = result;
	}
	
}
