/*
 * Collects a serial number and a code and checks that both are non-empty after trimming. It then
 * passes them, with the incoming typeId and entrance extras, to BindCarActivity. The page joins
 * the registration-flow list on create.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.ui.BaseActivity;

/**
 * 绑定设备：输入设备序列号与验证码，再到绑定车辆页面激活
 */
public class BindDevicesActivity extends BaseActivity implements View.OnClickListener {

	private EditText mEtSn;
	private EditText mEtCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Joins the registration list so this page can be closed with the rest of that flow.
		addToActivityManager();
		setContentView(R.layout.activity_bind_devices);
	}

	@Override
	public void setUpViews() {
		((TextView) findViewById(R.id.titleView)).setText(R.string.bind_devices_title);
		findViewById(R.id.returnView).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		mEtSn = (EditText) findViewById(R.id.et_serial_number);
		mEtCode = (EditText) findViewById(R.id.et_identifying_code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.btn_next:
			String sn = mEtSn.getText().toString().trim();
			String code = mEtCode.getText().toString().trim();
			// The serial number is checked first, so when both fields are empty only it shows an
			// error.
			if (Tools.isEmpty(sn)) {
				mEtSn.setError(getString(R.string.bind_devices_sn_empty));
				return;
			}
			if (Tools.isEmpty(code)) {
				mEtCode.setError(getString(R.string.bind_devices_code_empty));
				return;
			}
			// This page stays open under BindCarActivity and is not finished here.
			Intent intent = new Intent(this, BindCarActivity.class);
			// typeId and entrance are passed on unchanged, and are null if this page got none.
			intent.putExtra("typeId", getIntent().getStringExtra("typeId"));
			intent.putExtra("entrance", getIntent().getStringExtra("entrance"));
			intent.putExtra("SN", sn);
			intent.putExtra("CODE", code);
			startActivity(intent);
			break;
		}
	}
}
