/*
 * Sets the oil grade of the user's bound car and saves it to the server. onCreate first fetches
 * the bound car's details, and only when they arrive is the grade list requested, so mCarInfo is
 * set before any item can be tapped. Tapping a grade resends the car's stored details with the
 * chosen conf code as the oil type. The activity's own onSucess handles both the grade list and
 * the save reply, telling them apart by result type.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.OilListAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarInfo;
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
 * 设置汽车的汽油类型
 *
 */
public class SetOilType extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener, RequestResultCallBack {
	private ListView mListView;
	private OilListAdapter mAdapter;
	private OilDataType mOilData;
	private Button mBtnReturn;
	private CarInfo mCarInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_list);
		// The loading dialog opened in this call stays up through the chained grade request.
		requestBrandCarInfo();
	}

	@Override
	public void setUpViews() {
		mListView = (ListView) findViewById(R.id.lv_oil);
		mBtnReturn = (Button) findViewById(R.id.btn_return);
		// With the return button hidden, the screen has no on-screen way back apart from a
		// successful save.
		mBtnReturn.setVisibility(View.GONE);
		mOilData = new OilDataType();
		mOilData.setResult(new ArrayList<OilDataType>());
		mAdapter = new OilListAdapter(this, mOilData.getResult());
		mListView.setAdapter(mAdapter);

		mBtnReturn.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	private final void requestOilTypeData() {
		showLoadingDialog(getString(R.string.dialog_requset_data_msg));
		RequestParams params = Params.getOBDOilTypeParam();
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(this, params, OilDataType.class, this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position,
			long id) {
		
		OilDataType dd = (OilDataType) mAdapter.getItem(position);
		// mCarInfo was stored before the grade list was requested, so it is present whenever an
		// item can be tapped.
		updateCarInfo(mCarInfo.mileage.totalMileage ,mCarInfo.car.getChassiscode(), mCarInfo.car.getPlateNumber(), dd.getConfCode());
	}

	private void updateCarInfo(String stdMileage, String chassiscode, String plateNumber, String oilType) {
		String brandId = mCarInfo.car.getBrandId();
		String seriesId = mCarInfo.car.getSeriesId();
		String typeId = mCarInfo.car.getCartypeId();
		String userId = mCarInfo.info.getUserId();
		// Every field except the oil type is the car's current value, so the save changes only the
		// grade.
		RequestParams params = Params.getUpdateBindODBCarParam(brandId, seriesId, typeId, stdMileage, plateNumber, chassiscode, oilType, userId, mCarInfo.car.getBuyTime(), mCarInfo.car.getEngineNumber());
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(this, params, EntityObject.class, this);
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
		if (result.getErrorCode() == 0) {
			// A grade list is sorted and shown. Any other successful reply is the save answer,
			// which opens CarbabyCost and closes this screen.
			if (result instanceof OilDataType) {
				OilDataType data = (OilDataType) result;
				Collections.sort(data.getResult(), new SortComparator());
				mAdapter.updata(data.getResult());
			} else {
				startActivity(CarbabyCost.class);
				finish();
			}
		} else {
			doToast(result.getMsg());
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
			// Sorts in ascending numeric order: codes "0" and "93" give 0 - 93 = -93, so "0" comes
			// first.
			return Integer.valueOf(oil1.getConfCode())
					- Integer.valueOf(oil2.getConfCode());
		}
	}

	private void requestBrandCarInfo() {
		showLoadingDialog(null);
		RequestParams params = Params.getOBDBingCarInfoParam();
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(SetOilType.this, params, CarInfo.class,
				requestBrandCarInfoCallBack);
	}

	/**
	 * On success with a CarInfo, the dialog is left open for the grade request. Every other
	 * outcome closes it, and an error code or request failure also shows its message.
	 */
	private RequestResultCallBack requestBrandCarInfoCallBack = new RequestResultCallBack() {
		@Override
		public void onSucess(EntityObject result, String json) {
			if (result.getErrorCode() == 0) {
				if (result instanceof CarInfo) {
					mCarInfo = (CarInfo) result;
					requestOilTypeData();
				} else {
					closeLoadingDialog();
				}
			} else {
				closeLoadingDialog();
				doToast(result.getMsg());
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMsg) {
			closeLoadingDialog();
			doToast(errorMsg);
		}
	};
}
