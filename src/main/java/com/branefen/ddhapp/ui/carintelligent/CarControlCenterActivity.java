/*
 * Loads the control-center settings from the server and shows the contact number, the on/off
 * switch and a choice of three latency rows (10, 20 and 30); it then sends the user's changes
 * back. onCreate binds views in initUI, then getSOSInfo requests a ControlCenterEntity whose item
 * drives refreshUI. Switch taps reuse this activity as the callback, so onSucess tells the load
 * reply from the switch reply by type. Latency taps go through the separate callback field, which
 * applies the value saved in time. The phone row opens CarControlCenterPhoneActivity, and the new
 * number comes back through onActivityResult.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.ControlCenterEntity;
import com.branefen.ddhapp.entity.ControlCenterItemEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

/**
 * 车件控制中心
 */
@SuppressLint("ResourceAsColor")
public class CarControlCenterActivity extends BaseActivity implements RequestResultCallBack, View.OnClickListener{

	private ImageView back;
	private TextView  title;
	private View lay;
	private TextView phone;
	private ImageView img;
	private View lay1;
	private View lay2;
	private View lay3;
	private ImageView tag1;
	private ImageView tag2;
	private ImageView tag3;

	private TextView title1;
	private TextView title2;
	private TextView title3;
	/**
	 * Null until the first successful load; onClick and refreshUI check it, while timeControlUI,
	 * onActivityResult and both success handlers assume it is set.
	 */
	private ControlCenterItemEntity item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_control_center);

		initUI();
		getSOSInfo();
	}

	/**
	 * 初始化UI
	 */
	private void initUI(){
		back = (ImageView) findViewById(R.id.returnView);
		back.setOnClickListener(this);
		title = (TextView)findViewById(R.id.titleView);
		title.setText("");

		lay = (RelativeLayout)findViewById(R.id.control_to_phone_lay);
		lay.setOnClickListener(this);
		phone = (TextView)findViewById(R.id.control_center_phone);
		img = (ImageView)findViewById(R.id.control_center_switch_img);
		img.setOnClickListener(this);
		lay1 = (LinearLayout)findViewById(R.id.control_10min_lay);
		tag1 = (ImageView)findViewById(R.id.control_10min_tag);
		title1 = (TextView)findViewById(R.id.control_10min_img);
		lay1.setOnClickListener(this);
		lay2 = (LinearLayout)findViewById(R.id.control_20min_lay);
		tag2 = (ImageView)findViewById(R.id.control_20min_tag);
		title2 = (TextView)findViewById(R.id.control_20min_img);
		lay2.setOnClickListener(this);
		lay3 = (LinearLayout)findViewById(R.id.control_30min_lay);
		tag3 = (ImageView)findViewById(R.id.control_30min_tag);
		title3 = (TextView)findViewById(R.id.control_30min_img);
		lay3.setOnClickListener(this);

	}

	/**
	 * 刷新UI
	 */
	public void refreshUI(){
		// Status 1 shows btn_open; any other status shows btn_close.
		if(item != null){
			phone.setText(item.getMobile());
			if(item.getStatus() == 1){
				img.setImageResource(R.drawable.btn_open);
			}else{
				img.setImageResource(R.drawable.btn_close);
			}
			timeControlUI();
		}
	}

	/**
	 * 时间间隔UI控制
	 */
	private void timeControlUI(){
		// Exactly one row is highlighted (tag visible, ser_blue text, press background) when
		// latency is 10, 20 or 30, and the other two rows are reset. Any other value, such as 0 or
		// 15, resets all three. The caller must ensure item is non-null.
		switch (item.getLatency()) {
		case 10:
			tag1.setVisibility(View.VISIBLE);
			title1.setTextColor(getResources().getColor(R.color.ser_blue));
			title1.setBackgroundResource(R.drawable.sos_one_press);	
			
			tag2.setVisibility(View.INVISIBLE);
			title2.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
			title2.setBackgroundResource(R.drawable.sos_tow_normal);
			tag3.setVisibility(View.INVISIBLE);
			title3.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
			title3.setBackgroundResource(R.drawable.sos_three_noamal);
			break;
		case 20:
			tag2.setVisibility(View.VISIBLE);
			title2.setTextColor(getResources().getColor(R.color.ser_blue));
			title2.setBackgroundResource(R.drawable.sos_two_press);
			
			tag1.setVisibility(View.INVISIBLE);
			title1.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
			title1.setBackgroundResource(R.drawable.sos_one_normal);		
			tag3.setVisibility(View.INVISIBLE);
			title3.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
			title3.setBackgroundResource(R.drawable.sos_three_noamal);
			break;
		case 30:
			tag3.setVisibility(View.VISIBLE);
			title3.setTextColor(getResources().getColor(R.color.ser_blue));
			title3.setBackgroundResource(R.drawable.sos_three_press);

			tag2.setVisibility(View.INVISIBLE);
			title2.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
			title2.setBackgroundResource(R.drawable.sos_tow_normal);
			tag1.setVisibility(View.INVISIBLE);
			title1.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
			title1.setBackgroundResource(R.drawable.sos_one_normal);
			break;
		default:
			tag3.setVisibility(View.INVISIBLE);
			title3.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
			title3.setBackgroundResource(R.drawable.sos_three_noamal);
			tag2.setVisibility(View.INVISIBLE);
			title2.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
			title2.setBackgroundResource(R.drawable.sos_tow_normal);
			
			tag1.setVisibility(View.INVISIBLE);
			title1.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
			title1.setBackgroundResource(R.drawable.sos_one_normal);
			break;
		}
	}

	/**
	 * 获取车件控制中心数据
	 */
	private void getSOSInfo(){
		showLoadingDialog("");
		HttpRequest http = new HttpRequest();
		RequestParams param = Params.getSOSInfo();
		http.request(CarControlCenterActivity.this, param, ControlCenterEntity.class, this);
	}

	/**
	 * 开关
	 */
	private void getSOSSwitch(int id){
		// id is the status being requested, 1 for on and 0 for off. The reply is a plain
		// EntityObject, so it lands in the second branch of onSucess.
		showLoadingDialog("");
		HttpRequest http = new HttpRequest();
		RequestParams param = Params.getSOSSwtich(id);
		http.request(CarControlCenterActivity.this, param, EntityObject.class, this);
	}

	/**
	 * 设置间隔时间
	 */
	private void getSOSTime(int time){
		showLoadingDialog("");
		// The requested value is stored before sending so that the callback can write it into item
		// once the server confirms.
		this.time = time;
		HttpRequest http = new HttpRequest();
		RequestParams param = Params.getSOSTime(time);
		// Uses the separate callback so that a latency reply never reaches the status-toggle
		// branch of onSucess.
		http.request(CarControlCenterActivity.this, param, EntityObject.class, callback);
	}
	
	/**
	 * Holds the latency last sent by getSOSTime; it is read only by callback.onSucess.
	 */
	private int time;

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// The load and the switch requests share this handler, so the instanceof check is what
		// separates the settings reply from the switch reply.
		if(result != null && result.getErrorCode() == 0 && result instanceof ControlCenterEntity){
			ControlCenterEntity entity = (ControlCenterEntity)result;
			item = entity.getResutls();
			if(item != null){
				refreshUI();
			}
		}else if(result != null && result.getErrorCode() == 0){
			// On a successful switch reply the local status is flipped instead of being read from
			// the reply. For example, status 0 causes getSOSSwitch(1), and on success the status
			// becomes 1 here.
			if(item.getStatus() == 0){
				item.setStatus(1);
			}else{
				item.setStatus(0);
			}
			Logger.e("", item.getStatus()+"");
			if(item.getStatus() == 1){
				img.setImageResource(R.drawable.btn_open);
			}else{
				img.setImageResource(R.drawable.btn_close);
			}
		}else{
			// Reached when the server returns a nonzero error code; its message is shown as a
			// toast.
			Toast.makeText(CarControlCenterActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Handles only getSOSTime replies. On success it copies time into item and redraws the rows;
	 * for example, tapping the 20 row with latency 10 highlights the 20 row only after the server
	 * accepts. On a server error it toasts the server's message.
	 */
	RequestResultCallBack callback = new RequestResultCallBack() {
		@Override
		public void onSucess(EntityObject result, String json) {
			closeLoadingDialog();
			if(result != null && result.getErrorCode() == 0){
				item.setLatency(time);
				timeControlUI();
			}else{
				doToast(result.getMsg());
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMsg) {
			// A network failure here only closes the dialog, so the rows keep their previous
			// state.
			closeLoadingDialog();
		}
	}; 

	/**
	 * Shared failure path for both the load request and the switch request.
	 */
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		Toast.makeText(CarControlCenterActivity.this, "", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View arg0) {
		// Until a load succeeds, every tap is ignored, including the back button.
		if(item == null){
			return;
		}
		switch (arg0.getId()) {
		case R.id.control_to_phone_lay:
			Intent intent = new Intent(this,CarControlCenterPhoneActivity.class);
			intent.putExtra("phone", item.getMobile());
			// The request code is 100, but onActivityResult acts on resultCode alone.
			startActivityForResult(intent, 100);
			break;
		case R.id.control_center_switch_img:
			if(item != null){
				if(item.getStatus() == 0){
					getSOSSwitch(1);
				}else{
					getSOSSwitch(0);
				}
			}
			break;
		case R.id.control_10min_lay:
			// Tapping the latency that is already selected sends nothing; the same holds for the
			// 20 and 30 rows.
			if(item.getLatency()!= 10){
				getSOSTime(10);
			}
			break;
		case R.id.control_20min_lay:
			if(item.getLatency()!= 20){
				getSOSTime(20);
			}
			
			break;
		case R.id.control_30min_lay:
			if(item.getLatency()!= 30){
				getSOSTime(30);
			}
			break;
		case R.id.returnView:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			// Expects the "phone" extra set by CarControlCenterPhoneActivity before it finishes.
			// The new number is stored in item and the screen is redrawn.
			String phone = data.getExtras().getString("phone");
			item.setMobile(phone);
			refreshUI();
			break;
		default:
			break;
		}
	}

	@Override
	public void setUpViews() {

	}
}
