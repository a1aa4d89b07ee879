/*
 * Lets the user edit a nickname passed in as the "name" extra; saving checks it locally, posts it
 * with the session id, and on a zero error code hands the trimmed name back with result code 1001
 * and closes.
 */
package com.branefen.ddhapp.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineNickNameEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

public class ChangeUserNameActivity extends BaseActivity implements RequestResultCallBack{
	private String name;
	private Button back;
	private Button save;
	private EditText nameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_user_name);
 	}

	@Override
	public void setUpViews() {
		back = (Button) findViewById(R.id.btn_return);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		save = (Button) findViewById(R.id.btn_save);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commitNickName();
			}
		});
		// The launching intent must carry extras with a "name" entry; it is both the initial text
		// and the value compared against to detect no change.
		name =getIntent().getExtras().getString("name");
		nameView = (EditText) findViewById(R.id.et_serial_numbers);
		nameView.setText(name);
	}
	
	private void commitNickName(){
		// Trimmed first, so outer spaces are dropped and only inner spaces reach the space check
		// below; e.g. " ab " becomes "ab", while "a b" is rejected.
		String nickName = nameView.getText().toString().trim();
		if (Tools.isEmpty(nickName)) {
			doToast(R.string.mine_nickname_not_empty);
			return;
		}else if(!Tools.checkNickNameLength(nickName)){
			doToast(R.string.mine_nickname_length_error);
			return;
		}else if(nickName.contains(" ")){//若用户昵称存在空格 
			doToast(R.string.mine_nickname_space_error);
			return;
		}else if(nickName.equals(name)){
			doToast("\u93c3\u72bb\u6e36\u6dc7\ue1bd\u657c\u951b\ufffd");
			return;
		}
		// Reached only after every check passes, so rejected input starts no request and shows no
		// dialog.
		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		RequestParams params = Params.getCommitNickNameParam(UserManager.getInstance().getSessionId(), nickName);
		http.request(this, params, MineNickNameEntity.class, this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		if (result.getErrorCode()==0) {
			Intent intent = new Intent();
			Bundle bundle=new Bundle();
			// Read again from the field rather than from the value that was sent.
			bundle.putString("name", nameView.getText().toString().trim());
			intent.putExtras(bundle);
			// Callers must look for result code 1001 to pick up the new name.
			this.setResult(1001, intent);
			finish();
			doToast(R.string.mine_nickname_update_sucess);
		}else{
			doToast(result.getMsg());
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		doToast(R.string.car_bady_common_failed_hint);
	}
	
}
