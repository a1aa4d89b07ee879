/*
 * Edits the contact number. The current number arrives in the "phone" extra and prefills the
 * field. On submit, empty or unchanged input only shows a toast; otherwise the number is sent with
 * Params.getSOSPhone. A successful reply returns the entered number with RESULT_OK under the
 * "phone" key and closes the screen; a failure leaves it open.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

/**
 * 紧急求救设置联系人
 */
public class CarControlCenterPhoneActivity extends BaseActivity implements RequestResultCallBack{

	private ImageView back;
	private TextView  title;
	private EditText edit;
	private TextView submit;
	private String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launching intent must carry extras containing "phone", as CarControlCenterActivity
		// provides. The value is kept so that an unchanged submission can be detected.
		phone = getIntent().getExtras().getString("phone");
		setContentView(R.layout.activity_car_control_center_phone);

		back = (ImageView) findViewById(R.id.returnView);
		back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title = (TextView)findViewById(R.id.titleView);
		title.setText("");
		edit = (EditText)findViewById(R.id.control_phone_edit);
		edit.setText(phone);

		submit = (TextView)findViewById(R.id.control_phone_set_btn);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only a non-empty value that differs from the original number reaches the server.
				if(!Tools.isEmpty(edit.getText().toString())){
					if(edit.getText().toString().equals(phone)){
						doToast("");
					}else{
						getSOSInfo(edit.getText().toString());
					}
				}else{
					doToast("");
				}
			}
		});

	}

	@Override
	public void setUpViews() {

	}
	/**
	 * 设置紧急联系人号码
	 */
	private void getSOSInfo(String phone){
		showLoadingDialog("");
		HttpRequest http = new HttpRequest();
		RequestParams param = Params.getSOSPhone(phone);
		http.request(CarControlCenterPhoneActivity.this, param, EntityObject.class, this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		if(result != null && result.getErrorCode() == 0 ){
			doToast("");
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			// The field's text at reply time is returned, and
			// CarControlCenterActivity.onActivityResult stores it as item's mobile.
			mBundle.putString("phone", edit.getText().toString());
			intent.putExtras(mBundle);
			setResult(RESULT_OK, intent);
			finish();
		}else{
			// A nonzero error code keeps the screen open and shows the server's message.
			doToast(result.getMsg());
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// A network failure only closes the dialog, so the user can edit and submit again.
		closeLoadingDialog();
	}
}
