/*
 * Carries an ArrayList of CarErrorMyMessageNewItemEntity as results on an EntityObject; it stays
 * null until setResults is called.
 */
package com.branefen.ddhapp.entity;

import java.util.ArrayList;

public class CarErrorMyMessageNewEntity extends EntityObject {

	private ArrayList<CarErrorMyMessageNewItemEntity> results;

	public ArrayList<CarErrorMyMessageNewItemEntity> getResults() {
		return results;
	}

	public void setResults(ArrayList<CarErrorMyMessageNewItemEntity> results) {
		this.results = results;
	}

	
}
