/*
 * Shows a paged list of items fetched from the server for one activity id and type, with pull-down
 * refresh and pull-up loading. setUpViews reads the intent extras, wires the list and refresh
 * view, and sends the first request. Each request carries sendTime, type and activityId, and
 * onSucess either replaces or extends the shared item list before the adapter is updated. sendTime
 * is the shared paging state: onHeaderRefresh clears it to reload from the start, and
 * onFooterRefresh sets it to the last item's creation time to fetch the next page.
 */
package com.branefen.ddhapp.ui.find;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.FindEngagementTogetherAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.FindAttentionEntity;
import com.branefen.ddhapp.entity.FindAttentionEntityItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class FindEngagementTogetherAcitivity extends  BaseActivity  implements View.OnClickListener, RequestResultCallBack ,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

    /**
     * Paging cursor sent with every request, and also read by onSucess to choose between replacing
     * the list and appending to it.
     */
    private String sendTime="";
    private String activityId="";
    private TextView titleName;
    /**
     * Falls back to 4 when the intent has no "type" extra; only 4 and 3 have a title branch, and
     * any other value leaves the title as the layout set it.
     */
    private int type =4;
    private PullToRefreshView mPullToRefreshView;
    private ListView listview;
    private TextView pullText;
    private FindEngagementTogetherAdapter mFindEngagementTogetherAdapter;
    /**
     * Holds every page loaded so far; the adapter is handed this same list on each update.
     */
    private ArrayList<FindAttentionEntityItem> mFindAttentionEntityItemList =new ArrayList<FindAttentionEntityItem>();
    private Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_engagement_together);

    }

    @Override
    public void setUpViews() {
        activityId =getIntent().getStringExtra("activityId");
        type =getIntent().getIntExtra("type",4);
        findViewById(R.id.returnView).setOnClickListener(this);
        titleName=(TextView) findViewById(R.id.titleView);
        mPullToRefreshView =(PullToRefreshView) findViewById(R.id.my_message_refresh_view);
        pullText=(TextView) findViewById(R.id.push_msg_null);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        if(type==4){
            titleName.setText("");
        }else if(type==3){
            titleName.setText("");
        }
        listview=(ListView) findViewById(R.id.listview);
        // The adapter starts with no data and gets items only after the first successful response.
        mFindEngagementTogetherAdapter =new FindEngagementTogetherAdapter(FindEngagementTogetherAcitivity.this, null, type);
        listview.setAdapter(mFindEngagementTogetherAdapter);
        request();
    }

    private void request(){
        // The loading dialog opened here is closed in both onSucess and onFailure, so every
        // request ends with it dismissed.
        showLoadingDialog("");
        HttpRequest http =new HttpRequest();
        http.request(FindEngagementTogetherAcitivity.this, Params.getOperateDateList(sendTime,type,activityId), FindAttentionEntity.class, FindEngagementTogetherAcitivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.returnView:
                finish();
                break;
        }

    }

    @Override
    public void onSucess(EntityObject result, String json) {
        closeLoadingDialog();
        if(result.getErrorCode() == 0 ){
            FindAttentionEntity entity= (FindAttentionEntity)result ;
            List<FindAttentionEntityItem> list =entity.getResults();
            if(list!=null &&list.size()>0){
                // An empty sendTime means the first page, which replaces the list
                if(sendTime==""){
                    mFindAttentionEntityItemList.clear();
                    mFindAttentionEntityItemList.addAll(list);
                }else{
                    mFindAttentionEntityItemList.addAll(list);
                }
                // The adapter update is posted through the Handler created with the activity
                // instead of being run directly inside the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFindEngagementTogetherAdapter.update(mFindAttentionEntityItemList);
                    }
                });
            }else {
                // An empty first page hides the refresh view and shows the empty-state text; an
                // empty later page only shows a toast and keeps the items already loaded.
                if(sendTime==""){
                    mPullToRefreshView.setVisibility(View.GONE);
                    pullText.setVisibility(View.VISIBLE);
                }else {
                    doToast("");
                }
            }
        }else {
            // A non-zero error code is handled the same way as an empty result.
            if(sendTime==""){
                mPullToRefreshView.setVisibility(View.GONE);
                pullText.setVisibility(View.VISIBLE);
            }else {
                doToast("");
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // Neither the list nor sendTime changes here, so the items on screen stay as they were.
        closeLoadingDialog();
        doToast(errorMsg);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        sendTime="";
        request();
        // The header indicator is dismissed after a fixed 500 ms, whether or not the response has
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
        // The next page starts after the creation time of the last loaded item
        if(mFindAttentionEntityItemList==null || mFindAttentionEntityItemList.size()==0){
            sendTime = "";
        } else {
            // If the last loaded item has creation time T, sendTime becomes T, and onSucess then
            // appends the returned page after the existing items.
            sendTime = mFindAttentionEntityItemList.get(mFindAttentionEntityItemList.size() - 1).getCreateTime();
        }
        request();
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 500);
    }
}
