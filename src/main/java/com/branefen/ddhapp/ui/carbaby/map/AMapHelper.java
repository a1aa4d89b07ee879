/*
 * Wraps an AMap map view and AMap's location and route services for one Activity. initMapView must
 * run first: it finds the MapView and fetches its AMap, which every marker, shape, camera, route
 * and map-location call dereferences. Location works in two modes. Without a map, a
 * DiDiAMapLocation forwards network fixes straight to the caller's listener, and stopLocation ends
 * those updates. With a map, the DiDiAMapLocation goes into a DiDiLocationSource that the map
 * activates, and an animated marker follows each fix.
 */
package com.branefen.ddhapp.ui.carbaby.map;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.branefen.ddhapp.R;

import java.util.ArrayList;

public class AMapHelper implements Runnable {

	private MapView mMapView;
	/**
	 * Only the map-less mode sets this; in map mode the location manager belongs to
	 * DiDiLocationSource.
	 */
	private LocationManagerProxy aMapLocManager = null;
	private DiDiAMapLocation mLocationListener;
	private Activity mActivity;
	private AMap mAMap;
	private UiSettings mUiSettings;
	private DiDiLocationSource mLocationSource;

	/**
	 * Created on the constructing thread, so posted runnables run on that thread's looper.
	 */
	private Handler mHandler = new Handler();

	private Marker mMarker;

	private DiDiRouteSearch mRouteSearch;

	public AMapHelper(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * 启动高德定位，无地图UI配置
	 * 
	 * @param listenter
	 */
	public final void requestLoactionWithOutMapView(DiDiAMapLocation.LocationListener listenter) {
		mLocationListener = new DiDiAMapLocation();
		mLocationListener.setLocationListener(listenter);

		aMapLocManager = LocationManagerProxy.getInstance(mActivity);
		// Network provider, at least 2000 ms and 10 m between updates.
		aMapLocManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork,
				2000, 10, mLocationListener);
		// Schedules this object's run() on mHandler 12000 ms later.
		mHandler.postDelayed(this, 12000);
	}

	/**
	 * 启动定位，带地图UI配置
	 */
	public final void requestLocationWithMapView() {
		// 初始化监听器
		mLocationListener = new DiDiAMapLocation();

		// 定义了一个配置，其中有Activity和Location监听器（listenter）
		mLocationSource = new DiDiLocationSource(mActivity, mLocationListener);

		// 添加标志
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		// The six images are given to one marker as animation frames, with period(50) setting how
		// often it switches between them.
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point1));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point2));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point3));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point5));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point6)); 
		// Anchor 0.5/0.5 centres the image on the position. The marker has no position yet;
		// DiDiAMapLocation sets one on each fix.
		mMarker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.icons(giflist).period(50));
		mLocationListener.setMarker(mMarker);

		// 配置定位的按钮
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));
		myLocationStyle.strokeColor(Color.BLACK);
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
		myLocationStyle.strokeWidth(0.1f);

		mAMap.setMyLocationStyle(myLocationStyle);

		mAMap.setMyLocationRotateAngle(180);

		// 设置定位监听器
		mAMap.setLocationSource(mLocationSource);
		// 设置是否显示定位按钮
		mAMap.getUiSettings().setMyLocationButtonEnabled(true);
		// 设置定位是否可点击
		mAMap.setMyLocationEnabled(true);
	}

	public final void initAMap() {
		// Fetches the AMap only once, so repeated calls reuse the same map and UiSettings;
		// mMapView must already be set by initMapView.
		if (mAMap == null) {
			mAMap = mMapView.getMap();

			mUiSettings = mAMap.getUiSettings();
		}
	}

	public final void addPolyline(PolylineOptions po) {
		// Geodesic drawing and blue colour override any values the caller set on po.
		mAMap.addPolyline(po.geodesic(true).color(Color.BLUE));
	}

	public final void addPolygon(PolygonOptions po) {
		mAMap.addPolygon(po);
	}

	public final void addMarker(LatLng ll, String city, String addr, int resId) {
		MarkerOptions mo = new MarkerOptions();
		mo.position(ll);
		mo.snippet(addr);
		mo.perspective(true);
		// Draggable and perspective are set on every marker this class adds; the icon bitmap is
		// decoded from the resource on each call.
		mo.draggable(true);

		mo.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
				.decodeResource(mActivity.getResources(),
						resId)));

		mAMap.addMarker(mo);
	}

	public final void addMarker(LatLng ll, int resId) {
		MarkerOptions mo = new MarkerOptions();
		mo.position(ll);
		mo.perspective(true);
		mo.draggable(true);
		mo.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
				.decodeResource(mActivity.getResources(),
						resId)));

		mAMap.addMarker(mo);
	}

	public final void changeCamera(CameraUpdate update) {
		mAMap.moveCamera(update);
	}

	/**
	 * 地图路径查询。
	 * 
	 * @param routeType
	 *            1:公交；2： 驾车；3：行走
	 * @param start
	 *            坐标
	 * @param end
	 *            坐标
	 * @param city
	 */
	public final void searchRouteResult(int routeType, LatLonPoint start,
			LatLonPoint end, String city) {
		// Created once on first use and bound to the AMap current at that time.
		if (mRouteSearch == null) {
			mRouteSearch = new DiDiRouteSearch(mActivity, mAMap);
		}

		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
		// Only 1, 2 and 3 start a search; any other value does nothing. Each query passes mode 0;
		// the drive query also passes no waypoints, no avoid areas and an empty avoid-road string.
		if (routeType == 1) {
			// 公交路径规划
			RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(
					fromAndTo, 0, city, 0);

			mRouteSearch.searchBusRoute(query);

		} else if (routeType == 2) {// 驾车路径规划
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
					fromAndTo, 0, null, null, "");

			mRouteSearch.searchDriveRoute(query);

		} else if (routeType == 3) {// 步行路径规划
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
					fromAndTo, 0);

			mRouteSearch.searchWalkRoute(query);
		}
	}

	public final void initMapView() {
		mMapView = (MapView) mActivity.findViewById(R.id.map);
		initAMap();
	}

	public MapView getMapView() {
		return mMapView;
	}

	public AMap getAMap() {
		return mAMap;
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	/**
	 * 销毁定位
	 */
	public final void stopLocation() {
		// Removes only the map-less updates; map-mode updates stop in
		// DiDiLocationSource.deactivate. Nulling the field lets a later
		// requestLoactionWithOutMapView create a fresh manager.
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(mLocationListener);
			aMapLocManager.destory();
		}
		aMapLocManager = null;
	}

	@Override
	public void run() {
	}

}
