/*
 * Shows an activity's location on a map and lets the user send it to a bound device for
 * navigation. The coordinates and address come from the intent extras longitude, latitude and
 * adds, and a single custom marker is placed there. The map view's lifecycle calls are forwarded
 * from the matching activity callbacks. Navigation prefers the car navigation device, falls back
 * to the mirror device, and otherwise opens the binding page. The chosen device is kept in type so
 * the success toast can match it.
 */
package com.branefen.ddhapp.ui.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.mapapi.extra.core.LatLonPoint;
import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.carintelligent.CarIntelligentExplaipageBindActivity;

/**
 * 活动地址详情
 */

public class FindEngagementAddsAcitivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack{
	
	//标题栏
	private TextView titleName;
	private long exitTime = 0;
	
    private MapView mapView;
    private AMap amap;				//创建一个AMap对象
    private Marker marker;			//地图标记点

    private LatLonPoint lat;		//活动地点坐标
    
    private String longitude;       //经度
	private String latitude;        //纬度
	private String addrDesc;        //地址描述
	
	/**
	 * Set by navigation before each request, 1 for the car navigation device and 0 for the mirror
	 * device, and read by onSucess to pick the toast.
	 */
	private int type = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_engagement_adds);
        // Must run before setMarkerPosition, which needs the amap instance obtained here.
        setUpMapView(savedInstanceState);
		longitude = getIntent().getStringExtra("longitude");
		latitude = getIntent().getStringExtra("latitude");
		addrDesc = getIntent().getStringExtra("adds");
		// LatLonPoint takes latitude first. A missing extra gives null, and parseDouble throws on
		// null or non-numeric text.
		lat = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
		setMarkerPosition();
	}
	
    @Override  
    public void setUpViews() {

		findViewById(R.id.returnView).setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleView);
		titleName.setText("\u5a32\u8bf2\u59e9\u74ba\ue21c\u568e");
		findViewById(R.id.apply_button).setOnClickListener(this);
    }
    
	//使用地图必须重写该方法，并作下列操作以管理地图的生命周期
	@Override  
	protected void onSaveInstanceState(Bundle outState) {  
		super.onSaveInstanceState(outState);  
		// The map stores its state in the same bundle that is later passed back to
		// mapView.onCreate.
		mapView.onSaveInstanceState(outState);  
	} 
	
    private void setUpMapView(Bundle savedInstanceState) {
        mapView = (MapView)findViewById(R.id.location_map);
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        // amap is still null on the first call, so the map is fetched from the view here.
        if (amap == null) {
        	amap = mapView.getMap();
		}
        amap.getUiSettings().setZoomControlsEnabled(false);
        // This zoom-only animation is replaced by the animation to the marker at zoom 15 in
        // setMarkerPosition.
        amap.animateCamera(CameraUpdateFactory.zoomTo(18));
        amap.setMyLocationType(1);
    }
    
    /**
     * 设置标记点位置
     */
    private void setMarkerPosition(){	
    	// Removing the old marker keeps a single marker on the map if this method is called again.
    	if(marker != null){
			marker.remove();
		}
        // Moves the camera to the point at zoom 15 before the marker is added there.
        amap.animateCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(lat), 15));
        // 添加一个maker
        marker = amap.addMarker(new MarkerOptions()
			.position(convertToLatLng(lat))
            .icon(BitmapDescriptorFactory.fromView(getMarkerView(R.drawable.find_didi_adds_marker)))
            .setFlat(true)
            .perspective(true)
            .draggable(true));
    }
    //自定义标记点在地图上的显示图片
    @SuppressLint("InflateParams") private View getMarkerView(int imgResId) {
        // The view is inflated without a parent and is only used to build the marker bitmap
        // through BitmapDescriptorFactory.fromView.
        View markerView = LayoutInflater.from(this).inflate(R.layout.maker_view, null);
        ImageView image = (ImageView) markerView.findViewById(R.id.marker_image);
        image.setImageResource(imgResId);
        return markerView;
    }
    
    /**
     * 将LatLonPoint转换为LatLng
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Both types use the same latitude and longitude values, so only the container type
        // changes.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    // 必须重写以下方法  
	@Override  
	protected void onResume() {  
		super.onResume();  
		// Each lifecycle callback is passed on to the map view after the superclass call, which
		// the map view needs to manage its rendering.
		mapView.onResume();  
	}  

	@Override  
	protected void onPause() {  
		super.onPause();  
		mapView.onPause();  
	}  

	@Override  
	protected void onDestroy() {  
		super.onDestroy();  
		mapView.onDestroy();  
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.apply_button:
			navigation();
			break;
		}		
	}
	
	/**
	 * 导航
	 */
	private void navigation() {
		Integer userId;
		// A device counts only if both its record and its userId are non-null. The car navigation
		// device is checked first, so it wins when both devices are present.
		if(Config.getCarNavDeviceSN() != null && Config.getCarNavDeviceSN().getUserId() != null){
			type = 1;
			userId = Config.getCarNavDeviceSN().getUserId();
		}else if(Config.getWingMirrorDeviceSN() != null && Config.getWingMirrorDeviceSN().getUserId() != null){//没有车机设备，判断是否有后视镜Pro设备
			type = 0;
			userId = Config.getWingMirrorDeviceSN().getUserId();
		}else{//没有设备则进入行车智能主页
			// With no device bound, the binding page opens with typeId "2". The method then
			// returns without showing the loading dialog or sending a request.
			Intent intent = new Intent();
			intent.setClass(this, CarIntelligentExplaipageBindActivity.class);
			intent.putExtra("typeId", "2");
			startActivity(intent);
			return;
		}	
		// The dialog shown here is closed in onSucess or onFailure.
		showLoadingDialog("");					
		HttpRequest http = new HttpRequest();
		// The raw coordinate strings and address from the extras are sent together with the chosen
		// device's userId.
		http.request(this, Params.setNavigationOrderParam(longitude,latitude,addrDesc,String.valueOf(userId)), EntityObject.class, this);
	}
	
	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// An error code of 0 means success, and type selects the toast for the device used. Any
		// other code shows the server's message instead.
		if(result.getErrorCode() == 0 && result instanceof EntityObject){
			if(type == 0){
				doToast("\u93b4\u612c\u59db\u6d93\u5b2a\u5f42\u6d63\u5d87\u7586\u9410\u7845\u56a6\u9362\ufffd\u9362\ufffd\u94cf\u5e9d\u7c2f\u7035\u8270\u57c5\u951b\ufffd");
			}else if(type == 1){
				doToast("\u93b4\u612c\u59db\u6d93\u5b2a\u5f42\u6d63\u5d87\u7586\u9410\u7845\u56a6\u9362\ufffd\u9362\ufffd\u94cf\u5ea2\u6ae4\u9473\u85c9\u6097\u7459\u55db\u6685\u951b\ufffd");
			}
		}else{
			doToast(result.getMsg());
		}
	}
	
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		// A failed request only closes the dialog and shows a fixed toast; type keeps its value.
		doToast("\u9359\u6226\ufffd\u4f77\u7d85\u7f03\ue1be\u5063\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u95b2\u5d86\u67ca\u9359\u6226\ufffd\u4f8a\u7d12");
	}

}
