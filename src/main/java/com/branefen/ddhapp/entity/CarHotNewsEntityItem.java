package com.branefen.ddhapp.entity;

/** One hot-news article of the car encyclopedia (CarHotNewsEntity's results). */
public class CarHotNewsEntityItem {

	private String title;

	public String getTitle() {
		return title;
	}
}
