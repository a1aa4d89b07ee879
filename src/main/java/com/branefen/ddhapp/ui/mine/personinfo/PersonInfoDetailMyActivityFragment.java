/*
 * Holds the account's activities in mList, shared with an adapter that outlives view recreation.
 * The host calls setAccountId, then initRequest for the first load or updateHeaderDate to reload.
 * Pulling up asks for the next page, and page moves back when that page is empty or fails.
 */
package com.branefen.ddhapp.ui.mine.personinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.MineMyAcitivityAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineMyAcitivityEntity;
import com.branefen.ddhapp.entity.MineMyAcitivityItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseFragment;
import com.branefen.ddhapp.ui.widget.PullToRefreshAllView;

import java.util.ArrayList;

/**
 * Tab 1 of the personal page: the account's activities, SIZE a page; pulling up at the end loads
 * the next page.
 */
public class PersonInfoDetailMyActivityFragment extends BaseFragment implements RequestResultCallBack,
		PullToRefreshAllView.OnFooterRefreshListener, PullToRefreshAllView.OnHeaderRefreshListener {

	private View view;
	private ListView mListView;
	private PullToRefreshAllView mPullToRefreshAlllView;
	private MineMyAcitivityAdapter adapter;
	private ArrayList<MineMyAcitivityItem> mList = new ArrayList<MineMyAcitivityItem>();
	/**
	 * Sent as is with each request, so setAccountId must run before initRequest or
	 * updateHeaderDate.
	 */
	private String accountId = "";
	private int page = 0;
	private final int SIZE = 10;
	/**
	 * Cleared by the first initRequest, so later calls do nothing; updateHeaderDate does not check
	 * it.
	 */
	private boolean isFirstFlag = true;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.person_info_my_praise, container, false);
		mPullToRefreshAlllView = (PullToRefreshAllView) view.findViewById(R.id.main_pull_refresh_view);
		mListView = (ListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
		mPullToRefreshAlllView.setEnablePullTorefresh(false);
		mPullToRefreshAlllView.setOnHeaderRefreshListener(this);
		mPullToRefreshAlllView.setOnFooterRefreshListener(this);
		// The adapter is made once; a new view gets the same adapter and the rows already in
		// mList.
		if (adapter == null) {
			adapter = new MineMyAcitivityAdapter(getActivity(), mList);
		}
		mListView.setAdapter(adapter);
		return view;
	}

	/** loads the first page once */
	public void initRequest() {
		if (isFirstFlag) {
			isFirstFlag = false;
			request();
		}
	}

	/** reloads from the first page */
	public void updateHeaderDate() {
		// Unlike initRequest this shows the loading dialog; page is reset before the request so
		// onSucess replaces the list.
		showLoadingDialog("");
		page = 0;
		request();
	}

	private void request() {
		HttpRequest http = new HttpRequest();
		http.request(getActivity(), Params.getMyActivityList(accountId, page, SIZE), MineMyAcitivityEntity.class, this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshAllView view) {
		// A header pull only ends its indicator; reloading goes through updateHeaderDate.
		mPullToRefreshAlllView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshAllView view) {
		page++;
		request();
		// The indicator ends after 500 ms whether or not the reply has come.
		mPullToRefreshAlllView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshAlllView.onFooterRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// Null for a non-zero code or a reply of another type.
		ArrayList<MineMyAcitivityItem> list = result instanceof MineMyAcitivityEntity && result.getErrorCode() == 0
				? ((MineMyAcitivityEntity) result).getResults() : null;
		if (list != null && list.size() > 0) {
			if (page == 0) {
				mList.clear();
			}
			mList.addAll(list);
			adapter.update(mList);
		} else if (page > 0) {
			page--;
		} else if (list != null) {
			mList.clear();
			adapter.update(mList);
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		if (page > 0) {
			page--;
		}
	}

	@Override
	public void onDestroy() {
		// adapter is null when no view was ever created.
		if (adapter != null) {
			adapter.unregister();
		}
		super.onDestroy();
	}
}
