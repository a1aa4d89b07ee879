/*
 * Shows the car's alert switches and its total mileage, and lets the user flip each switch or edit
 * the mileage. setUpViews hides both content sections and then sends two requests, one for mileage
 * and binding data and one for switch states. Both answers come back to the single onSucess, which
 * tells them apart by result type and reveals only the section whose data arrived. Tapping a
 * switch runs an UpdateSwitch, which flips the shared switchData first, sends all eight flags, and
 * flips it back if the server rejects the change.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarbabySwitchEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineMessageAllEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;

import java.text.DecimalFormat;

public class CarbabyTips extends BaseActivity implements RequestResultCallBack, View.OnClickListener {

	private ImageView car_start_tip;
	private ImageView car_error_tip;
	private ImageView car_lowpower_tip;
	private ImageView car_hot_tip;
	private ImageView car_faster_tip;
	private ImageView car_shake_tip;
	private ImageView car_move_tip;
	private ImageView car_track_tip;

	/**
	 * Shared switch state: it is drawn by setSwitchData and changed in place by UpdateSwitch, so
	 * it must be loaded before any switch tap is handled.
	 */
	private CarbabySwitchEntity switchData;
	private MineMessageAllEntity allMsg;
	/**
	 * Set on any error or failure and never cleared here, so a later successful answer still
	 * stores its data but no longer shows it.
	 */
	private boolean noDeivice = false;
	private LinearLayout tipsLayout1;
	private LinearLayout tipsLayout2;
	private TextView currentValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbaby_tips);
	}

	@Override
	public void setUpViews() {
		tipsLayout1 = (LinearLayout) findViewById(R.id.tips_lay1);
		tipsLayout2 = (LinearLayout) findViewById(R.id.tips_lay2);
		currentValue = (TextView) findViewById(R.id.current_value);

		car_start_tip = (ImageView) findViewById(R.id.iv_warn_icon1);
		car_start_tip.setOnClickListener(this);

		car_error_tip = (ImageView) findViewById(R.id.iv_warn_icon2);
		car_error_tip.setOnClickListener(this);

		car_lowpower_tip = (ImageView) findViewById(R.id.iv_warn_icon3);
		car_lowpower_tip.setOnClickListener(this);

		car_hot_tip = (ImageView) findViewById(R.id.iv_warn_icon4);
		car_hot_tip.setOnClickListener(this);

		car_faster_tip = (ImageView) findViewById(R.id.iv_warn_icon5);
		car_faster_tip.setOnClickListener(this);

		car_shake_tip = (ImageView) findViewById(R.id.iv_warn_icon6);
		car_shake_tip.setOnClickListener(this);

		car_move_tip = (ImageView) findViewById(R.id.iv_warn_icon7);
		car_move_tip.setOnClickListener(this);

		car_track_tip = (ImageView) findViewById(R.id.iv_warn_icon8);
		car_track_tip.setOnClickListener(this);

		((TextView) findViewById(R.id.titleView)).setText(R.string.car_bady_setting);

		findViewById(R.id.returnView).setOnClickListener(this);
		findViewById(R.id.check).setOnClickListener(this);

		// Both sections stay hidden until their own request succeeds, so a section with no data is
		// never shown.
		setNullData();

		getBindMsg();
		getSwitchData();
	}

	private void getBindMsg() {
		HttpRequest request = new HttpRequest();
		request.request(this, Params.getBindMsgParam(), MineMessageAllEntity.class, this);
	}

	/**
	 * Truncates the server's decimal mileage and groups thousands: "12345.7" parses to 12345.7, is
	 * cast to 12345, and is shown as "12,345" followed by the km suffix.
	 */
	private void setBindMsg() {
		if (allMsg != null && allMsg.getUserMileage() != null) {
			int value = (int) Float.parseFloat(allMsg.getUserMileage().getTotalMileage());
			DecimalFormat f = new DecimalFormat(",###");
			String val = f.format(value);
			String km = val + getResources().getString(R.string.car_bady_km_txts);
			currentValue.setText(km);
		}
	}

	/**
	 * A flag of 1 shows the open icon and any other value shows the closed icon; each of the eight
	 * flags maps to its own ImageView.
	 */
	private void setSwitchData() {
		if (switchData.getCollision() == 1) {
			car_shake_tip.setImageResource(R.drawable.btn_open);
		} else {
			car_shake_tip.setImageResource(R.drawable.btn_close);
		}
		if (switchData.getIgnition() == 1) {
			car_start_tip.setImageResource(R.drawable.btn_open);
		} else {
			car_start_tip.setImageResource(R.drawable.btn_close);
		}
		if (switchData.getFault() == 1) {
			car_error_tip.setImageResource(R.drawable.btn_open);
		} else {
			car_error_tip.setImageResource(R.drawable.btn_close);
		}

		if (switchData.getLowVoltage() == 1) {
			car_lowpower_tip.setImageResource(R.drawable.btn_open);
		} else {
			car_lowpower_tip.setImageResource(R.drawable.btn_close);
		}
		if (switchData.getWaterTemp() == 1) {
			car_hot_tip.setImageResource(R.drawable.btn_open);
		} else {
			car_hot_tip.setImageResource(R.drawable.btn_close);
		}
		if (switchData.getOverSpeed() == 1) {
			car_faster_tip.setImageResource(R.drawable.btn_open);
		} else {
			car_faster_tip.setImageResource(R.drawable.btn_close);
		}
		if (switchData.getTrailer() == 1) {
			car_move_tip.setImageResource(R.drawable.btn_open);
		} else {
			car_move_tip.setImageResource(R.drawable.btn_close);
		}
		if (switchData.getPoiPrivacy() == 1) {
			car_track_tip.setImageResource(R.drawable.btn_open);
		} else {
			car_track_tip.setImageResource(R.drawable.btn_close);
		}
	}

	/**
	 * 获取开关数据
	 */
	private void getSwitchData() {
		// The loading dialog is opened only here, but both responses close it in onSucess, so the
		// first answer to arrive closes it.
		showLoadingDialog(null);
		HttpRequest request = new HttpRequest();
		request.request(this, Params.getSwitchDataParam(), CarbabySwitchEntity.class, this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// The error code is checked before the type, so an error from either request falls through
		// to the 4009 or generic branches.
		if (result.getErrorCode() == 0 && result instanceof MineMessageAllEntity) {
			allMsg = (MineMessageAllEntity) result;
			if (noDeivice == false) {
				setBindMsg();
				setNotNullData1();
			}
		} else if (result.getErrorCode() == 0 && result instanceof CarbabySwitchEntity) {
			switchData = (CarbabySwitchEntity) result;

			if (noDeivice == false) {
				setSwitchData();
				setNotNullData2();
			}
		} else if (result.getErrorCode() == 4009) {
			noDeivice = true;
			doToast(result.getMsg());
			setNullData();
		} else {
			noDeivice = true;
			doToast(getResources().getString(R.string.network_exception));
			setNullData();
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		doToast(getResources().getString(R.string.network_exception));
		noDeivice = true;
		setNullData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.check:
			// Mileage can be edited only after the binding data has loaded; request code 1000 is
			// matched in onActivityResult.
			if (allMsg != null && allMsg.getUserMileage() != null) {
				Intent intent = new Intent(this, CarbabyStdMileage.class);
				intent.putExtra("value", allMsg.getUserMileage().getTotalMileage());
				intent.putExtra("userId", allMsg.getUserMileage().getUserId());
				startActivityForResult(intent, 1000);
			}
			break;
		default:
			// Only the eight switch icons, the back view and the check view use this listener, so
			// any other id reaching here is a switch ImageView.
			new UpdateSwitch((ImageView) v).request();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && data != null) {
			String value = data.getExtras().getString("value");
			// Writing back into allMsg means a later tap on check passes the edited value, not the
			// one first loaded. The value is parsed as an integer, so "1500" is shown as "1,500"
			// km.
			allMsg.getUserMileage().setTotalMileage(value);
			DecimalFormat f = new DecimalFormat(",###");
			int vali = Integer.parseInt(value);
			String val = f.format(vali);
			String km = val + getResources().getString(R.string.car_bady_km_txts);
			currentValue.setText(km);
		}
	}

	private void setNullData() {
		tipsLayout1.setVisibility(View.GONE);
		tipsLayout2.setVisibility(View.GONE);
	}

	private void setNotNullData1() {
		tipsLayout1.setVisibility(View.VISIBLE);
	}

	private void setNotNullData2() {
		tipsLayout2.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends one switch change and keeps the icons in step with the server. The clicked ImageView
	 * decides which flag changes.
	 */
	class UpdateSwitch implements RequestResultCallBack {

		private ImageView switchImage;

		public UpdateSwitch(ImageView switchImage) {
			this.switchImage = switchImage;
		}

		public void request() {
			showLoadingDialog(null);
			// Flips the flag before building the request, because the request always carries all
			// eight current flags and must include the new value.
			recoverData();
			HttpRequest http = new HttpRequest();
			http.request(CarbabyTips.this,
					Params.getSwitchSetParam(switchData.getIgnition(), switchData.getFault(), switchData.getLowVoltage(), switchData.getWaterTemp(), switchData.getOverSpeed(), switchData.getCollision(), switchData.getTrailer(), switchData.getPoiPrivacy()),
					EntityObject.class, this);
		}

		@Override
		public void onSucess(EntityObject result, String json) {
			closeLoadingDialog();
			if (result.getErrorCode() == 0) {
				doToast(R.string.car_bady_common_update_success);
				setSwitchData();
			} else {
				doToast(R.string.car_bady_common_update_failed);
				// Calling recoverData a second time flips the flag back; for example, ignition
				// goes from 1 to 0 for the request and returns to 1 when the change is rejected.
				recoverData();
				setSwitchData();
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMsg) {
			doToast(R.string.car_bady_common_update_failed);
			closeLoadingDialog();
			recoverData();
			setSwitchData();
		}

		/** Toggles the switch value belonging to the clicked image. */
		private void recoverData() {

			if (switchImage == car_start_tip) {
				switchData.setIgnition(1 - switchData.getIgnition());
			} else if (switchImage == car_error_tip) {
				switchData.setFault(1 - switchData.getFault());
			} else if (switchImage == car_lowpower_tip) {
				switchData.setLowVoltage(1 - switchData.getLowVoltage());
			} else if (switchImage == car_hot_tip) {
				switchData.setWaterTemp(1 - switchData.getWaterTemp());
			} else if (switchImage == car_faster_tip) {
				switchData.setOverSpeed(1 - switchData.getOverSpeed());
			} else if (switchImage == car_shake_tip) {
				switchData.setCollision(1 - switchData.getCollision());
			} else if (switchImage == car_move_tip) {
				switchData.setTrailer(1 - switchData.getTrailer());
			} else if (switchImage == car_track_tip) {
				switchData.setPoiPrivacy(1 - switchData.getPoiPrivacy());
			}

		}

	}

}
