/*
 * Shows a paged list loaded with Params.getMyActivityList, ten items per page. A pull down on the
 * header starts again at page 0, and a pull up on the footer asks for the next page. Every load
 * goes through request(), which sends the current page. onSucess then replaces the list on page 0
 * or appends to it on later pages. When a later page comes back empty or fails, onSucess or
 * onFailure steps the page back. Tapping a row opens FindEngagementApplySuccessActivity with that
 * row's fields. PublicClass.findDiDiApplyCencleFlag is cleared on creation, and onResume reloads
 * from page 0 when the flag is set again.
 */
package com.branefen.ddhapp.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.MineMyAcitivityAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineMyAcitivityEntity;
import com.branefen.ddhapp.entity.MineMyAcitivityItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.find.FindEngagementApplySuccessActivity;
import com.branefen.ddhapp.ui.widget.PullToRefreshView;

import java.util.ArrayList;

public class MineMyAcitivityAcitivity extends BaseActivity implements
		View.OnClickListener, RequestResultCallBack, AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private TextView titleName;
	private ListView listview;
	private MineMyAcitivityAdapter mMineMyAcitivityAdapter;
	private PullToRefreshView mPullToRefreshView;
	private TextView pullText;
	/**
	 * Zero-based page index sent with every request: 0 means replace the list, higher values
	 * append. It is stepped back when a later page is empty or fails, so the next footer pull asks
	 * for the same index again.
	 */
	private int page = 0;
	private int size = 10;
	private Handler handler = new Handler();
	/**
	 * Items gathered across all loaded pages, and the list that item clicks read from. It starts
	 * empty, so taps before the first successful load do nothing.
	 */
	private ArrayList<MineMyAcitivityItem> mMineMyAcitivityItemList = new ArrayList<MineMyAcitivityItem>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_my_acitivity);
		// Cleared here so that onResume reloads only when another screen sets the flag after this
		// one has opened.
		PublicClass.findDiDiApplyCencleFlag=false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared after the reload so that one setting triggers one reload.
		if(PublicClass.findDiDiApplyCencleFlag){
			page=0;
			request();
			PublicClass.findDiDiApplyCencleFlag=false;
		}
	}

	@Override
	protected void onDestroy() {
		// The adapter is created in setUpViews, so it must have run before the activity is
		// destroyed.
		mMineMyAcitivityAdapter.unregister();
		super.onDestroy();
	}

	@Override
	public void setUpViews() {
		findViewById(R.id.returnView).setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleView);
		titleName.setText("\u93b4\u6220\u6b91\u5a32\u8bf2\u59e9");

		mPullToRefreshView= (PullToRefreshView) findViewById(R.id.my_message_refresh_view);
		pullText= (TextView) findViewById(R.id.push_msg_null);
		
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		

		listview = (ListView) findViewById(R.id.listview);
		// The adapter starts without data, and rows appear once onSucess passes the gathered list
		// to update.
		mMineMyAcitivityAdapter = new MineMyAcitivityAdapter(
				MineMyAcitivityAcitivity.this, null);
		listview.setAdapter(mMineMyAcitivityAdapter);
		listview.setOnItemClickListener(this);
		request();
	}
	
	private void request(){
		// Closed again in onSucess or onFailure, whichever the request ends in.
		showLoadingDialog("");
		HttpRequest http = new HttpRequest();
		// The page and size are sent with an empty first argument, the response is parsed as
		// MineMyAcitivityEntity, and it comes back to this activity's callbacks.
		http.request(this, Params.getMyActivityList("", page, size), MineMyAcitivityEntity.class, this);
	}
	
	
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Advanced before request() so that the next page is fetched, e.g. 0 becomes 1 after the
		// first load and onSucess appends what comes back.
		page++;
		request();
		// The footer indicator is hidden after a fixed 500 ms, whether or not the response has
		// arrived.
		mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
            	mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 500);
	}



	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to 0 makes onSucess clear the gathered list and replace it rather than append.
		page=0;
		request();
		mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
	            mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 500);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Guards against a position at or beyond the gathered list, for example a tap before any
		// data has loaded.
		if(mMineMyAcitivityItemList!=null&&mMineMyAcitivityItemList.size()>0&&mMineMyAcitivityItemList.size()>position){
			Intent intent=new Intent();
			intent.putExtra("startTime", mMineMyAcitivityItemList.get(position).getStartTime());
			intent.putExtra("endTime",  mMineMyAcitivityItemList.get(position).getEndTime());
			intent.putExtra("url",  mMineMyAcitivityItemList.get(position).getPicUrl1());
			intent.putExtra("title", mMineMyAcitivityItemList.get(position).getTitle());
			intent.putExtra("activityId", mMineMyAcitivityItemList.get(position).getActivityId());
			intent.putExtra("adds", mMineMyAcitivityItemList.get(position).getAddress());
			intent.putExtra("from", "MineMyAcitivityAcitivity");
			intent.putExtra("nowTime", mMineMyAcitivityItemList.get(position).getNowTime());
			intent.putExtra("applyTime", mMineMyAcitivityItemList.get(position).getFinallyEndTime());
			intent.putExtra("success", false);
			intent.setClass(this, FindEngagementApplySuccessActivity.class);
			startActivity(intent);
		}
	}

	
	@Override
	public void onSucess(EntityObject result,String json) {
		closeLoadingDialog();
		// A nonzero error code is handled the same way as an empty page.
		if (result.getErrorCode() == 0) {
			final MineMyAcitivityEntity entity = (MineMyAcitivityEntity) result;
			ArrayList<MineMyAcitivityItem> list = entity
					.getResults();
			if (list != null && list.size() > 0) {
				mPullToRefreshView.setVisibility(View.VISIBLE);
				pullText.setVisibility(View.GONE);
				if(page==0){
					mMineMyAcitivityItemList.clear();
					mMineMyAcitivityItemList.addAll(list);
				}else{
					mMineMyAcitivityItemList.addAll(list);
				}
				// The adapter update is posted through the handler made with the activity, so it
				// runs on that handler's thread after this callback returns.
				handler.post(new Runnable() {
					@Override
					public void run() {
						mMineMyAcitivityAdapter
								.update(mMineMyAcitivityItemList);
					}
				});
			}else{
				// An empty first page hides the list and shows the empty-state text. An empty
				// later page shows a toast and steps the page back, e.g. 2 becomes 1.
				if(page==0){
					mPullToRefreshView.setVisibility(View.GONE);
					pullText.setVisibility(View.VISIBLE);
				}else{
					doToast((String)"\u5a0c\u2103\u6e41\u6d5c\ufffd");
					page--;
				}
			}
		}else{
			if(page==0){
				mPullToRefreshView.setVisibility(View.GONE);
				pullText.setVisibility(View.VISIBLE);
			}else{
				doToast((String)"\u5a0c\u2103\u6e41\u6d5c\ufffd");
				page--;
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// The dialog and message are handled here, and a page advanced by a footer pull is
		// stepped back. The list stays as it was.
		closeLoadingDialog();
		doToast(errorMsg);
		if(page>0){
			page--;
		}
	}
	
	
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;

		default:
			break;
		}
	}
}
