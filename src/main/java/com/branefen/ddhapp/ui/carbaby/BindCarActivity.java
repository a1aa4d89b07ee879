/*
 * Collects a car's details and sends them to the server to bind the device whose SN and check code
 * arrive in the starting intent. On setup it fetches the user's existing car records and prefills
 * the form from the one belonging to the user of a bound device. The car model comes back from
 * BrandCarActivity by a broadcast, the fuel grade comes from OilActivity as an activity result,
 * and the purchase date comes from the date picker through changeDate. Binding validates every
 * field and posts an activation request, then fetches the device binding info, stores it,
 * announces it by broadcast and moves on to a screen chosen by typeId. Form values are parked in
 * Config before leaving for model selection and restored when the intent carries a "from" extra.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.carbaby.CarBabyManager;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.DialogUtils;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.BindOBDData;
import com.branefen.ddhapp.entity.CarBrandData;
import com.branefen.ddhapp.entity.CarDeviceBindInfoEntity;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;
import com.branefen.ddhapp.entity.CarInfo;
import com.branefen.ddhapp.entity.CarSeriesData;
import com.branefen.ddhapp.entity.CarTypeData;
import com.branefen.ddhapp.entity.CarbabyODBEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.UserCarInfoNewEntity;
import com.branefen.ddhapp.entity.UserCarInfoNewEntityItem;
import com.branefen.ddhapp.entity.UserCarInfoNewEntityItemSB;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.iface.UpdateOnClickDateCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.carintelligent.CarIntelLigentExplaiPageActivity;
import com.branefen.ddhapp.ui.gesdurelock.CreateGestureLockAcitivity;
import com.branefen.ddhapp.ui.login.RegistActivtiyManager;
import com.branefen.ddhapp.ui.mine.BrandCarActivity;
import com.branefen.ddhapp.ui.widget.DateTimePickDialogUtil;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements click handling, the shared HTTP result callback for all three requests (car info,
 * activation, binding info) and the date picker callback.
 */
