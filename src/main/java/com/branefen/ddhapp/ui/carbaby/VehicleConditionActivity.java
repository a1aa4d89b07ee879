/*
 * Shows the result of a vehicle check: a score dial, counts of serious and slight faults, a grid
 * of faults and a button to report or clear them. The check data comes from the "CheckData" extra
 * or, failing that, from JSON cached per account. Once it is set, message 1 on mHandle runs
 * updataView, which fills the adapter, colours the counts and maps the score to a grade. Tapping a
 * fault opens FaultMsgActivity, and a "CheckData" result coming back replaces the data and
 * redraws. The action button sends a report or a clear request depending on mSeriousProblemCount.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.adapter.CheckCarAdapter;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarCofigItem;
import com.branefen.ddhapp.entity.CheckCarEntity;
import com.branefen.ddhapp.entity.CheckClassData;
import com.branefen.ddhapp.entity.CheckListData;
import com.branefen.ddhapp.entity.ConfigMsgEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.AnnularScaleView;
import com.branefen.ddhapp.ui.widget.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 车况
 */
public class VehicleConditionActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {
	
	private final String TAG = "VehicleConditionActivity";

	private Activity mActivity;

	/**
	 * 检车结果,评分,评分描述,gridview,按钮,扫描View
	 */
	private TextView mTv_result, mTv_score, mTv_score_dexplan, mTv_score_dexplan1;
	private AnnularScaleView scaleView_sub;
	private CheckCarAdapter mAdapter;
	private Button mBtn;
	private MyGridView mGv;

	private Button mBtnFaultMsg;
	private ImageView mBtnReturn;
	
	/**
	 * Starts empty so the adapter can be built before data arrives. updataView replaces it with
	 * the faults list, which the grid and fault-detail handlers read.
	 */
	private List<CheckListData> mList = new ArrayList<CheckListData>();

	private CheckClassData mStatistic;
	private CheckCarEntity mCheckCarEntity;

	/**
	 * Sum of the type A and type B counts. Set in updataView and read by check_clear to choose
	 * between reporting and clearing.
	 */
	private int mSeriousProblemCount;

	private final int code = -1;

