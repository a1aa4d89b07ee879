/*
 * Holds only today's weather, the level between WeatherEntity and WeatherToday.
 */
package com.branefen.ddhapp.weather.enity;

/**
 * 天气结果
 */
public class WeatherResult {

	private WeatherToday today;

	public WeatherToday getToday() {
		return today;
	}
}
