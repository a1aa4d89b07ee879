/*
 * Describes one province for violation queries: its id, its province id and name, and the list of
 * TrafficPeccancyEntityItemCity cities inside it. Each value is held in a private field with a
 * plain getter and setter. The city list stays null until set.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class TrafficPeccancyCityEntityItem {
	
	private String id;
	private String provinId;
	private String provinName;
	private List<TrafficPeccancyEntityItemCity> city;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProvinId() {
		return provinId;
	}

	public void setProvinId(String provinId) {
		this.provinId = provinId;
	}

	public String getProvinName() {
		return provinName;
	}

	public void setProvinName(String provinName) {
		this.provinName = provinName;
	}

	public List<TrafficPeccancyEntityItemCity> getCity() {
		return city;
	}

	public void setCity(List<TrafficPeccancyEntityItemCity> city) {
		this.city = city;
	}

}
