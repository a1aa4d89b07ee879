/*
 * Lets the user pick a destination on a map and send it as a navigation order for a bound device.
 * A destination point comes from the first location fix, a map tap or a typed search; a nearby or
 * keyword POI search then fills the list with MarkerEntenry rows. Tapping a row or the map moves
 * the single selection marker. The send button posts the chosen row's coordinates and title
 * through HttpRequest. On resume it may also fetch the car's last reported position and draw it
 * with an icon chosen by the report's age. The callbacks share MarkerEntenryList, initPosition,
 * odbPoiMsg, lat and flag.
 */
package com.branefen.ddhapp.ui.navigation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.AppLocationManager;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;
import com.branefen.ddhapp.entity.CarNavigationSearchResultEntity;
import com.branefen.ddhapp.entity.CarbabyLocationEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.LocationChangeListener;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.CustomProgressDialog;
import com.lidroid.xutils.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 地图预约
 * 
 */
public class NavigationOrderMapAcitivity extends BaseActivity implements
		RouteSearch.OnRouteSearchListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener,
		AMapLocationListener, LocationSource, View.OnClickListener,
		AMap.OnCameraChangeListener, LocationChangeListener, RequestResultCallBack, AMap.OnMapClickListener {
	private List<PoiItem> poiItems;// poi数据
	private GeocodeSearch geocoderSearch;
	private AMap aMap;
	private MapView mapView;
	/**
	 * The one selection marker; setMarkerPosition removes the old one before adding a new one, so
	 * at most one exists.
	 */
	private Marker marker1;// 选中位置的marker对象
	private ListView list;
	/**
	 * Set by activate and cleared by deactivate; location fixes reach the map's blue dot only
	 * while it is non-null.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;
	private AlertDialog dialog;// 输入搜索
	private List<CarNavigationSearchResultEntity> listString;
	private TextView sendAdress,textSearch;//发送地址,搜索
	private Inputtips inputTips;
	private MarkerAdapter mMarkerAdapter;
	/**
	 * Rows of the current result list, rebuilt on each POI callback; its indexes match list
	 * positions, which initPosition refers to.
	 */
	private ArrayList<MarkerEntenry> MarkerEntenryList;
	private EditText edittext;//搜索
	/**
	 * Reset to 0 for every query, so only the first page of results is requested.
	 */
	private int currentPage = 0;//POI搜索
	private PoiResult poiResult; // poi返回的结果
	private PoiSearch.Query query;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索
	private ImageView back;//后退
	/**
	 * Point of the latest map tap, read back in onRegeocodeSearched once the reverse geocode for
	 * that tap returns.
	 */
	private LatLonPoint lat;
	private Handler mhandler = new Handler();
	/**
	 * True until the first usable location fix centres the map and starts a nearby search; it is
	 * then set false so later fixes leave the camera alone.
	 */
	private boolean flag = true;
	/**
	 * 1000 means no row has been tapped since the latest results arrived, and send then falls back
	 * to row 0.
	 */
	private int initPosition = 1000;//首个列表默认选中及处理结果
	private int deviceType = 1;
	/**
	 * Time of the last accepted send, used to allow one send per 60 seconds.
	 */
	private long exitTime = 0;
	/**
	 * Car position from the server, held in a field so the posted runnable in onSucess can read
	 * it.
	 */
	private com.amap.mapapi.extra.core.LatLonPoint poit;
	private NaviLatLng mNaviEnd = new NaviLatLng();
	/**
	 * Last successful car-location response; while it holds error code 0, the first location fix
	 * does not auto-centre or search.
	 */
	private CarbabyLocationEntity odbPoiMsg;
	/**
	 * Created lazily and set back to null when dismissed, so each start after a stop builds a new
	 * dialog.
	 */
	private CustomProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The map view is set up before this activity registers with the shared location manager.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_navigation_order);
		setUpMapView(savedInstanceState);// 地图
		setUpLocation();//设置地图位置
	}

	@Override
	public void setUpViews() {
		// 2 and 12134 choose which bound device supplies the user ID in requestData; with any
		// other value userId stays null.
		deviceType = getIntent().getIntExtra("device_type", 1);
		list = (ListView) findViewById(R.id.list);
		back = (ImageView)findViewById(R.id.set_back);
		sendAdress = (TextView)findViewById(R.id.send_adress);
		edittext = (EditText) findViewById(R.id.car_navigation_order_edit);
		textSearch = (TextView) findViewById(R.id.text_search);
		edittext.clearFocus();
		back.setOnClickListener(this);
		sendAdress.setOnClickListener(this);
		edittext.setOnClickListener(this);
		textSearch.setOnClickListener(this);
		// 搜索键盘点击事件
		edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning true consumes the search and go actions; other actions are left to the
				// default handling.
				boolean bool = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
					closeInput(edittext);
					try {
						// Opens the search dialog, pre-filled with whatever is typed in the main
						// box.
						setSearchView(edittext.getText().toString());
					} catch (AMapException e) {
						e.printStackTrace();
					}
					bool = true;
				}
				return bool;
			}
		});
	}

	private void setUpLocation() {
		// Registers this activity as a listener on the app-wide AppLocationManager instance.
		AppLocationManager.getInstance().addLocationChangedListener(this);
	}

	/**
	 * 初始化地图控制器对象
	 */
	private void setUpMapView(Bundle savedInstanceState) {
		mapView = (MapView) findViewById(R.id.mapview);
		// MapView needs the activity lifecycle forwarded to it; the other lifecycle methods below
		// pass on resume, pause, save and destroy.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		//隐藏放大缩小按钮,另一个方法是xml文件中隐藏
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		aMap.setOnMapClickListener(this);// 地图点击监听
		setUpMap();
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// 视角变化监听器
		aMap.setOnCameraChangeListener(this);
		// This GeocodeSearch replaces the one made in setUpMapView; both report to this activity.
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.car_navigation_order_marker_start));
		aMap.setMyLocationStyle(myLocationStyle);
		// With this activity as location source, AMap calls activate when the my-location layer is
		// enabled and deactivate when it stops.
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		//点击列表同样地图上marker也会跟着移动选择位置
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				closeInput(edittext);
				// Recording the row lets send use it. The row's coordinates are kept as strings,
				// so they are parsed back to doubles before the marker moves.
				initPosition = position;
				mMarkerAdapter.setPosition(position);
				setMarkerPosition(Double.parseDouble(MarkerEntenryList.get(position).getLatitude()), Double.parseDouble(MarkerEntenryList.get(position).getLongitude()));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();// 此方法必须重写
		CarDeviceBindInfoItem mCarDeviceBindInfoItem = Config.getDeviceSN();
		// The car position is queried only when device info with an SN exists and getSupportBt is
		// not 1.
		if (mCarDeviceBindInfoItem != null && mCarDeviceBindInfoItem.getSn() != null) {
			if (mCarDeviceBindInfoItem.getSupportBt() != 1) {// 不是双模盒子才查询车辆位置
				getCarLocation();
			}
		}
	}

	// 查询车辆位置
	private void getCarLocation() {
		// Only runs when the car-nav device has a user ID; the reply comes back as a
		// CarbabyLocationEntity in onSucess.
		if (Config.getCarNavDeviceSN() != null && Config.getCarNavDeviceSN().getUserId() != null) {
			RequestParams params = Params.getNewPoiParams(2, deviceType);
			HttpRequest http = new HttpRequest();
			http.request(this, params, CarbabyLocationEntity.class, this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * Marker图标视图
	 */
	@SuppressLint("InflateParams")
	private View getMarkerView(int imgResId) {
		// Inflates the marker layout around the given image; callers turn the view into a bitmap
		// with BitmapDescriptorFactory.fromView.
		View view = LayoutInflater.from(this).inflate(R.layout.maker_view, null);
		ImageView schoolNumTv = (ImageView) view
				.findViewById(R.id.marker_image);
		schoolNumTv.setImageResource(imgResId);
		return view;
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
	}

	/**
	 * POI搜索
	 */
	protected void doSearchQuery(LatLonPoint mLatLonPoint, String str) {
		// Builds a keyword query with empty category and city, asking for the first page of up to
		// 30 items. The query field changes even when the point is null and no search is sent, so
		// onPoiSearched then drops any earlier in-flight result, because it no longer equals
		// query.
		currentPage = 0;
		query = new PoiSearch.Query(str, "", "");
		query.setPageSize(30);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查第一页
		if (mLatLonPoint != null) {
			poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			// Restricts results to a 200 metre circle around the given point.
			poiSearch.setBound(new PoiSearch.SearchBound(mLatLonPoint, 200, true));
			// 设置搜索区域为以lp点为圆心，其周围200米范围
			poiSearch.searchPOIAsyn();// 异步搜索
		}
	}
	/**
	 * 搜索键盘点击查询格式化
	 * @param str
	 */
	protected void doSearchQuery(String str) {
		// Same query setup as the bounded overload, but with no search bound set.
		currentPage = 0;
		query = new PoiSearch.Query(str, "", "");
		query.setPageSize(30);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查第一页
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();// 异步搜索
	}
	/**
	 * 响应逆地理编码
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		// Asks for the address within 200 metres of the point in AMap coordinates; the answer
		// arrives in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// The code treats 0 as success. The marker is moved back onto the tapped point, and then
		// POIs within 200 m of it are searched using the district name as the keyword. For
		// example, a tap that resolves to a district named D searches "D" around that tap.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				setMarkerPosition(lat.getLatitude(), lat.getLongitude());
				doSearchQuery(lat,result.getRegeocodeAddress().getDistrict());
			}
		}
	}

	/**
	 * 地理编码查询接口
	 * 
	 */
	public void getLatlon(final String name) {
		// An empty city means the name is looked up without a city restriction; the result arrives
		// in onGeocodeSearched.
		GeocodeQuery query = new GeocodeQuery(name, "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
	}
	/**
	 * 根据经纬度改变Marker位置
	 * 
	 * @param latitude
	 * @param longitude
	 */
	private void setMarkerPosition(double latitude, double longitude) {
		// Removing the previous marker first keeps one selection marker on the map.
		if (marker1 != null) {
			marker1.remove();
		}
		com.amap.mapapi.extra.core.LatLonPoint mPoit = new com.amap.mapapi.extra.core.LatLonPoint(latitude, longitude);
		// Centres the camera on the point at zoom level 15, going through the extra LatLonPoint
		// type and back to LatLng.
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(mPoit), 15));
		marker1 = aMap.addMarker(new MarkerOptions()
				.position(new LatLng(latitude, longitude))
				.icon(BitmapDescriptorFactory.fromView(
								getMarkerView(R.drawable.car_navigation_order_marker_end)))
				.setFlat(true).perspective(true).draggable(true));
	}

	/**
	 * 地理编码查询回调
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Only the first geocode match is used. Codes 27 and 32 show the network and key error
		// strings, and any other non-zero code shows the generic error string.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				setMarkerPosition(address.getLatLonPoint().getLatitude(),
						address.getLatLonPoint().getLongitude());
			} else {
				Toast.makeText(NavigationOrderMapAcitivity.this, R.string.no_result,
						Toast.LENGTH_SHORT).show();
			}
		} else if (rCode == 27) {
			Toast.makeText(NavigationOrderMapAcitivity.this, R.string.error_network,
					Toast.LENGTH_SHORT).show();
		} else if (rCode == 32) {
			Toast.makeText(NavigationOrderMapAcitivity.this, R.string.error_key,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					NavigationOrderMapAcitivity.this,
					R.string.error_other,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail result, int rCode) {
	}

	/**
	 * POI搜索回调
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// The list is emptied before rCode is checked, so a failed or stale search leaves both the
		// list and MarkerEntenryList empty, and send then only shows a toast.
		MarkerEntenryList = new ArrayList<MarkerEntenry>();//点击查询输入地址的时候清除数据源
		mMarkerAdapter = new MarkerAdapter(this,MarkerEntenryList);
		list.setAdapter(mMarkerAdapter);
		mMarkerAdapter.notifyDataSetChanged();
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Drops a result whose query is not the latest one issued, for example when two
				// searches overlap.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始 
					MarkerEntenryList = new ArrayList<MarkerEntenry>();
					for (int i = 0; i < poiItems.size(); i++) {
						MarkerEntenry mMarkerEntenry = new MarkerEntenry();
						mMarkerEntenry.setTitle(poiItems.get(i).getTitle());
						// The row text joins province, city, district and snippet with no
						// separators.
						String content = poiItems.get(i).getProvinceName()+poiItems.get(i).getCityName()+poiItems.get(i).getAdName()+ poiItems.get(i).getSnippet();
						mMarkerEntenry.setContent(content);
						// Coordinates are kept as strings; the list click and send paths read them
						// back from these fields.
						mMarkerEntenry.setLatitude(String.valueOf(poiItems.get(i).getLatLonPoint().getLatitude()));
						mMarkerEntenry.setLongitude(String.valueOf(poiItems.get(i).getLatLonPoint().getLongitude()));
						MarkerEntenryList.add(mMarkerEntenry);
					}
					// A new adapter is only made when rows exist; initPosition is reset so send
					// defaults to the first new row.
					if(MarkerEntenryList!=null&&MarkerEntenryList.size()>0){
						mMarkerAdapter = new MarkerAdapter(this,MarkerEntenryList);
						list.setAdapter(mMarkerAdapter);
						mMarkerAdapter.notifyDataSetChanged();
						initPosition=1000;
					}
				}
			}
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Each fix feeds the map's my-location dot. The auto-centre and nearby search happen only
		// on the first fix, and only when there is no successful car-location response.
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			if (odbPoiMsg == null || odbPoiMsg.getErrorCode() != 0) {
				if (flag) {
					com.amap.mapapi.extra.core.LatLonPoint mPoit = new com.amap.mapapi.extra.core.LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude());
					aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(mPoit), 15));
					flag = false;
					// Uses the fix's district name as the keyword for the 200 m search around the
					// fix.
					doSearchQuery(new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude()),aLocation.getDistrict());
				}
			}
		}
	}

	
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The manager is created once per activation and asks the network provider for updates
		// every 2000 ms or every 10 m of movement.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy
					.getInstance(this);

			mAMapLocationManager.requestLocationUpdates(
					LocationProviderProxy.AMapNetwork, 2000, 10, this);
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Destroys the manager and clears the field, so the next activate builds a fresh one.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_back: // 返回
			finish();
			break;
		case R.id.send_adress: // 发送地址
			// Sending needs at least one result row. exitTime is updated before the request, so a
			// failed request still counts toward the throttle. For example, a send at 0 s and a
			// second at 30 s only shows a toast, while a third at 61 s is sent.
			if (MarkerEntenryList != null && MarkerEntenryList.size() != 0) {
				if (System.currentTimeMillis() - exitTime < 60000) {
					doToast("");
				} else {
					exitTime = System.currentTimeMillis();
					// With no tapped row since the latest results, the first row is sent.
					if (initPosition == 1000) {
						requestData(MarkerEntenryList.get(0).getLongitude(),MarkerEntenryList.get(0).getLatitude(),MarkerEntenryList.get(0).getTitle());
					}else{
						requestData(MarkerEntenryList.get(initPosition).getLongitude(),MarkerEntenryList.get(initPosition).getLatitude(),MarkerEntenryList.get(initPosition).getTitle());
					}
				}
			}else{
				doToast("");
			}
			break;
		case R.id.car_navigation_order_edit:
			edittext.setFocusable(true);
			break;
		case R.id.text_search:
			closeInput(edittext);
			try {
				setSearchView(edittext.getText().toString());
			} catch (AMapException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	private void requestData(String lng, String lat, String addrDesc) {
		// Picks the user ID of the device that matches deviceType. If that device or its ID is
		// missing, it shows a toast and returns before any dialog is shown. Arguments arrive as
		// longitude first, then latitude.
		Integer userId = null;
		if(deviceType == 2){//汽车搜索绑定
			if (Config.getCarNavDeviceSN() != null && Config.getCarNavDeviceSN().getUserId() != null) {
				userId = Config.getCarNavDeviceSN().getUserId();
			}else{
				doToast("");
				return;
			}
		}else if(deviceType == 12134){//后视镜搜索绑定
			if (Config.getWingMirrorDeviceSN() != null && Config.getWingMirrorDeviceSN().getUserId() != null) {
				userId = Config.getWingMirrorDeviceSN().getUserId();
			}else{
				doToast("");
				return;
			}
		}
		// The progress dialog is shown before the request and dismissed in onSucess or onFailure.
		startProgressDialog();
		HttpRequest http = new HttpRequest();
		RequestParams param = Params.setNavigationOrderParam(lng,lat,addrDesc,String.valueOf(userId));
		http.request(this, param, EntityObject.class, this);
	}
	/**
	 * 请求加载框
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("");
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	/**
	 * 停止加载框
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		// Both the car-location request and the order request report here, so the dialog is
		// dismissed even when none was shown; the null check in stopProgressDialog covers that
		// case.
		stopProgressDialog();
		if (result.getErrorCode() == 0 && result instanceof CarbabyLocationEntity) {
			odbPoiMsg = (CarbabyLocationEntity) result;
			// A latitude or longitude of exactly 0.00 is treated as having no usable position.
			if (odbPoiMsg.getPoi() != null && odbPoiMsg.getPoi().getMaplat() != 0.00 && odbPoiMsg.getPoi().getMaplon() != 0.00) {
				poit = new com.amap.mapapi.extra.core.LatLonPoint(odbPoiMsg.getPoi().getMaplat(), odbPoiMsg.getPoi().getMaplon());
				mNaviEnd.setLatitude(poit.getLatitude());
				mNaviEnd.setLongitude(poit.getLongitude());
				// Drawing the car marker is queued on the handler rather than done inline.
				mhandler.post(new Runnable() { 
					@Override
					public void run() {
						toCarLocation(poit);
					}
				});
			}
		} else if (result.getErrorCode() != 3003) {
			if (result.getErrorCode() == 0 && result instanceof EntityObject) {
				if (deviceType == 2) {
					doToast("");
				}else if (deviceType == 12134) {
					doToast("");
				}
			} else if (result.getErrorCode() != 1 && result.getErrorCode() != 0 && result instanceof EntityObject) {
				doToast("");
			}
		}
	}
	private void toCarLocation(com.amap.mapapi.extra.core.LatLonPoint poit) {
		if (poit != null) {
			// timeoutLocation decides whether the report is an hour old or more, which selects the
			// stale car icon over the current one.
			if (!timeoutLocation()) {// 小于1个小时
				addMarker(new LatLng(poit.getLatitude(), poit.getLongitude()),
						R.drawable.sercice_mycar);
			} else {// 大于一个小时
				addMarker(new LatLng(poit.getLatitude(), poit.getLongitude()),
						R.drawable.sercice_old_mycar);
			}
		}
	}
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// Any transport failure dismisses the progress dialog and shows a toast.
		stopProgressDialog();
		doToast("");
	}

	/**
	 * 坐标转换：LatLng 与 LatLonPoint 互转
	 */

	public static com.amap.mapapi.extra.core.LatLonPoint convertToLatLonPoint(
			LatLng latlon) {
		// Copies latitude and longitude into the extra LatLonPoint type.
		return new com.amap.mapapi.extra.core.LatLonPoint(latlon.latitude, latlon.longitude);

	}

	public static LatLng convertToLatLng(
			com.amap.mapapi.extra.core.LatLonPoint latLonPoint) {
		// The reverse of convertToLatLonPoint, used before moving the camera.
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}

	private void addMarker(LatLng latlng, int bitmapId) {
		// Each call adds a new marker; car markers are never removed here, unlike marker1.
		if (aMap != null || latlng != null) {
			aMap.addMarker(new MarkerOptions().position(latlng)
					.icon(BitmapDescriptorFactory.fromView(getMarkerView(bitmapId)))
					.draggable(true));
		}
	}
	/**
	 * 判断时间间隔
	 */
	private boolean timeoutLocation() {
		// Parses the report's storage time as "yyyy-MM-dd HH:mm:ss" in the default time zone. If
		// parsing fails, currentDate stays at now and the age comes out near zero. For example, a
		// time stored at 10:00:00 and checked at 11:30:00 gives 5,400,000 ms, which is at least
		// 3,600,000, so the result is true.
		boolean flag = false;
		if (odbPoiMsg != null) {
			Date currentDate = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {
				currentDate = sdf.parse(odbPoiMsg.getPoi().getStorageTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long ms = System.currentTimeMillis() - currentDate.getTime();
			if (ms >= 3600000L) {// 超过一小时
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public void onMapClick(LatLng latng) {
		// The marker moves right away. The tap point is stored in lat for the reverse-geocode
		// callback, which then runs the nearby POI search.
		setMarkerPosition(latng.latitude, latng.longitude);
		lat = new LatLonPoint(latng.latitude, latng.longitude);
		getAddress(new LatLonPoint(latng.latitude, latng.longitude));
	}
	

	@SuppressLint("InflateParams")
	private void setSearchView(String value) throws AMapException {
		// 使用 Builder 类辅助构建Dialog
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		// A new dialog is built on each call and overwrites the dialog field.
		dialog = mBuilder.create();
		View view = getLayoutInflater().inflate(R.layout.car_navigation_search_dialog, null);
		final EditText edit = (EditText)view.findViewById(R.id.edit);
		TextView cencle = (TextView) view.findViewById(R.id.cencle);
		ImageView delete = (ImageView) view.findViewById(R.id.delete);
		ImageView search = (ImageView)view.findViewById(R.id.search);
		final ListView listview = (ListView) view.findViewById(R.id.list);
		final LinearLayout textLayout = (LinearLayout) view.findViewById(R.id.layout);
		
		// Starts with the hint layout showing; the list only appears once input tips come back.
		listview.setVisibility(View.GONE);
		textLayout.setVisibility(View.VISIBLE);
		// 设置视图
		dialog.setView(getLayoutInflater().inflate(R.layout.car_navigation_search_dialog, null));
		// 监听
		inputTips = new Inputtips(this, new Inputtips.InputtipsListener() {
			@Override
			public void onGetInputtips(List<Tip> tipList, int rCode) {
				// A non-empty tip list shows the list. An empty list or an error code shows the
				// hint layout again.
				if (rCode == 0) {// 正确返回
					if (tipList.size() != 0) {
						listview.setVisibility(View.VISIBLE);
						textLayout.setVisibility(View.GONE);
					listString = new ArrayList<CarNavigationSearchResultEntity>();
					for (int i = 0; i < tipList.size(); i++) {
						CarNavigationSearchResultEntity mCarNavigationSearchResultEntity = new CarNavigationSearchResultEntity();
						mCarNavigationSearchResultEntity.setName(tipList.get(i).getName());
						mCarNavigationSearchResultEntity.setDistrict(tipList.get(i).getDistrict());
						listString.add(mCarNavigationSearchResultEntity);
					}
					NavigationSearchAdapter aAdapter = new NavigationSearchAdapter(getApplicationContext(), listString);
					listview.setAdapter(aAdapter);
					aAdapter.notifyDataSetChanged();
					} else {
						listview.setVisibility(View.GONE);
						textLayout.setVisibility(View.VISIBLE);
					}
				} else {
					listview.setVisibility(View.GONE);
					textLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		// 空点击监听
		view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
		// list点击
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Choosing a tip runs two lookups on its name: an unbounded POI search that fills
				// the main list, and a geocode that moves the marker to the first match.
				closeInput(edit);
				dialog.dismiss();
				doToast(listString.get(position).getName());
				listString.get(position).getDistrict();
				doSearchQuery(listString.get(position).getName());
				getLatlon(listString.get(position).getName());
			}
		});
		// The text is set before the TextWatcher is attached, so pre-filling sends one tip request
		// here rather than two.
		if (!value.equals("")) {
			edit.setText(value);
			inputTips.requestInputtips(value, "");
		}
		// 搜索输入框监听
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit requests new tips and copies the text into the main search box, which
				// also runs for an empty string.
				String newText = s.toString();
				try {
					inputTips.requestInputtips(newText, "");
					edittext.setText(newText);
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}
		});
		// 搜索图标点击事件
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String value = edit.getText().toString();
				try {
					inputTips.requestInputtips(value, "");
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}
		});
		// 输入框键盘搜索事件
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean bool = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
					closeInput(edit);
					String value = edit.getText().toString();
					try {
						inputTips.requestInputtips(value, "");
					} catch (AMapException e) {
						e.printStackTrace();
					}
					bool = true;
				}
				return bool;
			}
		});
		// 取消按钮监听
		cencle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInput(edit);
				dialog.dismiss();
			}
		});
		// 移除文字监听
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit.setText("");
			}
		});
		dialog.show();// 显示Dailog
		// Clearing these flags lets the dialog's EditText take focus and bring up the soft
		// keyboard, which the next call asks to show.
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		// 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
		// Sizes the dialog window to the full display width and height.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		p.width = width;// 宽度
		p.height = height;// 高度

		dialog.getWindow().setAttributes(p);
		// 在这里new的dialog添加自己的自定义层布局
		dialog.getWindow().setContentView(view);
	}
	/**
	 * 关闭键盘
	 * @param mEditText
	 */
	private void closeInput(EditText mEditText) {
		InputMethodManager controller = (InputMethodManager) mEditText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is only hidden when the input method is active, using the edit text's
		// window token.
		if (controller.isActive()) {
			controller.hideSoftInputFromWindow(
					mEditText.getApplicationWindowToken(), 0);
		}
	}
}
