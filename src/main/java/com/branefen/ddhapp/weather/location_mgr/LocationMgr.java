/*
 * Gets one location fix, stores it, then requests the weather for it and reports the outcome
 * through a LocaionInterface. initLocaion registers a one-shot listener before it starts location.
 * On the first fix, the listener removes itself, saves the position through Config and sends a
 * weather request built from the fix's city and coordinates.
 */
package com.branefen.ddhapp.weather.location_mgr;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.branefen.ddhapp.common.AppLocationManager;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.LocationChangeListener;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.weather.enity.WeatherEntity;

/**
 * 定位当前位置，保存后查询当前城市天气
 */
public class LocationMgr {

	private static LocationMgr instance;

	/**
	 * Lazily created single instance; synchronized so that concurrent first calls cannot build
	 * two.
	 */
	public static synchronized LocationMgr getInstance() {
		if (instance == null) {
			instance = new LocationMgr();
		}
		return instance;
	}

	/** 第一次定位成功后保存位置并查询一次天气 */
	public void initLocaion(final Context context, final LocaionInterface callback) {
		AppLocationManager.getInstance().addLocationChangedListener(new LocationChangeListener() {

			@Override
			public void onLocationChanged(AMapLocation location) {
				// Removed at the first fix, so each initLocaion call saves and queries only once,
				// even if more fixes follow.
				AppLocationManager.getInstance().removeLocationChangeListener(this);
				Config.setLocaionData(context, new LocationEntity(location.getLatitude(),
						location.getLongitude(), location.getCity()));
				requestWeather(context, location, callback);
			}
		});
		AppLocationManager.getInstance().initLocation(context);
	}

	private void requestWeather(Context context, AMapLocation location, final LocaionInterface callback) {
		new HttpRequest().request(context,
				Params.getWeatherParam(location.getCity(), location.getLatitude(), location.getLongitude()),
				WeatherEntity.class, new RequestResultCallBack() {

					@Override
					public void onSucess(EntityObject result, String json) {
						// A reply that arrives but carries a nonzero error code is reported as a
						// failure with the server's message.
						if (result.getErrorCode() == 0) {
							callback.weatherResultSucess((WeatherEntity) result);
						} else {
							callback.weatherResultFailture(result.getMsg());
						}
					}

					@Override
					public void onFailure(int code, String msg) {
						callback.weatherResultFailture(msg);
					}
				});
	}
}
