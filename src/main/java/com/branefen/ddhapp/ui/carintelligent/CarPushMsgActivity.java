/*
 * Shows a paged list of pushed messages of one type, fetched from the server, with pull-down to
 * reload and pull-up to load more. setUpViews reads the title and message type from the intent and
 * starts the first request. Each request sends mMessageType with mCurPage as the paging cursor,
 * and the reply comes back to this activity through onSucess or onFailure. The literal "0" in
 * mCurPage marks a first-page load, which replaces lists, while any other cursor appends to it. An
 * empty or failed first page hides the whole refresh view and shows the empty-state text instead.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarErrorMyMessageTypeEntity;
import com.branefen.ddhapp.entity.CarErrorMyMessageTypeItemEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.MarqueeTextView;
import com.branefen.ddhapp.ui.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息列表
 */
public class CarPushMsgActivity extends BaseActivity implements
		RequestResultCallBack, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {

	private PullToRefreshView mRefreshView;
	private ListView mDriveScoreList;
	private MarqueeTextView mtitleView;
	private List<CarErrorMyMessageTypeItemEntity> lists = new ArrayList<CarErrorMyMessageTypeItemEntity>();
	private String titleFlag;
	private int mMessageType;
	/**
	 * Paging cursor: the literal "0" for the first page, otherwise the send time of the last item
	 * already loaded.
	 */
	private String mCurPage = "0";
	private Handler handler = new Handler();
	private CarErrorMyMessageTypeAdapter adapter;
	private TextView pushnull;
	private String[] title = new String[] { "", "",
			"", "", "", "",
			"", ""};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_push_msg);
	}

	@Override
	public void setUpViews() {

		Intent intent = getIntent();
		titleFlag = intent.getStringExtra("Title");
		// A missing message type defaults to 1.
		mMessageType = intent.getIntExtra("Message_Type", 1);

		findViewById(R.id.returnView).setOnClickListener(this);

		mtitleView = (MarqueeTextView) findViewById(R.id.titleView);
		mtitleView.setText(titleFlag);

		mDriveScoreList = (ListView) findViewById(R.id.lv_drive_score);
		findViewById(R.id.btn_delete).setOnClickListener(this);
		// The adapter starts with no data, and onSucess fills it through update.
		adapter = new CarErrorMyMessageTypeAdapter(this, null);

		mDriveScoreList.setAdapter(adapter);
		mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);

		pushnull = (TextView) findViewById(R.id.push_msg_null);
		mRefreshView.setOnHeaderRefreshListener(this);
		mRefreshView.setOnFooterRefreshListener(this);
		requestGetMyMessageTypeData();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.returnView:
			this.finish();
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mCurPage = "0";
		requestGetMyMessageTypeData();
		// The refresh spinner closes after a fixed 500 ms, whether or not the reply has arrived.
		mRefreshView.postDelayed(new Runnable() {
			public void run() {
				mRefreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (lists == null || lists.size() == 0) {
			mCurPage = "0";
		} else {
			// The send time of the last loaded message becomes the cursor, so the next page
			// continues after it. With nothing loaded, this falls back to a first-page load.
			mCurPage = lists.get(lists.size() - 1).getSendTime();
		}
		requestGetMyMessageTypeData();
		mRefreshView.postDelayed(new Runnable() {
			public void run() {
				mRefreshView.onFooterRefreshComplete();
			}
		}, 500);
	}

	/**
	 * 请求获取我的消息数据
	 */
	private void requestGetMyMessageTypeData() {
		showLoadingDialog("");
		HttpRequest http = new HttpRequest();
		http.request(this,
				Params.getMyMessageTypeParam(mMessageType, mCurPage),
				CarErrorMyMessageTypeEntity.class, this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();

		// A nonzero error code only closes the dialog; the list and the cursor stay as they were.
		if (result.getErrorCode() == 0) {

			CarErrorMyMessageTypeEntity entity = (CarErrorMyMessageTypeEntity) result;
			List<CarErrorMyMessageTypeItemEntity> list = entity.getResults();
			if (list != null && list.size() > 0) {
				// This is a reference comparison, so it matches only while mCurPage holds the
				// literal "0" assigned in this class. A cursor taken from a send time takes the
				// append branch.
				if (mCurPage == "0") {
					lists.clear();
					lists.addAll(list);
				} else {
					lists.addAll(list);
				}

				// The adapter update goes through the Handler created with the activity, so it
				// runs on that thread's looper.
				handler.post(new Runnable() {
					@Override
					public void run() {
						adapter.update(lists);
					}
				});
			} else {
				// An empty first page means there are no messages at all. An empty later page only
				// shows a toast and resets the cursor, so the next pull-up starts again from the
				// first page.
				if (mCurPage == "0") {
					mRefreshView.setVisibility(View.GONE);
					pushnull.setVisibility(View.VISIBLE);

				}else{
					doToast("");
					mCurPage = "0";
				}

			}

		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		// Same split as for an empty page: a failed first load shows the empty text, and a failed
		// later load shows a toast and resets the cursor.
		if (mCurPage == "0") {
			mRefreshView.setVisibility(View.GONE);
			pushnull.setVisibility(View.VISIBLE);
		}else{
			doToast("");
			mCurPage = "0";
		}
	}
}
