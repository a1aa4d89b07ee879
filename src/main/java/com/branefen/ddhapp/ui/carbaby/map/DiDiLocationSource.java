/*
 * Supplies locations to an AMap: the map calls activate when its my-location layer turns on and
 * deactivate when it turns off. activate gives the map's listener to the shared DiDiAMapLocation
 * and starts network updates (at least 2000 ms and 10 m apart) only if none are running.
 * deactivate removes the updates and destroys the manager, so the next activate starts over.
 */
package com.branefen.ddhapp.ui.carbaby.map;

import android.app.Activity;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.LocationSource;

/**
 * 定位配置
 *
 */
public class DiDiLocationSource implements LocationSource {
	
	private Activity mActivity;
	
	private LocationManagerProxy mAMapLocationManager;
	
	private DiDiAMapLocation mLocation;

	public DiDiLocationSource(Activity activity, DiDiAMapLocation location){
		this.mLocation = location;
		this.mActivity = activity;
	}
	
	@Override
	public void activate(OnLocationChangedListener listenter) {
		// The listener is replaced on every activate, even when updates are already running.
		if (mLocation != null) {
			mLocation.setOnLocationChangedListener(listenter);
		}
		
		if(mAMapLocationManager ==null){
			mAMapLocationManager = LocationManagerProxy.getInstance(mActivity);
			/*
			 * 第一个参数是定位provider，第二个参数时间最短是2000毫秒，第三个参数距离间隔单位是米，第四个参数是定位监听者
			 */
			mAMapLocationManager.requestLocationUpdates(
					LocationProviderProxy.AMapNetwork, 2000, 10, mLocation);
		}
	}
	
	@Override
	public void deactivate() {
		if(mAMapLocationManager !=null){
			mAMapLocationManager.removeUpdates(mLocation);
			mAMapLocationManager.destory();
		}
		
		// Cleared even when it was already null, so deactivate can be called more than once.
		mAMapLocationManager = null;
	}

}
