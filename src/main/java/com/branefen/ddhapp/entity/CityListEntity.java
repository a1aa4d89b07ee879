package com.branefen.ddhapp.entity;

/** A city name with its first letter, for the letter index of the city picker. */
public class CityListEntity {
	private String letter;
	private String city;

	public CityListEntity(String letter, String city) {
		this.letter = letter;
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
