/*
 * Second registration step: it shows the mobile number passed in, takes a six-digit verification
 * code and checks it with the server. On success it opens RegistInputPwd with the same number.
 * Resending the code is blocked by a 60-second countdown driven by a Timer that updates the button
 * on the UI thread. Both server responses arrive in onSucess and are told apart by entity type.
 */
package com.branefen.ddhapp.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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

import java.util.Timer;
import java.util.TimerTask;

public class Regist_Step2 extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

	private Button sendCode;
	private Button registNext;
	private String mobile;
	private EditText code;
	/**
	 * Holds the current countdown; it is cancelled when the count reaches zero or when the
	 * activity is destroyed.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_step2);
		addToActivityManager();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		removeFromActivityManager();
		super.onDestroy();
	}

	@Override
	public void setUpViews() {
		((TextView) findViewById(R.id.titleView)).setText(R.string.regist_code);
		findViewById(R.id.returnView).setOnClickListener(this);
		// Requires the "mobile" extra from the starting intent.
		mobile = getIntent().getExtras().getString("mobile");

		TextView codeMobile = (TextView) findViewById(R.id.code_rec_mobile);
		codeMobile.setText(getString(R.string.tv_validate_code) + "\n+86 " + mobile);

		initNewUi();

		sendCode = (Button) findViewById(R.id.send_code);
		sendCode.setOnClickListener(this);

		registNext = ((Button) findViewById(R.id.btn_next));
		registNext.setOnClickListener(this);

		// The countdown starts as soon as the screen opens, so resending is disabled for the first
		// 60 seconds.
		setCodeTimeOut();

		code.addTextChangedListener(new TextWatcher() {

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

		checkCanCommit();
	}

	private void initNewUi() {
		MyEditText edit = (MyEditText) findViewById(R.id.ui_code_edit);
		edit.setIsPwd(false);
		edit.setBackgroundResoure(R.drawable.edit_bg_3_n, R.drawable.edit_bg_3_f);
		edit.setHide(R.string.validate_code);
		code = edit.getEditText();
	}

	/**
	 * Next is enabled only for exactly six characters after trimming: "12345" disables it and
	 * "123456" enables it.
	 */
	private void checkCanCommit() {
		String codeStr = code.getText().toString().trim();
		if (!Tools.isEmpty(codeStr) && codeStr.length() == 6) {
			registNext.setEnabled(true);
		} else {
			registNext.setEnabled(false);
		}
	}

	/**
	 * Ticks every 1000 ms starting at once. Each tick posts a label update and decrements i. When
	 * the shown value is 0 or below, the button is re-enabled, its text is reset, and the timer is
	 * cancelled and cleared.
	 */
	private void setCodeTimeOut() {
		sendCode.setEnabled(false);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			int i = 60;

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						sendCode.setText(getString(R.string.forget_pwd_code_re_send, Integer.valueOf(i)));
						if (i <= 0) {
							i = 60;
							sendCode.setEnabled(true);
							sendCode.setText(R.string.send_validate_again);
							timer.cancel();
							timer = null;
						}
					}
				});
				i--;
			}
		}, 0, 1000);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_next:
			checkCode();
			break;
		case R.id.returnView:
			finish();
			break;
		case R.id.send_code:
			sendRigstCode();
			break;
		default:
			break;
		}
	}

	/**
	 * Only emptiness is rejected here; the six-character rule is enforced by the button state in
	 * checkCanCommit.
	 */
	private void checkCode() {
		String s_code = code.getText().toString().trim();
		if (Tools.isEmpty(s_code)) {
			doToast(R.string.forget_pwd_code_empty);
		} else {
			showLoadingDialog(null);
			HttpRequest http = new HttpRequest();
			http.request(this, Params.getCodeCheckParam(mobile, s_code), ForgetPwd_CodeCheck.class, this);
		}
	}

	private void sendRigstCode() {
		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getSendMobileCodeParam(mobile, 1), ForgetPwd_CodeEntity.class, this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// An error code of 0 means the server accepted the request; a successful resend restarts
		// the countdown.
		if (result instanceof ForgetPwd_CodeEntity) {
			if (result.getErrorCode() == 0) {
				doToast(R.string.tv_validate_code);
				setCodeTimeOut();
			} else {
				doToast(result.getMsg());
			}
		} else if (result instanceof ForgetPwd_CodeCheck) {
			if (result.getErrorCode() == 0) {
				toInputPwd();
			} else {
				doToast(result.getMsg());
			}
		}
	}

	/**
	 * This screen is not finished, so back from the password screen returns here.
	 */
	private void toInputPwd() {
		Intent intent = new Intent(this, RegistInputPwd.class);
		intent.putExtra("mobile", mobile);
		startActivity(intent);
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		doToast(errorMsg);
	}
}
