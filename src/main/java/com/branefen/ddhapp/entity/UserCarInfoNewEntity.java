/*
 * Wraps the new car models as a list of UserCarInfoNewEntityItemSB under results, null until set.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/** 新车型列表 */
public class UserCarInfoNewEntity extends EntityObject {

	private List<UserCarInfoNewEntityItemSB> results;

	public List<UserCarInfoNewEntityItemSB> getResults() {
		return results;
	}

	public void setResults(List<UserCarInfoNewEntityItemSB> results) {
		this.results = results;
	}

}
