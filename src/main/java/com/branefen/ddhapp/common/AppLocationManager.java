/*
 * Keeps one shared location source for the app. initLocation starts network-based updates through
 * the AMap location proxy, with this object as the callback. Each fix that is not null is stored,
 * then passed to the registered LocationChangeListeners. getLocation returns null until the first
 * update arrives, and no update can arrive before initLocation runs.
 */
package com.branefen.ddhapp.common;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.branefen.ddhapp.iface.LocationChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局定位：保存最近一次的位置，并通知注册的监听者
 */
public class AppLocationManager implements AMapLocationListener {

	private static AppLocationManager instance;

	private LocationManagerProxy mLocationManagerProxy;

	private AMapLocation mLocation;

	private List<LocationChangeListener> listeners = new ArrayList<LocationChangeListener>();

	/**
	 * synchronized so that two threads calling at the same time cannot each create an instance.
	 */
	public static synchronized AppLocationManager getInstance() {
		if (instance == null) {
			instance = new AppLocationManager();
		}
		return instance;
	}

	/** 开始定位，每60秒或移动15米更新一次 */
	public void initLocation(Context context) {
		if (mLocationManagerProxy == null) {
			mLocationManagerProxy = LocationManagerProxy.getInstance(context);
		}
		mLocationManagerProxy.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 60 * 1000, 15, this);
	}

	/** 最近一次的位置，尚未定位时为null */
	public AMapLocation getLocation() {
		return mLocation;
	}

	/**
	 * Null and already registered listeners are ignored, so a listener is called at most once per
	 * fix.
	 */
	public void addLocationChangedListener(LocationChangeListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeLocationChangeListener(LocationChangeListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location == null) {
			return;
		}
		mLocation = location;
		// Iterates over a copy, so a listener may add or remove listeners inside its callback
		// without a ConcurrentModificationException.
		for (LocationChangeListener listener : new ArrayList<LocationChangeListener>(listeners)) {
			listener.onLocationChanged(location);
		}
	}

	/**
	 * The plain Android Location callback is empty; only AMapLocation fixes update the stored
	 * location.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}
}
