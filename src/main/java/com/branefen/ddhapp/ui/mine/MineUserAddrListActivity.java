/*
 * Shows the user's saved addresses in a swipe list, lets one be picked, deleted or added, and
 * reports the outcome to the caller through activity results. The list fetch and the delete both
 * use this activity as callback, so onSucess tells them apart by the parsed entity type: a
 * MineUserAddrListEntity refreshes the adapter and the shared MineUserAddressManager list, while
 * any other entity with error code 0 counts as a finished delete and triggers a refetch. Leaving
 * by the back image or back key goes through finishBack, which sets result code 101, 102 or none.
 */
package com.branefen.ddhapp.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.MineUserAddrListAdapter;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.utils.Utility;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineUserAddrListEntity;
import com.branefen.ddhapp.entity.MineUserAddrListEntityItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.MineUserAddressListChangeListener;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.iface.RightViewClickedCallbackAddr;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.SwipeListView;

import java.util.List;

public class MineUserAddrListActivity extends BaseActivity implements RightViewClickedCallbackAddr, MineUserAddressListChangeListener,
        AdapterView.OnItemClickListener, RequestResultCallBack, View.OnClickListener {
	private ImageView back;
	private SwipeListView serviceList;
	private MineUserAddrListAdapter mUserAddrListAdapter;
	private View toAddr;// 添加地址
	
	/**
	 * Last list returned by the server, null until the first successful fetch; onItemClick indexes
	 * it by adapter position.
	 */
	private List<MineUserAddrListEntityItem> list;
	/**
	 * Id of the address whose delete was last requested; finishBack returns it as "delAddress".
	 */
	private int mAddrId;
	/**
	 * Set from the "addr" extra: -1 when extras exist without that key, and left at 0 when the
	 * intent has no extras.
	 */
	private int mAddrIdTo;
	/**
	 * Becomes true once the deleted address equals mAddrIdTo.
	 */
	private boolean mDelAddr = false;

	/**
	 * 地址保存成功后发送的广播，收到后刷新地址列表
	 */
	private static final String ACTION = "com.branefen.addr";
	/**
	 * Registered in setUpViews and unregistered in onDestroy; these calls must stay paired, since
	 * unregistering a receiver that was never registered throws.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION)) {
				requestUserAddrList();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			Logger.e("tag", "not null");
			mAddrIdTo = getIntent().getExtras().getInt("addr", -1);
		} else {
			Logger.e("tag", "null");
		}
		this.setContentView(R.layout.activity_mine_user_adrr_list);
	}

	@Override
	public void setUpViews() {
		back = (ImageView) findViewById(R.id.new_back);
		back.setOnClickListener(this);
		serviceList = (SwipeListView) findViewById(R.id.useraddrswip);
		// The adapter starts with no data and is filled by refreshData in onSucess.
		mUserAddrListAdapter = new MineUserAddrListAdapter(this, null);
		mUserAddrListAdapter.addRightViewClickedCallback(this);
		serviceList.setAdapter(mUserAddrListAdapter);
		serviceList.setOnItemClickListener(this);
		toAddr = findViewById(R.id.add_user_address);
		toAddr.setOnClickListener(this);
		
		requestUserAddrList();
		// Registering here routes the manager's add and remove callbacks to the empty add and
		// remove methods below.
		MineUserAddressManager.getInstance().addListChangeListener(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		registerReceiver(myReceiver, filter);
	}

	@Override
	public void add(MineUserAddrListEntityItem nItem) {
	}

	@Override
	public void remove(MineUserAddrListEntityItem nItem) {
	}

	@Override
	public void rightViewClick(MineUserAddrListEntityItem item) {
		// Stored before the request so onSucess can compare it with mAddrIdTo when the delete
		// succeeds.
		mAddrId =item.getId();
		requestDelUserAddr(String.valueOf(item.getId()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		// The picked entry goes back as a Serializable "item" with RESULT_OK.
		mBundle.putSerializable("item",list.get(position));	
		intent.putExtras(mBundle);
		setResult(RESULT_OK, intent);
		finish();
	}
	/**
	 * *
	 * <p>
	 * Description: 获取我的地址
	 * <p>
	 */
	private void requestUserAddrList() {
		// Only the list fetch shows the loading dialog; onSucess and onFailure close it for either
		// request.
		showLoadingDialog(null);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(this, Params.getMineUserAddr(), MineUserAddrListEntity.class, this);
	}
	/**
	 * *
	 * <p>
	 * Description: 删除我的地址
	 * <p>
	 * 
	 * @param id
	 */
	private void requestDelUserAddr(String id) {
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(this, Params.delUserAddr(id), EntityObject.class, this);
	}
	@Override
	public void onSucess(EntityObject entityObject, String url) {
		closeLoadingDialog();
		if (entityObject != null && 0 == entityObject.getErrorCode()&& entityObject instanceof MineUserAddrListEntity) {
			MineUserAddrListEntity mMineUserAddrListEntity = (MineUserAddrListEntity) entityObject;
			list = mMineUserAddrListEntity.getResults();
			if (list != null) {
				mUserAddrListAdapter.refreshData(list);
				Utility.setListViewHeightBasedOnChildren(serviceList);// 实时刷新一下UI用来更新listview的高
				MineUserAddressManager.getInstance().setServiceDataList(list);
			}
		}else if (entityObject != null && 0 == entityObject.getErrorCode()){
			// Example: opened with addr 7, deleting id 7 sets mDelAddr, deleting id 9 does not.
			if(mAddrIdTo==mAddrId){
				mDelAddr = true;
			}
			requestUserAddrList();
			doToast("\u9352\u72bb\u6ace\u93b4\u612c\u59db!");
		}
	}

	@Override
	public void onFailure(int errorCode, String url) {
		doToast("\u7f03\u6220\u7cb6\u5bee\u509a\u7236\u951b\u5c83\ue1ec\u95b2\u5d88\u762f!");
		closeLoadingDialog();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_back:
			finishBack();
			break;
		case R.id.add_user_address:
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			// An "info" value other than "yes" makes MineUserAddressActivity open in add mode.
			mBundle.putString("info",("null"));
			intent.putExtras(mBundle);
			intent.setClass(MineUserAddrListActivity.this, MineUserAddressActivity.class);
			startActivity(intent);	
			break;
		default:
			break;
		}

	}
	private void finishBack(){
		Logger.e("tag","--------------"+mDelAddr);
		// Result 101 with "delAddress" takes precedence over 102.
		if(mDelAddr == true){
			Logger.e("tag","--------------");
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putInt("delAddress",mAddrId);		
			intent.putExtras(mBundle);
			setResult(101, intent);
		}else if(mAddrIdTo == 0){
			if(list!=null && list.size()>0){
				Logger.e("tag","-------add-------");
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();		
				intent.putExtras(mBundle);
				setResult(102, intent);
			}
		}
		finish();
	}
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		boolean bl = false;
		// The hardware back key takes the same path as the back image, so the result codes match.
		if (keycode == KeyEvent.KEYCODE_BACK) {
			finishBack();
			bl = false;
		} else {
			bl = super.onKeyDown(keycode, event);
		}
		return bl;

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}
}
