/*
 * One list page of posts with pull-to-refresh and load-more at the bottom, used as a pager page by
 * the fragment. Paging uses a cursor: minId holds the card id of the last post received, and a
 * refresh resets it to "0". fresh tells the adapter whether a batch starts over (0) or follows the
 * previous one (1). tag blocks new requests while a load-more is in flight. moretag stops further
 * load-more after an empty batch or a failure, until the next refresh. The page is its own request
 * callback.
 */
package com.branefen.ddhapp.ui.shine;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.adapter.ShinePostAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineDataEntity;
import com.branefen.ddhapp.entity.ShineItemEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.lidroid.xutils.http.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ShineNewPage implements RequestResultCallBack {

	private Context context;
	private View mainView;
	private ListView mListView;
	private View footer;
	private TextView loadMoreTitle;
	private ProgressBar loadMorePro;
	private ShinePostAdapter postAdapter = null;
	/**
	 * 0 for the first load or a refresh, 1 for a load-more batch. It is passed to the adapter with
	 * each batch.
	 */
	private int fresh = 0;
	private String minId = "0";
	private List<ShineItemEntity> dataList;
	private Fragment fr;
	private int page = 0;
	private final int SIZE = 10;
	/**
	 * False from the start of a load-more until any response arrives. While it is false, both
	 * pull-to-refresh and further load-more are refused.
	 */
	private boolean tag = true;
	private boolean moretag = false;

	public ShineNewPage(Context context,Fragment f) {
		this.context = context;
		this.fr=f;
	}

	/**
	 * Inflates the layout, wires it up and starts the first request on every call, so each call
	 * makes a new view.
	 */
	public View getView() {
		mainView = LayoutInflater.from(context).inflate(
				R.layout.shine_new_page_lay, null);
		intViews();
		return mainView;
	}

	private PtrClassicFrameLayout mPtrFrame;

	private void intViews() {
		mPtrFrame = (PtrClassicFrameLayout) mainView
				.findViewById(R.id.store_house_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(4.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		// With pull-to-refresh off, a refresh starts on release once the pull passes 1.2 times the
		// header height, not while pulling.
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A refresh starts over: the cursor goes back to "0", the adapter gets fresh 0,
				// and load-more is allowed again.
				fresh = 0;
				minId = "0";
				moretag = false;
				requestData();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// A refresh is allowed only when no load-more is pending and the list can be
				// pulled down from its top.
				return tag && PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
		
		mListView = (ListView) mainView.findViewById(R.id.shine_new_ls);
		footer=LayoutInflater.from(context).inflate(R.layout.shine_theme_loadmore, null);
		loadMoreTitle = (TextView) footer.findViewById(R.id.shine_load_more_title);
		loadMorePro =(ProgressBar) footer.findViewById(R.id.shine_load_more_pro);
		mListView.addFooterView(footer);
		postAdapter = new ShinePostAdapter(context, null,1001,fr);
		mListView.setAdapter(postAdapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState==SCROLL_STATE_IDLE){
					System.out.println(view.getLastVisiblePosition()+"==="+view.getCount());
					// Reached the bottom: load the next page
					if(view.getLastVisiblePosition()==view.getCount()-1&&tag&&!moretag){
						tag=false;
						fresh=1;
						requestData();
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		// Initial load with minId "0" and fresh 0.
		requestData();
	}

	private void laodMoreUI(){
		footer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Besides hiding the footer, sets moretag, which ends load-more until the next refresh resets
	 * it.
	 */
	private void laodMoreUIVisible(){
		moretag=true;
		footer.setVisibility(View.GONE);
	}

	private void requestData() {
		HttpRequest http = new HttpRequest();
		// Asks for 10 posts after the minId cursor, using the current user's session id.
		RequestParams params = Params.get_Shine_Post( "10",
				minId+"", UserManager.getInstance().getUserData(context).getSessionId());
		http.request(context, params, ShineDataEntity.class, this);
		page++;
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		// Collapses the refresh header on every response, both here and in onFailure.
		mPtrFrame.refreshComplete();
		if (result != null && result.getErrorCode() == 0) {
			if (result instanceof ShineDataEntity) {
				ShineDataEntity shine = (ShineDataEntity) result;
				showShineData(shine);
			}
		}
		tag=true;
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		mPtrFrame.refreshComplete();
		tag=true;
		laodMoreUIVisible();
	}

	private void showShineData(ShineDataEntity shine) {
		dataList = shine.getResults();
		// An empty batch clears the list only on a refresh (fresh 0). On a load-more it keeps what
		// is shown. In both cases further load-more stops.
		if (dataList == null||dataList.size()<=0) {
			if (fresh == 0) {
				postAdapter.refreshListData(new ArrayList<ShineItemEntity>());
			}
			laodMoreUIVisible();
			return;
			}
		// Moves the cursor to the last post of this batch, so the next load-more continues after
		// it.
		minId = dataList.get(dataList.size() - 1).getCardId();
		postAdapter.refreshData(dataList, fresh);
		laodMoreUI();
	}
	
	/**
	 * Replaces the whole adapter list with the given entity's results, without touching the cursor
	 * or the load-more flags.
	 */
	public void showFromListShineData(ShineDataEntity shine) {
		dataList = shine.getResults();
		postAdapter.refreshListData(dataList);
	}

}
