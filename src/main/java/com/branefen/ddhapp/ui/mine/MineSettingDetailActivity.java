/*
 * Edits one attribute of a bound car, chosen by the "item" extra. initView shows only that item's
 * input section and fills it from the "car_info" extra. onClick validates whichever sections are
 * visible, and updateCarInfo sends all values to the server in one request. Fields for sections
 * that were never shown stay null, and the save handler checks for that to tell which inputs
 * apply. The oil type is picked in OilActivity and comes back through onActivityResult as
 * confCode, while the plate area is picked in a WheelPopupWindow attached to the area button.
 */
package com.branefen.ddhapp.ui.mine;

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
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.UserCarInfoNewEntityItemSB;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.carbaby.OilActivity;
import com.branefen.ddhapp.ui.carbaby.WheelPopupWindow;
import com.branefen.ddhapp.ui.login.RegistActivtiyManager;
import com.lidroid.xutils.http.RequestParams;

/**
 * 功 能: 设置详情-用于设置具体项目<br>
 * 类名称: MineSettingDetailActivity<br>
 */
public class MineSettingDetailActivity extends BaseActivity implements View.OnClickListener,RequestResultCallBack {
	public static final int SERVER_RESULT = 1;
	private Button mBtnReturn;
	private Button mBtnSave;
	
	private EditText mEtIdentifyingCode;
	private EditText mEtSerialNumber;
	private EditText mEtFrame;
	private Button mBtnArea;
	private Button mBtnCarCategory;
    private LinearLayout mLLSn;
    private LinearLayout mLLBrand;
    private RelativeLayout mRLOil;
    private EditText mEtKM;
    private EditText mEnFrame;
    private View mItem5;
    
