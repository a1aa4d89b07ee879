/*
 * Callback pair for the weather lookup: one call with the parsed reply on success, or one with an
 * error message.
 */
package com.branefen.ddhapp.weather.location_mgr;

import com.branefen.ddhapp.weather.enity.WeatherEntity;

/**
 * 定位后获取天气的结果回调
 */
public interface LocaionInterface {

	public void weatherResultSucess(WeatherEntity result);

	public void weatherResultFailture(String msg);
}
