/*
 * Sends bus, drive and walk route queries to the AMap route search service, and when a walk result
 * comes back draws its first path on the map as an overlay. One walk overlay is kept at a time:
 * each successful walk result replaces the one drawn before it.
 */
package com.branefen.ddhapp.ui.carbaby.map;

import android.app.Activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;

/**
 * 路径查询，步行结果画在地图上
 */
public class DiDiRouteSearch implements RouteSearch.OnRouteSearchListener {

	private Activity mActivity;
	private AMap mAMap;
	private RouteSearch mRouteSearch;
	private WalkRouteOverlay mWalkRouteOverlay;

	public DiDiRouteSearch(Activity activity, AMap amap) {
		mActivity = activity;
		mAMap = amap;
		mRouteSearch = new RouteSearch(activity);
		// Registering this object as listener is what routes the asynchronous answers of the three
		// search methods into the callbacks below.
		mRouteSearch.setRouteSearchListener(this);
	}

	public void searchBusRoute(RouteSearch.BusRouteQuery query) {
		mRouteSearch.calculateBusRouteAsyn(query);
	}

	public void searchDriveRoute(RouteSearch.DriveRouteQuery query) {
		mRouteSearch.calculateDriveRouteAsyn(query);
	}

	public void searchWalkRoute(RouteSearch.WalkRouteQuery query) {
		mRouteSearch.calculateWalkRouteAsyn(query);
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		// An rCode of 0 is taken as success; a null result or an empty path list draws nothing and
		// leaves any earlier route on the map.
		if (rCode == 0 && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
			WalkPath walkPath = result.getPaths().get(0);
			WalkRouteOverlay overlay = new WalkRouteOverlay(mActivity, mAMap, walkPath,
					result.getStartPos(), result.getTargetPos());
			// The old route is taken off before the new one is added, so routes never pile up on
			// the map.
			if (mWalkRouteOverlay != null) {
				mWalkRouteOverlay.removeFromMap();
			}
			mWalkRouteOverlay = overlay;
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}
}