    private Button mBtnOil;
    private Button mBtnNext;
	private TextView mTvTitle;
	private WheelPopupWindow mWheelPopupWindow;
	private EditText mEtCarNumber;
	private UserCarInfoNewEntityItemSB mCarInfo;
	private Utils utils;
	/**
	 * Displays the plate characters through Utils.AllCapTransformationMethod; it is attached to
	 * mEtCarNumber only for item 5.
	 */
	Utils.AllCapTransformationMethod method = new Utils.AllCapTransformationMethod();
	/**
	 * Oil type code returned by OilActivity. It stays null until a result arrives, and while null
	 * the save falls back to the car's stored oil type.
	 */
	private String confCode=null;
	/**
	 * Section selector read from the intent: 0 serial number, 1 chassis code, 2 mileage, 3 oil
	 * type, 4 car category, 5 plate number, 6 engine number. Any other value shows no section.
	 */
	private int item = 0;
 	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addToActivityManager();
		setContentView(R.layout.activity_setting_detail);
		// initView writes to mTvTitle, which only setUpViews assigns, so setUpViews must already
		// have run by the time this line is reached.
		initView();
	}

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
	 * Each case looks up only its own views, so views of other sections are never bound and their
	 * fields remain null. The LengthFilter limits match the lengths checked on save: 17 for
	 * chassis, 6 for mileage, 5 plate characters and 6 for engine.
	 */
	private void initView() {
		Intent intent = getIntent();
		item = intent.getIntExtra("item", 0);
		mCarInfo = (UserCarInfoNewEntityItemSB)intent.getSerializableExtra("car_info");
		switch (item) {
		case 0:
			mTvTitle.setText(R.string.car_bady_setting_sn_label_txt);
			mLLSn = (LinearLayout) findViewById(R.id.ll_sn);
			mLLSn.setVisibility(View.VISIBLE);
			mEtSerialNumber = (EditText)findViewById(R.id.et_serial_number);
			mEtSerialNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			mEtIdentifyingCode = (EditText) findViewById(R.id.et_identifying_code);
			mEtIdentifyingCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
			mEtIdentifyingCode.setInputType(InputType.TYPE_CLASS_NUMBER);
			mEtIdentifyingCode.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case 1:
			mTvTitle.setText(R.string.car_bady_setting_menu_item_1);
			mEtFrame = (EditText) findViewById(R.id.et_frame);
			mEtFrame.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
			mEtFrame.setVisibility(View.VISIBLE);
			if(mCarInfo != null && mCarInfo.getCarInfo() != null){
				mEtFrame.setText(mCarInfo.getCarInfo().getChassiscode());
			}
			break;
		case 2:
			mTvTitle.setText(R.string.car_bady_setting_menu_item_2);
			mEtKM = (EditText)findViewById(R.id.et_km);
			mEtKM.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
			mEtKM.setVisibility(View.VISIBLE);
			if(mCarInfo != null){
				// The mileage is truncated toward zero for display, so 12345.7 becomes "12345".
				int km = (int)mCarInfo.getMileage();
				mEtKM.setText(String.valueOf(km));
			}
			break;
		case 3:
			mTvTitle.setText(R.string.car_bady_setting_menu_item_3);

			mRLOil = (RelativeLayout) findViewById(R.id.rl_oil);
			mRLOil.setVisibility(View.VISIBLE);
			mBtnOil = (Button) findViewById(R.id.btn_oil_type);
			mRLOil.setVisibility(View.VISIBLE);
			mBtnNext = (Button) findViewById(R.id.btn_next);
			mBtnNext.setOnClickListener(this);
			  String confValue = intent.getStringExtra("conf_value");
			   if(null != confValue && !"".equals(confValue)){
				   mBtnOil.setText(confValue);
			   }
			 
			break;
		case 4:
			mTvTitle.setText(R.string.car_bady_setting_menu_item_4);
			mBtnCarCategory = (Button) findViewById(R.id.btn_car_category);
			mBtnCarCategory.setVisibility(View.VISIBLE);
			mBtnCarCategory.setOnClickListener(this);
			break;
		case 5:
			mTvTitle.setText(R.string.car_bady_setting_menu_item_5);
			mLLBrand = (LinearLayout) findViewById(R.id.ll_car_brand);
			mLLBrand.setVisibility(View.VISIBLE);
			mBtnArea = (Button)findViewById(R.id.btn_area);
			mBtnArea.setOnClickListener(this);
			mEtCarNumber = (EditText)findViewById(R.id.et_car_number);
			mEtCarNumber.setTransformationMethod(method);
			mEtCarNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
			if(mCarInfo != null){
				// A stored plate is split in two: the first two characters go to the area button
				// and the rest to the text field. A 7-character plate gives 2 + 5, matching the
				// 5-character filter above.
				if(mCarInfo != null && mCarInfo.getCarInfo() != null && !TextUtils.isEmpty(mCarInfo.getCarInfo().getPlateNumber())){
					mEtCarNumber.setText(subPlateNumber(mCarInfo.getCarInfo().getPlateNumber()));
					mBtnArea.setText(subPlateNumberArea(mCarInfo.getCarInfo().getPlateNumber()));
				}
			}
			break;
		case 6:
			mTvTitle.setText(R.string.car_bady_setting_engine_num_label_txt);
			mEnFrame = (EditText)findViewById(R.id.en_frame);
			mEnFrame.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
			mEnFrame.setVisibility(View.VISIBLE);
			if(mCarInfo != null && mCarInfo.getCarInfo() != null){
				mEnFrame.setText(mCarInfo.getCarInfo().getEngineNumber());
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Precondition: plateNumber has at least two characters, otherwise substring throws
	 * StringIndexOutOfBoundsException.
	 */
	private final String subPlateNumber(String plateNumber){
		return plateNumber.substring(2,plateNumber.length());
	}
	
	/**
	 * Returns the first two characters; like subPlateNumber, it throws on a plate shorter than
	 * two.
	 */
	private final String subPlateNumberArea(String plateNumber){
		return plateNumber.substring(0,2);
	}

	@Override
	public void onClick(View v) {
		// The activity's own launch intent is reused as the base for the next screen, so car_info
		// and the other incoming extras travel with it.
		Intent intent = getIntent();
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.btn_area:
			// The keyboard is hidden through mEtCarNumber's window token. That field is bound in
			// the same section as the area button, so it is non-null here.
			closeKeyboard();
			// The popup is built once and reused on later taps; it receives mBtnArea as its target
			// view.
			if(mWheelPopupWindow == null){
				mWheelPopupWindow = new WheelPopupWindow(this, this, mBtnArea);
			}
			mWheelPopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btn_car_category:
			intent.putExtra("from", MineSettingDetailActivity.class.getSimpleName());
			intent.putExtra("item", 4);
			intent.setClass(this, BrandCarActivity.class);
			startActivity(intent);
			break;
			
		case R.id.btn_next://油号选择
			intent.setClass(this, OilActivity.class);
			// Request code 0. onActivityResult does not check the code and reads conf_value and
			// conf_code from any successful result.
			startActivityForResult(intent, 0);
			break;
		case R.id.btn_save:
			// Checks run in a fixed order and stop at the first failure, marking that field with
			// an error and focusing it. A hidden or unbound section contributes an empty string.
			String enFrame = "";
            if(mEnFrame != null && mEnFrame.getVisibility() == View.VISIBLE){
            	enFrame = mEnFrame.getText().toString().trim();
            	if(enFrame.length() != 6){
            		mEnFrame.setError(getString(R.string.car_bady_car_enframe_input_error));
            		mEnFrame.requestFocus();
            		return;
            	}
            	
            }
            String frame = "";
			if(mEtFrame != null && mEtFrame.getVisibility() == View.VISIBLE){
				frame = mEtFrame.getText().toString().trim();
            	if(frame.length() != 17){
            		mEtFrame.setError(getString(R.string.car_bady_car_frame_input_error));
            		mEtFrame.requestFocus();
            		return;
            	}
            	
            }
			String km = "";
			if(mEtKM != null && mEtKM.getVisibility() == View.VISIBLE){
				km = mEtKM.getText().toString().trim();
            	// Mileage is only capped at 6 characters, so an empty field passes and is sent as
            	// an empty string.
            	if(km.length() > 6){
            		mEtKM.setError(getString(R.string.car_bady_km_input_error));
            		mEtKM.requestFocus();
            		return;
            	}
            }
			
			if(mBtnCarCategory != null && mBtnCarCategory.getVisibility() == View.VISIBLE){
				mBtnCarCategory.getText().toString().trim();
            }
			String carNum  = "";
			if(mEtCarNumber != null && mEtCarNumber.getVisibility() == View.VISIBLE){
				// Two checks apply: the typed part must be exactly 5 characters, and area plus
				// typed part must be exactly 7. A 2-character area plus 5 gives 7 and passes,
				// while a 1-character area gives 6 and fails.
				if(mEtCarNumber.length() != 5){
            		mEtCarNumber.setError(getString(R.string.car_bady_car_number_input_error));
            		mEtCarNumber.requestFocus();
            		return;
            	}
				carNum = new StringBuilder(mBtnArea.getText().toString().trim()).append(mEtCarNumber.getText().toString().trim()).toString();
				if(carNum.length() != 7){
            		mEtCarNumber.setError(getString(R.string.car_bady_car_number_format_error));
            		mEtCarNumber.requestFocus();
            		return;
            	}
			}
            
			showLoadingDialog(null);
			
			// An empty plate and a null confCode fall back to the values stored in mCarInfo.
			// mCarInfo and its getCarInfo() must therefore be non-null whenever save is pressed.
			updateCarInfo(km,frame,carNum.equals("") ?  mCarInfo.getCarInfo().getPlateNumber() : carNum ,confCode == null ? mCarInfo.getCarInfo().getOilType() : confCode,enFrame);
			break;
		default:
			break;
		}
	}
	
	
	private void closeKeyboard() {
	     //先得到系统的输入法管理器
	     InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	     imm.hideSoftInputFromWindow(mEtCarNumber.getWindowToken(), 0);  //隐藏键盘
	}
	
	/**
	 * Builds one update request that carries the car's stored brand, series, type and user ids and
	 * its buy time alongside the edited values. The response comes back to onSucess or onFailure
	 * on this activity.
	 */
	public void updateCarInfo(String stdMileage, String chassiscode,String plateNumber, String oilType ,String enFrame) {
        String userid = Tools.isIntegerEmpty(mCarInfo.getCarInfo().getUserId());
        String serid = Tools.isIntegerEmpty(mCarInfo.getCarInfo().getSeriesId());
        String brandid = Tools.isIntegerEmpty(mCarInfo.getCarInfo().getBrandId());
        String typeId = Tools.isIntegerEmpty(mCarInfo.getCarInfo().getCartypeId());
    	RequestParams params = Params.getUpdateBindODBCarParam(brandid, serid, typeId,stdMileage,plateNumber,chassiscode,oilType,userid,mCarInfo.getCarInfo().getBuyTime(),enFrame);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(this, params, EntityObject.class, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result with data overwrites confCode, even with null when the conf_code
        // extra is absent. The button label only changes when conf_value is non-empty.
        if (resultCode == RESULT_OK) {
			if (data != null) {// 返回数据
			   String confValue = data.getStringExtra("conf_value");
			   confCode= data.getStringExtra("conf_code");
			  
			   if(null != confValue && !"".equals(confValue)){
				   mBtnOil.setText(confValue);
			   }
			}
		}
	}
	
	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// This activity does not finish itself here. It calls destoryAll on the shared
		// RegistActivtiyManager and then starts MineSettingCarActivity.
		RegistActivtiyManager.getInstance().destoryAll();
		Intent intent = new Intent();
		intent.setClass(MineSettingDetailActivity.this, MineSettingCarActivity.class);
		startActivity(intent);
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		doToast(errorMsg);
	}
}
