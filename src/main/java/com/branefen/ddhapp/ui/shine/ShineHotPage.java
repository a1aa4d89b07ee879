/*
 * Builds and drives the "hot" post list: a ListView inside a pull-to-refresh frame with a
 * load-more footer, returned by getView for a host Fragment. It pages by page number rather than
 * by card id. A refresh resets page to 0, and each request sends the current page and then
 * increments it. An empty or failed reply decrements page, so the same page is asked for next
 * time. tag blocks a pull or load-more while a load-more is in flight, and moretag stops load-more
 * after a short or empty page. showFromListShineData lets the host replace the rows directly.
 */
package com.branefen.ddhapp.ui.shine;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.adapter.ShinePostAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineDataEntity;
import com.branefen.ddhapp.entity.ShineItemEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.lidroid.xutils.http.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 最热
 */
public class ShineHotPage implements RequestResultCallBack {
    private Context context;
    private View mainView;
    private List<ShineItemEntity> dataList;
    private PtrClassicFrameLayout mPtrFrame;
    private ListView mListView;
    private ShinePostAdapter postAdapter = null;
    private int fresh = 0;
    private View footer;
    private TextView loadMoreTitle;
    private ProgressBar loadMorePro;
    private String minId = "0";
    private String maxId = "0";
    private int page = 0;
    private final int SIZE = 10;
    private Fragment fr;
    /**
     * False while a load-more request is in flight, which blocks another load-more or
     * pull-to-refresh. Every reply sets it back to true.
     */
    private boolean tag = true;
    /**
     * True once a page was short, empty or failed, so scrolling to the end no longer loads more. A
     * refresh resets it.
     */
    private boolean moretag = false;


    public ShineHotPage(Context context, Fragment f) {
        this.context = context;
        this.fr = f;

    }


    /**
     * Inflates a new layout on each call and starts the first request from intViews.
     */
    public View getView() {
        mainView = LayoutInflater.from(context).inflate(R.layout.shine_new_page_lay, null);
        intViews();
        return mainView;
    }

    private void intViews() {
        mPtrFrame = (PtrClassicFrameLayout) mainView.findViewById(R.id.store_house_ptr_frame);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fresh = 0;
                page = 0;
                minId = "0";
                moretag = false;
                requestData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when no load-more is pending and the list is scrolled to
                // its top.
                return tag && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mPtrFrame.setResistance(4.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        mListView = (ListView) mainView.findViewById(R.id.shine_new_ls);


        footer = LayoutInflater.from(context).inflate(R.layout.shine_theme_loadmore, null);
        loadMoreTitle = (TextView) footer.findViewById(R.id.shine_load_more_title);
        loadMorePro = (ProgressBar) footer.findViewById(R.id.shine_load_more_pro);


        mListView.addFooterView(footer);
        // Type 1002 and the host fragment are handed to the adapter, which starts with no rows.
        postAdapter = new ShinePostAdapter(context, null, 1002, fr);
        mListView.setAdapter(postAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    System.out.println(view.getLastVisiblePosition() + "===" + view.getCount());
                    // The footer counts as a row: with 10 posts getCount is 11, so load-more fires
                    // when the last visible position is 10.
                    if ((view.getLastVisiblePosition() == view.getCount() - 1) && tag && !moretag) {
                        tag = false;
                        fresh = 1;
                        requestData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        requestData();

    }

    private void laodMoreUI() {
        footer.setVisibility(View.VISIBLE);
    }

    private void laodMoreUIVisible() {
        moretag = true;
        footer.setVisibility(View.GONE);
    }

    private void requestData() {
        HttpRequest http = new HttpRequest();
        // The page is sent before it is incremented. The first request sends "0" and leaves page
        // at 1.
        RequestParams params = Params.get_Shine_hot(SIZE + "", page + "", UserManager.getInstance()
                .getUserData(context).getSessionId());
        http.request(context, params, ShineDataEntity.class, this);
        page++;
    }

    @Override
    public void onSucess(EntityObject result, String jsonData) {
        mPtrFrame.refreshComplete();
        if (result.getErrorCode() == 0 && result != null && result instanceof ShineDataEntity) {
            ShineDataEntity shine = (ShineDataEntity) result;
            if (shine.getResults() != null && shine.getResults().size() > 0) {//如果正确加载 则往下标加1
                showShineData(shine);
            } else {
                // An empty reply to a refresh clears the list, not just the footer.
                if (fresh == 0) {
                    postAdapter.refreshListData(new ArrayList<ShineItemEntity>());
                }
                laodMoreUIVisible();
                if (page > 0)
                    page--;
            }

        } else {
            laodMoreUIVisible();
            if (page > 0)
                page--;
        }
        tag = true;

    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (page > 0)
            page--;
        mPtrFrame.refreshComplete();
        tag = true;
        laodMoreUIVisible();
    }

    /**
     * minId and maxId are kept here but not used in the hot requests, which page by number.
     */
    private void showShineData(ShineDataEntity shine) {
        dataList = shine.getResults();
        if (dataList != null && dataList.size() > 0) {
            minId = dataList.get(dataList.size() - 1).getCardId();
            if (fresh == 0) {
                maxId = dataList.get(0).getCardId();
            }
            postAdapter.refreshData(dataList, fresh);
            //如果某一项不满 10 则不显示加载更多
            if (dataList.size() >= SIZE) {
                laodMoreUI();
            } else {
                laodMoreUIVisible();
            }
        } else {
            laodMoreUIVisible();
        }
    }

    /**
     * Replaces the rows without changing page, minId or the footer state.
     */
    public void showFromListShineData(ShineDataEntity shine) {
        dataList = shine.getResults();
        postAdapter.refreshListData(dataList);
    }
}
