/*
 * Shows a server-paged list of discover items that supports pull-to-refresh and loading more when
 * the list is scrolled to the bottom. Both paths set the paging cursor sendTime and call
 * requestDate. The response comes back through onSucess or onFailure, which close the refresh
 * header and update the shared flags. The flag tag blocks a second load-more while one is in
 * flight. The flag moretag stops load-more once a short or empty page has arrived, until a refresh
 * clears it. Tapping a row opens the detail screen for that item's activity id.
 */
package com.branefen.ddhapp.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.FindDidiEngagementAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineGetDiscoverDateList;
import com.branefen.ddhapp.entity.ShineGetDiscoverDateListEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 嘀嘀活动页面
 */

public class FindDiDiEngagementActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack, AdapterView.OnItemClickListener{
	
	private ListView listview;
	//标题名称
    private TextView titleName;
	//分页请求的时间，"0"表示从头加载
	private String sendTime = "0";
	
	/**
	 * Passed unchanged to Params.getDiscoverDateList on every request, and nothing in this class
	 * changes it from 0.
	 */
	private int type = 0;

	/**
	 * Rows shown by the adapter. A first-page response replaces its contents, and each later page
	 * is appended to the end.
	 */
	private ArrayList<ShineGetDiscoverDateList> mShineGetDiscoverDateList = new ArrayList<ShineGetDiscoverDateList>(); 
	
	/**
	 * Created on the UI thread, so runnables posted to it run on the main looper.
	 */
	private Handler handler = new Handler();
	//下拉刷新
	private PtrClassicFrameLayout mPtrFrame;
	
	private FindDidiEngagementAdapter mFindDidiEngagementAdapter;
	
	/**
	 * Image options handed to the adapter: a transparent placeholder while loading, for an empty
	 * URI or on failure, memory and disk caching, and a fade-in of zero duration.
	 */
	private DisplayImageOptions options2;
	
	private boolean tag = true;//判断是否可以加载更多
	private boolean moretag = false;//判断是否有更多数据
	private int fresh = 0;

