/*
 * Shows a pull-to-refresh list of hot shine posts that loads further pages when the list comes to
 * rest on its last row. Both the pull-down handler and the scroll listener call requestData. It
 * sends the page size, the current page and the session id, then advances page, and the reply
 * comes back through onSucess or onFailure. The fields tag and moretag are shared by all these
 * paths: tag is false while a load-more is pending, and moretag, once set, stops paging until the
 * next refresh. The first load waits for a call to requestUrl.
 */
package com.branefen.ddhapp.ui.find;

import android.content.Context;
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

public class FindShineHotFragment extends BaseFragment implements RequestResultCallBack{


	private ListView	mListView;
	
	private PtrClassicFrameLayout mPtrFrame;
	
	private View mainView;
	
	private FindShineAdapter postAdapter = null;
	
	private Fragment fr;
	
	private TextView loadMoreTitle;
	
	private ProgressBar loadMorePro;
	
	private List<ShineItemEntity> dataList;
	
	private View footer;
	/**
	 * fresh is 0 when the pending request came from pull-down and 1 when it came from the scroll
	 * listener. It is handed to the adapter, and it decides whether an empty reply clears the
	 * list.
	 */
	private int fresh=0;
	private Context context;
	private String minId = "0";
	private String maxId = "0";
	/**
	 * page holds the next page to ask for. It is incremented right after each send, and an empty,
	 * rejected or failed reply steps it back by one, never below 0.
	 */
	private int page = 0;
	private final int SIZE = 30;
	private boolean tag = true,moretag = false;
	/**
	 * Lets requestUrl start the first load once; later calls do nothing.
	 */
	private boolean isRequest = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mainView = inflater.inflate(R.layout.shine_new_page_lay, container, false);
		return mainView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
			intViews();
		
		
	}
	
	private void intViews(){
		mPtrFrame = (PtrClassicFrameLayout) mainView.findViewById(R.id.store_house_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting page and clearing moretag makes a refresh fetch the first page again
                // and turns paging back on after the end was reached.
                fresh = 0;
                page = 0;
				minId = "0";
				moretag = false;
                requestData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is refused while tag is false, so a refresh cannot overlap a pending
                // load-more.
                return tag && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

		});
        mPtrFrame.setResistance(4.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // The refresh starts on release, and the header stays visible until refreshComplete is
        // called from a reply.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
		mListView = (ListView) mainView.findViewById(R.id.shine_new_ls);
		footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.shine_theme_loadmore, null);

		loadMoreTitle = (TextView) footer.findViewById(R.id.shine_load_more_title);
		loadMorePro = (ProgressBar) footer
				.findViewById(R.id.shine_load_more_pro);
		// The footer is added before setAdapter, which older platform versions require.
		mListView.addFooterView(footer);
	
		// The adapter starts with no rows. The value 1002 given to it is the same result code that
		// onActivityResult matches.
		postAdapter = new FindShineAdapter(getActivity(),
				null,1002,this);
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
						// getCount includes the footer row, so this fires when the footer is in
						// view. Clearing tag before the call keeps later idle events from sending
						// a second request until a reply resets it.
						if(tag && !moretag){
							tag=false;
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
	}
	public void requestUrl(){
		if(isRequest){
			requestData();
			isRequest = false;
		}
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
		// Example: with SIZE 30 and page 2, the request asks for 30 rows of page 2, and page then
		// becomes 3.
		RequestParams params = Params.get_Shine_hot(SIZE+"", page+"", UserManager.getInstance().getUserData(getActivity()).getSessionId());
		http.request(getActivity(), params, ShineDataEntity.class, this);
		page++;
	}
	
	
	@Override
	public void onSucess(EntityObject result, String json) {
		
		mPtrFrame.refreshComplete();
		// In the first branch an empty refresh clears the adapter, while an empty load-more keeps
		// the rows already shown. Both end paging and step page back, so the same page would be
		// asked for next time.
		if (result.getErrorCode()==0&&result != null
                && result instanceof ShineDataEntity) {
            	ShineDataEntity shine = (ShineDataEntity) result;
            	if(shine.getResults() != null && shine.getResults().size() > 0)
            		showShineData(shine);
            	else{
            		if (fresh == 0) {
            			postAdapter.refreshListData(new ArrayList<ShineItemEntity>());
            		}
            		laodMoreUIVisible();
            		if(page > 0)
            			page--;
            	}
            }	else {
            	laodMoreUIVisible();
            	if(page > 0)
        			page--;
            }
		// tag is reset on every path, so pull-down and load-more work again after any reply.
		tag = true;
	}
	@Override
	public void onFailure(final int errorCode, final String errorMsg) {
		
		// page is stepped back so that the failed page is the one a later request would ask for.
		if(page > 0)
			page--;
		mPtrFrame.refreshComplete();
		tag = true;
		laodMoreUIVisible();
	
	}
	
	private void showShineData(ShineDataEntity shine) {

		dataList = shine.getResults();
		if (dataList != null && dataList.size() > 0) {
			// minId keeps the card id of the reply's last row. maxId keeps the first row's id, but
			// only on a refresh.
			minId =dataList.get(dataList.size()-1).getCardId();
			if(fresh==0){
				maxId = dataList.get(0).getCardId();
			}
			postAdapter.refreshData(dataList,fresh);
			// A full page means more may follow, so the footer stays. Example: 30 rows keep paging
			// on, while 12 rows mark the last page and end it.
			if(dataList.size() >= SIZE){
				laodMoreUI();
			}else {
				laodMoreUIVisible();
			}
			
		} else {
				laodMoreUIVisible();
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// The switch checks the result code, not the request code. When the returned extra change
		// is 1, the rows sent back replace the whole list.
		switch(resultCode){
		case 1002:
			if (data.getExtras().getInt("change")==1) {
				ShineDataEntity shine = (ShineDataEntity) data.getExtras().getSerializable("data");
				dataList = shine.getResults();
				postAdapter.refreshListData(dataList);
			}
			break;
		}
	}
}
