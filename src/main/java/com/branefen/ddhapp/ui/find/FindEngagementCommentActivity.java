/*
 * Lists comments for an activity, twenty per request, with pull-to-refresh, and lets the user post
 * a new one. request() asks for the current page using activityId and the toFindSay mode from the
 * intent, and onSucess either replaces or extends the activity-owned list before handing it to the
 * adapter. A header pull resets page to 0, a footer pull advances it, and an empty or failed later
 * page steps it back. A successful post resets to page 0 and reloads, so the new comment shows in
 * the first page.
 */
package com.branefen.ddhapp.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.FindEngagementCommonAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineAppCardComments;
import com.branefen.ddhapp.entity.ShineAppCardCommentsEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.PullToRefreshView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 嗒嗒活动我的评论界面
 */
public class FindEngagementCommentActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack,PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	/**
	 * 标题
	 */
	private TextView titleName;
	/**
	 * 列表
	 */
	private ListView listView;
	private FindEngagementCommonAdapter mFindEngagementCommonAdapter;
	/**
	 * 上拉下拉
	 */
	private PullToRefreshView mPullToRefreshView;
	/**
	 * 暂无评论
	 */
	private TextView pullText;
	
	private LinearLayout imageView;
	private LinearLayout pull;
	private EditText edittext;
	private TextView send;
	
	private int activityId;
	/**
	 * 1:发现则你说；2：嗒嗒活动我的评论
	 */
	private int toFindSay;
	
	/**
	 * Created with the activity, so its posts run on the main thread.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Zero-based page index sent with size 20 on each list request.
	 */
	private int page = 0;
	private int size = 20;
	
	/**
	 * 我的评论列表
	 */
	private ArrayList<ShineAppCardComments> mShineAppCardComments = new ArrayList<ShineAppCardComments>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_engagement_comment);
	}
	
	@Override
	public void setUpViews() {
		toFindSay = getIntent().getIntExtra("to", 2);
		activityId = getIntent().getIntExtra("activityId", 0);
		
		findViewById(R.id.returnView).setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleView);
		titleName.setText("");
		listView = (ListView) findViewById(R.id.listview);
		// The adapter starts with no data and is filled by the first successful response.
		mFindEngagementCommonAdapter = new FindEngagementCommonAdapter(FindEngagementCommentActivity.this, null);
		listView.setAdapter(mFindEngagementCommonAdapter);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.my_message_refresh_view);
		pullText = (TextView)findViewById(R.id.push_msg_null);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		edittext = (EditText) findViewById(R.id.edittext);
		send = (TextView) findViewById(R.id.send);
		send.setOnClickListener(this);
		
		request();
	}
	
	
	private void request() {
		showLoadingDialog("");
		RequestParams params = Params.getAppCardComments(size, page, activityId, toFindSay);
		HttpRequest request = new HttpRequest();
		request.request(FindEngagementCommentActivity.this, params, ShineAppCardCommentsEntity.class, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			this.finish();
			break;
		case R.id.send:
			sendComment();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 发表评论
	 */
	private void sendComment(){
		String comment = edittext.getText().toString().trim();
		// Blank or whitespace-only input shows a toast and sends nothing.
		if (Tools.isEmpty(comment)) {
			doToast("");
		} else {
			RequestParams params = Params.pubAppcardComment(activityId, comment, toFindSay);
			HttpRequest request = new HttpRequest();
			request.request(FindEngagementCommentActivity.this, params, EntityObject.class, this);
		}
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// The comment list type is checked first, so the EntityObject branch only receives the
		// post response.
		if (result instanceof ShineAppCardCommentsEntity) {
			if (result.getErrorCode() == 0) {
				ShineAppCardCommentsEntity entity = (ShineAppCardCommentsEntity) result;
				List<ShineAppCardComments> list = entity.getResults();
				if (null != list && list.size() > 0) {
					// Page 0 replaces the list and later pages append; two full pages give 40
					// items.
					if (page == 0) {
						mShineAppCardComments.clear();
						mShineAppCardComments.addAll(list);
					} else {
						mShineAppCardComments.addAll(list);
					}
					mPullToRefreshView.setVisibility(View.VISIBLE);
					pullText.setVisibility(View.GONE);
					// The adapter update is queued to run after this callback returns.
					handler.post(new Runnable() {
						@Override
						public void run() {
							mFindEngagementCommonAdapter.update(mShineAppCardComments);
						}
					});
				} else {
					//没有数据
					if (page == 0) {
						// An empty first page hides the list and shows the empty-state text.
						mPullToRefreshView.setVisibility(View.GONE);
						pullText.setVisibility(View.VISIBLE);
					} else {
						doToast("");
						// Undoes the footer's page++ so the next footer pull asks for the same
						// page; an empty page 2 sets page back to 1, and the next pull asks for 2
						// again.
						page--;
					}
				}
			} else {
				//没有数据
				if (page == 0) {
					mPullToRefreshView.setVisibility(View.GONE);
					pullText.setVisibility(View.VISIBLE);
				} else {
					doToast("");
					page--;
				}
			}
		} else if (result instanceof EntityObject) {
			//发布评论
			if (result.getErrorCode() == 0) {
				PublicClass.findDiDiApplyCommentFlag = true;
				doToast("");
				edittext.setText("");
				// Resetting to 0 makes the reload replace the list instead of appending.
				page = 0;
				if (toFindSay == 1) {
					Intent intnet = new Intent("");
					sendBroadcast(intnet);
				}
				request();
			} else {
				doToast(result.getMsg());
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		// Unlike the apply screen, a failure here also shows the error message.
		doToast(errorMsg);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page++;
		request();
		// The footer spinner is closed after a fixed 500 ms, whether or not the response has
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
		page = 0;
		request();
		// The header spinner is closed the same way, 500 ms after the reload starts.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}
}
