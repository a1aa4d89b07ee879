/*
 * Shows pages of photos loaded from the server in the pinned list. The first request and each
 * pull-to-refresh ask for page 0 and replace the rows (fresh 0); reaching the bottom asks for the
 * next page and appends it (fresh 1). tag lets only one load run at a time, moretag ends paging
 * once a page comes back short, empty or failed, and page names the next page to ask for. A header
 * button sends a separate control request, and the detail screen's result marks a photo deleted in
 * the adapter.
 */
package com.branefen.ddhapp.ui.carcorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.ddhapp.R;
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
 *[行车记录相册]
 */
public class CarCorderMainActivity extends BaseActivity implements View.OnClickListener,RequestResultCallBack {
	private PtrClassicFrameLayout mPtrFrame;
	private PinnedSectionListView listview;
	private AdapterListViews adapter;
	private TextView loadMoreTitle;
	private ProgressBar loadMorePro;
	private View footer;
	private ImageButton back,contrl;
	private boolean isFastScroll;
	private boolean addPadding;
	private boolean isShadowVisible = true;
	private boolean hasHeaderAndFooter;
	/**
	 * True while no photo load is in flight; a load-more sets it false and both callbacks set it
	 * back.
	 */
	private boolean tag=true;
	/**
	 * True once the last page has arrived; only a pull-to-refresh clears it.
	 */
	private boolean moretag=false;
	private int fresh = 0;
	private String minId = "0";
	private int page = 0;
	private boolean requestEnabled = true;
	/**
	 * A page shorter than this is taken as the last one.
	 */
	private int pageSize = 20;
	private String id = "takephoto";
	private ImageView headerimg;
	private int headerHeight;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the list display flags across activity recreation.
		outState.putBoolean("isFastScroll", isFastScroll);
		outState.putBoolean("addPadding", addPadding);
		outState.putBoolean("isShadowVisible", isShadowVisible);
		outState.putBoolean("hasHeaderAndFooter", hasHeaderAndFooter);
		
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			isFastScroll = savedInstanceState.getBoolean("isFastScroll");
			addPadding = savedInstanceState.getBoolean("addPadding");
			isShadowVisible = savedInstanceState.getBoolean("isShadowVisible");
			hasHeaderAndFooter = savedInstanceState.getBoolean("hasHeaderAndFooter");
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carcorder_main_lay);
		DisplayMetrics dm = new DisplayMetrics();    
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// The header is sized to 16:9 of the screen width, e.g. 1080 px gives 67 * 9 = 603 px,
		// less 20 for the image; this runs before initView, which reads headerHeight.
		int w = screenWidth/16;
		this.headerHeight = (w*9);
		initView();
		initAdapter();
		initializePadding();
		requestData();
	}

	private void initAdapter() {
		adapter =  new AdapterListViews(this, null);
		listview.setAdapter(adapter);
	}

	@SuppressLint("NewApi")
	private void initView() {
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
            	// Starts over from page 0 in replace mode and reopens paging.
            	fresh = 0;
            	page=0;
            	moretag= false;
            	requestData();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is blocked while a load-more is in flight.
                return tag && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
		
		listview = (PinnedSectionListView) findViewById(R.id.pinnedSectionListView1);
		listview.setDivider(null);
		listview.setAdapter(null);
		listview.setFastScrollEnabled(false);
		View header = LayoutInflater.from(this).inflate(R.layout.carcoder_header_list, null);
		footer = LayoutInflater.from(this).inflate(R.layout.shine_theme_loadmore, null);
		headerimg = (ImageView) header.findViewById(R.id.iv_image_serach);
		ViewGroup.LayoutParams para = headerimg.getLayoutParams();
		para.height = headerHeight - 20;
		headerimg.setLayoutParams(para);
		contrl = (ImageButton) header.findViewById(R.id.carorder_photograph_img);
		contrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				requestDataControl();
			}
		});
		listview.addHeaderView(header);
		listview.addFooterView(footer);
		listview.setFastScrollEnabled(false);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					System.out.println(view.getLastVisiblePosition()+"==="+view.getCount());
					// The count includes the header and footer, so this fires once the footer row
					// is in view.
					if (view.getLastVisiblePosition() == view.getCount() - 1 ) {
						// tag is cleared first so later idle events at the bottom do not send a
						// second request.
						if( tag &&!moretag ){
							tag = false;
							fresh = 1;
							requestData();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private void initializePadding() {
		final float density = getResources().getDisplayMetrics().density; 
		int padding = 0;
		if (addPadding) {
			padding = (int) (16 * density); 
		}
		listview.setPadding(padding, padding, padding, padding);
	}

	private void laodMoreUI() {
		footer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Called for a short, empty or failed page; after it only a pull-to-refresh can load again.
	 */
	private void laodMoreUIVisible() {
		moretag =true;
		footer.setVisibility(View.GONE);
	}

	private void requestData() {
		if (requestEnabled) {
			this.showLoadingDialog(null);
			RequestParams params = Params.getCarPhotoList(pageSize,page);
			HttpRequest httpRequest = new HttpRequest();
			httpRequest.request(this, params, CarCoderPhotoListEntity.class,this);
			// page moves on once the request is sent, and the callbacks step it back when nothing
			// new arrived, so that page is asked for again. Example: page 1 is sent, page becomes
			// 2, an empty reply sets it back to 1.
			page ++;
		}
	}
	
	private void requestDataControl(){
		this.showLoadingDialog(null);
		RequestParams params = Params.controlCarorderPhoto(id);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(this, params, EntityObject.class,callback);
	}
	
	/**
	 * A separate callback, so the control reply is only shown as a toast and never parsed as a
	 * photo page.
	 */
	RequestResultCallBack callback=new RequestResultCallBack() {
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
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		mPtrFrame.refreshComplete();
		requestEnabled = true;
		// A full page is shown and paging stays open; a short page is shown and ends paging; an
		// empty page or an error reply ends paging and rolls page back.
		if (result.getErrorCode() == 0 && result != null && result instanceof CarCoderPhotoListEntity) {
			CarCoderPhotoListEntity entity = (CarCoderPhotoListEntity) result;
			if ( entity.getResults() != null && entity.getResults().size() > 0) {
				adapter.refreshData(entity.getResults(),fresh);
				if (entity.getResults().size() < pageSize) {
					laodMoreUIVisible();
				}
			} else {
				laodMoreUIVisible();
				if( page > 0 )
					page--;
			}
		} else {
			laodMoreUIVisible();
			if( page > 0 )
				page --;
		}	
		tag= true;
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// Same rollback as an empty page; paging stays stopped until a pull-to-refresh.
		this.closeLoadingDialog();
		tag=true;
		if(page>0){
			page = page - 1 ;
		}
		mPtrFrame.refreshComplete();
		tag = true;
		laodMoreUIVisible();
		requestEnabled = true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_share_return:
			finish();
			break;
		}
	}

	@Override
	public void setUpViews() {
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 returns the row index one and grid index two sent by the adapter's click handler,
		// so that photo is marked deleted.
		if( resultCode == 1001 ){
			int one = data.getExtras().getInt("one");
			int two = data.getExtras().getInt("two");
			adapter.delPhoto(one, two);
		}
	}

	
}
