/*
 * Wraps one ControlCenterItemEntity in results, read and written through getResutls and setResutls
 * as spelled.
 */
package com.branefen.ddhapp.entity;

public class ControlCenterEntity extends EntityObject {
	private ControlCenterItemEntity results;

	public ControlCenterItemEntity getResutls() {
		return results;
	}

	public void setResutls(ControlCenterItemEntity results) {
		this.results = results;
	}
	
	
}
