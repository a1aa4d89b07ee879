/*
 * Callback that receives each new AMap location fix when the position changes.
 */
package com.branefen.ddhapp.iface;

import com.amap.api.location.AMapLocation;

public interface LocationChangeListener
{

    /**
     * 当定位位置发生改变的时候，回调此接口
     * @param location
     */
	public void onLocationChanged(AMapLocation location);
	
}
