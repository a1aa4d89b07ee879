/*
 * First registration step: the user enters a mobile number and must tick the terms checkbox. The
 * number is first checked with the server, and if accepted a verification code is requested, after
 * which Regist_Step2 opens with that number. Both requests report to onSucess and are told apart
 * by entity type. The mobile field is disabled while a request is pending and re-enabled on any
 * response.
 */
package com.branefen.ddhapp.ui.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ForgetPwd_CodeCheck;
import com.branefen.ddhapp.entity.ForgetPwd_CodeEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.edit_text.MyEditText;

public class Regitst extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

	private EditText mobile;
	private CheckBox registCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		addToActivityManager();
	}

	@Override
	protected void onDestroy() {
		removeFromActivityManager();
		super.onDestroy();
	}

	@Override
	public void setUpViews() {
		initNewUi();
		((TextView) findViewById(R.id.titleView)).setText(R.string.regist);
		findViewById(R.id.returnView).setOnClickListener(this);
		registCheckBox = (CheckBox) findViewById(R.id.regist_tip1);
		TextView registTip2 = (TextView) findViewById(R.id.regist_tip2);
		// Adds the underline flag while keeping the paint flags already set.
		registTip2.getPaint().setFlags(registTip2.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		registTip2.setOnClickListener(this);
		findViewById(R.id.to_login).setOnClickListener(this);
		findViewById(R.id.regist_next).setOnClickListener(this);
		mobile.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				checkCanCommit();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// Ticking or unticking the terms re-evaluates the button, just as editing the number does.
		registCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				checkCanCommit();
			}
		});
		checkCanCommit();
	}

	private void initNewUi() {
		MyEditText edit = (MyEditText) findViewById(R.id.ui_mobile_edit);
		edit.setHide(R.string.regist_phone);
		edit.setBackgroundResoure(R.drawable.edit_bg_3_n, R.drawable.edit_bg_4_f);
		edit.setIsPwd(false);
		mobile = edit.getEditText();
		mobile.setInputType(InputType.TYPE_CLASS_PHONE);
	}

	/**
	 * Only a non-empty trimmed number and a ticked box are required to enable the button; the
	 * number's format is checked on click.
	 */
	private void checkCanCommit() {
		if (!Tools.isEmpty(mobile.getText().toString().trim()) && registCheckBox.isChecked()) {
			findViewById(R.id.regist_next).setEnabled(true);
		} else {
			findViewById(R.id.regist_next).setEnabled(false);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.regist_next:
			checkMobile();
			break;
		case R.id.regist_tip2:
			toRule();
			break;
		case R.id.to_login:
			finish();
			break;
		default:
			break;
		}
	}

	private void toRule() {
		Intent intent = new Intent(this, RuleActivity.class);
		// Passes code 1 to RuleActivity.
		intent.putExtra("code", 1);
		startActivity(intent);
	}

	/**
	 * The checks run in order: empty, then mobile format through Tools.isMobileRight, then the
	 * checkbox. Only when all pass is the server check sent.
	 */
	private void checkMobile() {
		String s_mobile = mobile.getText().toString();
		if (Tools.isEmpty(s_mobile)) {
			doToast(R.string.login_mobile_empty);
		} else if (!Tools.isMobileRight(s_mobile)) {
			doToast(R.string.login_mobile_error);
		} else if (!registCheckBox.isChecked()) {
			doToast(R.string.regist_checkbox);
		} else {
			doCheckMobile();
		}
	}

	private void doCheckMobile() {
		// Locks the number so it cannot change between the check and the code request that
		// follows.
		mobile.setEnabled(false);
		String s_mobile = mobile.getText().toString();
		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getCheckMobileParam(s_mobile), ForgetPwd_CodeCheck.class, this);
	}

	private void sendRigstCode() {
		mobile.setEnabled(false);
		String s_mobile = mobile.getText().toString();
		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getSendMobileCodeParam(s_mobile, 1), ForgetPwd_CodeEntity.class, this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		// The number is read before the field is re-enabled and is forwarded to the next step.
		String s_mobile = mobile.getText().toString();
		mobile.setEnabled(true);
		closeLoadingDialog();
		if (result instanceof ForgetPwd_CodeEntity) {
			if (result.getErrorCode() == 0) {
				Intent intent = new Intent(this, Regist_Step2.class);
				intent.putExtra("mobile", s_mobile);
				// This screen stays open underneath, so back from step two returns here.
				startActivity(intent);
			} else {
				doToast(result.getMsg());
			}
		} else if (result instanceof ForgetPwd_CodeCheck) {
			if (result.getErrorCode() == 0) {
				// An accepted number chains straight into the code request, which disables the
				// field again.
				sendRigstCode();
			} else {
				doToast(result.getMsg());
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// Unlocks the number so the user can correct it and try again.
		mobile.setEnabled(true);
		closeLoadingDialog();
		doToast(errorMsg);
	}
}
