/*
 * Shows the praise history of the account set through setAccountId as a list of date groups,
 * loaded one page at a time. initRequest and updateHeaderDate start a first-page load with
 * sendTime "0", and a footer pull in onFooterRefresh sets sendTime from the last loaded group's
 * date to load older entries. onSucess either replaces the shared group list (first page) or
 * appends to it, then posts a rebuild of the adapter's items to the handler. An empty first page
 * hides the whole pull-to-refresh view, while an empty later page only shows a toast.
 */
package com.branefen.ddhapp.ui.mine.personinfo;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.PersonInfoDetailPraiseAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.PersonInfoDetailPraiseDateEntityItem;
import com.branefen.ddhapp.entity.PersonInfoDetailPraiseEntity;
import com.branefen.ddhapp.entity.PersonInfoDetailPraiseItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseFragment;
import com.branefen.ddhapp.ui.widget.PullToRefreshAllView;

import java.util.ArrayList;

public class PersonInfoDetailMyPraiseFragment extends BaseFragment implements RequestResultCallBack,PullToRefreshAllView.OnFooterRefreshListener, PullToRefreshAllView.OnHeaderRefreshListener{

    /**
     * Created along with the fragment, so its runnables run on the looper of the thread that
     * constructed it.
     */
    private Handler handler = new Handler();
	private View view;
	private PullToRefreshAllView mPullToRefreshAlllView;
    private PersonInfoDetailPraiseAdapter adapter;
    private ListView mListView;
    private String accountId = "";
    private boolean isFirstFlag = true;
    /**
     * Paging cursor sent with each request; "0" marks a first-page load, and the checks in
     * onSucess compare against that literal.
     */
    private String sendTime = "0"; 
    /**
     * All date groups loaded so far; the adapter is rebuilt from this whole list, not just from
     * the latest page.
     */
    ArrayList<PersonInfoDetailPraiseDateEntityItem> mPersonInfoDetailPraiseDateEntityItem = new ArrayList<PersonInfoDetailPraiseDateEntityItem>();
	
    public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.person_info_my_praise, container, false);
		setUpView();
		return view;
	}
	
	private void setUpView() {
		mPullToRefreshAlllView = (PullToRefreshAllView) view
				.findViewById(R.id.main_pull_refresh_view);
		mListView = (ListView) view
				.findViewById(R.id.id_stickynavlayout_innerscrollview);
		// Pull-down is disabled, so only footer loading is used here; onHeaderRefresh is empty.
		mPullToRefreshAlllView.setEnablePullTorefresh(false);
		mPullToRefreshAlllView.setOnHeaderRefreshListener(this);
		mPullToRefreshAlllView.setOnFooterRefreshListener(this);
		if(adapter == null){
	    	adapter = new PersonInfoDetailPraiseAdapter(getActivity(), null);
	    }
		mListView.setAdapter(adapter);
	}
	
	/**
	 * Loads the first page at most once per fragment instance; after that, only updateHeaderDate
	 * or a footer pull sends requests.
	 */
	public void initRequest(){
		if (isFirstFlag) {	
			isFirstFlag = false;
			request();
		}
	}
	
	private void request(){
		HttpRequest http = new HttpRequest();
		http.request(getActivity(), Params.getPraises(accountId, sendTime),
				PersonInfoDetailPraiseEntity.class, this);
	}
	
	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		if (result instanceof PersonInfoDetailPraiseEntity) {

			if (result.getErrorCode() == 0) {
				
				PersonInfoDetailPraiseEntity entity = (PersonInfoDetailPraiseEntity) result;	
				final ArrayList<PersonInfoDetailPraiseDateEntityItem> mPersonInfoDetailPraiseDateEntityItemTemp =entity.getResults();
                   
				        if(mPersonInfoDetailPraiseDateEntityItemTemp != null && mPersonInfoDetailPraiseDateEntityItemTemp.size() > 0){
                        	// A first page replaces earlier data and makes the view visible again
                        	// in case an earlier empty result hid it.
                        	if(sendTime == "0"){
                        		mPersonInfoDetailPraiseDateEntityItem.clear();
                        		mPullToRefreshAlllView.setVisibility(View.VISIBLE);
                                mPersonInfoDetailPraiseDateEntityItem.addAll(mPersonInfoDetailPraiseDateEntityItemTemp);
						   	}else{
						   		mPersonInfoDetailPraiseDateEntityItem.addAll(mPersonInfoDetailPraiseDateEntityItemTemp);
						   	}
						   		
						   // The conversion and adapter update run later on the handler and read
						   // the shared list as it is at that moment.
						   handler.post(new Runnable() {
								
								@Override
								public void run() {
									ArrayList<PersonInfoDetailPraiseItem> mList = new ArrayList<PersonInfoDetailPraiseItem>();
									mList = Tools.PersonInfoDetailPraiseItemList(mPersonInfoDetailPraiseDateEntityItem);
									adapter.update(mList);
								}
							});

					}else {
						// Nothing was returned: on a first page the list view is hidden; on a
						// later page a toast is shown instead.
						if(sendTime == "0"){
							mPullToRefreshAlllView.setVisibility(View.GONE);
						}else{
							doToast("\u5a0c\u2103\u6e41\u6d5c\ufffd");
						}
					}
			}else {
				if(sendTime == "0"){
					mPullToRefreshAlllView.setVisibility(View.GONE);
				}else{
					doToast("\u5a0c\u2103\u6e41\u6d5c\ufffd");
				}
			}

		}
	}

	/**
	 * A failure only closes the dialog; sendTime keeps its value, and the next footer pull
	 * recomputes it from the list anyway.
	 */
	@Override
	public void onFailure(int errorCode, String errorMsg) {

		closeLoadingDialog();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshAllView view) {
		
	}

	@Override
	public void onFooterRefresh(PullToRefreshAllView view) {
		// With no groups, or a last group whose praise list is null or empty, the next load
		// restarts from the first page.
		if(mPersonInfoDetailPraiseDateEntityItem == null || mPersonInfoDetailPraiseDateEntityItem.size() == 0
				|| mPersonInfoDetailPraiseDateEntityItem.get(mPersonInfoDetailPraiseDateEntityItem.size() - 1).getPraiseList() == null 
				|| mPersonInfoDetailPraiseDateEntityItem.get(mPersonInfoDetailPraiseDateEntityItem.size() - 1).getPraiseList().size() == 0){
			sendTime = "0";
		}else{
			// The cursor is the last group's date with midnight appended, e.g. a group date D
			// gives "D 00:00:00".
			sendTime = mPersonInfoDetailPraiseDateEntityItem.get(mPersonInfoDetailPraiseDateEntityItem.size() - 1).getGroupDate() + " 00:00:00";
		}
		request();
		// The footer spinner is closed after 500 ms whether or not the response has arrived.
		mPullToRefreshAlllView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshAlllView.onFooterRefreshComplete();
			}
		}, 500);
	}
	
	/**
	 * Reloads from the first page and shows the loading dialog, which onSucess or onFailure
	 * closes.
	 */
	public void updateHeaderDate(){
		sendTime = "0";
	    showLoadingDialog("");
	    request();
	}

}
