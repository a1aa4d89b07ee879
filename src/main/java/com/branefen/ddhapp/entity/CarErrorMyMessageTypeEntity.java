/*
 * Carries an ArrayList of CarErrorMyMessageTypeItemEntity as results on an EntityObject; it stays
 * null until setResults is called.
 */
package com.branefen.ddhapp.entity;

import java.util.ArrayList;

public class CarErrorMyMessageTypeEntity extends EntityObject{

	private ArrayList<CarErrorMyMessageTypeItemEntity> results ;

	public ArrayList<CarErrorMyMessageTypeItemEntity> getResults() {
		return results;
	}

	public void setResults(
			ArrayList<CarErrorMyMessageTypeItemEntity> results) {
		this.results = results;
	}

	
}
