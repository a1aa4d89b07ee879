/*
 * Lists services grouped by service type in an expandable list, and opens a service's detail
 * screen when a child row is tapped. onCreate reads the "type" extra and requests the type list,
 * and onSucess hands it to requestAllServiceData. That method filters the types, stores them in
 * mDataEntity, expands every group and sends one RequestType request per type. Each RequestType
 * response fills the matching group's child list and refreshes the adapter. The loading dialog
 * opened for the type request is closed by the child responses, or at once when no types remain.
 */
package com.branefen.ddhapp.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.adapter.AddServiceAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ServiceDataEntity;
import com.branefen.ddhapp.entity.ServiceTypeDataEntity;
import com.branefen.ddhapp.entity.ServiceTypeItemEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class AddServiceListActivity extends BaseActivity implements
		View.OnClickListener, RequestResultCallBack, ExpandableListView.OnChildClickListener{

	private ExpandableListView ex_List;
	private ImageView iv_back;
	private AddServiceAdapter serviceAdapter;
	private RequestParams params;
	
	/**
	 * Holds the filtered types and their child lists; the adapter, the RequestType callbacks and
	 * onChildClick all read it.
	 */
	private ServiceTypeDataEntity mDataEntity;
	private int typeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_all_service);
		// Defaults to 0 when the intent has no "type" extra, which takes the branch that drops
		// type "2".
		typeId = getIntent().getIntExtra("type", 0);
		requestServiceTypes();
		
	}

	@Override
	public void setUpViews() {
		iv_back = (ImageView) findViewById(R.id.btn_back);
		iv_back.setOnClickListener(this);
		findViewById(R.id.tv_service_city).setOnClickListener(this);
		
		// mDataEntity may still be null here; the adapter receives the filled entity later through
		// updateServerList.
		serviceAdapter = new AddServiceAdapter(this, mDataEntity);
		ex_List = (ExpandableListView) findViewById(R.id.exp_list_service);
		ex_List.setAdapter(serviceAdapter);
		ex_List.setOnChildClickListener(this);

	}
	
	private void requestServiceTypes(){
		
		this.showLoadingDialog(null);
		params = Params
		.get_Service_Types(UserManager.getInstance().getUserData(this)
				.getSessionId());
		HttpRequest http = new HttpRequest();
		http.request(this, params, ServiceTypeDataEntity.class, this);
	}
	
	private void requestAllServiceData(ServiceTypeDataEntity dataEntity){
		// typeId 2 keeps only type "2"; any other typeId drops type "2"
		List<ServiceTypeItemEntity> list  = dataEntity.getResults();
		// Removal goes through the iterator so the list can be filtered in place while it is
		// walked; the response's own list is changed and then reused.
		Iterator<ServiceTypeItemEntity> iterator = list.iterator();
		while(iterator.hasNext()){
			ServiceTypeItemEntity item = iterator.next();
			if (typeId!=2) {
		    	if (item.getTypeId().equals("2")) {
				  iterator.remove();
			   }
			} else {
				
                if (typeId==2&&!item.getTypeId().equals("2")) 
                	iterator.remove();
                
			}
			
		}
		
		if (mDataEntity==null) {
			mDataEntity = new ServiceTypeDataEntity();
		}
		mDataEntity.setResults(list);
		updateServerList();
		
		// groupPosition follows list order, which matches the group order just given to the
		// adapter; each group is expanded before its children arrive.
		int groupPosition=0;
		for (ServiceTypeItemEntity parentItem : list) {
			ex_List.expandGroup(groupPosition);
			new RequestType(parentItem.getTypeId()).request();
			groupPosition++;
		}
		// No child requests were sent, so nothing else would close the loading dialog.
		if (list.isEmpty()) {
			closeLoadingDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_service_city: // 选择城市
			startActivityForResult(new Intent(this, ServiceCarCityActivity.class), 1);
			break;
		case R.id.btn_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		// A non-zero error code closes the dialog and shows the server message; only a successful
		// type list goes on to the child requests.
		if (result.getErrorCode() != 0) {
			closeLoadingDialog();
			doToast(result.getMsg());
		}
		if (result.getErrorCode() == 0) {
			if(result instanceof ServiceTypeDataEntity){
				ServiceTypeDataEntity dataEntity = (ServiceTypeDataEntity) result;
				requestAllServiceData(dataEntity);
			}
			
		}	

	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		doToast(R.string.network_exception);
	}

	
	private void updateServerList() {
				serviceAdapter.update(mDataEntity);
	}

	class RequestType implements RequestResultCallBack {
		private String serverType;

		public RequestType(String type) {
			this.serverType = type;
		}

		public void request() {
			RequestParams params = Params.get_Service_List(serverType,
					UserManager.getInstance().getUserData(
							AddServiceListActivity.this).getSessionId());
			HttpRequest http = new HttpRequest();
			http.request(AddServiceListActivity.this, params,
					ServiceDataEntity.class, this);
		}

		@Override
		public void onSucess(EntityObject result, String json) {
			// Each child response closes the dialog, so it is gone once the first one arrives, not
			// the last.
			AddServiceListActivity.this.closeLoadingDialog();
			ServiceDataEntity entity = (ServiceDataEntity) result;
			// Both branches store the results in the first group whose type id equals serverType,
			// whether or not that id is "2".
			for (ServiceTypeItemEntity parentItem : mDataEntity.getResults()) {
				if (parentItem.getTypeId().equals(serverType)&&!parentItem.getTypeId().equals("2")) {
					parentItem.setList(entity.getResults());
					break;
				}else if (parentItem.getTypeId().equals(serverType)) {
					parentItem.setList(entity.getResults());
					break;
				}
			}
			updateServerList();
		}

		@Override
		public void onFailure(int errorCode, String errorMsg) {
			AddServiceListActivity.this.closeLoadingDialog();
		}

	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		//点击子攻能 处理
		Intent intent = new Intent();
		// Passes the tapped child entity to the detail screen; groupPosition and childPosition
		// index mDataEntity's results in the adapter's order.
		intent.putExtra("serverItem", (Serializable) mDataEntity.getResults().get(groupPosition).getList().get(childPosition));
		intent.setClass(this, ServiceDetailsActivity.class);
		this.startActivity(intent);
		// Returning false leaves the click unconsumed.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result that carries data sets the city label from its "city" extra; the request
		// code is not checked.
		if (resultCode == RESULT_OK && data != null) {
			((TextView) findViewById(R.id.tv_service_city)).setText(data.getStringExtra("city"));
		}
	}
	
}