	/**************滑动到底部加载更多***********************************************/
	private View footer;
	private TextView loadMoreTitle;
	private ProgressBar loadMorePro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化图片
		options2 = new DisplayImageOptions.Builder().showImageOnLoading(com.branefen.ddhapp.R.color.transparent).showImageForEmptyUri(com.branefen.ddhapp.R.color.transparent)
				.showImageOnFail(com.branefen.ddhapp.R.color.transparent)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(0)) // 淡入
				.build();
		setContentView(R.layout.activity_find_di_di_engagement);
	}
	
	
	@Override
	public void setUpViews() {

		findViewById(R.id.returnView).setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleView);
		titleName.setText("\u9362\ufffd\u9362\ufffd\u7efe\ufffd");
		
		listview = (ListView) findViewById(R.id.listView1);
		listview.setOnItemClickListener(this);
		
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// While a load-more request is running, the refresh is not started.
				if (!tag) {
					// Closes the header even though no request is sent; without this call the
					// header would stay stuck in its refreshing state.
					mPtrFrame.refreshComplete();
					return;
				}
				// Resets the cursor to the first page and clears moretag, so load-more works again
				// after a refresh that follows a short page.
				fresh = 0;
				moretag = false;
				sendTime = "0";
				requestDate();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// 默认实现，根据实际情况做改动
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		// The header must be pulled 1.2 times its own height against resistance 4.7. With
		// pull-to-refresh off, the refresh starts on release, and the header stays visible while
		// it runs.
		mPtrFrame.setResistance(4.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		
		//滑动到底部加载更多
		footer = LayoutInflater.from(this).inflate(R.layout.shine_theme_loadmore, null);
		loadMoreTitle = (TextView)footer.findViewById(R.id.shine_load_more_title);
		loadMorePro = (ProgressBar)footer.findViewById(R.id.shine_load_more_pro);
		// The footer is added before setAdapter, which older platform versions require for footer
		// views.
		listview.addFooterView(footer);
		
		//请求数据
		requestDate();
		
		mFindDidiEngagementAdapter = new FindDidiEngagementAdapter(FindDiDiEngagementActivity.this, options2);
		listview.setAdapter(mFindDidiEngagementAdapter);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

					System.out.println(view.getLastVisiblePosition()+"==="+view.getCount());
					// 判断是否滚动到底部													
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						//加载更多功能的代码
						if(tag && !moretag){
							// Clearing tag also makes a pull-refresh return early until the
							// response arrives.
							tag = false;
							fresh = 1;
							if(mShineGetDiscoverDateList != null && mShineGetDiscoverDateList.size() != 0){
								// The createTime of the last loaded row becomes the cursor. For
								// example, with 20 rows loaded, the createTime of row 19 is sent
								// as sendTime for the next page.
								sendTime = mShineGetDiscoverDateList.get(mShineGetDiscoverDateList.size() - 1).getCreateTime();
							}else{
								// With nothing loaded yet, load-more falls back to requesting the
								// first page.
								sendTime = "0";
							}
							requestDate();
						}	
					}										
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}			
		});
	}
	
	/**
	 * 请求数据
	 */
	private void requestDate() {
		HttpRequest http = new HttpRequest();
		// This activity is the callback, so the result goes to onSucess or onFailure.
		http.request(this, Params.getDiscoverDateList(sendTime, type),  ShineGetDiscoverDateListEntity.class, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		}
	}
	@Override
	public void onSucess(final EntityObject result, String json) {
		// Called on every response, so the header closes whether the request came from a refresh
		// or a load-more.
		mPtrFrame.refreshComplete();
		//获取活动列表
		if(result instanceof ShineGetDiscoverDateListEntity){
			ArrayList<ShineGetDiscoverDateList> list = ((ShineGetDiscoverDateListEntity) result).getResults();
			if(list != null && list.size() > 0){
				//下拉刷新
				if (sendTime == "0") {										
					mShineGetDiscoverDateList.clear();					
					mShineGetDiscoverDateList.addAll(list);
				}
				//滑动到底部加载更多
				else{					
					mShineGetDiscoverDateList.addAll(list);					
				}
				//动态出现“加载更多”
				if (list.size() >= 10) {
					// A page of 10 or more rows keeps the footer visible as a sign that more may
					// follow. A page of 7 hides it and sets moretag, which stops load-more until
					// the next refresh.
					laodMoreUI();
				} else{					
					laodMoreUIVisible();
				}
				
				// The adapter is refreshed through the handler, so the update runs as a separate
				// task on the main looper after this callback returns.
				handler.post(new Runnable() {
					@Override
					public void run() {	
						//更新数据
						mFindDidiEngagementAdapter.update(mShineGetDiscoverDateList);
					}
				});
				
			//没有更多数据时
			}else {				
				laodMoreUIVisible();
				if (sendTime == "0") {
					// An empty first page hides the whole refresh frame, list included.
					mPtrFrame.setVisibility(View.GONE);
					
				} else{
					// An empty later page keeps the existing rows and only shows a toast.
					doToast("\u5a0c\u2103\u6e41\u6d5c\ufffd");
				}
			}
		}else{
			//没有更多数据时
			laodMoreUIVisible();
			// A result of any other type is handled like an empty page.
			if (sendTime == "0") {
				mPtrFrame.setVisibility(View.GONE);
				
			} else{
				doToast("\u5a0c\u2103\u6e41\u6d5c\ufffd");
			}
		}
		//加载完一页后将阻塞false，可以加载更多
		tag = true;
	}
	
	/**
	 * 动态出现“加载更多”
	 */
	private void laodMoreUI(){
		// Shows the footer only; moretag is left as it is.
		footer.setVisibility(View.VISIBLE);
	}
	/**
	 * 没有更多数据时不再加载more
	 */
	private void laodMoreUIVisible(){
		// Besides hiding the footer, this sets moretag, so the scroll listener stops requesting
		// further pages.
		moretag = true;
		footer.setVisibility(View.GONE);
	}
	
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// A failure re-enables requests but also sets moretag, so only a pull-refresh can start
		// loading again.
		mPtrFrame.refreshComplete();
		tag = true;
		laodMoreUIVisible();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//避免越界
		if(mShineGetDiscoverDateList != null && mShineGetDiscoverDateList.size() > 0 && mShineGetDiscoverDateList.size() > position){
			// 点击活动进入活动详情
			Intent intent = new Intent();
			// The size check above rejects positions past the loaded rows, such as the footer.
			// parseInt throws NumberFormatException if the activity id is not integer text.
			intent.putExtra("activityId", Integer.parseInt(mShineGetDiscoverDateList.get(position).getActivityId()));
			intent.putExtra("from", "FindDiDiEngagementActivity");
			intent.setClass(FindDiDiEngagementActivity.this, FindEngagementDetailActivity.class);
			startActivity(intent);
		}			
	}
}
