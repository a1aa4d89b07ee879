/*
 * Shows the car bound to the user's account and lets the user edit its fields, sending changes
 * back to the server. Each onResume fetches the bound car's info and then calls setData. setData
 * fills the rows, calls setCarCategory, and then either fetches the oil-type list or sends
 * updateCarInfo. Row taps open detail, brand or oil screens. An oil pick returns through
 * onActivityResult, which sets confCode and fromSelectOilType so that the following resume saves
 * it. The two from-flags mark unsaved picks and are cleared only when an update call returns error
 * code 0.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.utils.SpannableBuilderUtils;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.CarBrandData;
import com.branefen.ddhapp.entity.CarInfo;
import com.branefen.ddhapp.entity.CarSeriesData;
import com.branefen.ddhapp.entity.CarTypeData;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.OilDataType;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.mine.BrandCarActivity;
import com.lidroid.xutils.http.RequestParams;

public class SettingActivity extends BaseActivity  implements View.OnClickListener{
	private final String TAG = SettingActivity.class.getSimpleName();
	private Activity mActivity;
	public static final int SERVER_RESULT = 1;
	public static final int OIL_TYPE_DATA = 2;
	public static final int BIND_OBD_CAR_INFO = 3;
	public static final int OBD_UPDATE_BIND_CAR = 4;
	
	//车辆绑定
	public static final int ITEM_SN = 0;
	/**
	 * Sent as the "item" extra so the detail screen knows which field to edit; ITEM_KM, ITEM_OIL
	 * and ITEM_CAR_BRAND also serve as request codes in onClick.
	 */
	public static final int ITEM_FRAME = 1;
	public static final int ITEM_KM = 2;
	public static final int ITEM_OIL = 3;
	public static final int ITEM_CAR_CATEGORY = 4;
	public static final int ITEM_CAR_BRAND = 5;
	
	private ImageView mBtnReturn;
	private Button mBtnUnBind;
	private LinearLayout mLLOil, mLLKM, setLayout;
	private LinearLayout mLLFrame;
	private TextView mTvSN, mTvFrame, mTvKM, mTvOil;
	//车辆信息
	private LinearLayout mLLCarCategory, mLLCarBrand;
	private TextView mTvCarCategory, mTvCarBrand;
	private CarInfo mCarInfo;
	private CarBrandData mCBD;
	private CarSeriesData mCSD;
	private CarTypeData mCTD;
	
	/**
	 * Applied to the plate-number view in setData before its text is set.
	 */
	private Utils.AllCapTransformationMethod method =new Utils.AllCapTransformationMethod();
	
	/**
	 * Display text of the car's oil type, looked up in the oil-type list; onActivityResult uses a
	 * local of the same name and leaves this field alone.
	 */
	private String confValue = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.activity_setting);
		
		Config.saveODBBrand(mActivity,"bind","bind");
	}
	
	@Override
	public void setUpViews() {
		mBtnReturn = (ImageView) findViewById(R.id.btn_return);
		mBtnUnBind = (Button) findViewById(R.id.btn_un_bind);
		
		setLayout = (LinearLayout) findViewById(R.id.set_layout);;
		
		mTvSN = (TextView) findViewById(R.id.tv_sn);
		mTvFrame = (TextView) findViewById(R.id.tv_frame);
		mTvCarCategory = (TextView) findViewById(R.id.tv_car_category);
		mTvCarBrand = (TextView) findViewById(R.id.tv_car_brand);
		mTvKM = (TextView) findViewById(R.id.tv_km);
		mTvOil = (TextView) findViewById(R.id.tv_oil);
		
		mLLFrame = (LinearLayout) findViewById(R.id.ll_frame);
		mLLKM = (LinearLayout) findViewById(R.id.ll_km);
		mLLOil = (LinearLayout) findViewById(R.id.ll_oil);
		mLLCarCategory = (LinearLayout) findViewById(R.id.ll_car_category);
		mLLCarBrand = (LinearLayout) findViewById(R.id.ll_car_brand);
		
        mBtnReturn.setOnClickListener(this);
        mLLFrame.setOnClickListener(this);
        mLLKM.setOnClickListener(this);
        mLLOil.setOnClickListener(this);
        mLLCarCategory.setOnClickListener(this);
        mLLCarBrand.setOnClickListener(this);
    
        // The settings block stays hidden until the bound-car request succeeds; passing null skips
        // the toast.
        setNullData(null);
	}
	
	private void setNullData(String tip) {
		setLayout.setVisibility(View.GONE);
		if (tip != null)
			doToast(tip);
	}
	
	private void setNotNullData() {
		setLayout.setVisibility(View.VISIBLE);
	}
	//----------------------------------------------------------------------------
	//绑定车辆信息
	private RequestResultCallBack requestBrandCarInfoCallBack = new RequestResultCallBack() {
		
		@Override
		public void onSucess(EntityObject t, String json) {
			closeLoadingDialog();
			// A non-zero error code, or a result that is not a CarInfo, hides the settings and
			// shows the server message instead.
			if (t.getErrorCode() == 0 && t instanceof CarInfo){
				mCarInfo = (CarInfo) t;
				if (mCarInfo != null)
					setData();
			}
			else
				setNullData(t.getMsg());
		}
		
		@Override
		public void onFailure(int errorNo, String strMsg) {
			closeLoadingDialog();
			doToast(strMsg);
		}
	};
	
	/**
	 * Set when the user has picked an oil type or a car category that has not been saved yet;
	 * cleared in updateCarInfoCallBack on success.
	 */
	private boolean fromSelectOilType = false, fromSelectCarCategory = false;
	
	private final void setData() {
		if (mCarInfo != null){
			setNotNullData();
			mBtnUnBind.setVisibility(View.VISIBLE);
			if (mCarInfo.info != null)
				mTvSN.setText(mCarInfo.info.getSn());
			if (mCarInfo.car != null){
				mTvFrame.setText(mCarInfo.car.getChassiscode());				
				mTvCarBrand.setTransformationMethod(method);
				mTvCarBrand.setText(mCarInfo.car.getPlateNumber());
			}
			if (mCarInfo.mileage != null){
				// The mileage string is parsed as a float and truncated, so "1234.7" is shown as
				// 1234.
				int value = (int)Float.parseFloat(mCarInfo.mileage.totalMileage);
				String km = getString(R.string.car_bady_km_txt,String.valueOf(value));
				mTvKM.setText(km);
			}
			
			//设置车型
			setCarCategory();
			
			// After an oil pick, the oil list is not fetched again; the pick is saved at once,
			// using confCode or, if it is null, the car's stored oil type.
			if (!fromSelectOilType)
				requestOilTypeData();//获取油品信息
			else if (mCarInfo.car != null) {
				updateCarInfo(mCarInfo.mileage == null ? null : mCarInfo.mileage.totalMileage, mCarInfo.car.getChassiscode(), mCarInfo.car.getPlateNumber(), confCode == null ? mCarInfo.car.getOilType() : confCode);
			}
		}
	}
	
	private final SpannableStringBuilder formatKM(String km) {
		String str = getResources().getString(R.string.car_bady_km_txt);
		int value = (int)Float.parseFloat(km);
		return TextUtils.isEmpty(km) ? null : SpannableBuilderUtils.SpannableString(km, str, -1.0F, -1);
	}
	
	private final void setCarCategory() {
		 Intent intent = getIntent();
		 if (intent != null){
			 // A category picked on the brand screen arrives as these serializable extras on this
			 // activity's own intent.
			 mCBD = (CarBrandData) intent.getSerializableExtra("car_brand_data");
			 mCSD = (CarSeriesData) intent.getSerializableExtra("car_series_data");
			 mCTD = (CarTypeData) intent.getSerializableExtra("car_type_data");
			 String brandName = "";
			 if (mCBD != null){
				 String bid = mCBD.getBid();
				 if (!TextUtils.isEmpty(bid)){
					brandName = mCBD.getBrand();
					fromSelectCarCategory = true;
					// A non-empty id counts as a user pick; the id is copied into mCarInfo.car so
					// the update request sends it.
					if (mCarInfo.car != null) mCarInfo.car.setBrandId(mCBD.getBid());
				 }
			 }
			 
			 String CarserieName = "";
			 if (mCSD != null){
				 String csid = mCSD.getCsid();
				 if (!TextUtils.isEmpty(csid)){
					 CarserieName = mCSD.getCarseries();
					 fromSelectCarCategory = true;
					 if (mCarInfo.car != null) mCarInfo.car.setSeriesId(csid);
				 }
			 }
			 
			 String name = "";
			 if (mCTD != null){
				 String carTypeId = mCTD.getId();
				 if (!TextUtils.isEmpty(carTypeId)){
					 name = mCTD.getName();
					 fromSelectCarCategory = true;
					 if (mCarInfo.car != null) mCarInfo.car.setCartypeId(carTypeId);
				 }
			 }
			 // Parts are joined with single spaces and any literal "null" text is removed; for
			 // example, brand "A" and series "B" with no type give "A B ".
			 String str = new StringBuilder().append(brandName).append(" ").append(CarserieName).append(" ").append(name).toString().replace("null","");
			 if (fromSelectCarCategory){
				 mTvCarCategory.setText(str);
				 // A picked category is saved right away with the current mileage, frame, plate
				 // and oil code.
				 if (mCarInfo.car != null)
					 updateCarInfo(mCarInfo.mileage == null ? null : mCarInfo.mileage.totalMileage, mCarInfo.car.getChassiscode(), mCarInfo.car.getPlateNumber(), confCode == null ? mCarInfo.car.getOilType() : confCode);
			 }
			 else{
				 // With no pick, the server's stored brand, series and type names are shown,
				 // joined with no spaces.
				 if (mCarInfo != null && mCarInfo.car != null){
					 String carcateGory = new StringBuilder().append(mCarInfo.car.getBrandName()).append(mCarInfo.car.getSeriesName()).append(mCarInfo.car.getCartypeName()).toString().replace("null", "");		
					 mTvCarCategory.setText(carcateGory);
				 }
			 }
		 }
	}
	
	//获取油品信息
	private RequestResultCallBack oilTypeDataCallBack = new RequestResultCallBack() {
				
				@Override
				public void onSucess(EntityObject t, String json) {
					Logger.i(TAG, "OIL Type result\u951b\ufffd" + t + ",json:" + json);
					closeLoadingDialog();
					if (t instanceof OilDataType){
						OilDataType data = (OilDataType) t;
						if (data != null && data.getResult() != null && data.getResult().size() > 0){
							if (mCarInfo != null && mCarInfo.car != null){
								String _type = mCarInfo.car.getOilType();
								// The first entry whose code equals the car's oil type wins; if
								// none matches, confValue keeps its earlier value, which starts
								// out empty.
								for (OilDataType o : data.getResult()){
									if (o.getConfCode().equals(_type)){
										confValue = o.getConfValue();
										break;
									}
								}
								mTvOil.setText(confValue);
							}
						}
						// Sends a pending oil pick once the list has arrived, with confCode taking
						// priority over the stored type.
						if (fromSelectOilType && mCarInfo.car != null)
							updateCarInfo(mCarInfo.mileage == null ? null : mCarInfo.mileage.totalMileage, mCarInfo.car.getChassiscode(), mCarInfo.car.getPlateNumber(),confCode == null ? mCarInfo.car.getOilType() : confCode);
					}
				}
				
				@Override
				public void onFailure(int errorNo, String strMsg) {
					closeLoadingDialog();
					doToast(strMsg);
				}
				
			};
			
	private final void requestOilTypeData(){
		RequestParams params = Params.getOBDOilTypeParam();
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, params, OilDataType.class, oilTypeDataCallBack);
	}
	
	private RequestResultCallBack updateCarInfoCallBack = new RequestResultCallBack() {
		
		@Override
		public void onSucess(EntityObject t, String json) {
			Logger.i(TAG, "\u93c7\u5b58\u67ca\u675e\ufe41\u7de0\u6dc7\u2103\u4f05 result\u951b\ufffd" + t + ",json:" + json);
			closeLoadingDialog();
			// Only a zero error code clears the flags; after a failure, the next resume tries the
			// save again.
			if (t.getErrorCode() == 0){
				fromSelectOilType = false;
				fromSelectCarCategory = false;
			}
		}
		
		@Override
		public void onFailure(int errorNo, String strMsg) {
			closeLoadingDialog();
			doToast(strMsg);
		}
	};
	
	/**
	 * 修改车辆信息
	 * 
	 * @param mileage
	 *            总里程
	 * @param frameNumber
	 *            车架号
	 * @param drivingnumber
	 *            车牌号
	 * @param fualcode
	 *            油品
	 */
	private void updateCarInfo(final String mileage ,
			final String frameNumber,final String drivingnumber,final String fualcode) {
		// For each id, a value picked through the intent extras takes priority over the one stored
		// on the server-side car.
		String brandId = null;
		if (mCBD == null)
			brandId = mCarInfo.car.getBrandId();
		else
			brandId = mCBD.getBid();
		String seriesID = null;
		if (mCSD == null)
			seriesID = mCarInfo.car.getSeriesId();
		else
			seriesID = mCSD.getCsid();
		
		String typeId = null;
		if (mCTD == null)
			typeId = mCarInfo.car.getCartypeId();
		else
			typeId = mCTD.getId();
		// Requires mCarInfo.info and mCarInfo.car to be set, which setData's callers check for car
		// but not for info.
		String userId = mCarInfo.info.getUserId();
		Logger.i(TAG, "brandId:" + brandId + ",seriesId:" + seriesID + ",typeId:" + typeId + ",userId:" + userId);
		RequestParams params = Params.getUpdateBindODBCarParam(brandId, seriesID, typeId, mileage, drivingnumber, frameNumber, fualcode, userId,
				mCarInfo.car.getBuyTime(), mCarInfo.car.getEngineNumber());
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(this, params, EntityObject.class, updateCarInfoCallBack);
	}
	//----------------------------------------------------------------------------
	
	@Override
	protected void onResume() {
		super.onResume();
		// The dialog is closed in whichever callback handles the bound-car response.
		showLoadingDialog(null);
		// Runs on every resume, including after returning from a picker, so each return reloads
		// the car and sends any pending change.
		requestBrandCarInfo();//绑定车辆信息
	}
	
	private void requestBrandCarInfo(){
		RequestParams params = Params.getOBDBingCarInfoParam();
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, params, CarInfo.class, requestBrandCarInfoCallBack);
	}
	/**
	 * 获取Activity返回内容
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any screen that returns RESULT_OK with data is
		// treated as an oil pick.
		if (resultCode == RESULT_OK && data != null){
			fromSelectOilType = true;
			String confValue = data.getStringExtra("conf_value");
			// Kept in a field because Android calls onActivityResult before onResume, so setData
			// on the following resume sends this code.
			confCode = data.getStringExtra("conf_code");
			if (!TextUtils.isEmpty(confValue)){
				mTvOil.setText(confValue);
			}
		}
	}
	
    @Override
	public void onClick(View v) {
		// The activity's own intent is reused, so extras added here stay on it across clicks.
		Intent intent = getIntent();
		switch (v.getId()) {
		case R.id.btn_return:
			changeTabBroadCast("TAG_CARBABY");
			finish();
			break;
		case R.id.ll_sn:
			intent.putExtra("item", ITEM_SN);
			intent.putExtra("car_info", mCarInfo);
			intent.setClass(this, SettingDetailActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.ll_car_category:
			intent.putExtra("from", SettingActivity.class.getSimpleName());
			intent.putExtra("item", ITEM_CAR_CATEGORY);
			intent.setClass(this, BrandCarActivity.class);
			// Started without a result; the category choice is read from intent extras in
			// setCarCategory.
			startActivity(intent);
			addToActivityManager();
			break;
		case R.id.ll_frame:
			intent.putExtra("item", ITEM_FRAME);
			intent.putExtra("car_info", mCarInfo);
			intent.setClass(this, SettingDetailActivity.class);
			startActivityForResult(intent, 0);
			addToActivityManager();
			break;
		case R.id.ll_car_brand:
			intent.putExtra("item", ITEM_CAR_BRAND);
			intent.putExtra("car_info", mCarInfo);
			intent.setClass(this, SettingDetailActivity.class);
			// The request codes differ per row, but onActivityResult handles them all in the same
			// way.
			startActivityForResult(intent, ITEM_CAR_BRAND);
			addToActivityManager();
			break;
		case R.id.ll_km:
			intent.putExtra("item", ITEM_KM);
			intent.putExtra("car_info", mCarInfo);
			intent.setClass(this, SettingDetailActivity.class);
			startActivityForResult(intent, ITEM_KM);
			addToActivityManager();
			break;
		case R.id.ll_oil:
			intent.setClass(this, OilActivity.class);
			startActivityForResult(intent, ITEM_OIL);
			break;
		default:
			break;
		}
	}
    
    /**
     * Oil code returned by the oil screen; while it is null, updates fall back to the car's stored
     * oil type.
     */
    private String confCode = null;
    
    /**
     * Shows a short toast built from a string resource id.
     */
    private final void showBindMsg(int strId) {
    	Toast.makeText(this, strId, Toast.LENGTH_SHORT).show();
    }
    
	public void unBindResult() {
		Intent in = new Intent();
		// Returns result code 1 with an empty intent to the caller before closing.
		setResult(1, in);
		finish();
	}
	
}
