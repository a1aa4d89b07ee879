/*
 * Shows the user's shop purchase history as a list of orders, fetched in pages of up to 30.
 * setUpViews sends the first request, and each response reaches onSucess, which merges it into
 * dataList through updateList. typeid decides whether a response replaces or extends the list, and
 * checkFootView then shows or hides the "load more" footer. A broadcast with ACTION reloads the
 * list from page 0. An OK result with pay 0 marks one cached order as status 1 without a request,
 * and tapping a row opens that order's detail screen.
 */
package com.branefen.ddhapp.ui.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.ShopListAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShopGoodsItemEntity;
import com.branefen.ddhapp.entity.ShopHistoryEntity;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

public class ShopBuyHistoryListActivity extends BaseActivity implements RequestResultCallBack, View.OnClickListener {

	private ListView historyList;

	private ShopListAdapter adapter;
	private View footerView;
	private TextView loadText;
	private ProgressBar loadPro;

	/**
	 * Page size for every request. A page that comes back with fewer items than this is taken as
	 * the last one.
	 */
	private final int MAX_VALUE = 30;

	/**
	 * Page number sent with the next request. getData advances it as soon as a request is sent;
	 * a failed or refused request steps it back, so the same page is asked again.
	 */
	private int index = 0;

	private View shopListNull;

	private static final String ACTION = "com.branefen.shopHostory";

	/**
	 * updateList reads this to choose between replacing and appending, then resets it to 0, so a
	 * setting affects only the next response applied.
	 */
	private int typeid = 0;// 0:更多,1:刷洗数据，2：刷新单条数据

	/**
	 * A broadcast with ACTION triggers a full reload: index 0 asks for the first page again, and
	 * typeid 1 makes that response replace the list instead of appending to it.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION)) {
				index = 0;
				typeid = 1;
				getData(MAX_VALUE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_buy_history);
		addToActivityManager();
	}

	@Override
	public void setUpViews() {
		TextView title = (TextView) findViewById(R.id.titleView);
		title.setText(R.string.shop_buy_history);

		shopListNull = findViewById(R.id.shop_list_null);
		shopListNull.setVisibility(View.GONE);

		findViewById(R.id.returnView).setOnClickListener(this);
		historyList = (ListView) findViewById(R.id.history_list);
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows map straight onto dataList because the only extra view is the footer, which
				// comes after them and is added as not selectable.
				ShopGoodsItemEntity item = dataList.get(position);
				toIntroducePage(item);
			}

		});
		// The footer is attached before setAdapter, which older ListView versions require.
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_view, null, false);
		loadText = (TextView) footerView.findViewById(R.id.load_more);
		loadPro = (ProgressBar) footerView.findViewById(R.id.loading_pro);
		// The footer stays hidden until the first page shows whether more data exists.
		setLoadStatu(3);
		historyList.addFooterView(footerView, null, false);
		historyList.setAdapter(adapter = new ShopListAdapter(this));
		footerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the spinner state, then asks for the page currently held in index.
				setLoadStatu(2);
				getData(MAX_VALUE);
			}
		});

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		// Unregistered in onDestroy, which pairs with this registration.
		registerReceiver(myReceiver, filter);

		// The dialog is closed in either onSucess or onFailure.
		showLoadingDialog(null);
		getData(MAX_VALUE);
	}

	/**
	 * statu 1 shows the "load more" text without a spinner, 2 shows the loading text with a
	 * spinner, and 3 hides the footer. Any other value changes nothing.
	 */
	private void setLoadStatu(int statu) {
		if (statu == 1) {// 加载更多
			footerView.setVisibility(View.VISIBLE);
			loadText.setText(R.string.shop_load_more);
			loadPro.setVisibility(View.GONE);
		} else if (statu == 2) {
			footerView.setVisibility(View.VISIBLE);
			loadText.setText(R.string.shop_loading_more);
			loadPro.setVisibility(View.VISIBLE);
		} else if (statu == 3) {// 隐藏这个
			footerView.setVisibility(View.GONE);
		}
	}

