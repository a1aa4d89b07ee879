/*
 * Lists the user's bound devices and lets the user open one for unbinding or go to add a new
 * device. onCreate builds the UI and requests bind info through the application context. It also
 * registers a receiver that repeats that request whenever the bind broadcast arrives, and
 * onDestroy unregisters it. On success the full entity is saved through Config, entries with bind
 * status 0 are dropped, and the remaining list drives both the adapter and item clicks.
 */
package com.branefen.ddhapp.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.MineDeviceListAdapter;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarDeviceBindInfoEntity;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.EquipmentBindingActivity;
import com.lidroid.xutils.http.RequestParams;

import java.util.Iterator;
import java.util.List;

public class MinieDeviceActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack, AdapterView.OnItemClickListener {
	
	private TextView title;
	private ImageView back;
	private Button addDevice;
	private MineDeviceListAdapter adapter;
	private List<CarDeviceBindInfoItem> list;
	private ListView mlistview;
	/**
	 * A single Intent is reused for every item click; each click replaces its "item" extra and
	 * target class before starting.
	 */
	private Intent intent=new Intent();
	/**
	 * This broadcast action triggers a refresh of the bind list. The receiver is registered in
	 * onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private static final String ACTIONBIND="com.branefen.Carintelligent.bind";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_minie_device);
		// Paired with removeFromActivityManager in onDestroy.
		addToActivityManager();
		initUI();
		IntentFilter filter=new IntentFilter();
		filter.addAction(ACTIONBIND);
		registerReceiver(myReceiver, filter);
	}

	@Override
	public void setUpViews() {
		
	}
	
	private void initUI(){
		back=(ImageView) findViewById(R.id.returnView);
		back.setOnClickListener(this);
		title=(TextView) findViewById(R.id.titleView);
		title.setText(getResources().getString(R.string.il_mydivice));
		mlistview=(ListView) findViewById(R.id.mine_device_list);
		addDevice = (Button) findViewById(R.id.add_device);
		// The adapter starts with no data and receives the filtered list through upData once the
		// reply arrives.
		adapter=new MineDeviceListAdapter(MinieDeviceActivity.this, null);
		mlistview.setAdapter(adapter);
		mlistview.setOnItemClickListener(this);
		addDevice.setOnClickListener(this);
		requestUserDeviceBindInfo();
	}
	
	/**
	 * 请求获取用户所拥有的设备信息
	 */
	public void requestUserDeviceBindInfo(){
		HttpRequest http = new HttpRequest();
		RequestParams params = Params.getUserDeviceBindInfo();
		http.request(DiDiApplication.getInstance(), params, CarDeviceBindInfoEntity.class, this);
	}
	
	@Override
	public void onSucess(EntityObject result, String action) {
		if ( result != null && result.getErrorCode() == 0 && result instanceof CarDeviceBindInfoEntity ){
			CarDeviceBindInfoEntity dataBind = (CarDeviceBindInfoEntity) result;
			// The entity is saved before the unbound entries are removed below.
			Config.saveUserDeciceBindInfo(this,dataBind);
			list=dataBind.getList();
			// Removing through the iterator filters the list in place without a
			// ConcurrentModificationException. For example, bind statuses 1, 0, 1 leave two rows.
			Iterator<CarDeviceBindInfoItem> iterator = list.iterator();
			while(iterator.hasNext()){
				CarDeviceBindInfoItem item = iterator.next();
				if(item.getBindStatus()==0){
					iterator.remove();
				}
			}
			// An empty list after filtering still reaches the adapter, so the rows clear, and a
			// toast is shown as well.
			if (list.size()<=0){
				doToast("\u5a0c\u2103\u6e41\u7481\u60e7\ue62c\u951b\ufffd");
			}
			adapter.upData(list);
		} else {
			doToast("\u93c6\u509b\u68e4\u7481\u60e7\ue62c\u6dc7\u2103\u4f05\u951b\ufffd");
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		doToast("\u7f03\u6220\u7cb6\u5bee\u509a\u7236\u951b\u5c83\ue1ec\u7ecb\u5d85\u6097\u95b2\u5d88\u762f...");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions index the filtered list, the same one the adapter was given. Rows exist only
		// after a successful reply, which is also when list is set.
		intent.putExtra("item", list.get(position));
		intent.setClass(MinieDeviceActivity.this, MineDeviceUnbindActivity.class);
		startActivityForResult(intent, 100);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.add_device:
			Intent intent2=new Intent();
			intent2.setClass(MinieDeviceActivity.this, EquipmentBindingActivity.class);
			startActivity(intent2);
			break;
		}
	}
	private BroadcastReceiver myReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String actionstr=intent.getAction();
			if(actionstr.equals(ACTIONBIND)){
				requestUserDeviceBindInfo();
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 20 from any started activity closes this screen too, whatever the request
		// code.
		if(20 == resultCode){
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);
		removeFromActivityManager();		
	}
}
