/*
 * Shows the user's points balance and history. Setup first checks that a car device is bound; if
 * none is, it shows a toast and finishes. Otherwise two requests run in order. hasJiFenCallBack
 * handles the check for a points account and, on error code 0, calls getPoints, whose reply comes
 * to this activity's own onSucess. Every path with nothing to list calls setNoJIfenValue, which
 * hides the total header and shows a message with a picture. The list footer's exchange entry
 * opens a points dialog.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.PointsAdapter;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.DialogUtils;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.PointData;
import com.branefen.ddhapp.entity.PointDataList;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看我的积分
 * 
 */
public class PointsActivity extends BaseActivity implements
		RequestResultCallBack, View.OnClickListener {
	/**
	 * Starts empty and is replaced wholesale by the list from a successful points reply.
	 */
	private List<PointData> mList = new ArrayList<PointData>();
	private PointsAdapter mAdapter;
	private LinearLayout lay;
	private TextView tv;
	private ImageView mIv;
	private LinearLayout mLl;

	private LayoutInflater inflater;

	private Dialog mDialog;

	private ListView mLv;
	private TextView mTitle;
	private TextView mTv;
	private String totalPoints;
	private Context mContext;
	private Activity mActivity;
	private final String TAG = "PointsActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.activity_point);
		inflater = LayoutInflater.from(this);
		// Views are bound here directly, which is why setUpViews is left empty.
		setUpView();
	}

	@Override
	public void setUpViews() {
		
	}

	public void setUpView() {
		// The footer is inflated without a parent and added before setAdapter, which older Android
		// ListView versions require for footers.
		lay = (LinearLayout) inflater.inflate(R.layout.score_item_footer, null);
		lay.findViewById(R.id.jf_duihuan).setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.titleView);
		mTitle.setText(getString(R.string.look_my_point));
		findViewById(R.id.returnView).setOnClickListener(this);
		mContext = this;
		mAdapter = new PointsAdapter(mList, mActivity);

		mLv = (ListView) findViewById(R.id.lv_point);
		mLv.addFooterView(lay);
		mLv.setAdapter(mAdapter);
		mTv = (TextView) findViewById(R.id.tv_points_score);
		tv = (TextView) findViewById(R.id.tv_no_data);
		mIv = (ImageView) findViewById(R.id.iv_point);// 无积分账户、无积分背景
		mLl = (LinearLayout)findViewById(R.id.ll_point_title);
		// The header holding the total stays hidden until a reply arrives with at least one entry.
		mLl.setVisibility(View.GONE);
		isPointAccount();
	}

	/**
	 * 判断是否有积分账户
	 */
	private void isPointAccount() {
		CarDeviceBindInfoItem obdDevice = Config.getOBDDevice();
		// Requires bind status 1 and a serial number. That serial is sent, with the user id, in
		// the account check.
		if (null != obdDevice && 1 == obdDevice.getBindStatus().intValue() && null != obdDevice.getSn()) {
			String userId = Config.getUserId();
			RequestParams params = Params.getIsHasJifen(Config.getOBDDevice().getSn(),userId);
			HttpRequest request = new HttpRequest();
			showLoadingDialog(null);
			request.request(this, params, EntityObject.class, hasJiFenCallBack);
		}else{
			Toast.makeText(this, R.string.car_bady_not_bind_car_bady, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Error 0 means an account exists and triggers the points request. A null result, error 9 or a
	 * request failure shows the no-account picture. Any other code shows the server message with
	 * the no-points picture.
	 */
	private RequestResultCallBack hasJiFenCallBack = new RequestResultCallBack() {
		
		@Override
		public void onSucess(EntityObject result, String json) {
			closeLoadingDialog();
			Logger.i(TAG, "json:"+json);
			if (null == result) {
				setNoJIfenValue(R.string.tv_point_error3,R.drawable.ic_no_points_account);
			} else if (result.getErrorCode() == 0) {
				getPoints();
			}else if(result.getErrorCode() == 9){
				setNoJIfenValue(R.string.tv_point_error3,R.drawable.ic_no_points_account);
			}else{
				setNoJIfenValue(result.getMsg(), R.drawable.ic_no_point);
			}
		}
		
		@Override
		public void onFailure(int errorCode, String errorMsg) {
			closeLoadingDialog();
			setNoJIfenValue(R.string.tv_point_error3,R.drawable.ic_no_points_account);
		}
	};

	private void getPoints() {
		// This opens a second loading dialog; the first was already closed in hasJiFenCallBack
		// before this call.
		showLoadingDialog(null);
		RequestParams params = Params.getPoints();
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(this, params, PointDataList.class, this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		if (null == result) {
			setNoJIfenValue(R.string.tv_point_error1,R.drawable.ic_no_point);
		} else if (result.getErrorCode() == 0) {
			if (result instanceof PointDataList) {
				PointDataList data = (PointDataList) result;
				if (data != null) {
					totalPoints = data.getTotalJiFen();
					mList = data.getResults();
					// A null or empty entry list counts as having no points, so the error text is
					// shown instead of the header.
					if (null != mList && mList.size() > 0) {
						tv.setVisibility(View.GONE);
						mIv.setVisibility(View.GONE);
						mLl.setVisibility(View.VISIBLE);
						mTv.setText(totalPoints);
						// mAdapter is already created in setUpView, so the update branch is
						// normally the one taken, and it receives the new list.
						if (null == mAdapter) {
							mAdapter = new PointsAdapter(mList, mContext);
							mLv.setAdapter(mAdapter);
						} else {
							mAdapter.update(mList);
						}
					}else{
						setNoJIfenValue(R.string.tv_point_error1,R.drawable.ic_no_point);
					}
				}
			}
		} 
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		totalPoints = "0";
		setNoJIfenValue(R.string.tv_point_error1,R.drawable.ic_no_point);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		// Both exchange entries open the same dialog. Confirming dismisses whichever dialog
		// mDialog last held, and cancelling does nothing.
		case R.id.btn_exchange_point:
			mDialog = DialogUtils.createPointsDialog(this,
					new DialogUtils.DialogListener() {
						@Override
						public void requestSure() {
							mDialog.dismiss();
						}

						@Override
						public void requestCancle() {
						}
					});
			mDialog.show();
			break;
		case R.id.jf_duihuan:
			mDialog = DialogUtils.createPointsDialog(this,
					new DialogUtils.DialogListener() {
						@Override
						public void requestSure() {
							mDialog.dismiss();
						}

						@Override
						public void requestCancle() {
						}
					});
			mDialog.show();
			break;
		}
	}
	
	/**
	 * Both overloads show the message and picture and hide the total header. This one takes a
	 * string resource; the other takes text such as a server message.
	 */
	private void setNoJIfenValue(int errorMsgResourceId, int drawableResourceId){
		tv.setText(errorMsgResourceId);
		tv.setVisibility(View.VISIBLE);
		mIv.setVisibility(View.VISIBLE);
		mLl.setVisibility(View.GONE);
		mIv.setImageResource(drawableResourceId);
	}
	
	private void setNoJIfenValue(String errorMsg, int drawableResourceId){
		tv.setText(errorMsg);
		tv.setVisibility(View.VISIBLE);
		mIv.setVisibility(View.VISIBLE);
		mLl.setVisibility(View.GONE);
		mIv.setImageResource(drawableResourceId);
	}
}
