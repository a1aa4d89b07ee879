/*
 * Lists dash-camera photos page by page and lets the user send a take-photo command. requestData
 * fetches pages of pageSize items and hands them to CarCoderAdapter, with fresh telling the
 * adapter whether this is a pull refresh or first load (0) or a load-more (1). Two flags gate the
 * triggers: tag is false while a load-more request is in flight, and moretag turns true once a
 * short page, an empty page or an error shows there is nothing more to load. The photo command
 * uses a separate callback, so its reply never reaches the list handling.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.CarCoderAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarCoderPhotoListEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 摄像功能
 *
 */
public class CarcorderActivity extends BaseActivity implements RequestResultCallBack, View.OnClickListener {
	private ImageButton back, contrl;
	private PtrClassicFrameLayout mPtrFrame;
	private ListView mListView;
	private View footer;
	private TextView loadMoreTitle;
	private ProgressBar loadMorePro;

	private ImageView headerimg;
	private CarCoderAdapter postAdapter = null;
	/**
	 * False from the moment a load-more is sent until either list callback returns; while false,
	 * neither pull refresh nor another load-more can start.
	 */
	private boolean tag = true;
	private boolean moretag = false;// 刷新到低的判断
	/**
	 * Passed to the adapter with each page: 0 after a pull refresh or on first load, 1 for a
	 * load-more.
	 */
	private int fresh = 0;
	private String minId = "0";
	/**
	 * Index of the next page to request, advanced right after each send and stepped back when a
	 * page comes back empty or fails.
	 */
	private int page = 0;
	/**
	 * requestData only sends while this is true, and both list callbacks set it back to true.
	 */
	private boolean fcs = true;
	/**
	 * A page with fewer results than this is treated as the last one.
	 */
	private int pageSize = 30;

	/**
	 * Height for a 16:9 area at full screen width, used to size the header image.
	 */
	private int h = 0;
	private String id = "takephoto";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carcorder);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Integer division, e.g. width 1080 gives w = 67 and h = 603.
		int w = screenWidth / 16;
		h = w * 9;
		requestData();
	}

	@Override
	public void setUpViews() {
		back = (ImageButton) findViewById(R.id.ib_share_return);
		back.setOnClickListener(this);
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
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

				// A pull refresh starts again from page 0 and re-enables load-more.
				fresh = 0;
				page = 0;
				moretag = false;
				requestData();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// No pull refresh while a load-more page is still outstanding.
				return tag && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

		});

		mListView = (ListView) findViewById(R.id.shine_new_ls);
		footer = LayoutInflater.from(this).inflate(R.layout.shine_theme_loadmore, null);

		View header = LayoutInflater.from(this).inflate(R.layout.carcoder_header_list, null);
		headerimg = (ImageView) header.findViewById(R.id.iv_image_serach);
		ViewGroup.LayoutParams para = headerimg.getLayoutParams();
		// The header image is 20 px shorter than the 16:9 height, e.g. 583 for h = 603.
		para.height = h - 20;
		headerimg.setLayoutParams(para);

		contrl = (ImageButton) header.findViewById(R.id.carorder_photograph_img);
		contrl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				requestDataControl();
			}
		});

		mListView.addHeaderView(header);
		loadMoreTitle = (TextView) footer.findViewById(R.id.shine_load_more_title);
		loadMorePro = (ProgressBar) footer.findViewById(R.id.shine_load_more_pro);
		mListView.addFooterView(footer);
		postAdapter = new CarCoderAdapter(this);
		mListView.setAdapter(postAdapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// 正在滚动时回调
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

			// 滚动状态改变时回调
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 如果滚动到最后一行,并且不在刷新状态,并且不在刷新底部
					System.out.println(view.getLastVisiblePosition() + "===" + view.getCount() + "");
					// The footer is the last row, so reaching it means the end was scrolled to:
					// with a header, 30 items and the footer, getCount() is 32 and the last
					// position is 31.
					if (view.getLastVisiblePosition() == (view.getCount() - 1) && tag && moretag == false) {
						// Cleared before sending so further idle events cannot send the same page
						// twice; the callbacks set it back.
						tag = false;
						fresh = 1;
						requestData();
					}
					break;
				}
			}
		});
	}

	// 底部刷新
	private void laodMoreUI() {
		footer.setVisibility(View.VISIBLE);
	}

	/**
	 * Besides hiding the footer, this sets moretag, which stops load-more until the next pull
	 * refresh.
	 */
	private void laodMoreUIVisible() {
		moretag = true;
		footer.setVisibility(View.GONE);
	}

	private void requestData() {
		if (fcs == true) {
			RequestParams params = Params.getCarPhotoList(pageSize, page);
			HttpRequest httpRequest = new HttpRequest();
			httpRequest.request(this, params, CarCoderPhotoListEntity.class, this);
			// After a first load page is 1, so the next load-more asks for page 1.
			page++;
		}
	}

	// 拍照指令提交
	private void requestDataControl() {
		showLoadingDialog("\u59dd\uff45\u6e6a\u9359\u6226\ufffd\u4f79\u5bda\u6d60\ufffd...");
		// Sends the fixed command id "takephoto".
		RequestParams params = Params.controlCarorderPhoto(id);
		HttpRequest httpRequest = new HttpRequest();
		// Uses the separate callback so the reply only closes the dialog and shows a message.
		httpRequest.request(this, params, EntityObject.class, callback);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		// Ends the pull header whether or not a pull started this request.
		mPtrFrame.refreshComplete();
		fcs = true;
		if (result.getErrorCode() == 0 && result != null && result instanceof CarCoderPhotoListEntity) {
			CarCoderPhotoListEntity entity = (CarCoderPhotoListEntity) result;
			if (entity.getResults() != null && entity.getResults().size() > 0) {
				postAdapter.refreshData(entity.getResults(), fresh);
				// E.g. 12 results against a page size of 30 means this was the last page.
				if (entity.getResults().size() < pageSize) {
					laodMoreUIVisible();
				}

			} else {
				laodMoreUIVisible();
				// Steps page back so the same index is asked for again; e.g. a load-more of page 2
				// leaves page at 3, and an empty reply returns it to 2.
				if (page > 0) {
					page--;
				}

			}
		} else {
			// A non-zero code or a reply of another type shows the server message and stops
			// load-more.
			doToast(result.getMsg());
			laodMoreUIVisible();
			if (page > 0) {
				page--;
			}

		}
		tag = true;
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		mPtrFrame.refreshComplete();
		tag = true;
		// Steps back like an empty page, so a later refresh or load-more asks for the same page
		// again.
		if (page > 0) {
			page--;
		}

		mPtrFrame.refreshComplete();
		tag = true;
		laodMoreUIVisible();
		fcs = true;
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Fetches the next page using the current page and fresh values, without resetting them.
		requestData();
	}

	/**
	 * Handles only the take-photo command reply and shows its message, so the list state is left
	 * untouched.
	 */
	RequestResultCallBack callback = new RequestResultCallBack() {

		@Override
		public void onSucess(EntityObject result, String json) {
			closeLoadingDialog();
			doToast(result.getMsg());
		}

		@Override
		public void onFailure(int errorCode, String errorMsg) {
			closeLoadingDialog();
			doToast(errorMsg);
		}
	};

	@Override
	public void onClick(View v) {
		// Only the back button uses this listener; the photo button has its own.
		switch (v.getId()) {
		case R.id.ib_share_return:
			finish();
			break;

		default:
			break;
		}
	}

}
