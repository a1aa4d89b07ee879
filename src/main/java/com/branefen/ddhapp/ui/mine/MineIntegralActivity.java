/*
 * Shows the user's point total and a paged list of point records, with pull-to-refresh to reload
 * or load more. setUpViews wires the views and starts two separate requests: the total is handled
 * by the activity's own onSucess, and the records by integralDatailcallback. mCurPage is the
 * shared paging state: a header pull sets it to 0, a footer pull adds one, and the list callback
 * replaces mList on page 0 and appends to it otherwise. Both callbacks hand their view changes to
 * the handler. Clicks open the explanation screen, the shop or the purchase history.
 */
package com.branefen.ddhapp.ui.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.MineIntegralDetailAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineIntegralEntity;
import com.branefen.ddhapp.entity.MineIntegralListEntity;
import com.branefen.ddhapp.entity.MineIntegralListEntityItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.shop.ShopActivity;
import com.branefen.ddhapp.ui.shop.ShopBuyHistoryListActivity;
import com.branefen.ddhapp.ui.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class MineIntegralActivity extends BaseActivity implements
		RequestResultCallBack, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {

	private ImageView back;
	private TextView toExplain;
	private TextView mIntegral;
	private ListView mDriveScoreList;
	private MineIntegralDetailAdapter adapter;
	private List<MineIntegralListEntityItem> mList = new ArrayList<MineIntegralListEntityItem>();

	private PullToRefreshView mRefreshView;
	/**
	 * Created while the activity is being constructed, so this handler is bound to the main looper
	 * and posted runnables run on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Rows asked for per request; sent with mCurPage in every detail request.
	 */
	private int mPageSize = 10;
	/**
	 * Page index starting at 0; after two footer pulls the next request asks for page 2 with size
	 * 10.
	 */
	private int mCurPage = 0;
	private TextView toExchangeScore;
	private MineIntegralListEntity mIntegralListEntity;
	private MineIntegralEntity mIntegralEntity;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_integral);
	}

	public void setUpViews() {
		back = (ImageView) findViewById(R.id.new_back);
		back.setOnClickListener(this);

		toExplain = (TextView) findViewById(R.id.new_score_path);
		toExplain.setOnClickListener(this);
		toExchangeScore = (TextView) findViewById(R.id.go_shop);
		toExchangeScore.setOnClickListener(this);
		findViewById(R.id.shop_history).setOnClickListener(this);

		mIntegral = (TextView) findViewById(R.id.tv_integral_score);
		mDriveScoreList = (ListView) findViewById(R.id.lv_drive_score);
		// The adapter starts with no data and receives the accumulated mList through update once a
		// page arrives.
		adapter = new MineIntegralDetailAdapter(this, null);

		mDriveScoreList.setAdapter(adapter);
		mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		mRefreshView.setOnHeaderRefreshListener(this);
		mRefreshView.setOnFooterRefreshListener(this);
		
		// requestIntegral opens the loading dialog, but only the list callback closes it, so the
		// dialog stays up until the record request finishes or fails.
		requestIntegral();

		requestIntegralListData();

	}

	private void requestIntegral() {
		showLoadingDialog("");
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getIntegralParam(),
				MineIntegralEntity.class, this);
	}

	private void requestIntegralListData() {
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getIntegralDetailParam(mCurPage, mPageSize),
				MineIntegralListEntity.class, integralDatailcallback);
	}

	/**
	 * Receives each record page; it must tell page 0 from later pages because both header and
	 * footer refreshes come through here.
	 */
	RequestResultCallBack integralDatailcallback = new RequestResultCallBack() {
		@Override
		public void onSucess(EntityObject result, String json) {
			closeLoadingDialog();
			// A nonzero error code closes the dialog and leaves the list unchanged.
			if (result.getErrorCode() == 0) {
				mIntegralListEntity = (MineIntegralListEntity) result;
				List<MineIntegralListEntityItem> list = mIntegralListEntity
						.getResults();
				// An empty page changes nothing, so a reload that returns no rows keeps the old
				// rows on screen.
				if (list.size() > 0) {
					// Page 0 comes from the first load or a header pull and replaces the rows; any
					// other page is appended to them.
					if (mCurPage == 0) {
						mList.clear();
						mList.addAll(list);
					} else {

						mList.addAll(list);
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The adapter is always given the full accumulated list, not just the
							// new page.
							adapter.update(mList);
						}
					});
				}
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMsg) {
			closeLoadingDialog();
		}
	};

	@Override
	public void onSucess(EntityObject result, String json) {
		if (result.getErrorCode() == 0) {
			// Only the total's request uses this callback; the type check keeps other entities
			// from being cast.
			if (result instanceof MineIntegralEntity) {
				mIntegralEntity = (MineIntegralEntity) result;
				handler.post(new Runnable() {

					@Override
					public void run() {
						mIntegral.setText(mIntegralEntity.getTotalJiFen());
					}
				});

			}
		}
	}

	/**
	 * A failed total request does nothing, and the loading dialog is left for the list callback to
	 * close.
	 */
	public void onFailure(int errorCode, String errorMsg) {
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page is advanced before the request and is not stepped back if the request fails or
		// returns nothing.
		mCurPage++;
		requestIntegralListData();

		// The footer spinner is stopped after 500 ms whether or not the response has arrived.
		mRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {

				mRefreshView.onFooterRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to 0 makes the list callback clear mList before adding the new first page.
		mCurPage = 0;
		requestIntegralListData();
		mRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mRefreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_back:
			finish();
			break;
		case R.id.new_score_path:
			startActivity(new Intent(MineIntegralActivity.this,
					MineIntegralExplainActivity.class));

			break;

		case R.id.go_shop:
			startActivity(ShopActivity.class);
			break;

		case R.id.shop_history:
			startActivity(ShopBuyHistoryListActivity.class);
			break;
		default:
			break;

		}
	}

	private void showUnBindDialog() {
		Dialog dialog = new AlertDialog.Builder(MineIntegralActivity.this)
				.setMessage(R.string.integral_exchange)
				.setPositiveButton("", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();

		dialog.show();
	}

}
