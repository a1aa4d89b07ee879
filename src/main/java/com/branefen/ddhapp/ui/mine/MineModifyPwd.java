/*
 * Checks the three password fields locally and sends the old and new values in one request. On
 * success it re-saves the stored login with the new password and closes. Validation failures and
 * server errors keep the page open with a toast.
 */
package com.branefen.ddhapp.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.AccountInfoEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;

/**
 * 修改密码: old password, new password twice -> glsx.common.password.update; on success the saved
 * login keeps working with the new password.
 */
public class MineModifyPwd extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

	private EditText oldPwd, newPwd, newPwdAgain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_modify_pwd);
	}

	@Override
	public void setUpViews() {
		((TextView) findViewById(R.id.titleView)).setText(R.string.mine_modify_pwd_title);
		findViewById(R.id.returnView).setOnClickListener(this);
		findViewById(R.id.btn_commit).setOnClickListener(this);
		oldPwd = (EditText) findViewById(R.id.et_old_pwd);
		newPwd = (EditText) findViewById(R.id.et_new_pwd);
		newPwdAgain = (EditText) findViewById(R.id.et_new_pwd_again);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.btn_commit:
			String oldStr = oldPwd.getText().toString(), newStr = newPwd.getText().toString();
			// Empty old or new password is caught first; an empty repeat with a non-empty new
			// password then fails the equality check, so both cases still toast.
			if (Tools.isEmpty(oldStr) || Tools.isEmpty(newStr)) {
				doToast(R.string.mine_modify_pwd_empty);
			} else if (!newStr.equals(newPwdAgain.getText().toString())) {
				doToast(R.string.mine_modify_pwd_differ);
			} else {
				showLoadingDialog("");
				new HttpRequest().request(this, Params.getModifyPwdParam(oldStr, newStr), EntityObject.class, this);
			}
			break;
		}
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		if (result.getErrorCode() == 0) {
			// Keeps the saved account id and auto-login choice and swaps only the password; with
			// no saved account info nothing is re-saved, but the success toast still shows.
			AccountInfoEntity info = Config.getAccountInfo(this);
			if (info != null) {
				// The new password is read from the field again at reply time.
				saveAccountData(info.getAccountId(), newPwd.getText().toString(), info.isAutoLogin());
			}
			doToast(R.string.mine_modify_pwd_sucess);
			finish();
		} else {
			doToast(result.getMsg());
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		// Shows a fixed hint and ignores errorMsg, while server-side errors in onSucess show the
		// server's own message.
		doToast(R.string.car_bady_common_failed_hint);
	}
}
