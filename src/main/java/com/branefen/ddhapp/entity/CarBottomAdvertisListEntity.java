/*
 * Carries an ArrayList of ServiceAdvertisList items as results on an EntityObject; it is null
 * until setResults assigns it.
 */
package com.branefen.ddhapp.entity;

import java.util.ArrayList;

public class CarBottomAdvertisListEntity extends EntityObject{

	private ArrayList<ServiceAdvertisList> results;

	public ArrayList<ServiceAdvertisList> getResults() {
		return results;
	}

	public void setResults(ArrayList<ServiceAdvertisList> results) {
		this.results = results;
	}
	
}
