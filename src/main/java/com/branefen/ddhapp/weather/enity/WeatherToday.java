/*
 * Read-only strings for today's weather. This class has no setters and no constructor taking
 * values, so the fields stay null unless they are filled from outside.
 */
package com.branefen.ddhapp.weather.enity;

/**
 * 今日天气：城市、天气、温度范围、空气质量(可为空)、洗车指数
 */
public class WeatherToday {

	private String cityName;
	private String weather;
	private String minMaxTemp;
	private String quality;
	private String washIndex;

	public String getCityName() {
		return cityName;
	}

	public String getWeather() {
		return weather;
	}

	public String getMinMaxTemp() {
		return minMaxTemp;
	}

	public String getQuality() {
		return quality;
	}

	public String getWashIndex() {
		return washIndex;
	}
}
