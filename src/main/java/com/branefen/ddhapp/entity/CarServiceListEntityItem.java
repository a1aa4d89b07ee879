/*
 * Pairs one CarServiceListEntityItemSubS object, s4, with a list of ServiceItemEntity entries,
 * servs; both stay null until their setters run.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class CarServiceListEntityItem {

	private CarServiceListEntityItemSubS s4;
	private List<ServiceItemEntity> servs;

	public CarServiceListEntityItemSubS getS4() {
		return s4;
	}

	public void setS4(CarServiceListEntityItemSubS s4) {
		this.s4 = s4;
	}

	public List<ServiceItemEntity> getServs() {
		return servs;
	}

	public void setServs(List<ServiceItemEntity> servs) {
		this.servs = servs;
	}

}
