/*
 * Shows a pull-to-refresh list of the newest shine posts, paged by a cursor instead of a page
 * number. intViews wires up the pull-down handler and the scroll listener and then starts the
 * first request itself. Each request sends the page size and minId, the card id of the last row
 * received, and the reply comes back through onSucess or onFailure. tag is false while a load-more
 * is pending, and moretag stops paging after an empty or failed reply until the next refresh.
 * showFromListShineData and onActivityResult replace the rows from outside the paging flow.
 */
package com.branefen.ddhapp.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.adapter.FindShineAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineDataEntity;
import com.branefen.ddhapp.entity.ShineItemEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseFragment;
import com.lidroid.xutils.http.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class FindShineNewFragment extends BaseFragment implements
		RequestResultCallBack {

	private ListView mListView;

	private PtrClassicFrameLayout mPtrFrame;

	private View mainView;

	private FindShineAdapter postAdapter = null;

	private Fragment fr;

	private TextView loadMoreTitle;

	private ProgressBar loadMorePro;

	private List<ShineItemEntity> dataList;

	private View footer;
	/**
	 * 0 marks a request from pull-down and 1 a load-more. It is passed to the adapter and decides
	 * whether an empty reply clears the list.
	 */
	private int fresh = 0;
	/**
	 * minId is the cursor. "0" asks from the top, and each non-empty reply sets it to that reply's
	 * last card id. Example: if a reply ends with card id X, the next load-more sends X.
	 */
	private String minId = "0";
	/**
	 * page counts successful replies.
	 */
	private int page = 0;
	private final int SIZE = 30;
	private boolean tag = true, moretag = false;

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
				// Resetting minId to "0" makes the refresh fetch from the top, and clearing
				// moretag turns paging back on.
				fresh = 0;
				minId = "0";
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
		// The value 1001 given to the adapter is the result code that onActivityResult matches.
		postAdapter = new FindShineAdapter(getActivity(), null,
				1001, this);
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
		// The first load starts as soon as the views are set up, with minId still "0".
		requestData();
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
		// Each call sends the current minId, so a load-more continues after the last row received.
		RequestParams params = Params.get_Shine_Post(SIZE + "", minId + "",
				UserManager.getInstance().getUserData(getActivity())
						.getSessionId());
		http.request(getActivity(), params, ShineDataEntity.class, this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		mPtrFrame.refreshComplete();
		// A rejected reply ends paging but leaves minId and the rows as they are.
		if (result.getErrorCode() == 0 && result != null
				&& result instanceof ShineDataEntity) {
			page++;
			ShineDataEntity shine = (ShineDataEntity) result;
			showShineData(shine);
		} else {
			laodMoreUIVisible();
		}

		tag = true;
	}

	@Override
	public void onFailure(final int errorCode, final String errorMsg) {
		mPtrFrame.refreshComplete();
		tag = true;
		laodMoreUIVisible();

	}

	private void showShineData(ShineDataEntity shine) {

		dataList = shine.getResults();
		if (dataList != null && dataList.size() > 0) {
			minId = dataList.get(dataList.size() - 1).getCardId();
			postAdapter.refreshData(dataList, fresh);
			// Any non-empty reply shows the footer, whatever its size. Only an empty reply ends
			// paging here.
			laodMoreUI();
		} else {
			// An empty refresh clears the list, while an empty load-more keeps the rows already
			// shown.
			if (fresh == 0) {
				postAdapter.refreshListData(new ArrayList<ShineItemEntity>());
			}
			laodMoreUIVisible();
		}
	}

	/**
	 * Replaces the adapter's rows without touching minId, so a later load-more still continues
	 * from the last cursor.
	 */
	public void showFromListShineData(ShineDataEntity shine) {

		dataList = shine.getResults();
		postAdapter.refreshListData(dataList);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch checks the result code. When the returned extra change is 1, the rows sent
		// back replace the whole list.
		switch (resultCode) {
		case 1001:
			if (data.getExtras().getInt("change") == 1) {
				ShineDataEntity shine = (ShineDataEntity) data.getExtras()
						.getSerializable("data");
				dataList = shine.getResults();
				postAdapter.refreshListData(dataList);
			}
			break;
		}
	}
}
