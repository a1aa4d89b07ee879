/*
 * Checks the phone and password fields, then runs a chain of requests that all answer to this
 * activity's onSucess, told apart by the class of the result. Each successful step sends the next
 * one, and the loading dialog opened before login stays up until the account info arrives or a
 * step fails. The activity registers with the activity manager on create and removes itself on
 * destroy.
 */
package com.branefen.ddhapp.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.AccountInfoEntity;
import com.branefen.ddhapp.entity.CarDeviceBindInfoEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.LoginData;
import com.branefen.ddhapp.entity.MineMessageAllEntity;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.widget.edit_text.MyEditText;

/**
 * 登录：手机号+密码。登录成功后保存账号，取设备绑定信息和账号信息，然后进入主页。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

	private EditText mobile;
	private EditText pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_main);
		addToActivityManager();
	}

	@Override
	protected void onDestroy() {
		removeFromActivityManager();
		super.onDestroy();
	}

	@Override
	public void setUpViews() {
		((TextView) findViewById(R.id.titleView)).setText(R.string.btn_login);
		MyEditText mobileEdit = (MyEditText) findViewById(R.id.ui_mobile_edit);
		mobileEdit.setHide(R.string.regist_phone);
		mobileEdit.setBackgroundResoure(R.drawable.edit_bg_3_n, R.drawable.edit_bg_3_f);
		mobileEdit.setIsPwd(false);
		mobile = mobileEdit.getEditText();
		mobile.setInputType(InputType.TYPE_CLASS_PHONE);
		MyEditText pwdEdit = (MyEditText) findViewById(R.id.ui_pwd_edit);
		pwdEdit.setHide(R.string.input_password);
		pwdEdit.setBackgroundResoure(R.drawable.edit_bg_3_n, R.drawable.edit_bg_3_f);
		pwdEdit.setIsPwd(true);
		pwd = pwdEdit.getEditText();
		// 上次登录的账号
		AccountInfoEntity info = Config.getAccountInfo(this);
		// Prefills the phone field from saved account info; no password is restored.
		if (info != null && info.getAccountId() != null) {
			mobile.setText(info.getAccountId());
		}
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.to_regist).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			login();
			break;
		case R.id.to_regist:
			startActivity(Regitst.class);
			break;
		default:
			break;
		}
	}

	private void login() {
		// The phone number is trimmed but the password is taken as typed, so spaces in it count.
		String s_mobile = mobile.getText().toString().trim();
		String s_pwd = pwd.getText().toString();
		// Checks run in order and stop at the first problem: empty phone, badly formed phone, then
		// empty password; only then is the request sent.
		if (Tools.isEmpty(s_mobile)) {
			doToast(R.string.login_mobile_empty);
		} else if (!Tools.isMobileRight(s_mobile)) {
			doToast(R.string.login_mobile_error);
		} else if (Tools.isEmpty(s_pwd)) {
			doToast(R.string.login_pwd_empty);
		} else {
			showLoadingDialog(getString(R.string.login_loading));
			UserManager.getInstance().login(s_mobile, s_pwd, this);
		}
	}

	/**
	 * 登录 -> 设备绑定信息 -> 账号信息 -> 主页，与WelcomeActivity的自动登录相同
	 */
	@Override
	public void onSucess(EntityObject result, String json) {
		if (result instanceof LoginData) {
			if (result.getErrorCode() == 0) {
				UserManager.getInstance().setUserData(this, (LoginData) result);
				saveAccountData(mobile.getText().toString().trim(), pwd.getText().toString(), true);
				// The dialog stays open; the bind info answer comes back into this same method.
				UserManager.getInstance().requestUserDeviceBindInfo(this);
			} else {
				closeLoadingDialog();
				// Codes 1100 and 1102 get their own messages; any other code shows the server's
				// text.
				if (result.getErrorCode() == 1100) {
					doToast(R.string.login_account_not_exit);
				} else if (result.getErrorCode() == 1102) {
					doToast(R.string.login_account_pwd_error);
				} else {
					doToast(result.getMsg());
				}
			}
		} else if (result instanceof CarDeviceBindInfoEntity) {
			CarDeviceBindInfoEntity dataBind = (CarDeviceBindInfoEntity) result;
			Config.saveUserDeciceBindInfo(this, dataBind);
			Config.saveUserDeciceExpiredInfo(this, dataBind, true);
			// The answer to this request arrives as a MineMessageAllEntity, the last step of the
			// chain.
			UserManager.getInstance().getAccountInfo(this);
		} else if (result instanceof MineMessageAllEntity) {
			closeLoadingDialog();
			MineMessageAllEntity data = (MineMessageAllEntity) result;
			// The main screen opens and this one closes only for error code 0 with account info
			// present; otherwise the user stays here with the server's message.
			if (data.getErrorCode() == 0 && data.getUserAccountInfo() != null) {
				UserManager.getInstance().setUserAllMsg(data);
				UserManager.getInstance().requestOdbBindMessage();
				startActivity(MainActivity.class);
				finish();
			} else {
				doToast(data.getMsg());
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// A failed request at any step ends the chain here with the generic login failure text,
		// not errorMsg.
		closeLoadingDialog();
		doToast(R.string.login_failed);
	}
}
