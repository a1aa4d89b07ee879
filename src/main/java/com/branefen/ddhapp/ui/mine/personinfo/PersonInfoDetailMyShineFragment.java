/*
 * Shows a grid of the account's shine items loaded ten at a time, paging with page and the fresh
 * flag. requestData resets page to 0 when fresh is 0 and increments it when fresh is 1. After a
 * failed or empty footer load, onSucess or onFailure steps page back so the same page is asked for
 * again. The first request is sent while the view is built, so initRequest only matters before
 * onCreateView runs, and updateHeaderDate reloads from page 0 with the loading dialog shown.
 */
package com.branefen.ddhapp.ui.mine.personinfo;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.adapter.MineShineAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineDataEntity;
import com.branefen.ddhapp.entity.ShineItemEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseFragment;
import com.branefen.ddhapp.ui.widget.PullToRefreshAllView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoDetailMyShineFragment extends BaseFragment implements RequestResultCallBack, PullToRefreshAllView.OnFooterRefreshListener, PullToRefreshAllView.OnHeaderRefreshListener {

	private View view;
	private GridView grid;
	private MineShineAdapter adapter;
	private int page = 0;
	private final int SIZE = 10;
	/**
	 * 0 means reload from the first page and 1 means load the next page; the value is also passed
	 * to the adapter with each result.
	 */
	private int fresh = 0;//刷新标志
	private boolean isFirstFlag = true;
	/**
	 * Every non-empty result is appended here, while the adapter is given only the latest page.
	 */
	List<ShineItemEntity> shineItemEntityList = new ArrayList<ShineItemEntity>();
	private PullToRefreshAllView mPullToRefreshAlllView;
	private String accountId = "";
	
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	
	@Override
	public void onAttach(Activity activity) {
         
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.person_info_my_shine, container, false);
		setUpView();
		return view;
	}

	private void setUpView() {
		mPullToRefreshAlllView = (PullToRefreshAllView) view
				.findViewById(R.id.main_pull_refresh_view);
		grid = (GridView) view
				.findViewById(R.id.id_stickynavlayout_innerscrollview);
		grid.setSelector(new ColorDrawable(0));
		if (adapter == null) {
			adapter = new MineShineAdapter(getActivity(), null);
		}
		grid.setAdapter(adapter);
		mPullToRefreshAlllView.setEnablePullTorefresh(false);
		mPullToRefreshAlllView.setOnHeaderRefreshListener(this);
		mPullToRefreshAlllView.setOnFooterRefreshListener(this);
		// Sends the first request while building the view and clears isFirstFlag so initRequest
		// does not send it again.
		if (isFirstFlag) {
			requestData();
			isFirstFlag = false;
		}
	}
	
	public void initRequest(){
		if (isFirstFlag) {
			requestData();
			isFirstFlag = false;
		}
	}

	private void requestData() {
		// Example: after pages 0 and 1 have been loaded with fresh 1, the next call asks for page
		// 2; with fresh 0 it asks for page 0.
		if (fresh == 0) {
			page = 0;
		} else {
			page++;
		}
		HttpRequest http = new HttpRequest();

		// Page size and page index are sent as strings, and the session id comes from the stored
		// user data.
		RequestParams params = Params.getMineShinePost(accountId, SIZE + "", page+"", UserManager
				.getInstance().getUserData(getActivity()).getSessionId());

		http.request(getActivity(), params, ShineDataEntity.class, this);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshAllView view) {
		// Only sets the reset flag and sends no request, so the next requestData starts at page 0;
		// the header spinner closes after 10 ms.
		fresh = 0;
		mPullToRefreshAlllView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshAlllView.onHeaderRefreshComplete();
			}
		}, 10);
	}

	@Override
	public void onFooterRefresh(PullToRefreshAllView view) {
		fresh = 1;
		requestData();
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
		if (result != null && result instanceof ShineDataEntity) {
			ShineDataEntity shine = (ShineDataEntity) result;
			if (shine.getResults() != null && shine.getResults().size() > 0) {
				shineItemEntityList.addAll(shine.getResults());
				setData(shine);
			} else if(fresh == 1){
				page--;
				doToast("\u5a0c\u2103\u6e41\u6d5c\ufffd");
			}
		} else if(fresh == 1){
			page--;
			doToast("\u5a0c\u2103\u6e41\u6d5c\ufffd");
		}
	}
	private void setData(ShineDataEntity entity) {
		adapter.update(entity.getResults(), fresh);
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {

		// Same rollback as for an empty footer result; a failure while fresh is 0 leaves page at
		// 0.
		if (fresh == 1) {
			page--;
		}
		closeLoadingDialog();
	}
	
	public void updateHeaderDate(){
		showLoadingDialog("");
		fresh = 0;
		requestData();
	}

}
