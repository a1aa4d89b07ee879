/*
 * Lets the user choose an oil type for a car whose record arrives in the "car_info" extra.
 * setUpViews loads the oil type list, and onSucess sorts it by code and hands it to the adapter.
 * Tapping a row sends a full car update request that changes only the oil type to the tapped row's
 * conf code. onSucess tells the two responses apart by their runtime type. A successful update
 * closes the registration screens and opens MineSettingCarActivity.
 */
package com.branefen.ddhapp.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.OilListAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.OilDataType;
import com.branefen.ddhapp.entity.UserCarInfoNewEntityItemSB;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.login.RegistActivtiyManager;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MineOilActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener, RequestResultCallBack {

	private ListView mListView;
	private OilListAdapter mAdapter;
	private OilDataType mOilData;
	private Button mBtnReturn;
	/**
	 * Car record read from the intent. It supplies every field of the update request except the
	 * oil type, so it must be non-null when a row is tapped.
	 */
	private UserCarInfoNewEntityItemSB mCarInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.addToActivityManager();
		setContentView(R.layout.activity_oil_list);

	}

	
	@Override
	public void setUpViews() {
		mCarInfo = (UserCarInfoNewEntityItemSB) getIntent().getSerializableExtra("car_info");
		mListView = (ListView) findViewById(R.id.lv_oil);
		mBtnReturn = (Button) findViewById(R.id.btn_return);
		mOilData = new OilDataType();
		// An empty list is set up front so the adapter has a backing list before the response
		// arrives.
		mOilData.setResult(new ArrayList<>());
		mAdapter = new OilListAdapter(this, mOilData.getResult());
		mListView.setAdapter(mAdapter);
		mBtnReturn.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		requestOilTypeData();
	}
	
	private final void requestOilTypeData(){
		// Closed in onSucess or onFailure.
		showLoadingDialog(getString(R.string.dialog_requset_data_msg));
		RequestParams params = Params.getOBDOilTypeParam();
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(this, params, OilDataType.class, this);
	}
	

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position,
			long id) {
		// Each adapter item is an OilDataType, and its conf code is the value sent as the oil
		// type.
		OilDataType dd = (OilDataType) mAdapter.getItem(position);
		updateCarInfo(dd.getConfCode());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			// RESULT_OK is returned even when no oil type was chosen.
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	
	/**
	 * Rebuilds the whole update request from the stored car record and replaces only the oil type.
	 * Ids pass through Tools.isIntegerEmpty first. An empty argument falls back to the car's
	 * current oil type, so the update then resends the stored value.
	 */
	public void updateCarInfo(String oilType){
		String userid = Tools.isIntegerEmpty(mCarInfo.getCarInfo()
				.getUserId());
		String serid = Tools.isIntegerEmpty(mCarInfo.getCarInfo().getSeriesId());
		String brandid = Tools.isIntegerEmpty(mCarInfo.getCarInfo()
				.getBrandId());
		String oiltype;
		if(Tools.isEmpty(oilType)){
			oiltype = mCarInfo.getCarInfo().getOilType();
		}else {
			oiltype = oilType;
		}
			
		String typeId = Tools.isIntegerEmpty(mCarInfo.getCarInfo()
				.getCartypeId());
		RequestParams paramss = Params.getUpdateBindODBCarParam(brandid,
				serid, typeId, String.valueOf(mCarInfo
						.getMileage()), mCarInfo.getCarInfo()
						.getPlateNumber(), mCarInfo
						.getCarInfo().getChassiscode(), oiltype,
				userid, mCarInfo.getCarInfo()
						.getBuyTime(), mCarInfo.getCarInfo()
						.getEngineNumber());
		// The response is parsed as a plain EntityObject, which is how onSucess tells it apart
		// from the list response.
		HttpRequest httpRequest = new HttpRequest();
		
		httpRequest.request(this, paramss,
				EntityObject.class, this);
	}
	
	@Override
	public void onSucess(EntityObject result,String json) {
		closeLoadingDialog();
		if (result.getErrorCode() == 0) {
			// The EntityObject test below holds for every non-null result, so the list check has
			// to come first.
			if(result instanceof OilDataType){
				OilDataType data = (OilDataType) result;
				// Codes are sorted numerically, e.g. "10", "2", "5" become 2, 5, 10 rather than in
				// string order.
				Collections.sort(data.getResult(), new SortComparator());
				mAdapter.updata(data.getResult());
			}else if(result instanceof EntityObject){
				RegistActivtiyManager.getInstance().destoryAll();
				Intent intent = new Intent();
				intent.setClass(this,
						MineSettingCarActivity.class);
				startActivity(intent);
			}
			
		}
		else {
			Toast.makeText(this, result.getMsg(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Orders oil types by conf code parsed with Integer.valueOf. Each code must be a decimal
	 * integer string, or the sort throws NumberFormatException.
	 */
	public class SortComparator implements Comparator<Object> {
		public int compare(Object o1, Object o2) {
			OilDataType item1 = (OilDataType)o1;
			OilDataType item2 = (OilDataType)o2;
			int id1 = Integer.valueOf(item1.getConfCode());
			int id2 = Integer.valueOf(item2.getConfCode());
			return id1-id2;
		}
	}
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// A failure leaves the list as it was and does not retry.
		closeLoadingDialog();
		doToast(errorMsg);
	}
}
