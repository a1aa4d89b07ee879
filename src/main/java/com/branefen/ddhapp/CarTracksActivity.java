/*
 * Shows the OBD device's tracks one page at a time. setUpViews wires the title bar, the
 * pull-to-refresh list and an empty adapter, then requests page 1. Each reply comes to onSucess or
 * onFailure, which end both refresh spinners and adjust page. A header pull resets page to 1 and a
 * footer pull advances it before requesting. An empty or failed later page steps it back, so the
 * next pull asks for that page again.
 */
package com.branefen.ddhapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.ddhapp.adapter.CarTracksAdapter;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarTracksEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.PullToRefreshView;

/**
 * 车辆轨迹 (tile 26): the OBD's tracks, ten a page; pull down reloads, pull up loads the next page.
 */
public class CarTracksActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private static final int PAGE_SIZE = 10;
	/**
	 * 1-based page of the latest request.
	 */
	private int page = 1;
	private CarTracksAdapter adapter;
	private PullToRefreshView refreshView;
	private TextView emptyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_tracks);
	}

	@Override
	public void setUpViews() {
		findViewById(R.id.returnView).setOnClickListener(this);
		((TextView) findViewById(R.id.titleView)).setText(R.string.car_tracks_title);
		emptyText = (TextView) findViewById(R.id.push_msg_null);
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		adapter = new CarTracksAdapter(this, null);
		((ListView) findViewById(R.id.lv_car_tracks)).setAdapter(adapter);
		request();
	}

	private void request() {
		showLoadingDialog(null);
		// Asks for PAGE_SIZE rows of the current page for the device serial from Config; both
		// callbacks arrive on this activity.
		new HttpRequest().request(this, Params.CarTrackParams(Config.getOBDDeviceSN(), PAGE_SIZE, page),
				CarTracksEntity.class, this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// Both are ended, as the reply does not tell which pull started the request.
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		CarTracksEntity entity = (CarTracksEntity) result;
		if (result.getErrorCode() == 0 && entity.getResults() != null && entity.getResults().size() > 0) {
			// Page 1 passes 0 and later pages pass 1, so the adapter can tell a fresh load from a
			// next page.
			adapter.refreshData(entity.getResults(), page == 1 ? 0 : 1);
		} else if (page == 1) {
			// An empty or failed first page swaps in an empty adapter, so old rows disappear.
			adapter = new CarTracksAdapter(this, null);
			((ListView) findViewById(R.id.lv_car_tracks)).setAdapter(adapter);
		} else if (page > 1) {
			// E.g. on page 3 a pull-up asks for 4; an empty reply sets page back to 3 and keeps
			// the rows shown.
			page--;
		}
		emptyText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		// Page 1 stays 1 and the rows are kept; a later page is rolled back as on an empty reply.
		if (page > 1) {
			page--;
		}
		doToast(errorMsg);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		request();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page++;
		request();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.returnView) {
			finish();
		}
	}
}
