/*
 * Wraps a list of ShineSubjectList topic entries under results; the list stays null until set.
 */
package com.branefen.ddhapp.entity;

import java.util.ArrayList;

/** 话题列表 */
public class ShineSubjectListEntity extends EntityObject{
	
	private ArrayList<ShineSubjectList> results;

	public ArrayList<ShineSubjectList> getResults() {
		return results;
	}

	public void setResults(ArrayList<ShineSubjectList> results) {
		this.results = results;
	}

}
