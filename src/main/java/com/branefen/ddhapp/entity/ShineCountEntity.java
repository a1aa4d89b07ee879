package com.branefen.ddhapp.entity;

/**
 * Answer to latestcards: the number of posts newer than maxId.
 */
public class ShineCountEntity extends EntityObject {

	private String results;

	public String getResults() {
		return results;
	}
}
