/*
 * Carries an ArrayList of CarErrorSystemMessageItem as results on an EntityObject; it is null
 * until setResults runs.
 */
package com.branefen.ddhapp.entity;

import java.util.ArrayList;

public class CarErrorSystemMessageEntity extends EntityObject {

	private ArrayList<CarErrorSystemMessageItem> results;

	public ArrayList<CarErrorSystemMessageItem> getResults() {
		return results;
	}

	public void setResults(ArrayList<CarErrorSystemMessageItem> results) {
		this.results = results;
	}
}
