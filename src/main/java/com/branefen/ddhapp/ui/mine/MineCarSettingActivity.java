/*
 * Shows five alarm switches (fault, low voltage, over speed, collision, trailer) as buttons whose
 * background reflects a switch record loaded from the server. A click flips one flag in the local
 * switchData, then request sends all eight switch values. A reply parsed as a plain EntityObject
 * triggers getSwitchData again, and that reply replaces switchData and redraws the buttons. Every
 * request opens the loading dialog and each callback closes it.
 */
package com.branefen.ddhapp.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarbabySwitchEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineMessageAllEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

public class MineCarSettingActivity extends BaseActivity implements RequestResultCallBack,View.OnClickListener{

	private ImageView back;
	private Button img1,img2,img3,img4,img5;
	/**
	 * Null until the first load succeeds; onClick ignores switch taps until then.
	 */
	private CarbabySwitchEntity switchData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_car_setting);
	}

	@Override
	public void setUpViews() {
		back = (ImageView) findViewById(R.id.to_set_back);
		img1 = (Button) findViewById(R.id.img1);
		img2 = (Button) findViewById(R.id.img2);
		img3 = (Button) findViewById(R.id.img3);
		img4 = (Button) findViewById(R.id.img4);
		img5 = (Button) findViewById(R.id.img5);
		back.setOnClickListener(this);
		img1.setOnClickListener(this);
		img2.setOnClickListener(this);
		img3.setOnClickListener(this);
		img4.setOnClickListener(this);
		img5.setOnClickListener(this);
		getSwitchData();
	}
	
	/**
	 * A flag of 1 shows the enabled icon and any other value the disabled one; nothing changes
	 * while switchData is null.
	 */
	private void setReflushView(){
		if (switchData!=null) {
			if (switchData.getFault()==1) {
				img1.setBackgroundResource(R.drawable.icon_warm_enable);
			}else {
				img1.setBackgroundResource(R.drawable.icon_car_disnable);
			}
			if (switchData.getLowVoltage()==1) {
				img2.setBackgroundResource(R.drawable.icon_warm_enable);
			}else {
				img2.setBackgroundResource(R.drawable.icon_car_disnable);
			}
			if (switchData.getOverSpeed()==1) {
				img3.setBackgroundResource(R.drawable.icon_warm_enable);
			}else {
				img3.setBackgroundResource(R.drawable.icon_car_disnable);
			}
			if (switchData.getCollision()==1) {
				img4.setBackgroundResource(R.drawable.icon_warm_enable);
			}else {
				img4.setBackgroundResource(R.drawable.icon_car_disnable);
			}
			if (switchData.getTrailer()==1) {
				img5.setBackgroundResource(R.drawable.icon_warm_enable);
			}else {
				img5.setBackgroundResource(R.drawable.icon_car_disnable);
			}
		}
	}
	
	private void getBindMsg() {
		HttpRequest request = new HttpRequest();
		RequestParams params = Params.getBindMsgParam();
		request.request(this, params, MineMessageAllEntity.class, this);
	}
	
	private void getSwitchData(){
		showLoadingDialog(null);
		HttpRequest request = new HttpRequest();
		RequestParams params = Params.getSwitchDataParam();
		request.request(this, params, CarbabySwitchEntity.class, this);
	}
	
	public void request() {
		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		// Sends all eight values, so the three this screen never toggles (getIgnition,
		// getWaterTemp, getPoiPrivacy) are resent with the values last loaded.
		RequestParams params = Params.getSwitchSetParam(switchData.getIgnition(), switchData.getFault(), switchData.getLowVoltage(), switchData.getWaterTemp(), switchData.getOverSpeed(), switchData.getCollision(), switchData.getTrailer(), switchData.getPoiPrivacy());
		http.request(this, params, EntityObject.class, this);
	}

	@Override
	public void onClick(View v) {
		// Back still works before data has loaded; every other click is dropped then, which also
		// keeps the getters below from running on null.
		if (switchData==null && v.getId()!=R.id.to_set_back) {
			return;
		}
		switch (v.getId()) {
		case R.id.to_set_back:
			finish();
			// Returns rather than breaks, so closing the screen sends no save request.
			return;
		case R.id.img1:
			// 0 becomes 1 and any other value becomes 0; e.g. a stored 2 is saved as 0.
			if (switchData.getFault()==0) {
				switchData.setFault(1);
			}else {
				switchData.setFault(0);
			}
			break;
		case R.id.img2:
			if (switchData.getLowVoltage()==0) {
				switchData.setLowVoltage(1);
			}else {
				switchData.setLowVoltage(0);
			}
			break;
		case R.id.img3:
			if (switchData.getOverSpeed()==0) {
				switchData.setOverSpeed(1);
			}else {
				switchData.setOverSpeed(0);
			}
			break;
		case R.id.img4:
			if (switchData.getCollision()==0) {
				switchData.setCollision(1);
			}else {
				switchData.setCollision(0);
			}
			break;
		case R.id.img5:
			if (switchData.getTrailer()==0) {
				switchData.setTrailer(1);
			}else {
				switchData.setTrailer(0);
			}
			break;
		default:
			break;
		}
		// Runs for every click that gets past the switch, including ids caught by default.
		request();
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// The subtype test must come first, because the second test matches any non-null result; a
		// null result falls through both and only the dialog is closed.
		if (result instanceof CarbabySwitchEntity) {
			switchData = (CarbabySwitchEntity) result;
			setReflushView();
		}else if (result instanceof EntityObject) {
			getSwitchData();
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
	}
	
}
