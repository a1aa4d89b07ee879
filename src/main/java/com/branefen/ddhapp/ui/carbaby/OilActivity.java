/*
 * Lets the user pick a petrol grade and hands it back to the caller. setUpViews gives the list an
 * empty adapter and then requests the grade list. onSucess sorts the returned items by numeric
 * conf code and pushes them into the adapter. Tapping an item returns its conf value and conf code
 * as extras with RESULT_OK. The return button also finishes with RESULT_OK, but with no extras.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.app.Activity;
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
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.OilDataType;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 选择汽油标号页面
 *
 */
public class OilActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, RequestResultCallBack {	
	private ListView mListView;
	private OilListAdapter mAdapter;
	private OilDataType mOilData;
	private Button mBtnReturn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_list);
	}

	@Override
	public void setUpViews() {
		mListView = (ListView) findViewById(R.id.lv_oil);
		mBtnReturn = (Button)findViewById(R.id.btn_return);
		// Gives the adapter an empty backing list to show until the request returns.
		mOilData = new OilDataType();
		mOilData.setResult(new ArrayList<OilDataType>());
		mAdapter = new OilListAdapter(this, mOilData.getResult());
		mListView.setAdapter(mAdapter);
	
		mBtnReturn.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		
		requestOilTypeData();
	}

	
	private final void requestOilTypeData() {
		// The loading dialog is closed in either onSucess or onFailure, whichever the request
		// reports.
		showLoadingDialog(getString(R.string.dialog_requset_data_msg));
		RequestParams params = Params.getOBDOilTypeParam();
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(this, params, OilDataType.class, this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
		// The extras are written onto the launch intent, which is then sent back as the result
		// data.
		Intent intent = getIntent();
		OilDataType dd = (OilDataType) mAdapter.getItem(position);
		intent.putExtra("conf_value", dd.getConfValue());
		intent.putExtra("conf_code", dd.getConfCode());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			setResult(Activity.RESULT_OK);
			finish();
			break;
		}

	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// Error code 0 means success. Any other code shows the server's message as a toast and
		// leaves the list empty.
		if(result.getErrorCode() == 0){
			if(result instanceof OilDataType){
				OilDataType data = (OilDataType) result;
				Collections.sort(data.getResult(), new SortComparator());
				mAdapter.updata(data.getResult());
			}
		}else{
			Toast.makeText(OilActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		doToast(errorMsg);
	}
	
	/**
	 * 按油品的 conf code 数值升序排列
	 */
	public class SortComparator implements Comparator<Object> {

		@Override
		public int compare(Object lhs, Object rhs) {
			OilDataType oil1 = (OilDataType) lhs;
			OilDataType oil2 = (OilDataType) rhs;
			// Both codes are parsed as integers, so "92" sorts before "95" (92 - 95 = -3). A code
			// that is not a number throws NumberFormatException during Collections.sort.
			return Integer.valueOf(oil1.getConfCode())- Integer.valueOf(oil2.getConfCode());
		}
	}
}
