/*
 * Receives AMap location fixes and hands each non-null AMapLocation to one of two consumers: the
 * caller's LocationListener if one is set, otherwise the map's OnLocationChangedListener, after
 * which the marker moves to the fix. The callback for plain android Location objects and the
 * provider status callbacks do nothing.
 */
package com.branefen.ddhapp.ui.carbaby.map;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class DiDiAMapLocation implements AMapLocationListener {
	
	private LocationListener mLocationListener;
	
	// 地图定位使用
	private LocationSource.OnLocationChangedListener mLocationChangedListenter;
	
	private Marker mMarker;
	
	public void setLocationListener(LocationListener listenter){
		this.mLocationListener = listenter;
	}
	
	public void setOnLocationChangedListener(LocationSource.OnLocationChangedListener listenter){
		this.mLocationChangedListenter = listenter;
	}
	
	public void setMarker(Marker maker) {
		this.mMarker = maker;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// The caller's listener takes precedence, so if both are set the map never gets fixes. The
		// map branch needs setMarker to have been called first; otherwise setPosition throws
		// NullPointerException.
		if (mLocationListener != null) {
			if (location != null) {
				mLocationListener.onLocationListener(location);
			}
			
		} else if (mLocationChangedListenter != null && location != null) {
			mLocationChangedListenter.onLocationChanged(location);
			//设置标志
			mMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
		}
	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {
	}

	@Override
	public void onProviderEnabled(String s) {
	}

	@Override
	public void onProviderDisabled(String s) {
	}

	@Override
	public void onLocationChanged(Location location) {
	}
	
	/**
	 * Callback for map-less use, called once per non-null fix.
	 */
	public interface LocationListener {
		public void onLocationListener(AMapLocation location);
	}
}
