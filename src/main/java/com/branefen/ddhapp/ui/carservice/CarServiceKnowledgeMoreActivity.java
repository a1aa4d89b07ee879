/*
 * Shows a pull-to-refresh list of car-knowledge articles loaded page by page: a header pull
 * reloads from page 0 and a footer pull asks for the next page. The field fresh records which pull
 * started the request. The reply stops the matching refresh indicator through a Handler and passes
 * non-empty results to the adapter along with fresh. The adapter is unregistered once, either by
 * the back button or in onDestroy.
 */
package com.branefen.ddhapp.ui.carservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.CarHostNewsMoreListAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarServiceHotNewsMoreEntity;
import com.branefen.ddhapp.entity.CarServiceHotNewsMoreEntityItem;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.PullToRefreshAllView;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * *********************************************************************
 * <p>
 * Filename :com.branefen.ddhapp.ui.carservice.CarServiceKnowledgeMoreActivity.java
 * <p>
 * Description: 知识更多界面
 */
public class CarServiceKnowledgeMoreActivity extends BaseActivity implements RequestResultCallBack,
        PullToRefreshAllView.OnFooterRefreshListener, PullToRefreshAllView.OnHeaderRefreshListener {

    private ImageView back;

    private PullToRefreshAllView mPullToRefreshAlllView;
    private CarHostNewsMoreListAdapter adapter;
    private ListView mListView;//车信息列表
    /**
     * page is advanced before each load-more request and stepped back when that request fails.
     */
    private int page = 0;//请求页数
    private int fresh = 0;//0，表示刷新，1，表示加载更多
    /**
     * back() sets this so onDestroy does not unregister the adapter a second time.
     */
    private boolean unRegist = false;//是否注销广播

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_service_knowledge_more);
        initUI();

    }

    @Override
    protected void onResume() {
        uploadEvent("event_knowledge_list");
        super.onResume();
    }

    private void initUI() {
        back = (ImageView) findViewById(R.id.to_set_back);
        mPullToRefreshAlllView = (PullToRefreshAllView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshAlllView.setOnHeaderRefreshListener(this);
        mPullToRefreshAlllView.setOnFooterRefreshListener(this);
        // The adapter starts with no data, and the first request below fills it.
        adapter = new CarHostNewsMoreListAdapter(this, null);
        mListView = (ListView) findViewById(R.id.car_more_listview);
        mListView.setAdapter(adapter);
        requestHostNewsMore();
    }

    @Override
    public void setUpViews() {
    }

    /**
     * 请求图文消息更多接口
     */
    private void requestHostNewsMore() {
        // After pages 0 and 1 have loaded, a footer pull asks for page 2, while a header pull
        // resets to page 0.
        if (fresh == 0) {
            page = 0;
        } else {
            page++;
        }
        HttpRequest http = new HttpRequest();
        RequestParams params = Params.getCarHotNewsMoreList(page);
        http.request(this, params, CarServiceHotNewsMoreEntity.class, this);
    }

    @Override
    public void onSucess(EntityObject result, String json) {
        // The indicator is stopped first for every reply, even an error or empty one: fresh 0 ends
        // the header refresh and 1 ends the footer.
        handler.sendEmptyMessage(fresh);
        if (result != null && result.getErrorCode() == 0 && result instanceof CarServiceHotNewsMoreEntity) {
            CarServiceHotNewsMoreEntity entity = (CarServiceHotNewsMoreEntity) result;
            if (entity.getResults().size() > 0) {
                setData(entity);
            } else {
                // An empty page leaves the list unchanged and only shows a toast.
                doToast("\u5a0c\u2103\u6e41\u935f\ufffd!");
            }
        }
    }

    /**
     * 停止刷新
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mPullToRefreshAlllView.onHeaderRefreshComplete();
                    break;
                case 1:
                    mPullToRefreshAlllView.onFooterRefreshComplete();
                    break;
            }
        }
    };

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        handler.sendEmptyMessage(fresh);
        // Stepping page back after a failed load-more makes the next footer pull ask for the same
        // page again: page 2 fails, page returns to 1, and the next pull requests 2.
        if (fresh == 1 && page > 0) {
            page--;
        }
    }

    /**
     * 设置数据到列表
     */
    private void setData(CarServiceHotNewsMoreEntity entity) {
        List<CarServiceHotNewsMoreEntityItem> list = entity.getResults();
        // The adapter receives fresh with the page, so it gets 0 for a header refresh and 1 for a
        // load-more.
        adapter.upData(list, fresh);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshAllView view) {
        fresh = 0;
        requestHostNewsMore();
    }

    @Override
    public void onFooterRefresh(PullToRefreshAllView view) {
        fresh = 1;
        requestHostNewsMore();
    }

    public void back(View v) {
        // The flag is set before unregistering so that onDestroy skips its own call.
        unRegist = true;
        adapter.unregister();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!unRegist){
            adapter.unregister();
        }
        removeFromActivityManager();
    }

}
