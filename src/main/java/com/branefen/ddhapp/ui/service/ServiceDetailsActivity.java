/*
 * Shows one service item taken from the launching intent, loads its logo, and lets the user add it
 * to or remove it from their service list, or open its detail screen. setUpViews reads the item,
 * binds the views, fills the text, starts the logo load and then sets button visibility from
 * MyServerListMananger. An add or delete click records the operation in currentType, disables the
 * buttons and sends an update request. onSucess and onFailure both re-enable the buttons; on
 * success, onSucess also updates the shared list, broadcasts a list-change action and refreshes
 * the buttons.
 */
package com.branefen.ddhapp.ui.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ServiceItemEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.carservice.TrafficPeccancyActivity;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.http.RequestParams;

public class ServiceDetailsActivity extends BaseActivity implements
		View.OnClickListener,RequestResultCallBack,ImageRequestCallBack {

	private ServiceItemEntity serverItem;
	private ImageView iv_logo;
	private TextView tv_name, tv_desc;
	private Button bt_desc, bt_delete,bt_add;
	/**
	 * onSucess reads this field to decide which local list change matches the response, so it must
	 * still hold the type of the request that is in flight.
	 */
	private int currentType=0; // 0 表示删除 1 表示添加

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_details);
	}

	@Override
	public void setUpViews() {
		// getExtras() must be non-null and hold "serverItem"; the item is read first because
		// showInfo and UpadeView both use it.
		serverItem = (ServiceItemEntity) getIntent().getExtras().get(
				"serverItem");
		iv_logo = (ImageView) findViewById(R.id.iv_service_info_icon);
		tv_name = (TextView) findViewById(R.id.tv_service_info_name);
		tv_desc = (TextView) findViewById(R.id.tv_service_info_function_explain);
		findViewById(R.id.returnView).setOnClickListener(this);
		((TextView) findViewById(R.id.titleView))
				.setText(R.string.server_detail);
		bt_add = (Button) findViewById(R.id.btn_service_add);
		bt_add.setOnClickListener(this);
		bt_desc = (Button) findViewById(R.id.btn_service_desc);
		bt_desc.setOnClickListener(this);
		bt_delete = (Button) findViewById(R.id.btn_delete_service);
		bt_delete.setOnClickListener(this);
		showInfo();
		UpadeView();
	}

	/**
	 * Exactly one set of buttons is shown: an added item shows desc and delete, any other item
	 * shows only add.
	 */
	private void UpadeView() {
		if (MyServerListMananger.getInstance().isServerAdded(
				serverItem.getAppId())) {
			bt_desc.setVisibility(View.VISIBLE);
			bt_delete.setVisibility(View.VISIBLE);
			bt_add.setVisibility(View.GONE);
		} else {
			bt_desc.setVisibility(View.GONE);
			bt_delete.setVisibility(View.GONE);
			bt_add.setVisibility(View.VISIBLE);
		}
	}

	private void showInfo() {
		tv_name.setText(serverItem.getAppName());
		tv_desc.setText(serverItem.getAppDesc());
		ImageRequest imageRequest=new ImageRequest();
		// The activity is passed as the callback, so the loaded bitmap arrives in onLoadCompleted.
		imageRequest.getImgage(ServiceDetailsActivity.this, iv_logo, serverItem.getAppLogoUrl(), this);
	}

	private void requestUpadeData(int type,String appId) {
		// 0 表示删除 1 表示添加
		currentType=type;
		showLoadingDialog(null);
		// All three buttons stay disabled until a response arrives, which stops a second click
		// from overwriting currentType before the first reply.
		setEnable(false);
		HttpRequest http = new HttpRequest();
		RequestParams params = Params.get_Update_Service(type,appId);
		http.request(this, params, EntityObject.class, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.btn_service_desc:
			toDesc();
			break;
		case R.id.btn_service_add:
			requestUpadeData(1, serverItem.getAppId());
			break;
		case R.id.btn_delete_service:
			requestUpadeData(0, serverItem.getAppId());
			break;
		default:
			break;
		}
	}

	private void toDesc() {
		// When the caller passed from=2, finishing returns to that caller instead of opening
		// another screen.
		if(getIntent().getExtras().getInt("from")==2){
			finish();
		}else{
			Intent intent=new Intent();
			// An item that matches the fixed name or has app id 12 opens TrafficPeccancyActivity
			// with info "1". The id is parsed only when the name differs, because ||
			// short-circuits. Any other item opens ServiceWebActivity with from=3 and the item.
			if(serverItem.getAppName().equals("\u6769\u6fc8\u73f7\u93cc\u30e8\ue1d7")||Integer.parseInt(serverItem.getAppId())==12){
				intent.putExtra("info", "1");
				intent.setClass(this, TrafficPeccancyActivity.class);
				startActivity(intent);
			}else{
				intent.putExtra("from", 3);
				intent.putExtra("serverItem", serverItem);
				intent.setClass(this, ServiceWebActivity.class);
				startActivity(intent);
			}
			
		}
	}
	@Override
	public void onSucess(EntityObject result,String json) {
		closeLoadingDialog();
		// Error code 0 is success. Any other code only shows the server message and leaves the
		// list unchanged, though the buttons are still re-enabled below.
		if (result.getErrorCode() == 0) {
			if(currentType==0){
				//删除服务
				doToast(R.string.server_remove_sucess);
				MyServerListMananger.getInstance().removeServiceItem(serverItem.copy());
				Intent intent=new Intent();
				// Other screens registered for this action can reload their service list after the
				// change.
				intent.setAction("com.branefen.carservice.servicelist");
				sendBroadcast(intent);
				
			}else if(currentType==1){
				//添加服务
				doToast(R.string.server_add_sucess);
				MyServerListMananger.getInstance().addServiceItem(serverItem.copy());
				Intent intent=new Intent();
				intent.setAction("com.branefen.carservice.servicelist");
				sendBroadcast(intent);

			}
			// The buttons are re-read from the updated manager state, so add and delete swap
			// places.
			UpadeView();
		} else {
			doToast(result.getMsg());
		}
		setEnable(true);
	}

	public void setEnable(boolean enable){
		bt_desc.setEnabled(enable);
		bt_delete.setEnabled(enable);
		bt_add.setEnabled(enable);
	}
	
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// On failure the list and currentType stay unchanged, and the buttons are re-enabled so
		// the user can retry.
		closeLoadingDialog();
		doToast(errorMsg);
		setEnable(true);
	}

	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		// The cast assumes the container is an ImageView, such as the iv_logo that was passed to
		// getImgage.
		ImageView img = (ImageView) container;
		img.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadFailed(View container, String uri, Drawable drawable) {
	
	}

	@Override
	public void onLoadProgress(long current, long total) {
		
	}

}
