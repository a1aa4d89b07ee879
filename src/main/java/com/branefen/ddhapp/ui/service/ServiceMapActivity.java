/*
 * Shows the user's vehicle on an AMap map, and a walking route to it from the device's own
 * position. Each resume fetches the vehicle position over HTTP. onSucess stores it in odbPoiMsg,
 * poit and mNaviEnd, then posts a runnable that starts reverse geocoding, draws the vehicle marker
 * and requests a walk route. The device position comes from AppLocationManager through
 * onLocationChanged, which fills myCurrentLocation and mNaviStart. toRouteSearch needs both the
 * device and vehicle positions set before it sends a query, and the field flag decides whether a
 * walk result only updates the distance label or is also drawn.
 */
package com.branefen.ddhapp.ui.service;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.AppLocationManager;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.CarbabyLocationEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.LocationChangeListener;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.CostAnalyzeDialog;
import com.lidroid.xutils.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as its own click, location, HTTP result, route search and geocode listener, so every
 * asynchronous result comes back to a callback on this object.
 */
public class ServiceMapActivity extends BaseActivity implements View.OnClickListener, LocationChangeListener, RequestResultCallBack,
		RouteSearch.OnRouteSearchListener, GeocodeSearch.OnGeocodeSearchListener {

	// ===============实体部分
	private NaviLatLng mNaviStart = new NaviLatLng();
	/**
	 * Filled from the fetched vehicle position in onSucess and used by toRouteSearch as the route
	 * target, while mNaviStart holds the start taken from the first location fix.
	 */
	private NaviLatLng mNaviEnd = new NaviLatLng();
	private ImageView to_set_back;// 返回键
	private ImageView to_set_reflush;// 刷新
	private TextView smap_time;// 时间
	private AMap amap;// 地图操作
	/**
	 * Set only on the first non-null fix and ignored on later ones, so the route start stays at
	 * that first position for the activity's life.
	 */
	private Location myCurrentLocation;// 我当前的位置

	private MapView mapView;
	private ImageView help;
	private LocationManagerProxy mLocationManagerProxy;
	private TextView smap_addr;// 地址
	private TextView smap_km;// 公里数
	private LinearLayout router;// 路线

	private final String url = "market://details?id=com.autonavi.minimap";
	/**
	 * Last non-zero vehicle position from the server, used for reverse geocoding and for the
	 * camera target in toCarLocation(LatLonPoint).
	 */
	private LatLonPoint poit;
	// 网络请求
	private int currentStatu = 1;
	/**
	 * Replaced on every onSucess, even for an error response; route search, marker drawing and the
	 * staleness check all read it.
	 */
	private CarbabyLocationEntity odbPoiMsg;

	// 搜索
	private Marker geoMarker;
	private Marker regeoMarker;
	private GeocodeSearch geocoderSearch;
	/**
	 * True only between a route-button click and the next walk result, which resets it, so route
	 * searches started from onSucess only update the distance label.
	 */
	private boolean flag = false;

	private Handler mhandler = new Handler();

	/**
	 * Read from the launching intent's device_type extra, default 1, and passed to
	 * Params.getNewPoiParams for each position request.
	 */
	private int deviceType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_map);
		// The map view must be created here with the saved state before onResume forwards onResume
		// to it and starts a request.
		setUpMapView(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// MapView keeps its own state, so the bundle has to be forwarded to it explicitly.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void setUpViews() {
		deviceType = getIntent().getIntExtra("device_type", 1);
		to_set_back = (ImageView) findViewById(R.id.to_set_back);
		to_set_reflush = (ImageView) findViewById(R.id.to_set_reflush);
		help = (ImageView) findViewById(R.id.location_map_help);
		help.setOnClickListener(this);
		smap_time = (TextView) findViewById(R.id.smap_time);
		smap_addr = (TextView) findViewById(R.id.smap_addr);
		smap_km = (TextView) findViewById(R.id.smap_km);
		router = (LinearLayout) findViewById(R.id.click_router);
		router.setOnClickListener(this);

		to_set_back.setOnClickListener(this);
		to_set_reflush.setOnClickListener(this);

	}

	private void setUpMapView(Bundle savedInstanceState) {
		mapView = (MapView) findViewById(R.id.location_map);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		if (amap == null) {
			amap = mapView.getMap();
		}

		amap.setTrafficEnabled(true);// 显示实时交通状况
		UiSettings settings = amap.getUiSettings();
		settings.setZoomControlsEnabled(false);
		amap.animateCamera(CameraUpdateFactory.zoomTo(18));
		// 设置定位样式
		amap.setMyLocationType(1);
		// Reverse geocode answers from this searcher arrive in onRegeocodeSearched.
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		// Registers for location updates; onDestroy removes the registration through
		// setRelaseUpLoaction.
		setUpLocation();
	}

	private void setUpLocation() {
		AppLocationManager.getInstance().addLocationChangedListener(this);
	}

	private void setRelaseUpLoaction() {
		AppLocationManager.getInstance().removeLocationChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Fetches the vehicle position again each time the screen returns to the front, so the
		// marker and labels are refreshed.
		getCarLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	private void getCarLocation() {
		// Closed by onSucess or onFailure, whichever this request ends in.
		showLoadingDialog("\u7039\u6c2b\u7d85\u6d93\ufffd...");
		RequestParams params = Params.getNewPoiParams(2, deviceType);
		HttpRequest http = new HttpRequest();
		http.request(this, params, CarbabyLocationEntity.class, this);
	}

	/**
	 * Clears the map and draws the vehicle with the current icon, or with the older icon and the
	 * time in red when timeoutLocation says the stored time is at least an hour old. It then
	 * centres on poit at zoom 15.
	 */
	private void toCarLocation(LatLonPoint location) {
		if (location != null) {
			amap.clear();
			if (!timeoutLocation()) {
				addMarker(new LatLng(location.getLatitude(), location
						.getLongitude()), R.drawable.sercice_mycar);
				smap_time.setTextColor(getResources().getColor(R.color.cost_data_p));
			} else {
				addMarker(new LatLng(location.getLatitude(), location
						.getLongitude()), R.drawable.sercice_old_mycar);
				smap_time.setTextColor(getResources().getColor(R.color.red));
			}

		}

		amap.animateCamera(CameraUpdateFactory.newLatLngZoom(
				convertToLatLng(poit), 15));
	}

	// 重新定位
	private void toCarLocation() {
		// Draws the last known vehicle position at once, then asks for a fresh one.
		moveToCarLocation(false);
		getCarLocation();
	}

	/**
	 * The whole inflated maker_view, not just the drawable, is turned into the marker bitmap.
	 */
	private void addMarker(LatLng latlng, int imgResId) {
		View view = LayoutInflater.from(this).inflate(R.layout.maker_view, null);
		ImageView im = (ImageView) view.findViewById(R.id.marker_image);
		im.setImageResource(imgResId);
		if (amap != null || latlng != null) {
			amap.addMarker(new MarkerOptions()
					.position(latlng)
					.icon(BitmapDescriptorFactory.fromView(view))
					.draggable(true));
		}
	}

	// 路线规划
	private RouteSearch routeSearch;
	private RouteOverLay mRouteOverLay;

	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult driveRouteResult,
			int rCode) {

	}

	/**
	 * Uses only the first path. At 1000 m or more the distance gets one decimal, so 2345 m gives
	 * round(23.45) = 23, then 23 / 10 = 2.3. Below 1000 m, whole metres are shown.
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
		if (rCode == 0) {
			if (walkRouteResult != null && walkRouteResult.getPaths() != null
					&& walkRouteResult.getPaths().size() > 0) {
				WalkPath walkPath = walkRouteResult.getPaths().get(0);
				// The cast drops any fractional metres before the label is formatted.
				int distance = (int) walkPath.getDistance();
				if (distance >= 1000) {
					smap_km.setText(Math.round(distance / 100.0) / 10d + "\u934f\ue104\u5677");
				} else {
					smap_km.setText(distance + "\u7eeb\ufffd");
				}
				if (flag) {
					// Clearing also removes the vehicle marker; the overlay then draws the path
					// with its own start and target points and zooms to fit it.
					amap.clear();
					WalkRouteOverlay drivingRouteOverlay = new WalkRouteOverlay(
							this, amap, walkPath,
							walkRouteResult.getStartPos(),
							walkRouteResult.getTargetPos());
					drivingRouteOverlay.removeFromMap();
					drivingRouteOverlay.addToMap();
					drivingRouteOverlay.zoomToSpan();
					// For routes of 500 m or less, zoom is set to 17 after the span fit, replacing
					// the zoom the overlay chose.
					if (distance <= 500) {
						amap.moveCamera(CameraUpdateFactory.zoomTo(17));
					}
				}
			} else {
				if (flag) {
					Toast.makeText(this,
							getResources().getString(R.string.obd_line_step),
							Toast.LENGTH_LONG).show();
				}
			}
		} else if (rCode == 27) {
			// Codes 27 and 32 are told apart only in console output here; onGeocodeSearched maps
			// the same codes to network and key error toasts.
			System.out.println("error_network");
		} else if (rCode == 32) {
			System.out.println("error_key");
		} else {
			System.out.println("error_other");
		}
		// Reset after every result, successful or not, so a later automatic search does not redraw
		// the map.
		flag = false ;

	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		odbPoiMsg = (CarbabyLocationEntity) result;
		// Error code 0 means success, 3003 gets the missing-address toast, and any other code
		// falls back to the default labels.
		if (result.getErrorCode() == 0
				&& result instanceof CarbabyLocationEntity) {

			// A zero latitude or longitude counts as no position, so the labels get their default
			// text and no geocoding is started.
			if (odbPoiMsg.getPoi()!=null
					&&
					odbPoiMsg.getPoi().getMaplat() != 0
					&& odbPoiMsg.getPoi().getMaplon() != 0) {
				poit = new LatLonPoint(odbPoiMsg.getPoi().getMaplat(),
						odbPoiMsg.getPoi().getMaplon());
				mNaviEnd.setLatitude(poit.getLatitude());
				mNaviEnd.setLongitude(poit.getLongitude());
				// 获取地址
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						// Runs on the main thread, because the Handler was built there. Reverse
						// geocode and route search are both asynchronous and report back to this
						// activity later.
						getAddress(poit);
						// 定位车辆
						toCarLocation(poit);
						// 查询路线
						toRouteSearch();
						smap_time.setText(odbPoiMsg.getPoi().getStorageTime()
								+ "");
					}
				});
			} else {
				smap_addr.setText("\u93c3\u72b1\u7d85\u7f03\ufffd");
				smap_km.setText("\u93c8\ue046\u7161");
			}
			if (currentStatu == 2) {
				moveToCarLocation(true);
			}

		} else if (result.getErrorCode() == 3003) {
			Toast.makeText(this,
					getResources().getString(R.string.obd_addr_null),
					Toast.LENGTH_LONG).show();
			setDataUI();
		} else {
			setDataUI();
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// Closes the loading dialog, clears the time and resets the address and distance labels
		// before the toast.
		closeLoadingDialog();
		smap_time.setText("");
		setDataUI();
		Toast.makeText(
				this,
				"\u7f03\u6220\u7cb6\u5bee\u509a\u7236\u951b\u5c83\ue1ec\u7ecb\u5d85\u6097\u95b2\u5d88\u762f...", Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * 设置默认ui
	 */
	private void setDataUI() {
		smap_addr.setText("\u93c3\u72b1\u7d85\u7f03\ufffd");
		smap_km.setText("\u93c8\ue046\u7161");
	}


	@Override
	public void onLocationChanged(AMapLocation location) {
		Logger.i("mymap", "\u6d63\u5d87\u7586\u9359\u6220\u6553\u9359\u6a3a\u5bf2 onLocationChanged(AMapLocation location)");
		if (location != null && myCurrentLocation == null && location != null) {
			myCurrentLocation = location;
			mNaviStart.setLatitude(location.getLatitude());
			mNaviStart.setLongitude(location.getLongitude());
			// The camera follows only this first fix and no marker is added for it.
			moveTo(myCurrentLocation);
			Logger.e("-", " location lat=" + location.getLatitude() + " long="
					+ location.getLongitude());
		}
	}

	@Override
	public void onClick(View v) {
		// Every click, even back, is ignored with a toast while there is no network.
		if (!Utils.isNetworkConnected(this)) {
			doToast("\u7f03\u6220\u7cb6\u5bb8\u53c9\u67c7\u5bee\ufffd\u951b\u5c83\ue1ec\u95b2\u5d86\u67ca\u6769\u70b4\u5e34\u7f03\u6220\u7cb6\u935a\u5ea8\u5678\u7487\ufffd...");
			return;
		}
		int id = v.getId();
		switch (id) {
		case R.id.to_set_back:
			finish();
			break;
		case R.id.to_set_reflush:
			// Refresh clears the map and leaves flag false, so the walk search started by the new
			// result only updates the distance label.
			flag = false;
			amap.clear();
			getCarLocation();
			break;
		case R.id.location_map_help:
			startDetailDialog(getResources().getString(R.string.car_location_helptext), getResources().getString(R.string.car_location_helpcontext));
			break;
		case R.id.click_router:
			// Setting flag makes the next walk result draw as an overlay.
			flag = true;
			toRouteSearch();
			break;

		default:
			flag = false;
			break;
		}
	}
	
	/**
	 * Created lazily and reused while kept. Dismissing it with the back key nulls it, so the next
	 * help click builds a new one.
	 */
	private CostAnalyzeDialog mCostAnalyzeDialog = null;
	private void startDetailDialog(String title , 
			String detail) {
		if (mCostAnalyzeDialog == null) {
			mCostAnalyzeDialog = CostAnalyzeDialog.createDialog(this);
			// Not cancelable, so the back key reaches onKeyListener, which dismisses it through
			// stopDetailDialog.
			mCostAnalyzeDialog.setCancelable(false);
		}
		mCostAnalyzeDialog.setMessage(title, detail);
		mCostAnalyzeDialog.setOnKeyListener(onKeyListener);
		mCostAnalyzeDialog.show();
	}

	/**
	 * 隐藏窗口
	 */
	private void stopDetailDialog() {
		if (mCostAnalyzeDialog != null) {
			mCostAnalyzeDialog.dismiss();
			mCostAnalyzeDialog = null;
		}
	}

	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				stopDetailDialog();
			}
			// Returning false leaves the key event unconsumed even after the dialog is dismissed.
			return false;
		}
	};

	/**
	 * 查询路线
	 */

	private void toRouteSearch() {
		// Needs a non-zero vehicle position and a device fix. If only the device fix is missing
		// nothing happens and no toast is shown; a missing vehicle position gives the
		// missing-address toast.
		if (odbPoiMsg != null && myCurrentLocation != null && odbPoiMsg.getPoi() != null
				&& odbPoiMsg.getPoi().getMaplat() != 0 && odbPoiMsg.getPoi().getMaplon() != 0) {
			// A new RouteSearch is built for each query, with this activity as its listener.
			routeSearch = new RouteSearch(this);
			routeSearch.setRouteSearchListener(this);
			RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(
					mNaviStart.getLatitude(), mNaviStart.getLongitude()),
					new LatLonPoint(mNaviEnd.getLatitude(), mNaviEnd
							.getLongitude()));
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 1);
			routeSearch.calculateWalkRouteAsyn(query);
		}else if( odbPoiMsg == null || odbPoiMsg.getPoi()==null
				|| odbPoiMsg.getPoi().getMaplat() == 0 || odbPoiMsg.getPoi().getMaplon() == 0 ){
			Toast.makeText(this, getResources().getString(R.string.obd_addr_null), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * The presence test and camera target use getLatitude/getLongitude, while the marker uses
	 * getMaplat/getMaplon. When those are zero or missing, the map is cleared, and if isInto is
	 * true and a response exists, a toast is shown.
	 */
	private void moveToCarLocation(boolean isInto) {
		if (odbPoiMsg != null &&  odbPoiMsg.getPoi() != null
				&&  odbPoiMsg.getPoi().getLatitude() != 0
				&&  odbPoiMsg.getPoi().getLongitude() != 0) {
			moveTo();
			addMarker(new LatLng( odbPoiMsg.getPoi().getMaplat(),
					 odbPoiMsg.getPoi().getMaplon()), R.drawable.ic_location_car);
		} else {
			amap.clear();
			if( odbPoiMsg!=null && isInto ){
				doToast(getResources().getString(R.string.obd_linestatus));
			}
		}
	}

	private void moveTo() {
		if (  odbPoiMsg != null && odbPoiMsg.getPoi() != null) {
			amap.clear();
			LatLng mapTartget = new LatLng(odbPoiMsg.getPoi()
					.getLatitude(),
					odbPoiMsg.getPoi().getLongitude());
			// Arguments are target, zoom 15, tilt 0 and bearing 0.
			CameraPosition cp = new CameraPosition(mapTartget, 15, 00, 0);
			amap.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
		}
	}

	/**
	 * Animates to the given fix at zoom 15 without adding a marker; null does nothing.
	 */
	private void moveTo(Location location) {
		if (location != null) {
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();
			CameraPosition cp = new CameraPosition(new LatLng(geoLat, geoLng),
					15, 00, 0);
			amap.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
		}

	}

	// 逆向地查询回调
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// On success the formatted address plus a fixed suffix goes into the address label. A
		// successful result with no address leaves the label unchanged, and any other code sets
		// the default text.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				String addressName = result.getRegeocodeAddress()
						.getFormatAddress() + "\u95c4\u52ee\u7e4e";
				smap_addr.setText(addressName);
			}
		} else {
			smap_addr.setText("\u93c3\u72b1\u7d85\u7f03\ufffd");
		}
	}

	/**
	 * The answer to this asynchronous request arrives in onRegeocodeSearched.
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}

	/**
	 * Centres on the first geocoded address at zoom 15, moves geoMarker there and prints the point
	 * and address. An empty result and each error code get their own toast.
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				amap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						convertToLatLng(address.getLatLonPoint()), 15));
				geoMarker.setPosition(convertToLatLng(address.getLatLonPoint()));
				String addressName = "\u7f01\u5fd5\u542b\u6434\ufe40\ufffd\ufffd:" + address.getLatLonPoint() + "\n\u6d63\u5d87\u7586\u93bb\u5fda\u582a:"
						+ address.getFormatAddress();
				System.out.println(addressName);
			} else {
				Toast.makeText(this, R.string.no_result, Toast.LENGTH_SHORT)
						.show();
			}
		} else if (rCode == 27) {
			Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT)
					.show();
		} else if (rCode == 32) {
			Toast.makeText(this, R.string.error_key, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.error_other, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Copies latitude and longitude between the map and search point types; a null argument throws
	 * NullPointerException.
	 */
	public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
		return new LatLonPoint(latlon.latitude, latlon.longitude);

	}

	/**
	 * Reverse of convertToLatLonPoint; a null argument also throws NullPointerException here.
	 */
	public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(),
				latLonPoint.getLongitude());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this listener from AppLocationManager, pairing the registration made in
		// setUpLocation.
		setRelaseUpLoaction();
		mapView.onDestroy();
		removeFromActivityManager();
	}

	/***
	 * 距离当前时间超过1个小时 则返回true
	 * 
	 * @return
	 */
	private boolean timeoutLocation() {
		// This local flag shadows the field, so the check never changes the route flag.
		boolean flag = false;
		if (odbPoiMsg != null) {
			long currentTime = System.currentTimeMillis();
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {
				// Parses the storage time as yyyy-MM-dd HH:mm:ss in the device's default zone. If
				// parsing fails, date keeps the current time, so the position counts as fresh.
				date = formatter.parse(odbPoiMsg.getPoi().getStorageTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// 1000 * 60 * 60 = 3,600,000 ms. A time stored 61 minutes ago gives a difference of
			// 3,660,000, so the method returns true.
			if (currentTime - date.getTime() >= 1000 * 60 * 60) {
				flag = true;
			}
		}
		return flag;
	}

}
