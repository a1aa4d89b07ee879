/*
 * Shows the details of one vehicle fault. onCreate binds the views, reads the fault passed as the
 * "Data" extra and requests its detail by fault code and name. A good reply is stored in
 * mFaultDetail, and a message to mHandler makes updataView copy its fields into the text views. A
 * failure, or a reply that does not qualify, broadcasts a tab change to the car tab and closes the
 * screen.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CheckCarEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.FaultDetail;
import com.branefen.ddhapp.entity.FaultDetailEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

public class FaultMsgActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {
 
	private Button mBtnReturn;
	private TextView mTv_system_fault;
	private TextView mTv_fault_code;
	private TextView mTv_fault_type;
	private TextView mTv_fault_describle;
	private TextView mTv_fault_suggest;
	private TextView mTv_system_type;

	/**
	 * Message code that mHandler routes to updataView.
	 */
	private static final int MSG_UPDATAVIEW = 100;

	private FaultDetail mFaultDetail;
	private CheckCarEntity.ErroCar mData;

	/**
	 * Built with the no-argument constructor while the activity is constructed, so it is bound to
	 * that thread's looper and updataView runs on that thread.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATAVIEW:
				updataView();
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fault_msg);
		// The views are bound before the request starts, so they exist when the reply triggers
		// updataView.
		setUpViews();
		mData = (CheckCarEntity.ErroCar) getIntent().getSerializableExtra("Data");

		getFaultInfo();
	}

	private void getFaultInfo() {
		// The passed fault's code and name select the detail. The reply returns through this
		// activity's onSucess or onFailure.
		RequestParams params = Params.get_OBD_Fault_Detail(mData.getFaultCode(), mData.getFaultName());
		HttpRequest request = new HttpRequest();
		request.request(this, params, FaultDetailEntity.class, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}

	private void goToMain_CarBaby() {
		// The broadcast carries the TAB_NAME extra set to TAG_CARBABY. Both callers finish this
		// activity right after sending it.
		Intent intent = new Intent("com.branefen.ddhapp.broadcast.TAB_CHANGE");
		intent.putExtra("TAB_NAME", "TAG_CARBABY");
		sendBroadcast(intent);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		// A null result, an error code or any other type switches the tab and closes this screen.
		if (result != null && result.getErrorCode() == 0 && result instanceof FaultDetailEntity) {
			FaultDetailEntity faultDetailEntity = (FaultDetailEntity) result;
			mFaultDetail = faultDetailEntity.getFaultDetail();
			// The view update is posted to mHandler rather than done here. mFaultDetail is set
			// first so updataView reads the new value.
			mHandler.sendEmptyMessage(MSG_UPDATAVIEW);
		} else {
			goToMain_CarBaby();
			finish();
		}
	}

	private void updataView() {
		// The name from getChName is shown in red. The other fields are copied into their views as
		// plain text, unchanged.
		mTv_system_type.setText(mFaultDetail.getCategoryName());
		mTv_system_fault.setText(mFaultDetail.getChName());
		mTv_system_fault.setTextColor(Color.RED);
		mTv_fault_code.setText(mFaultDetail.getCode());
		mTv_fault_type.setText(mFaultDetail.getType());
		mTv_fault_describle.setText(mFaultDetail.getRemarks());
		mTv_fault_suggest.setText(mFaultDetail.getAdvice());
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// A request failure is handled like a bad reply: no message is shown, the car tab is
		// requested and the screen closes.
		goToMain_CarBaby();
		finish();
	}

	@Override
	public void setUpViews() {
		mTv_system_type = (TextView) findViewById(R.id.tv_system_fault);
		mTv_system_fault = (TextView) findViewById(R.id.tv_fault_msg_car_system);
		mTv_fault_code = (TextView) findViewById(R.id.tv_fault_msg_fault_code);
		mTv_fault_type = (TextView) findViewById(R.id.tv_fault_msg_category);
		mTv_fault_describle = (TextView) findViewById(R.id.tv_fault_msg_describle);
		mTv_fault_suggest = (TextView) findViewById(R.id.tv_fault_msg_suggest);
		
		mBtnReturn = (Button) findViewById(R.id.btn_return);
		
		mBtnReturn.setOnClickListener(this);
	}

}
