/*
 * Loads one page at a time from the attention or fans request, chosen by type, into an adapter
 * that shares mList. page holds the last page asked for. Pulls move it first, and empty or failed
 * replies for later pages move it back.
 */
package com.branefen.ddhapp.ui.mine.personinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.PersonInfoDetailFansAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.PersonInfoDetailAttentionEntity;
import com.branefen.ddhapp.entity.PersonInfoDetailAttentionEntityItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.PullToRefreshView;

import java.util.ArrayList;

/**
 * The users an account follows (extra type 1) or its fans (type 2); extras accountId and name.
 * Pulling down reloads, pulling up at the end loads the next page.
 */
public class PersonInfoDetailFansAcitivity extends BaseActivity implements View.OnClickListener,
		RequestResultCallBack, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private String accountId;
	private int type;
	private int page = 0;
	private final int SIZE = 10;
	private PullToRefreshView mPullToRefreshView;
	private TextView nullText;
	private PersonInfoDetailFansAdapter adapter;
	private ArrayList<PersonInfoDetailAttentionEntityItem> mList = new ArrayList<PersonInfoDetailAttentionEntityItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate and setContentView so type and accountId are set before
		// anything those calls start; a missing type means 1.
		accountId = getIntent().getStringExtra("accountId");
		type = getIntent().getIntExtra("type", 1);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_my_acitivity);
	}

	@Override
	public void setUpViews() {
		findViewById(R.id.returnView).setOnClickListener(this);
		String name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.titleView)).setText(getString(
				type == 1 ? R.string.person_info_attention_title : R.string.person_info_fans_title, name == null ? "" : name));
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.my_message_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		nullText = (TextView) findViewById(R.id.push_msg_null);
		ListView listView = (ListView) findViewById(R.id.listview);
		adapter = new PersonInfoDetailFansAdapter(this, mList);
		listView.setAdapter(adapter);
		// Only the first load shows the dialog; pull loads do not.
		showLoadingDialog("");
		request();
	}

	private void request() {
		HttpRequest http = new HttpRequest();
		http.request(this, type == 1 ? Params.getAttentions(accountId, page, SIZE) : Params.getFans(accountId, page, SIZE),
				PersonInfoDetailAttentionEntity.class, this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 0;
		request();
		// The indicator is ended straight after sending, not when the reply comes.
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page++;
		request();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// A non-zero code is handled like an empty page.
		ArrayList<PersonInfoDetailAttentionEntityItem> list = result.getErrorCode() == 0
				? ((PersonInfoDetailAttentionEntity) result).getResults() : null;
		if (list != null && list.size() > 0) {
			// Page 0 replaces the list and later pages append: 10 rows on page 0 and 3 on page 1
			// give 13, and a pull for page 2 that returns none sets page back to 1.
			if (page == 0) {
				mList.clear();
			}
			mList.addAll(list);
			adapter.update(mList);
		} else if (page == 0) {
			// An empty first page, also after a pull-down reload, hides the whole list and shows
			// the empty text.
			mPullToRefreshView.setVisibility(View.GONE);
			nullText.setVisibility(View.VISIBLE);
		} else {
			page--;
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		// Page 0 stays 0; unlike an empty reply, a failure leaves the list visible.
		if (page > 0) {
			page--;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.returnView) {
			finish();
		}
	}
}