	/**
	 * 更新检测完成UI
	 */
	private final Handler mHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					updataView();
					break;
			}
		}
	};
	
	protected void updataView() {
		// Needs mCheckCarEntity set. The counts and score arrive as strings and are parsed as
		// numbers, so a non-numeric value throws.
		mStatistic = mCheckCarEntity.getStatistic();
		mList = mCheckCarEntity.getFaults();
		mAdapter.updata(mList);

		mSeriousProblemCount = Integer.parseInt(mStatistic.getTypeANo())+ Integer.parseInt(mStatistic.getTypeBNo());

		// Digit count of the serious total, used as the red span length: 7 gives 1 character, 12
		// gives 2.
		int determine_res = mSeriousProblemCount < 10 ? 1 : 2;
		int slight_res = Integer.parseInt(mStatistic.getTypeCNo());
		String result = String.format(getResources().getString(R.string.car_bady_check_result_txt),
				mSeriousProblemCount, slight_res);
		// Each count is located by the first place its digits occur in the formatted text.
		int[] index = { result.indexOf(new StringBuilder().append(mSeriousProblemCount).toString()),
				result.indexOf(new StringBuilder().append(slight_res).toString()) };
		SpannableStringBuilder builder = new SpannableStringBuilder(result);
		builder.setSpan(new ForegroundColorSpan(Color.RED), index[0], index[0] + determine_res, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// The orange span is as long as the raw type C string.
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f68c27")),index[1], index[1]+ mStatistic.getTypeCNo().length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mTv_result.setText(builder);

		ConfigMsgEntity config = Config.getConfigFile(this);
		String vehicleScore = mStatistic.getVehicleScore();
		// The score is truncated to an int, e.g. "62.8" becomes 62, which falls in the under-75
		// band and gets grade "B".
		int score = (int) Float.parseFloat(vehicleScore);

		String code;
		if (score < 25) {
			code = "D";
		}else if (score < 50) {
			code = "C";
		} else if (score < 75) {
			code = "B";
		} else {
			code = "A";
		}
		// The grade text comes from the app's config file; when no item matches, the description
		// lines are left unchanged.
		CarCofigItem COOP = config.getCarConditionItemByCode(code);

		scaleView_sub.update(score);
		mTv_score.setText(String.valueOf(score));

		// Label choice: report to expert when any serious fault exists, clean when only slight
		// faults exist, and hidden when there are none.
		if (mSeriousProblemCount > 0) {
			mTv_score.setTextColor(Color.WHITE);
			mBtn.setText(R.string.car_bady_btn_report_expert);
		} else {
			if (slight_res > 0) {
				mBtn.setText(R.string.car_bady_btn_clean_txt);
				mTv_score.setTextColor(Color.WHITE);
			} else {
				mBtn.setVisibility(View.INVISIBLE);
			}
		}
		getResources().getColor(R.color.white);
		if (COOP != null) {
			// The memo must contain at least two comma-separated parts. The first is shown in the
			// grade colour and the second in white.
			String txt_dexplans[] = COOP.getMemo().split(",");
			// Colour bands match the grade bands above: red below 25, orange below 50, yellow
			// below 75 and green otherwise.
			if (score < 25) {
				mTv_score_dexplan.setTextColor(Color.rgb(239, 88, 77));
			} else if (score < 50) {
				mTv_score_dexplan.setTextColor(Color.rgb(246, 140, 39));
			} else if (score < 75) {
				mTv_score_dexplan.setTextColor(Color.rgb(255, 240, 0));
			} else {
				mTv_score_dexplan.setTextColor(Color.rgb(71, 255, 21));
			}
			mTv_score_dexplan1.setTextColor(Color.WHITE);
			mTv_score_dexplan.setText(txt_dexplans[0]);
			mTv_score_dexplan1.setText(txt_dexplans[1]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.activity_vehicle_condition);
		mTv_result = (TextView) findViewById(R.id.tv_check_result);		
		mTv_score = (TextView) findViewById(R.id.tv_check_car_score);
		mTv_score_dexplan = (TextView) findViewById(R.id.tv_score_dexplan);
		mTv_score_dexplan1 = (TextView) findViewById(R.id.tv_score_dexplan1);
		mGv = (MyGridView) findViewById(R.id.mgv_check_car);
		scaleView_sub = (AnnularScaleView) findViewById(R.id.scaleView_sub);
		mBtn = (Button) findViewById(R.id.btn_submint);
		ScrollView sl = (ScrollView) findViewById(R.id.sl);
		sl.smoothScrollTo(0,0);

		findView();

		// 接收服务器返回的汽车车检数据
		mAdapter = new CheckCarAdapter(this, mList);
		mGv.setAdapter(mAdapter);
		
		mCheckCarEntity = (CheckCarEntity) getIntent().getSerializableExtra("CheckData");
		// 本地数据缓存
		if(mCheckCarEntity == null){
			String data;
			// The cache key is the account id followed by "CheckCarData", so each account keeps
			// its own last result.
			data = Config.getODBBrand(mActivity, UserManager.getInstance().getAccountId().concat("CheckCarData"));
			if(TextUtils.isEmpty(data)){
				
				// Returning here also skips the grid item listener and the action button listener,
				// so neither responds when no data is found.
				return;
			}
			
			Gson gson = new Gson();
			try {
				// A parse failure is swallowed and leaves the entity null, so no redraw is posted.
				mCheckCarEntity = gson.fromJson(data, new TypeToken<CheckCarEntity>(){}.getType());
			} catch (Exception e) {
				
			}
		}

		if (mCheckCarEntity != null) {
			mHandle.sendEmptyMessage(1);
		}

		mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mList.get(position) != null) {
					
					CheckListData data = (CheckListData) mAdapter.getItem(position);
					
					Intent intent = new Intent(VehicleConditionActivity.this,
							FaultMsgActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("Data", data);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		mBtn.setOnClickListener(this);
	}
	
	/**
	 * 上报或清除故障
	 */
	protected void check_clear() {
		Map<String, String> map = new HashMap<String, String>();
		// The serial number of the bound device identifies which device's faults are reported or
		// cleared.
		String sn = Config.getOBDDevice().getSn();
		map.put("sn", sn);
		if (mSeriousProblemCount > 0) {
			map.put("method", "glsx.show.mobile.reportfault");
		} else {
			map.put("method", "glsx.show.mobile.clearfault");
		}
		map.put("classify_id", "");

		showLoadingDialog(null);
		RequestParams params = Params.getParams(map);
		HttpRequest sendRequest = new HttpRequest();
		sendRequest.request(this, params, EntityObject.class, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result carrying data replaces the check data, whatever the result code, and triggers
		// a redraw.
		if (data != null) {
			mCheckCarEntity = (CheckCarEntity) data.getSerializableExtra("CheckData");
            mHandle.sendEmptyMessage(1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * (non-Javadoc)
	 * @see com.branefen.ddhapp.ui.BaseActivity#setUpViews()
	 */
	@Override
	public void setUpViews() {
		
	}

	private final void findView() {
		mBtnFaultMsg = (Button) findViewById(R.id.btn_fault_msg);
		mBtnReturn = (ImageView) findViewById(R.id.btn_return);
		mBtnReturn.setOnClickListener(this);
		mBtnFaultMsg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.btn_return:
				goToMain_CarBaby();
				this.finish();
				break;
			case R.id.btn_fault_msg: // 查看故障信息详情
				if (mList == null || mList.isEmpty()) {
					break;
				}
				// Opens only the first fault in the list.
				intent.putExtra("Data", mList.get(0));
				intent.setClass(this, FaultMsgActivity.class);
				startActivityForResult(intent, 0);
				break;
			case R.id.btn_submint: // 上报或清除故障码
				check_clear();
				break;
			
		}
	}

	private void goToMain_CarBaby() {
	}
	
	@Override
	public void onBackPressed() {
		goToMain_CarBaby();
		this.finish();
	}

	/*
	 * (non-Javadoc)
	 * @see com.branefen.ddhapp.iface.RequestResultCallBack#onSucess(com.branefen.ddhapp.entity.EntityObject, java.lang.String)
	 */
	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// Error code 0 counts as success; a null result or any other code shows the failure
		// message.
		if (result != null && result.getErrorCode() == 0) {
			doToast(R.string.report_success);
		} else {
			doToast(R.string.report_fail);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.branefen.ddhapp.iface.RequestResultCallBack#onFailure(int, java.lang.String)
	 */
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		Logger.e("VehicleConditionActivity", String.format(
				"", errorCode, errorMsg));
		doToast(R.string.report_fail);
		closeLoadingDialog();
	}

}
