/*
 * Validates the two password fields, then drives a chain of server calls through one callback:
 * each reply's type decides the next request, so onSucess runs once per step. The register call is
 * made with EntityObject.class, so its successful reply matches none of the typed branches and
 * reaches the final else, which logs in. The login, bind-info and account-info replies then arrive
 * as their own entity types. The screen adds itself to the activity manager on creation and
 * removes itself on destroy.
 */
package com.branefen.ddhapp.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.CarDeviceBindInfoEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.LoginData;
import com.branefen.ddhapp.entity.MineMessageAllEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.edit_text.MyEditText;

/**
 * Third registration step. It registers the number from the "mobile" extra with the typed
 * password, logs in with them, saves the device bindings, loads the account info and then opens
 * RegistEditInfo.
 */
public class RegistInputPwd extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

	private String mobile;
	private EditText pwd;
	private EditText rePwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_inputpwd);
		addToActivityManager();
	}

	@Override
	protected void onDestroy() {
		removeFromActivityManager();
		super.onDestroy();
	}

	@Override
	public void setUpViews() {
		((TextView) findViewById(R.id.titleView)).setText(R.string.regist);
		findViewById(R.id.returnView).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		// Null when the extra is missing; the same value is sent to register, login and
		// saveAccountData.
		mobile = getIntent().getStringExtra("mobile");
		pwd = initEdit(R.id.ui_pwd_edit, R.string.input_password);
		rePwd = initEdit(R.id.ui_pwd_re_edit, R.string.regist_re_password);
	}

	/**
	 * Sets up one MyEditText as a password field with its two background drawables and the string
	 * resource passed as hide. Returns its inner EditText, which is what the validation reads.
	 */
	private EditText initEdit(int id, int hide) {
		MyEditText edit = (MyEditText) findViewById(id);
		edit.setIsPwd(true);
		edit.setBackgroundResoure(R.drawable.edit_bg_3_n, R.drawable.edit_bg_3_f);
		edit.setHide(hide);
		return edit.getEditText();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.btn_next:
			regist();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure: empty password, empty repeat, then
	 * mismatch, so for abc and abd only the mismatch toast shows. Only when all three pass is the
	 * dialog shown and the request sent.
	 */
	private void regist() {
		String s_pwd = pwd.getText().toString();
		if (Tools.isEmpty(s_pwd)) {
			doToast(R.string.forget_pwd_new_empty);
		} else if (Tools.isEmpty(rePwd.getText().toString())) {
			doToast(R.string.forget_pwd_rp_empty);
		} else if (!s_pwd.equals(rePwd.getText().toString())) {
			doToast(R.string.forget_pwd_error);
		} else {
			showLoadingDialog(null);
			HttpRequest http = new HttpRequest();
			http.request(this, Params.getRegistParam(mobile, s_pwd), EntityObject.class, this);
		}
	}

	/**
	 * register -> login -> device bind info -> account info -> RegistEditInfo, as LoginActivity; the
	 * loading dialog stays up across the chain and any code other than 0 stops it with the server
	 * message.
	 */
	@Override
	public void onSucess(EntityObject result, String json) {
		if (result.getErrorCode() != 0) {
			closeLoadingDialog();
			doToast(result.getMsg());
		} else if (result instanceof LoginData) {
			UserManager.getInstance().setUserData(this, (LoginData) result);
			// The password is read from the field again, not taken from the value checked in
			// regist.
			saveAccountData(mobile, pwd.getText().toString(), true);
			UserManager.getInstance().requestUserDeviceBindInfo(this);
		} else if (result instanceof CarDeviceBindInfoEntity) {
			Config.saveUserDeciceBindInfo(this, (CarDeviceBindInfoEntity) result);
			Config.saveUserDeciceExpiredInfo(this, (CarDeviceBindInfoEntity) result, true);
			UserManager.getInstance().getAccountInfo(this);
		} else if (result instanceof MineMessageAllEntity) {
			closeLoadingDialog();
			UserManager.getInstance().setUserAllMsg((MineMessageAllEntity) result);
			startActivity(new Intent(this, RegistEditInfo.class));
		} else {
			// This branch must stay last: moved higher, it would also send a login for the typed
			// replies.
			UserManager.getInstance().login(mobile, pwd.getText().toString(), this);
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// A transport failure at any step also ends the chain and closes the dialog.
		closeLoadingDialog();
		doToast(errorMsg);
	}
}
