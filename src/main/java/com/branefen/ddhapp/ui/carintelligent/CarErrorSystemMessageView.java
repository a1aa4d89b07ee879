/*
 * Runs the paged system-message page of the message box. Each request carries page and size (10
 * per request); updateData and a header refresh reset page to 0, and a footer pull advances it.
 * Results for page 0 replace the accumulated list, and later pages append to it; the adapter is
 * then updated through a posted runnable. Unlike the personal page, getView sends no request, so
 * the first load comes from the activity calling updateData.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarErrorSystemMessageEntity;
import com.branefen.ddhapp.entity.CarErrorSystemMessageItem;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class CarErrorSystemMessageView implements RequestResultCallBack,
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private View view;
	private Context context;
	private ListView myList;
	private CarErrorSystemMessageAdapter mCarErrorSystemMessageAdapter;
	private CarErrorSystemMessageEntity mCarErrorSystemMessageEntity;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Zero-based page index sent with each request. It is stepped back after a failed or empty
	 * later page, so the next footer pull asks for the same page again.
	 */
	private int page = 0;
	private int size = 10;
	
	private TextView pullText;
	/**
	 * Created with the object, so it posts to the looper of the thread that constructed this view.
	 */
	private Handler handler=new Handler();
	public CarErrorSystemMessageView(Context context,
			CarErrorMessageBoxActivity mCarErrorMessageBoxActivity) {
		this.context = context;
		this.mCarErrorMessageBoxActivity = mCarErrorMessageBoxActivity;
	}

	/**
	 * Items accumulated across pages, handed to the adapter by reference through update.
	 */
	private List<CarErrorSystemMessageItem> lists=new ArrayList<CarErrorSystemMessageItem>();

	public View getView() {
		view = LayoutInflater.from(context).inflate(
				R.layout.car_error_system_message_view, null);
		intViews();
		return view;

	}

	private void intViews() {
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.system_message_refresh_view);
		myList = (ListView) view.findViewById(R.id.system_message_list);
		pullText = (TextView) view.findViewById(R.id.push_msg_null);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		// The adapter starts with a null list and shows no rows until the first successful load.
		mCarErrorSystemMessageAdapter=new CarErrorSystemMessageAdapter(context, null);
		myList.setAdapter(mCarErrorSystemMessageAdapter);
		mCarErrorSystemMessageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		mCarErrorMessageBoxActivity.closeLoadingDialog();
		if (result.getErrorCode() == 0) {
			if (result instanceof CarErrorSystemMessageEntity) {
				CarErrorSystemMessageEntity mCarErrorSystemMessageEntity = (CarErrorSystemMessageEntity) result;
				ArrayList<CarErrorSystemMessageItem> list = mCarErrorSystemMessageEntity
						.getResults();
				if (list != null && list.size() > 0) {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					pullText.setVisibility(View.GONE);
					// Example: after pages 0 and 1 there are 20 items. A header refresh sets page
					// 0, and its 10 items replace all 20; a footer pull for page 2 instead appends
					// 10 more to make 30.
					if(page==0){
						lists.clear();
						lists.addAll(list);
					}else{
						lists.addAll(list);
					}
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							mCarErrorSystemMessageAdapter.update(lists);
						}
					});
					
				} else {
					// An empty page 0 hides the list and shows the empty text without clearing
					// earlier items. An empty later page only shows a toast and undoes the page++
					// from onFooterRefresh.
					if(page==0){
						mPullToRefreshView.setVisibility(View.GONE);
						pullText.setVisibility(View.VISIBLE);
					}else{
						mCarErrorMessageBoxActivity.doToast("\u93c3\u72b1\u7b05\u6d93\ufffd\u6924\u7535\u90f4\u7f01\u71b8\u79f7\u93ad\ufffd");
						page--;
					}
				}
			}
		} else {
			// An error code is handled like a failure: on page 0 the empty text is shown, and on
			// later pages a toast is shown and page steps back.
			if(page==0){
				mPullToRefreshView.setVisibility(View.GONE);
				pullText.setVisibility(View.VISIBLE);
			}else{
				mCarErrorMessageBoxActivity.doToast("\u947e\u5cf0\u5f47\u7eef\u8364\u7cba\u5a11\u581f\u4f05\u6fb6\u8fab\u89e6");
				page--;
			}

		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		mCarErrorMessageBoxActivity.closeLoadingDialog();
		if(page==0){
			mPullToRefreshView.setVisibility(View.GONE);
			pullText.setVisibility(View.VISIBLE);
		}else{
			mCarErrorMessageBoxActivity.doToast("\u947e\u5cf0\u5f47\u7eef\u8364\u7cba\u5a11\u581f\u4f05\u6fb6\u8fab\u89e6");
			page--;
		}
	}

	private CarErrorMessageBoxActivity mCarErrorMessageBoxActivity;

	/**
	 * Called by the activity when the system tab is selected; it always reloads from page 0.
	 */
	public void updateData(CarErrorMessageBoxActivity mCarErrorMessageBoxActivity) {
		this.mCarErrorMessageBoxActivity = mCarErrorMessageBoxActivity;
		page=0;
		size = 10;
		requestSystemMessage();
	}

	private void requestSystemMessage() {
		mCarErrorMessageBoxActivity.showLoadingDialog("");
		HttpRequest http = new HttpRequest();
		http.request(context, Params.getSystemMessageParam(page, size),
				CarErrorSystemMessageEntity.class, this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page=0;
		requestSystemMessage();
		// The header spinner is cleared after a fixed 500 ms, whether or not the response has
		// arrived.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 500);

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page is advanced before the request so that the next page is asked for; the
		// callbacks undo this if that page brings nothing.
		page++;
		requestSystemMessage();
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 500);

	}

}
