/*
 * Shows one bound device, passed in as the "item" extra: its type as the title, validity dates, an
 * icon chosen by type id, the user id and the SN. For type ids 1, 6 and 7 it also offers an unbind
 * button. Unbinding goes through a confirm dialog and then a request. On success the stored OBD
 * settings are cleared, broadcasts are sent, result code 20 is returned and the activity finishes.
 */
package com.branefen.ddhapp.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.DialogUtils;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

import java.util.HashMap;

public class MineDeviceUnbindActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack{

	private TextView title;
	private ImageView back;
	private CarDeviceBindInfoItem item;
	private TextView startTime;
	private TextView endTime;
	private ImageView img;
	private TextView sn;
	private TextView name;
	private TextView unbind;
	private HashMap<String,Integer> icons;
	private Bitmap bmp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_device_unbind);
		
		// item must be read before initUI, which takes every displayed value from it; setUpViews
		// is empty.
		item = (CarDeviceBindInfoItem) getIntent().getExtras().get("item");
		initUI();
	}

	private void initUI(){
		// The icon map is built first because the icon lookup below depends on it.
		getIconDisEnableData();
		back = (ImageView) findViewById(R.id.returnView);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titleView);
		title.setText(item.getType());
		startTime = (TextView) findViewById(R.id.mine_device_starttimed);
		endTime = (TextView) findViewById(R.id.mine_device_endtimed);
		// Both dates appear only when the start date is non-null; the end date is not checked on
		// its own.
		if(item.getValidateStart()!=null){
			startTime.setText("\u5a75\ufffd\u5a32\u7ed8\u6902\u95c2\ufffd: "+item.getValidateStart());
			endTime.setText("\u93c8\u5d85\u59df\u9352\u7248\u6e61: "+item.getValidateEnd());
		}else{
			startTime.setVisibility(View.GONE);
			endTime.setVisibility(View.GONE);
		}
		img = (ImageView) findViewById(R.id.mine_device_large_img);
		int imgId;
		// Unknown type ids fall back to the icon for "1". For example "12134" shows the
		// wing-mirror image and "99" shows the "1" image.
		if(icons.containsKey(item.getTypeId())){
			imgId = icons.get(item.getTypeId());
		}else{
			imgId = icons.get("1");
		}
		// The decoded bitmap is kept in bmp so that onDestroy can recycle it.
		bmp = BitmapFactory.decodeResource(getResources(), imgId);
		img.setImageBitmap(bmp);
		name = (TextView) findViewById(R.id.mine_device_name);
		name.setText("\u9362\ufffd\u9362\ufffd\u9359\ufffd:"+item.getUserId());
		sn = (TextView) findViewById(R.id.mine_device_sn);
		sn.setText("SN: "+item.getSn());
		
		unbind = (TextView) findViewById(R.id.mine_device_unbind);
		// Only type ids 1, 7 and 6 get a visible button with a listener, so for any other type
		// onClick never receives mine_device_unbind.
		if(item.getTypeId().equals("1")||item.getTypeId().equals("7")||item.getTypeId().equals("6")){
			unbind.setVisibility(View.VISIBLE);
			unbind.setOnClickListener(this);
		}else{
			unbind.setVisibility(View.GONE);
		}
	}
	@Override
	public void setUpViews() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.returnView:
			finish();
			break;
		case R.id.mine_device_unbind:			
			showUnBindDialog();
			break;
		}
	}
	private final void requestUnBindOBD(){
		// The unbind request is keyed by the item's user id, converted to a string.
		final RequestParams params = Params.getOBDUnBindOBDParam(String.valueOf(item.getUserId()));
		final HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(this, params, EntityObject.class, this);
	}
	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// On success the stored bind keys are removed, "bind" is set to "unbind", and the OBD
		// message and check score are cleared. The Mine tab is selected, the unbind broadcast is
		// sent, and result code 20 tells the caller that unbinding happened.
		if(result.getErrorCode() == 0) {
			Config.removeODBBrandKey(this, "bind_sn");
			Config.removeODBBrandKey(this, "sn");
			Config.removeODBBrandKey(this, "bind_car");
			Config.removeODBBrandKey(this, "CheckCarData");
			Config.saveODBBrand(this, "bind", "unbind");
			Config.removeOBDMessage(this);
			Config.clearOBDCheckScore(this);
			changeTabBroadCast("TAG_MINE");
			Intent intent = new Intent();
			intent.setAction("com.branefen.Carintelligent.unbind");
			sendBroadcast(intent);
			Intent data = new Intent();
			setResult(20, data);
			finish();
		} else {
			Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int failureCarType, String errMsg) {
		closeLoadingDialog();
		doToast(errMsg);
	}
	
	private void showUnBindDialog() {
		DialogUtils.createDialog(this, -1, R.string.dailog_unbind_msg,
		new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The loading dialog shown here is closed in onSucess or onFailure.
				requestUnBindOBD();
				showLoadingDialog(null);
			}
		},
		new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
	
	private void getIconDisEnableData(){
		icons = new HashMap<String,Integer>();
		icons.put("2",R.drawable.mine_nav_large);
		icons.put("1",R.drawable.mine_obd_large);
		icons.put("6",R.drawable.mine_carcorder_large);
		icons.put("7",R.drawable.mine_ddbox_max);
		icons.put("12134",R.drawable.mine_wing_mirror_large);
	}
	@Override
	protected void onDestroy() {
		// bmp is recycled and nulled before the activity is removed from the activity manager.
		if(bmp!=null){
			bmp.recycle();
			bmp = null;
		}
		removeFromActivityManager();
		super.onDestroy();
	}
}
