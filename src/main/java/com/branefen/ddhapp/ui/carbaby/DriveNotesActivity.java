/*
 * Shows one trip's driving summary and its route on a map. The trip record arrives as the
 * "obd_driver_score_detail" intent extra. onCreate prepares the map view and calls
 * requestTravelLocusData. That method needs a bound device with a serial number; it fills the
 * mileage, speed, time and harsh-event views from the record and asks the server for the track
 * points between the record's begin and end times. The reply comes back through onSucess, which
 * draws start and end markers and a polyline. The map view's create, save-state and destroy calls
 * are forwarded from the matching activity callbacks.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.DateUtil;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.common.utils.SpannableBuilderUtils;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.OBDDriverScoreDetailData;
import com.branefen.ddhapp.entity.OBDTravelLocusData;
import com.branefen.ddhapp.entity.OBDTravelLocusDataList;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.carbaby.map.AMapHelper;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DriveNotesActivity extends BaseActivity implements View.OnClickListener,RequestResultCallBack{
	public final static String TAG = "DriveNotesActivity";
	
	
	private ImageView mBtnReturn;

	private TextView mTvRushUp;
	private TextView mTvRushSlow;
	private TextView mTvRushTurn;
	private TextView mTvOverSpeed;
	
	private Button mBtns;
	private Button mBtnv;
	private Button mBtnt;
	private Button mBtnFaultMsg;
	
	/**
	 * Owns the map view; markers, the polyline and camera moves from onSucess all go through it.
	 */
	private AMapHelper mMapHelper;
	
	/**
	 * The trip record read from the intent. It stays null when the device check or the extra
	 * lookup fails, and onClick checks it before opening the detail screen.
	 */
	private OBDDriverScoreDetailData mCurrentDriverScoreDetail;
	
	private Activity mActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drive_notes);
		
		// The map view is created and given the saved state before the request is sent. Zoom
		// buttons are hidden.
		mMapHelper = new AMapHelper(this);
		mMapHelper.initMapView();
		mMapHelper.getMapView().onCreate(savedInstanceState);
		mMapHelper.getUiSettings().setZoomControlsEnabled(false);
		
		
		requestTravelLocusData();
	}
	
	/**
	 * Puts zero into every figure, so the screen shows valid text until, or unless, the trip
	 * record's values replace it.
	 */
	private void setDefaultData(){
		mBtns.setText(getString(R.string.car_bady_km_txt, 0));
		mBtnv.setText(getString(R.string.car_bady_v_txt, 0));
		mBtnt.setText(getString(R.string.car_bady_time_txt, 0));
		
		mTvRushUp.setText(getString(R.string.car_bady_hypo_txt,0));
		mTvRushSlow.setText(getString(R.string.car_bady_hypo_txt,0));
		mTvRushTurn.setText(getString(R.string.car_bady_hypo_txt,0));
		mTvOverSpeed.setText(getString(R.string.car_bady_hypo_txt,0));
	}

	
	@Override
	public void setUpViews() {
		mBtnFaultMsg = (Button) findViewById(R.id.btn_drive_info);
		
		mBtnReturn = (ImageView)findViewById(R.id.btn_return);
				
		mTvRushUp = (TextView)findViewById(R.id.tv_rushup);
		mTvRushSlow = (TextView)findViewById(R.id.tv_rushslow);
		mTvRushTurn = (TextView)findViewById(R.id.tv_rushturn);
		mTvOverSpeed = (TextView)findViewById(R.id.tv_overSpeed);
		
		mBtns = (Button)findViewById(R.id.btn_s);
		mBtnv = (Button)findViewById(R.id.btn_v);
		mBtnt = (Button)findViewById(R.id.btn_t);
		
		mBtnReturn.setOnClickListener(this);
		mBtnFaultMsg.setOnClickListener(this);
		
		// Runs after the lookups above because it writes into those views.
		setDefaultData();
	}

	/**
	 * Stops with a toast unless the stored device exists, has bind status 1 and a non-null serial.
	 * The same toast is used when the trip extra is missing. The views are filled only after both
	 * checks pass, because setSVTData and setRushData read mCurrentDriverScoreDetail.
	 */
	private void requestTravelLocusData() {
		CarDeviceBindInfoItem obdDevice = Config.getOBDDevice();
		if(obdDevice==null || obdDevice.getBindStatus()!=1 || obdDevice.getSn()==null){
			doToast(R.string.car_bady_bind_devices_tip_txt);
			return;
		}
		mCurrentDriverScoreDetail = (OBDDriverScoreDetailData) getIntent().getSerializableExtra("obd_driver_score_detail");
		if(mCurrentDriverScoreDetail==null){
			doToast(R.string.car_bady_bind_devices_tip_txt);
			return;
		}
		//总行驶里程，平均车速，总行驶时间
		setSVTData();
		
		//设置急速 急刹 急转 超速
		setRushData();
		
		//驾驶行程
		String startDate = mCurrentDriverScoreDetail.getBeginTime();
		String endDate = mCurrentDriverScoreDetail.getEndTime();
		// The device serial plus the trip's begin and end times select the track points. The reply
		// is parsed as OBDTravelLocusDataList and handed to this activity's onSucess or onFailure.
		RequestParams params = Params.getOBDTravelLocus(Config.getOBDDevice().getSn(),startDate,endDate);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(this, params, OBDTravelLocusDataList.class, this);

	}
	
	private void setSVTData() {
		//行驶的公里kms
		mBtns.setText(formatKM());
		//平均速度
		if(Tools.isEmpty(mCurrentDriverScoreDetail.getAverageSpeed())){
			
		}else{
			mBtnv.setText(formatSpeed());
		}
		//行驶时间t
		mBtnt.setText(formatTime());
	}
	
	/**
	 * The three formatters follow one pattern: the raw value and a resource template go to
	 * SpannableBuilderUtils with -1 for both trailing arguments. setRushData passes a size and a
	 * color in those places instead.
	 */
	private SpannableStringBuilder formatKM(){
		String text = getResources().getString(R.string.car_bady_km_txt);
		
		SpannableStringBuilder builder =  SpannableBuilderUtils.SpannableString(mCurrentDriverScoreDetail.getMileage(),text,-1,-1);
		return builder;
    }
    
    private SpannableStringBuilder formatSpeed(){
    	String text = getResources().getString(R.string.car_bady_v_txt);
    	
    	SpannableStringBuilder builder =  SpannableBuilderUtils.SpannableString(mCurrentDriverScoreDetail.getAverageSpeed(),text,-1,-1);
    	return builder;
    }
    
    private SpannableStringBuilder formatTime(){
    	String text = getResources().getString(R.string.car_bady_time_txt);
    	
    	// Total time passes through DateUtil.secondToMinute first, so the template receives the
    	// converted figure rather than the raw value.
    	SpannableStringBuilder builder =  SpannableBuilderUtils.SpannableString(DateUtil.secondToMinute(mCurrentDriverScoreDetail.getTotalTime()),text,-1,-1);
    	return builder;
    }
    
    /**
     * All four harsh-event counts share one template and are styled with the item text size
     * dimension and the normal text color.
     */
    private void setRushData(){
    	String str = getResources().getString(R.string.car_bady_hypo_txt);
    	
    	float textSize = getResources().getDimension(R.dimen.text_size_drive_score_item);
    	
    	SpannableStringBuilder builder_rushup =  SpannableBuilderUtils.SpannableString(mCurrentDriverScoreDetail.getRushUpNO(),str,textSize,R.color.text_normal);
    	SpannableStringBuilder builder_rushslow =  SpannableBuilderUtils.SpannableString(mCurrentDriverScoreDetail.getRushSlowNO(),str,textSize,R.color.text_normal);
    	SpannableStringBuilder builder_rushturn =  SpannableBuilderUtils.SpannableString(mCurrentDriverScoreDetail.getRushTurnNO(),str,textSize,R.color.text_normal);
    	SpannableStringBuilder builder_overspeed=  SpannableBuilderUtils.SpannableString(mCurrentDriverScoreDetail.getOverSpeedNO(),str,textSize,R.color.text_normal);
    	
    	mTvRushUp.setText(builder_rushup);
    	mTvRushSlow.setText(builder_rushslow);
    	mTvRushTurn.setText(builder_rushturn);
    	mTvOverSpeed.setText(builder_overspeed);
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_return:
			// Reports RESULT_OK to the launching screen before closing.
			setResult(RESULT_OK);
			finish();
			break;
			
		case R.id.btn_drive_info:
			if(mCurrentDriverScoreDetail==null){
				doToast(R.string.car_bady_bind_devices_tip_txt);
				break;
			}
			// Hands the same trip record to DriveInfoActivity under the key "data".
			intent.putExtra("data", mCurrentDriverScoreDetail);
			intent.setClass(this, DriveInfoActivity.class);
			startActivityForResult(intent, 0);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Reads the first and last points of the list, so the list must be non-empty; onSucess ensures
	 * this. With a single point, both markers fall on the same spot.
	 */
	private void setMarker(OBDTravelLocusDataList travelLocusData){
		OBDTravelLocusData startData = travelLocusData.getList().get(0);
		OBDTravelLocusData endData =   travelLocusData.getList().get(travelLocusData.getList().size()-1);
		
		LatLng start_LatLng = new LatLng(startData.getMaplat(),startData.getMaplon());
		LatLng end_LatLng = new LatLng(endData.getMaplat(),endData.getMaplon());
		
		mMapHelper.addMarker(start_LatLng, R.drawable.ic_marker_start);
		mMapHelper.addMarker(end_LatLng, R.drawable.ic_marker_end);
	}
	
	private void drawPath(OBDTravelLocusDataList travelLocusData){
		PolylineOptions polylineOpts = new PolylineOptions();
		LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
		for(int i =0; i<travelLocusData.getList().size();i++){

			OBDTravelLocusData driveData = travelLocusData.getList().get(i);
			
			LatLng latLng = new LatLng(driveData.getMaplat(), driveData.getMaplon());
			
			polylineOpts.add(latLng);
			
			// Each point goes into both the polyline and the bounds, in list order, so the line
			// follows the recorded sequence.
			boundsBuilder.include(latLng);	//map to bound 
			
		}
		mMapHelper.addPolyline(polylineOpts);
		
		// The camera is fitted to the bounds, with padding 10, only when there are at least three
		// points. With one or two points the camera stays where it is.
		if(travelLocusData.getList().size()>2){
			LatLngBounds bounds =  boundsBuilder.build();
			mMapHelper.getAMap().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
		}
	}

    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Forwarded after the activity's own teardown so the map view is destroyed together with
    	// the screen.
    	mMapHelper.getMapView().onDestroy();
    }
    @Override  
    protected void onSaveInstanceState(Bundle outState) {  
        super.onSaveInstanceState(outState);  
        mMapHelper.getMapView().onSaveInstanceState(outState);  
    } 

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// The reply is used only with error code 0 and an OBDTravelLocusDataList carrying a
		// non-null list. Any other type with code 0 is ignored without a message; a non-zero code
		// shows the server's message.
		if(result.getErrorCode()==0){
			if(result instanceof OBDTravelLocusDataList){
				OBDTravelLocusDataList travelLocusData = (OBDTravelLocusDataList) result;
				if(travelLocusData != null && travelLocusData.getList()!=null){
					if(travelLocusData.getList().size()==0){
						// An empty track shows a fixed message and leaves the map without markers
						// or a line.
						doToast("\u93c6\u509b\u68e4\u741b\u5c84\u2512\u675e\u3128\u6297");
					}else{
						//驾驶行程
						setMarker(travelLocusData);
						drawPath(travelLocusData);
					}
				}
			}
		}else{
			doToast(result.getMsg());
		}
		
	}
	
	/**
	 * Builds a filled polygon from the latitude and longitude fields, not the map coordinates
	 * drawPath uses. Fewer than three points cannot form an area, so nothing is added in that
	 * case.
	 */
	private void addPoly(List<OBDTravelLocusData> allData){
		List<LatLng> lslatlng = new ArrayList<LatLng>();
		for(OBDTravelLocusData data: allData){
			LatLng latLng = new LatLng(data.getLattitude(), data.getLongitude());
			lslatlng.add(latLng);
		}
		if(lslatlng.size()>2){
			PolygonOptions areaOptions = new PolygonOptions();
			areaOptions.addAll(lslatlng);
			mMapHelper.addPolygon(areaOptions);
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		doToast(errorMsg);
	}


}