	private void toIntroducePage(ShopGoodsItemEntity item) {
		Intent intent = new Intent(this, ShopOrderDetailStatusActivity.class);
		intent.putExtra("id", item.getId());
		startActivity(intent);
	}

	/**
	 * index advances as soon as the request is sent, not when it is answered. The first call asks
	 * for page 0 and leaves index at 1.
	 */
	public void getData(int size) {
		RequestParams params = Params.getHistoryListParam(index, size);
		httpRequest(params, ShopHistoryEntity.class, this);
		index++;
	}

	private List<ShopGoodsItemEntity> dataList;

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// 历史数据列表
		if (result.getErrorCode() == 0) {
			if (result instanceof ShopHistoryEntity) {
				ShopHistoryEntity entity = (ShopHistoryEntity) result;
				updateList(entity);
			}
		} else {
			// A nonzero error code goes through onFailure, so index steps back and the footer
			// offers "load more" again.
			onFailure(result.getErrorCode(), result.getMsg());
		}
	}

	/**
	 * The first response adopts the entity's own list, which may be null. typeid 1 or 2 clears the
	 * list and refills it, and otherwise the page is appended. With 30 items held and typeid 0, a
	 * page of 12 gives 42 and hides the footer.
	 */
	private void updateList(ShopHistoryEntity entity) {
		if (dataList == null) {// 还没有数据
			dataList = entity.getResults();
		} else if (dataList != null && typeid == 1) {// 清洗数据
			dataList.clear();
			if (entity.getResults() != null) {
				dataList.addAll(entity.getResults());
			}
		} else if (dataList != null && typeid == 2) {// 刷新一条
			dataList.clear();
			if (entity.getResults() != null) {
				dataList.addAll(entity.getResults());
			}
		} else {
			if (entity.getResults() != null) {
				dataList.addAll(entity.getResults());
			}
		}
		typeid = 0;
		adapter.updateList(dataList);
		// The footer follows this page's size, not the total: 30 items shows "load more" and 29
		// hides it.
		checkFootView(entity.getResults() == null ? 0 : entity.getResults().size());
		// A null or empty list swaps the ListView for the empty placeholder.
		if (dataList == null || dataList.size() == 0) {
			historyList.setVisibility(View.GONE);
			shopListNull.setVisibility(View.VISIBLE);
		} else {
			historyList.setVisibility(View.VISIBLE);
			shopListNull.setVisibility(View.GONE);
		}
	}

	private void checkFootView(int size) {
		if (size < MAX_VALUE) {
			setLoadStatu(3);// 消失
		} else {
			setLoadStatu(1);
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		// the page is asked again, with the same typeid, at the next tap on "load more"
		index--;
		setLoadStatu(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		}
	}

	/**
	 * Only RESULT_OK with extras is handled. Bundle.getInt returns 0 for a missing key, so an
	 * absent "pay" counts as 0.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			Bundle extras = data.getExtras();
			if (extras != null) {
				int pay = extras.getInt("pay");
				if (pay == 0) {
					String orderid = extras.getString("orderid");
					// These values take effect on the next request and response. parse itself
					// updates only the list already in memory.
					typeid = 2;
					index = 0;
					parse(orderid);
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, matching the registration in setUpViews.
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}

	/**
	 * Searches linearly for the order whose id equals orderid parsed as an int. It replaces the
	 * match at the same position, with status 1, and refreshes the adapter. With no match the list
	 * is left unchanged.
	 */
	private void parse(String orderid) {
		int id = -1;
		ShopGoodsItemEntity items = null;
		for (int i = 0; i < dataList.size(); i++) {
			ShopGoodsItemEntity item = dataList.get(i);
			if (item.getId() == Integer.valueOf(orderid).intValue()) {
				items = item;
				id = i;
				break;
			}
		}
		if (id != -1) {
			dataList.remove(id);
			items.setOrderStatus(1);
			dataList.add(id, items);
			adapter.updateList(dataList);
		}
	}
}