@SuppressLint("NewApi")
public class BindCarActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack, UpdateOnClickDateCallBack {
	public static final String TAG = "BindCarActivity";
	// 上一步,下一步
	private Button mBtnReturn, mBtnArea, mBtnBind;
	// 车型,车款,排量
	private Button mBtnCarCategory, mEtOil;
	private EditText mEtBrand, mEtKM ,carNumber,engineNumber;
	private WheelPopupWindow mWheelPopupWindow;// 省缩写，字母第一个
	private Activity mActivity;
	private CarInfo mCarInfo;
	private CarBrandData mCBD;
	private CarSeriesData mCSD;
	private CarTypeData mCTD;
	/**
	 * Read from the starting intent and used in onSucess to choose the next screen after binding;
	 * bindCarInfo declares a local of the same name, so this field is not sent with the bind
	 * request.
	 */
	private String typeId;
	/**
	 * When equal to "index", the application's bind-entrance flag is set to true after binding,
	 * otherwise false.
	 */
	private String entrance;
	/** 排量数据表Id */
	private String confCode = "0";
	// 上一个扫描页面传递过来的参数
	private String mSn = "";
	/**
	 * Check code from the scan page, sent together with mSn in the activation request.
	 */
	private String mSnCheckCode = "";
	private Button mBtnBuyTime;
	/**
	 * Purchase date as set by changeDate or initData; while it is empty, validation fails with a
	 * toast.
	 */
	private String date ="";
	private GetCarTypeBroadcast mGetCarTypeBroadcast;
	/**
	 * Car record chosen by initData; bindCarInfo falls back to its brand, series, type ids and oil
	 * type when the user has not picked new ones.
	 */
	private UserCarInfoNewEntityItem data;
	private UserCarInfoNewEntityItemSB subData;
	/**
	 * Becomes true once OilActivity returns a result, so bindCarInfo keeps the chosen confCode
	 * instead of the record's oil type.
	 */
	private boolean tagOilType = false;
	/**
	 * Set by the broadcast receiver once a model was chosen; bindCarInfo then takes ids from mCBD,
	 * mCSD and mCTD, so all three must have been delivered.
	 */
	private boolean tagChangeCar = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.activity_bind_car);
        // The starting intent must carry extras, since getExtras() is dereferenced directly here
        // and again in setUpViews.
        typeId = getIntent().getExtras().getString("typeId");
        entrance = getIntent().getExtras().getString("entrance");
		// The receiver is registered here and unregistered in onDestroy, so model selections are
		// received for the whole life of the activity.
		registBroad();

	}

	private void registBroad() {
		IntentFilter mFilter = new IntentFilter(BINDCAR_BROADCAST);
		mGetCarTypeBroadcast = new GetCarTypeBroadcast();
		mActivity.registerReceiver(mGetCarTypeBroadcast, mFilter);
	}

	@Override
	protected void onDestroy() {

		mActivity.unregisterReceiver(mGetCarTypeBroadcast);
		super.onDestroy();
	}

	@Override
	public void setUpViews() {
		// SN and CODE are kept for the activation request built in bindCarInfo.
		mSn = getIntent().getExtras().getString("SN");
		mSnCheckCode = getIntent().getExtras().getString("CODE");
		//控件初始化
		mBtnReturn = (Button) findViewById(R.id.btn_return);
		mBtnArea = (Button) findViewById(R.id.btn_area);
		mBtnBind = (Button) findViewById(R.id.btn_bind);
		// 车型,车系,车款,排量
		mBtnCarCategory = (Button) findViewById(R.id.btn_car_category);
		mEtOil = (Button) findViewById(R.id.btn_oil);
		mEtBrand = (EditText) findViewById(R.id.et_car_brand);
		// The plate remainder is limited to 5 characters; mileage and engine number are limited to
		// 6 below, which caps mileage at 999999.
		mEtBrand.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)}); 
		mEtKM = (EditText) findViewById(R.id.et_car_km);
		mEtKM.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)}); 
		carNumber = (EditText) findViewById(R.id.et_car_number);
		mBtnBuyTime = (Button) findViewById(R.id.bnt_buy_car_time);
		engineNumber = (EditText) findViewById(R.id.et_engine_number);
		engineNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)}); 
		//初始化点击事件
		mBtnReturn.setOnClickListener(this);
        mBtnCarCategory.setOnClickListener(this);
		mEtOil.setOnClickListener(this);
		mBtnBind.setOnClickListener(this);
		mBtnArea.setOnClickListener(this);
		mBtnBuyTime.setOnClickListener(this);
		//获取车辆信息接口
		requestCarInfo();
	}

	/**
	 * 获取车友主动扫描选择车型时传过来的数据，并展示到主界面
	 * 
	 * @param intent
	 */
	private void onGetIntent(Intent intent) {
		if (intent != null) {
			mCarInfo = (CarInfo) intent.getSerializableExtra("car_info");
			if (mCarInfo != null) {
				// The car's user id is saved under the key "uesr_id" (the key is spelled this way
				// everywhere, so it must stay unchanged) and logged before and after saving.
				Logger.i(TAG, "userId =" + mCarInfo.info.getUserId() + ",push_id=" + UserManager.getInstance().getAccountId());
				Config.saveODBBrand(mActivity, "uesr_id", mCarInfo.info.getUserId());
				Logger.i(TAG, "userId =" + Config.getODBBrand(mActivity, "uesr_id"));
			}
			// Set when at least one of brand, series or type arrived; only then is the label
			// replaced. With brand "A" alone the label becomes "A" followed by two spaces.
			boolean from = false;
			mCBD = (CarBrandData) intent.getSerializableExtra("car_brand_data");
			mCSD = (CarSeriesData) intent.getSerializableExtra("car_series_data");
			mCTD = (CarTypeData) intent.getSerializableExtra("car_type_data");
			String brandName = "";
			if(mCBD != null){
				brandName = mCBD.getBrand();
				from = true;
			}
			String CarserieName = "";
			if(mCSD!= null){
				CarserieName = mCSD.getCarseries();
				from = true;
			}
			String name = "";
			if(mCTD!= null){
				name = mCTD.getName();
				from = true;
			}

			String str = brandName + " " + CarserieName + " " + name;
			Logger.e("tag", str);
			if (from) {
				mBtnCarCategory.setText(str);
				mBtnCarCategory.setError(null);
			}
		}
		
		// Runs even when the intent is null, so temporarily saved fields are restored on every
		// broadcast.
		setTempValuesIfNeed();
	}
	
	private final void setTempValuesIfNeed(){
		String from = getIntent().getStringExtra("from");
		// Values are restored only when the starting intent has a non-empty "from" extra;
		// conf_code is restored only together with the oil text, so the label and code stay
		// paired.
		if (!TextUtils.isEmpty(from)) {
			String text = Config.getODBBrand(mActivity, "area");
			if(!TextUtils.isEmpty(text)){
				mBtnArea.setText(text);
			}
			text = Config.getODBBrand(mActivity, "brand");
			if(!TextUtils.isEmpty(text)){
				mEtBrand.setText(text);
			}
			text = Config.getODBBrand(mActivity, "km");
			if(!TextUtils.isEmpty(text)){
				mEtKM.setText(text);
			}
			text = Config.getODBBrand(mActivity, "oil");
			if(!TextUtils.isEmpty(text)){
				mEtOil.setText(text);
				confCode = Config.getODBBrand(mActivity, "conf_code");
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int id = v.getId();
		switch (id) {
		case R.id.btn_return:
			// Temporary values are cleared before going back so a later visit does not restore
			// stale input.
			clearTempValuesIfNeed();
			onBackPressed();
			break;
		case R.id.btn_area:
			closeKeyboard();// 关闭软键盘
			if (mWheelPopupWindow == null) {
				// The popup is created once and reused on later taps; it receives mBtnArea as its
				// target view.
				mWheelPopupWindow = new WheelPopupWindow(this, this, mBtnArea);
			}
			mWheelPopupWindow.showAtLocation((View) findViewById(R.id.ll_serial_info),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		//车辆车型
		case R.id.btn_car_category:
			// Saves current input to Config before leaving, so setTempValuesIfNeed can restore it;
			// the chosen model itself comes back through GetCarTypeBroadcast.
			tempSaveTextValuesIfNeed();
			intent.putExtra("from", BindCarActivity.class.getSimpleName());
			intent.setClass(this, BrandCarActivity.class);
			startActivity(intent);
			break;
		//车辆燃油标号
		case R.id.btn_oil:				
			intent.putExtra("from", BindCarActivity.class.getSimpleName());
			intent.setClass(this, OilActivity.class);
			// Request code 0; onActivityResult does not check the request code, so any RESULT_OK
			// result with data is treated as a fuel choice.
			startActivityForResult(intent, 0);		
			break;
		case R.id.bnt_buy_car_time:	
			 // The current date string is passed as the picker's starting value; the picked value
			 // returns through changeDate.
			 DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(BindCarActivity.this,date);
			 dateTimePicKDialog.dateTimePicKDialog(this);
			break;
		case R.id.btn_bind:
			Logger.i(TAG, "userId =" + Config.getODBBrand(mActivity, "uesr_id"));
			// 校验是否符合规则
			if (verifyTextNullIfNeed()) {
				bindCarInfo();
			}
			break;
		default:
			break;
		}
	}

	/** 关闭输入法 */
	private void closeKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(mActivity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mBtnArea.getWindowToken(), 0);
	}

	/**
	 * 
	 * 校验必要参数是否选择完全了
	 */
	private final boolean verifyTextNullIfNeed() {
		// Checks are not short-circuited, so every invalid field gets an error mark; the last
		// failing field that calls requestFocus keeps the focus.
		boolean verifyPass = true;
		// 车牌号
		String brand = mEtBrand.getText().toString().trim();
		// 车牌号不为空请检查是否正确
		if (!TextUtils.isEmpty(brand) && !Utils.checkCarID(brand)) {
			mEtBrand.setError("");
			mEtBrand.requestFocus();
			verifyPass = false;
		}
		// 车牌号
		if (Tools.isEmpty(brand)) {
			mEtBrand.setError("");
			mEtBrand.requestFocus();
			verifyPass = false;
		}

		// 车辆行驶路程
		String km = mEtKM.getText().toString().trim();
		if (TextUtils.isEmpty(km)) {
			mEtKM.setError(mActivity.getResources().getString(
					R.string.error_km_msg));
			mEtKM.requestFocus();
			verifyPass = false;
		}
		//行程数字字符串不为空请检测是否正确
		if (!TextUtils.isEmpty(km)) {
	        // matches() requires the whole string to be digits, so "120" passes while "12.5" or
	        // "12a" fail.
	        Pattern p = Pattern.compile("[0-9]+");
	        Matcher m = p.matcher(km);  
	        if (!m.matches()) {
	        	mEtKM.setError(mActivity.getResources().getString(
						R.string.error_km_must_integer_msg));
	        	mEtKM.requestFocus();
	        	verifyPass = false;
			}  
	    }  
		

		// 车辆型号
		String category = mBtnCarCategory.getText().toString().trim();
		if (TextUtils.isEmpty(category)) {
			mBtnCarCategory.setError(mActivity.getResources().getString(
					R.string.error_category_msg));
			mBtnCarCategory.requestFocus();
			verifyPass = false;
		}

		// 车辆燃料标号
		String oil = mEtOil.getText().toString().trim();
		if (TextUtils.isEmpty(oil)) {
			mEtOil.setError(mActivity.getResources().getString(
					R.string.error_oil_msg));
			mEtOil.requestFocus();
			verifyPass = false;
		}
		if(Tools.isEmpty(carNumber.getText().toString().trim())){
			carNumber.setError("");
			carNumber.requestFocus();
			verifyPass = false;
		}
		if(Tools.isEmpty(engineNumber.getText().toString().trim())){
			engineNumber.setError("");
			engineNumber.requestFocus();
			verifyPass = false;
		}
		// The date has no field to mark, so a toast is shown instead.
		if(Tools.isEmpty(date)){
			doToast("");
			verifyPass = false;
		}
		
		return verifyPass;
	}
	
	/**
	 * 获取车辆信息
	 */
	public void requestCarInfo(){
		RequestParams params = Params.getUserInfoMsgParam();
		HttpRequest request = new HttpRequest();
		request.request(this, params, UserCarInfoNewEntity.class, this);
	}

	/**
	 * 绑定车辆信息接口
	 */
	public void bindCarInfo() {
		// Ids default to "0" when neither a new selection nor an existing record supplies them.
		String brandId = "0";
		String seriesId = "0";
		String typeId = "0";
		if(tagChangeCar){
			brandId = mCBD.getBid();
			seriesId = mCSD.getCsid();
			typeId = mCTD.getId();
		}else{
			if(data != null){
				if(data.getBrandId()!=null)
					brandId = String.valueOf(data.getBrandId());
				if(data.getSeriesId()!=null)
					seriesId = String.valueOf(data.getSeriesId());
				if(data.getCartypeId()!=null)
					typeId = String.valueOf(data.getCartypeId());
			}
		}
		// Without a fuel choice in this session, the record's oil type replaces confCode,
		// including one restored from Config.
		if(!tagOilType&&data != null){
			confCode =data.getOilType();
		}
		String stdMileage = mEtKM.getText().toString().trim();
		// Stays null when no area prefix is chosen; otherwise it is the area text followed by the
		// plate remainder, e.g. "XY" and "12345" give "XY12345".
		String plateNumber = null;

		// 车牌号
		String carArea = mBtnArea.getText().toString().trim();
		if (!TextUtils.isEmpty(carArea)) {
			plateNumber = carArea;
		}
		if (!TextUtils.isEmpty(plateNumber)) {
			plateNumber += mEtBrand.getText().toString().trim();
		}
		String buyTime = date+"";

		// The dialog is closed in onSucess or onFailure when the reply arrives.
		showLoadingDialog(null);
		RequestParams params = Params.getActiveDeviceParam(mSn, mSnCheckCode,brandId,seriesId,typeId, stdMileage, plateNumber, carNumber.getText().toString(), confCode,buyTime,engineNumber.getText().toString());
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(this, params, BindOBDData.class, this);
	}

	/** 临时保存一些数据 */
	private final void tempSaveTextValuesIfNeed() {
		// The user id is only read for logging here; the values are written under fixed keys that
		// setTempValuesIfNeed and clearTempValuesIfNeed also use.
		String userId = Config.getODBBrand(mActivity,"uesr_id");
		Logger.v(TAG, " tempSaveTextValuesIfNeed userId =" + userId);
		String area = mBtnArea.getText().toString().trim();
		// Only non-empty values are written, so a field the user cleared keeps its earlier stored
		// value.
		if (!TextUtils.isEmpty(area)) {
			Config.saveODBBrand(mActivity, "area", area);
		}
		String brand = mEtBrand.getText().toString().trim();
		if (!TextUtils.isEmpty(brand)) {
			Config.saveODBBrand(mActivity, "brand", brand);
		}
		String km = mEtKM.getText().toString().trim();
		if (!TextUtils.isEmpty(km)) {
			Config.saveODBBrand(mActivity, "km", km);
		}
		String oil = mEtOil.getText().toString().trim();
		if (!TextUtils.isEmpty(oil)) {
			Config.saveODBBrand(mActivity, "oil", oil);
			Config.saveODBBrand(mActivity, "conf_code", confCode);
		}
		Logger.v(TAG, " tempSaveTextValuesIfNeed userId =" + userId);

	}

	/** 清除临时保存的数据 */
	private final void clearTempValuesIfNeed() {
		String from = getIntent().getStringExtra("from");
		// Clears only when the intent has a non-empty "from" extra, the same condition under which
		// values are restored; the stored user id is cleared as well.
		if(from != null && !"".equals(from)){
			if (!TextUtils.isEmpty(Config.getODBBrand(mActivity,"area"))) {
				Config.saveODBBrand(mActivity, "area", "");
			}
			if (!TextUtils.isEmpty(Config.getODBBrand(mActivity,"brand"))) {
				Config.saveODBBrand(mActivity,"brand", "");
			}
			if (!TextUtils.isEmpty(Config.getODBBrand(mActivity,"km"))) {
				Config.saveODBBrand(mActivity,"km", "");
			}
			if (!TextUtils.isEmpty(Config.getODBBrand(mActivity,"oil"))) {
				Config.saveODBBrand(mActivity,"oil", "");
				Config.saveODBBrand(mActivity,"conf_code", "");
			}
			Config.saveODBBrand(mActivity,"uesr_id", "");
		}

	}

	/**
	 * Receives the chosen brand, series and type, shows them, switches bindCarInfo to the new ids
	 * and closes the activities tracked by RegistActivtiyManager.
	 */
	class GetCarTypeBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			onGetIntent(intent);
			tagChangeCar = true;
			RegistActivtiyManager.getInstance().destoryAll();
		}
	}

	/**
	 * 车辆燃料标号
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// confCode is replaced by the returned conf_code whenever a result arrives, while the
		// label changes only when conf_value is present.
		if (resultCode == RESULT_OK && data != null) {
			String flag = data.getStringExtra("conf_value");
			tagOilType = true;
			confCode = data.getStringExtra("conf_code");
			if (flag != null) {
				mEtOil.setText(flag);
				mEtOil.setError(null);
			}
			
		}
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		Logger.i(TAG, result + ",json:"+json);
		closeLoadingDialog();
		// 绑定接口返回
		if (result instanceof BindOBDData) {
			// An error code of 0 means the device was activated; the binding info is then fetched
			// so it can be stored locally.
			if (result.getErrorCode() == 0) {
				BindOBDData data = (BindOBDData) result;
				DialogUtils.createLoadingDialogWithImg(this);
				// 再次获取车辆详细信息
				requestOdbInfo();
				
			} else {
				Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		// 车辆信息(汽车宝)
		else if (result instanceof CarbabyODBEntity) {
			CarbabyODBEntity odbAllMessage = (CarbabyODBEntity) result;
			 //保存车辆的完整信息
			if (odbAllMessage.getErrorCode() == 0) {
				Config.saveODBBindMessage(BindCarActivity.this, odbAllMessage);
			}
			// The current SN is updated only when the reply carries both car info and device info.
			if (odbAllMessage.getCarInfo() != null && odbAllMessage.getOdbInfo() != null) {
				CarBabyManager.getInstance().setSn(odbAllMessage.getOdbInfo().getSn());
			}
			Intent intent = new Intent();
			// Tells listeners of this action that a binding finished.
			intent.setAction("com.branefen.Carintelligent.bind");
			sendBroadcast(intent);
			//跳转扫描成功页面
			boolean isBindEntrance ;
            if (entrance!=null&&entrance.equals("index")) {
                isBindEntrance = true;
                DiDiApplication.setBindEntrance(isBindEntrance);
			} else {
                isBindEntrance = false;
                DiDiApplication.setBindEntrance(isBindEntrance);
			}
			// typeId "1" opens the explain page with typeId and entrance, "6" opens MainActivity,
			// and "7" opens gesture lock creation unless the gesture flag is set; any other value
			// opens nothing, but the activity still finishes.
			if (typeId.equals("1")) {//车辆宝
				Intent datas = new Intent(this, CarIntelLigentExplaiPageActivity.class);
				datas.putExtra("typeId", typeId);
				datas.putExtra("entrance", entrance);
				startActivity(datas);
			}else if(typeId.equals("6")){
				Intent mainintent =new Intent(this,MainActivity.class);
				startActivity(mainintent);
			}else if (typeId.equals("7")) {
				if(!PublicClass.getGesdureFlag(this)){
					Intent mainintent =new Intent(this,MainActivity.class);
					// setClass retargets the intent from MainActivity to
					// CreateGestureLockAcitivity, with "from" marking this screen as the caller.
					mainintent.setClass(this, CreateGestureLockAcitivity.class);
					mainintent.putExtra("from", "BindCarActivity");
					startActivity(mainintent);
				}else{
					Intent mainintent =new Intent(this,MainActivity.class);
					startActivity(mainintent);
				} 
				
			}
			
			//关闭激活流程所有界面
			RegistActivtiyManager.getInstance().destoryAll();
			finish();
		}else if(result instanceof UserCarInfoNewEntity){
			// The form is filled only for a successful reply with at least one car record.
			if(result != null && result.getErrorCode() == 0){
				UserCarInfoNewEntity entity = (UserCarInfoNewEntity) result;
				List<UserCarInfoNewEntityItemSB> carInfo = entity.getResults();
				if(carInfo != null&&carInfo.size() > 0){					
					initData(carInfo);
				}else{
					Logger.e("tag", json);
				}
			}
		}
	}
	
	
	/**
	 * Requests the binding info after a successful activation; its reply is the CarbabyODBEntity
	 * branch of onSucess.
	 */
	private void requestOdbInfo() {
		showLoadingDialog("");
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getBindMsgParam(), CarbabyODBEntity.class, BindCarActivity.this);
		
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// Shared failure path for all three requests: the loading dialog closes and the server
		// message is shown.
		closeLoadingDialog();
		doToast(errorMsg);
	}
	/**
	 * 设置数据
	 * @param carInfo
	 */
	
	private void initData(List<UserCarInfoNewEntityItemSB> carInfo){
		 CarDeviceBindInfoItem carcorder = null;
		 CarDeviceBindInfoItem obd = null;
		 CarDeviceBindInfoItem nav = null;
		 CarDeviceBindInfoEntity entity = Config.getUserDeviceBindInfo(DiDiApplication.getInstance());
		 // Without stored device binding info nothing is prefilled.
		 if(entity == null)return;
		 List<CarDeviceBindInfoItem> bind = entity.getList();
		 if(bind != null&&bind.size() > 0 ){
			 // Keeps the bound item (status 1) for typeIds "2", "6" and "1"; when several match
			 // the same typeId, the last one in the list wins.
			 for (CarDeviceBindInfoItem item : bind) {
				 if(item.getTypeId().equals("2")&&item.getBindStatus() == 1){
					 nav = item;
				 }
				 if(item.getTypeId().equals("6")&&item.getBindStatus() == 1){
					 carcorder = item;
				 }
				 if(item.getTypeId().equals("1")&&item.getBindStatus() == 1){
					 obd = item;
				 }
			 }
		 }
		 // The reference user id comes from the "1" item first, then "2", then "6", and is 0 if
		 // none is bound; the first car whose user id equals it is chosen.
		 for (UserCarInfoNewEntityItemSB item : carInfo) {
			 if(item == null || item.getCarInfo()==null){
				 // A null record or one without car info ends prefilling at once, before any field
				 // is set.
				 return;
			 }
			 int i = item.getCarInfo().getUserId();
			 int j = 0;
			 if(obd != null){
				 j = obd.getUserId();
			 }else if(nav != null){
				 j = nav.getUserId();
			 }else if(carcorder != null){
				 j = carcorder.getUserId();
			 }
			 if(i==j){
				 subData = item;
				 break;
			 }
		 }
		 // Falls back to the first record when no user id matched.
		 if(subData == null)subData = carInfo.get(0);
		if(subData == null)return;
		data = subData.getCarInfo();
		String oil = data.getOilType();
		if(!Tools.isEmpty(oil)){
			mEtOil.setText(data.getOilType()+"");
		}
		 String pNum = data.getPlateNumber();
		// Plates longer than 6 characters are split: the first two characters go to the area
		// button and the rest to the plate field, e.g. "AB12345" becomes "AB" and "12345".
		if(!Tools.isEmpty(pNum)&&pNum.length() > 6){
			mBtnArea.setText(data.getPlateNumber().subSequence(0, 2));
			mEtBrand.setText((pNum.substring(2, pNum.length())));
		}
		String chassiscode = data.getChassiscode();
		if(!Tools.isEmpty(chassiscode)){
			carNumber.setText(data.getChassiscode());
		}
		// Mileage is cast to int, dropping any fractional part.
		mEtKM.setText(String.valueOf((int)subData.getMileage()));
		String bname = data.getBrandName();
		String sname = data.getSeriesName();
		String ctname = data.getCartypeName();
		// Missing names become empty strings so the label never shows "null".
		if(Tools.isEmpty(bname)){
			bname="";
		}
		if(Tools.isEmpty(sname)){
			sname="";
		}
		if(Tools.isEmpty(ctname)){
			ctname="";
		}
		mBtnCarCategory.setText(bname+" "+sname+" "+ctname);
		mBtnBuyTime.setText(Tools.changeDateType(Tools.changeDateType1(data.getBuyTime())));
		engineNumber.setText(data.getEngineNumber());
		// date keeps the changeDateType1 form that is sent in the bind request, while the button
		// shows that value passed through changeDateType, the same display form changeDate uses.
		date = Tools.changeDateType1(data.getBuyTime());
	}

	@Override
	public void changeDate(String date) {
		// Called by the date picker; the raw value is kept for validation and the request, and the
		// button shows its formatted form.
		this.date = date;
		mBtnBuyTime.setText(Tools.changeDateType(date));
	}
}
