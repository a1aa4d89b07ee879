package com.branefen.ddhapp.entity;

import java.util.ArrayList;

/** Reply to glsx.obd.journeyPOI.pageList: one page of the car's tracks. */
public class CarTracksEntity extends EntityObject {

	private ArrayList<CarTracksEntityItem> results;

	public ArrayList<CarTracksEntityItem> getResults() {
		return results;
	}
}
