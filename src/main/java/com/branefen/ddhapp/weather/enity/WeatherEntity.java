/*
 * Weather reply type: the shared reply fields come from EntityObject, and getResult leads on to
 * today's weather.
 */
package com.branefen.ddhapp.weather.enity;

import com.branefen.ddhapp.entity.EntityObject;

/**
 * 天气查询结果(glsx.common.weather)
 */
public class WeatherEntity extends EntityObject {

	private WeatherResult result;

	public WeatherResult getResult() {
		return result;
	}
}
