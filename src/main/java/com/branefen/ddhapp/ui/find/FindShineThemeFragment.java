/*
 * Shows a pull-to-refresh list of shine topics ten at a time and opens a topic's page when its row
 * is tapped. requestData asks for SIZE topics of the current page and then advances page.
 * Pull-down resets page to 0, and the scroll listener asks for the next page when the list comes
 * to rest on its last row. tag is false while a load-more is pending, and moretag stops paging
 * after a short first page, an empty reply or a failure, until the next refresh. The first load
 * waits for a call to requestUrl.
 */
package com.branefen.ddhapp.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.FindThemeAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineThemeEntity;
import com.branefen.ddhapp.entity.ShineThemeEntityItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseFragment;
import com.branefen.ddhapp.ui.shine.ShineThemeActivity;
import com.lidroid.xutils.http.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class FindShineThemeFragment extends BaseFragment implements
		RequestResultCallBack {

	private ListView mListView;

	private PtrClassicFrameLayout mPtrFrame;

	private View mainView;

	private FindThemeAdapter postAdapter = null;

	private Fragment fr;

	private TextView loadMoreTitle;

	private ProgressBar loadMorePro;

	private List<ShineThemeEntityItem> dataList;

	private View footer;
	/**
	 * 0 marks a request from pull-down and 1 a load-more. The adapter gets it, and it decides
	 * whether a short reply ends paging.
	 */
	private int fresh = 0;
	/**
	 * minId records the id of the last topic received.
	 */
	private String minId = "0";
	private int page = 0;
	private final int SIZE = 10;
	private boolean tag = true, moretag = false;
	/**
	 * Lets requestUrl start the first load once; later calls do nothing.
	 */
	private boolean isRequest = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mainView = inflater.inflate(R.layout.shine_new_page_lay, container,
				false);
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		intViews();

	}

	private void intViews() {
		mPtrFrame = (PtrClassicFrameLayout) mainView
				.findViewById(R.id.store_house_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(4.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Resetting page and clearing moretag makes a refresh fetch the first page again
				// and turns paging back on.
				fresh = 0;
				minId = "0";
				page = 0;
				moretag = false;
				requestData();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Pull-down is refused while a load-more is pending, because tag is false until
				// its reply arrives.
				return tag && PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}

		});
		mListView = (ListView) mainView.findViewById(R.id.shine_new_ls);
		footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.shine_theme_loadmore, null);
		loadMoreTitle = (TextView) footer
				.findViewById(R.id.shine_load_more_title);
		loadMorePro = (ProgressBar) footer
				.findViewById(R.id.shine_load_more_pro);
		mListView.addFooterView(footer);
		// The footer is added before setAdapter, which older platform versions require.
		postAdapter = new FindThemeAdapter(getActivity());
		mListView.setAdapter(postAdapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					System.out.println(view.getLastVisiblePosition() + "==="
							+ view.getCount());
					// load the next page once the list rests on its last row
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						if (tag && !moretag) {
							tag = false;
							fresh = 1;
							requestData();
						}
					}

					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// the footer row has no topic
				if (position >= postAdapter.getCount()) {
					return;
				}
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putString("first", "no");
				// The id is read from the adapter's rows, which hold every page loaded so far.
				mBundle.putString("id", ((ShineThemeEntityItem) postAdapter.getItem(position)).getId());
				intent.putExtras(mBundle);
				intent.setClass(getActivity(), ShineThemeActivity.class);
				// The topic page is started without asking for a result back.
				startActivity(intent);
			}
		});
	}

	public void requestUrl() {
		if (isRequest) {
			requestData();
			isRequest = false;
		}
	}

	private void laodMoreUI() {
		footer.setVisibility(View.VISIBLE);
	}

	// hides the footer and stops further paging
	private void laodMoreUIVisible() {
		moretag = true;
		footer.setVisibility(View.GONE);

	}

	private void requestData() {
		HttpRequest http = new HttpRequest();
		// page counts the requests since the last refresh, so each load-more asks for the next page.
		RequestParams params = Params.getSubjectList(SIZE, page);
		// Example: after a refresh and one load-more, page is 2, so the next load-more sends page
		// 2 and page becomes 3.
		http.request(getActivity(), params, ShineThemeEntity.class, this);
		page++;
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		mPtrFrame.refreshComplete();
		// A rejected reply changes no rows and leaves moretag unchanged. page stays advanced, so
		// the next idle scroll at the bottom asks for the page after it.
		if (result.getErrorCode() == 0 && result != null
				&& result instanceof ShineThemeEntity) {
			ShineThemeEntity shine = (ShineThemeEntity) result;
			showShineData(shine);
		}

		// tag is reset on every path, so pull-down and load-more work again after any reply.
		tag = true;
	}

	@Override
	public void onFailure(final int errorCode, final String errorMsg) {
		mPtrFrame.refreshComplete();
		tag = true;
		// page is not stepped back here, but paging stays off until a refresh, and the refresh
		// resets page to 0.
		laodMoreUIVisible();

	}

	private void showShineData(ShineThemeEntity shine) {

		dataList = shine.getResults();
		if (dataList != null && dataList.size() > 0) {
			minId = dataList.get(dataList.size() - 1).getId();
			postAdapter.refreshData(dataList, fresh);
			// The footer is shown first and hidden again when a refresh returns fewer than 10
			// topics. A short load-more keeps paging on. Example: a refresh with 7 topics ends
			// paging, while a load-more with 7 does not.
			laodMoreUI();
			if (fresh == 0) {
				if (dataList.size() < 10) {
					laodMoreUIVisible();
				}
			}
		} else {
			// An empty reply ends paging and shows a short toast, and it keeps the rows already
			// shown.
			laodMoreUIVisible();
			Toast.makeText(getActivity(), "\u5a0c\u2103\u6e41\u6d5c\ufffd...", 1000).show();
		}

	}

	/**
	 * Only dataList changes here. The adapter is not refreshed.
	 */
	public void showFromListShineData(ShineThemeEntity shine) {
		dataList = shine.getResults();
	}
}
