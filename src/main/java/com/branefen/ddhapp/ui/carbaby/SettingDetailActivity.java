/*
 * Edits one setting of a bound car and sends the whole car record back to the server. The "item"
 * extra (0 to 5) picks the setting. initView shows only the widgets for that item and fills them
 * from the CarInfo extra. The save button checks whichever field is visible, takes every value the
 * screen does not edit from the current CarInfo, and passes them to updateCarInfo, which sends one
 * update request with this activity as the callback. Oil type comes back from OilActivity as
 * confCode, brand, series and type arrive as intent extras read by setCarCategory, and a
 * successful reply clears the activities tracked by RegistActivtiyManager and opens
 * SettingActivity.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.CarBrandData;
import com.branefen.ddhapp.entity.CarInfo;
import com.branefen.ddhapp.entity.CarSeriesData;
import com.branefen.ddhapp.entity.CarTypeData;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.login.RegistActivtiyManager;
import com.branefen.ddhapp.ui.mine.BrandCarActivity;
import com.lidroid.xutils.http.RequestParams;

/**
 * 汽车信息设置
 *
 */
public class SettingDetailActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

	public static final int SERVER_RESULT = 1;
	
	/**
	 * Only the widgets for the chosen item are looked up, so the rest stay null; the save branch
	 * uses null and visibility checks to tell which field this screen is editing.
	 */
	private EditText mEtSerialNumber, mEtFrame, mEtKM, mEtIdentifyingCode, mEtCarNumber;
	private Button mBtnCarCategory, mBtnNext, mBtnOil, mBtnReturn, mBtnSave, mBtnArea;
	private LinearLayout mLLSn, mLLBrand;
	private RelativeLayout mRLOil;
	private TextView mTvTitle;

	private View mItem5;
	private Utils utils;
	/**
	 * Set on the plate number field so the typed text is displayed in capitals.
	 */
	Utils.AllCapTransformationMethod method = new Utils.AllCapTransformationMethod();

	private WheelPopupWindow mWheelPopupWindow;

	/**
	 * 汽车参数配置编码
	 */
	private String confCode = null;
	
	/**
	 * Car record passed in as "car_info". Saving reads its car part for every value the screen
	 * does not edit, so it must be non-null and have a non-null car by the time save is pressed.
	 */
	private CarInfo mCarInfo;
	
	/**
	 * Brand, series and type selections passed in as extras by setCarCategory; when one is null,
	 * updateCarInfo falls back to the matching id in mCarInfo.
	 */
	private CarBrandData mCBD;
	
	private CarSeriesData mCSD;
	
	private CarTypeData mCTD;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addToActivityManager();
		setContentView(R.layout.activity_setting_detail);
		initView();
	}

	/*
	 * (non-Javadoc)
	 * @see com.branefen.ddhapp.ui.BaseActivity#setUpViews()
	 */
	@Override
	public void setUpViews() {
		mBtnReturn = (Button) findViewById(R.id.btn_return);
		mBtnSave = (Button) findViewById(R.id.btn_save);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mBtnSave = (Button) findViewById(R.id.btn_save);
		
		mBtnReturn.setOnClickListener(this);
		mBtnSave.setOnClickListener(this);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		Intent intent = getIntent();
		// A missing extra gives 0, the serial number and code case.
		int item = intent.getIntExtra("item", 0);
		
		mCarInfo = (CarInfo) intent.getSerializableExtra("car_info");
		
		switch (item) {
			case 0: // 序列号与验证码
				mTvTitle.setText(R.string.car_bady_setting_sn_label_txt);
				mLLSn.setVisibility(View.VISIBLE);
				mEtSerialNumber = (EditText) findViewById(R.id.et_serial_number);
				// The serial number is capped at 11 characters and the identifying code at 8.
				mEtSerialNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
				mEtIdentifyingCode = (EditText) findViewById(R.id.et_identifying_code);
				mEtIdentifyingCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
				mEtIdentifyingCode.setInputType(InputType.TYPE_CLASS_NUMBER);
				mEtIdentifyingCode.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			case 1: // 车架号
				mTvTitle.setText(R.string.car_bady_setting_menu_item_1);
				mEtFrame = (EditText) findViewById(R.id.et_frame);
				// Capped at 17 characters, the same length the save check demands.
				mEtFrame.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
				mEtFrame.setVisibility(View.VISIBLE);
				if(mCarInfo != null && mCarInfo.car != null){
					mEtFrame.setText(mCarInfo.car.getChassiscode());
				}
				break;
			case 2:
				mTvTitle.setText(R.string.car_bady_setting_menu_item_2);
				mEtKM = (EditText) findViewById(R.id.et_km);
				mEtKM.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
				mEtKM.setVisibility(View.VISIBLE);
				if(mCarInfo != null && mCarInfo.mileage != null){
					// The stored mileage is a decimal string cut to whole units, e.g. "12345.6"
					// becomes 12345; a non-numeric value throws NumberFormatException.
					int mileStr = (int) Float.parseFloat(mCarInfo.mileage.totalMileage);
					mEtKM.setText(String.valueOf(mileStr));
				}
				break;
			case 3: // 油类型
				mTvTitle.setText(R.string.car_bady_setting_menu_item_3);
				mRLOil = (RelativeLayout) findViewById(R.id.rl_oil);
				mRLOil.setVisibility(View.VISIBLE);
				mBtnOil = (Button) findViewById(R.id.btn_oil_type);
				mRLOil.setVisibility(View.VISIBLE);
				mBtnNext = (Button) findViewById(R.id.btn_next);
				mBtnNext.setOnClickListener(this);
				// The display value comes from the intent; the code sent on save is only set from
				// the OilActivity result.
				String oilTypeValue = intent.getStringExtra("conf_value");
				
				if (oilTypeValue != null && !"".equals(oilTypeValue))
					mBtnOil.setText(oilTypeValue);
				break;
			case 4: // 车型
				  mTvTitle.setText(R.string.car_bady_setting_menu_item_4);
				  mBtnCarCategory = (Button) findViewById(R.id.btn_car_category);
				  mBtnCarCategory.setVisibility(View.VISIBLE);
				  mBtnCarCategory.setOnClickListener(this);
				  setCarCategory(mCarInfo);
				 break;
			case 5: // 车牌号
				mTvTitle.setText(R.string.car_bady_setting_menu_item_5);
				mLLBrand = (LinearLayout) findViewById(R.id.ll_car_brand);
				mLLBrand.setVisibility(View.VISIBLE);
				mBtnArea = (Button) findViewById(R.id.btn_area);
                mBtnArea.setOnClickListener(this);
				
				mEtCarNumber = (EditText) findViewById(R.id.et_car_number);
				mEtCarNumber.setTransformationMethod(method);
				// Only the part after the two-character area goes in this field. A stored plate
				// "AB12345" puts "AB" on the area button and "12345" here.
				mEtCarNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
				if(mCarInfo != null && mCarInfo.car != null && !TextUtils.isEmpty(mCarInfo.car.getPlateNumber())){
					mEtCarNumber.setText(subPlateNumber(mCarInfo.car.getPlateNumber()));
					mBtnArea.setText(subPlateNumberArea(mCarInfo.car.getPlateNumber()));
				}
				break;
		}
	}

	/**
	 * 设置车型
	 */
	private final void setCarCategory(CarInfo info) {

		Intent intent = getIntent();
		if (intent != null) {
			String brandName = "";
			String CarserieName = "";
			String name = "";

			boolean from = false;

			// All three extras are read at once, so a screen started without them leaves mCBD,
			// mCSD and mCTD null and the save uses the car's own ids.
			mCBD = (CarBrandData) intent.getSerializableExtra("car_brand_data");
			mCSD = (CarSeriesData) intent.getSerializableExtra("car_series_data");
			mCTD = (CarTypeData) intent.getSerializableExtra("car_type_data");
			
			if (mCBD != null) {
				brandName = mCBD.getBrand();
				from = true;
			}

			if (mCSD != null) {
				CarserieName = mCSD.getCarseries();
				from = true;
			}

			if (mCTD != null) {
				name = mCTD.getName();
				from = true;
			}

			// With all three present this gives "brand series type"; an absent part leaves an
			// empty string between the spaces.
			String categoryText = brandName + " " + CarserieName + " " + name;
			if (from) {
				mBtnCarCategory.setText(categoryText);
			} else {
				// Fallback when no picker data came in: brand id, series name and type name joined
				// with no separator.
				if (info != null && info.car != null) {
					mBtnCarCategory.setText(new StringBuilder(
							String.valueOf(info.car.getBrandId()))
							.append(info.car.getSeriesName())
							.append(info.car.getCartypeName()).toString());
				}
			}
		}
	}
	
	/**
	 * 截取车牌号
	 */
	private final String subPlateNumber(String plateNumber){
		// Drops the first two characters, the area prefix; a plate shorter than two characters
		// throws StringIndexOutOfBoundsException.
		return plateNumber.substring(2, plateNumber.length());
	}

	/**
	 * 截取地区
	 */
	private final String subPlateNumberArea(String plateNumber){
		return plateNumber.substring(0, 2);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Reuses the intent that started this screen, so extras such as car_info travel on to the
		// brand and oil screens.
		Intent intent = getIntent();
		switch (v.getId()) {
			case R.id.btn_return: 
				finish();
				break;
			case R.id.btn_area:
				closeKeyboard();
                if (mWheelPopupWindow == null)
                    mWheelPopupWindow = new WheelPopupWindow(SettingDetailActivity.this, this, mBtnArea);
                mWheelPopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.btn_car_category: // 品牌
				intent.putExtra("from", SettingDetailActivity.class.getSimpleName());
				intent.putExtra("item", 4);
				intent.setClass(SettingDetailActivity.this, BrandCarActivity.class);
				startActivity(intent);			
				break;
			case R.id.btn_next:
				intent.setClass(SettingDetailActivity.this, OilActivity.class);
				// Request code 0; the chosen oil type comes back in onActivityResult.
				startActivityForResult(intent, 0);
				break;

			case R.id.btn_save:
				String frameStr = "";
				// Each check applies only when its field is visible, that is, the one item this
				// screen edits. A failed check shows an error, focuses the field and returns
				// before any request is sent.
				if(mEtFrame != null && mEtFrame.getVisibility() == View.VISIBLE){
					frameStr = mEtFrame.getText().toString().trim();
					if(frameStr.length() != 17){
						mEtFrame.setError(getString(R.string.car_bady_car_frame_input_error));
						mEtFrame.requestFocus();
						return ;
					}
				}
				
				String kmStr = "";
				if(mEtKM != null && mEtKM.getVisibility() == View.VISIBLE){
					kmStr = mEtKM.getText().toString().trim();
					if(kmStr.length() > 6){
						mEtKM.setError(getString(R.string.car_bady_km_input_error));
						mEtKM.requestFocus();
						return ;
					}
				}
				
				String carTypeStr = "";
				if(mBtnCarCategory != null && mBtnCarCategory.getVisibility() == View.VISIBLE){
					carTypeStr = mBtnCarCategory.getText().toString().trim();
				}
				
				String carCodeStr = "";
				if(mEtCarNumber != null && mEtCarNumber.getVisibility() == View.VISIBLE){
					// The number part must be exactly 5 characters, which the length filter also
					// caps.
					if(mEtCarNumber.length() != 5){
						mEtCarNumber.setError(getString(R.string.car_bady_car_number_input_error));
						mEtCarNumber.requestFocus();
						return ;
					}
					
					// Two-character area plus five-character number gives the 7 characters checked
					// below, e.g. "AB" + "12345".
					carCodeStr = mBtnArea.getText().toString().trim() + mEtCarNumber.getText().toString().trim();
					if(carCodeStr.length() != 7){
						mEtCarNumber.setError(getString(R.string.car_bady_car_number_format_error));
						mEtCarNumber.requestFocus();
						return ;
					}
					
				}
				
				showLoadingDialog(null);
				// Fields this screen does not edit stay "". The plate falls back to the stored
				// one, and the oil type uses confCode when OilActivity returned one, otherwise the
				// car's current oil type.
				if(carCodeStr.equals("")){
					carCodeStr = mCarInfo.car.getPlateNumber();
				}
				updateCarInfo(kmStr, frameStr, carCodeStr,confCode ==null? mCarInfo.car.getOilType(): confCode);
				break;
		}
	}
	
	private void closeKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE );  
		// Uses the plate field's window token, so it relies on item 5, the only case that looks up
		// both this field and the area button that calls it.
		imm.hideSoftInputFromWindow(mEtCarNumber.getWindowToken(),0);
		
	}

	/**
	 * 更新车子信息
	 */
	public void updateCarInfo(String stdMileage, String chassiscode, String plateNumber, String oilType) {

		String brandId = "";
		String carseriesId = "";
		String cartypeId = "";
		
		// Each id comes from the picker selection when one arrived, otherwise from the car's
		// current record.
		if (mCBD == null) {
			brandId = mCarInfo.car.getBrandId();
		} else {
			brandId = mCBD.getBid();
		}

		if (mCSD == null) {
			carseriesId = mCarInfo.car.getSeriesId();
		} else {
			carseriesId = mCSD.getCsid();
		}

		if (mCTD == null) {
			cartypeId = mCarInfo.car.getCartypeId();
		} else {
			cartypeId = mCTD.getId();
		}

		String uid = mCarInfo.car.getUserId();
		String buytime = mCarInfo.car.getBuyTime();
		String engionnumber = mCarInfo.car.getEngineNumber();

		RequestParams param = Params.getUpdateBindODBCarParam(brandId,
								carseriesId, cartypeId, stdMileage, plateNumber,
								chassiscode, oilType, uid, buytime, engionnumber);

		HttpRequest sendRequest = new HttpRequest();
		// The reply arrives in onSucess or onFailure, which close the loading dialog opened in
		// onClick.
		sendRequest.request(this, param, EntityObject.class, this);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with data changes anything; a cancelled pick keeps the previous
		// confCode and label.
		if (resultCode == RESULT_OK) {
			if (data != null) {
			  // 汽车油类型
			  String oilTypeValue = data.getStringExtra("conf_value");
			  // 汽车油类型对应编码
			  confCode = data.getStringExtra("conf_code");
			  if (oilTypeValue != null && !"".equals(oilTypeValue))
				  mBtnOil.setText(oilTypeValue);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.branefen.ddhapp.iface.RequestResultCallBack#onSucess(com.branefen.ddhapp.entity.EntityObject, java.lang.String)
	 */
	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// Clears the activities tracked by the registration manager before opening the settings
		// list with the updated car.
		RegistActivtiyManager.getInstance().destoryAll();
		Intent intent = new Intent();
		intent.setClass(this, SettingActivity.class);
		startActivity(intent);
	}

	/*
	 * (non-Javadoc)
	 * @see com.branefen.ddhapp.iface.RequestResultCallBack#onFailure(int, java.lang.String)
	 */
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		doToast(errorMsg);
	}

}
