/*
 * Lists the user's scored trips page by page and opens DriveNotesActivity for the tapped trip.
 * Each request asks for page mCurPage with mPageSize entries. onSucess works out the page count
 * from the total and appends the page to a list that the adapter shares. Pulling down resets to
 * page 1 and clears the list. Pulling up advances the page until the count is reached, and
 * onFailure steps the page back so the same page is asked for again.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.DrivingScoresAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.OBDDriverScore;
import com.branefen.ddhapp.entity.OBDDriverScoreDetailData;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.carintelligent.CarTrackActivity;
import com.branefen.ddhapp.ui.widget.PullToRefreshView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾驶信息
 */
public class DrivingScoresActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack, AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private final String TAG = "DrivingScoresActivity";
    private Activity mActivity;

    private ListView mDriveScoreList;
    private DrivingScoresAdapter mDrivingScoresAdapter;
    private PullToRefreshView mRefreshView;
    /**
     * Paging state: the page size is fixed at 10, the current page counts from 1, and the page
     * count stays 0 until the first successful reply.
     */
    private int mPageSize = 10;
    private int mCurPage = 1;
    private int mPageCountSize = 0;
    /**
     * The adapter receives this same list object in setUpViews, so positions in onItemClick index
     * it directly.
     */
    private List<OBDDriverScoreDetailData> mOBDDriverScoreDetailDatas = new ArrayList<OBDDriverScoreDetailData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_drive_score);
        requestOBDDriverScoreDetailData();
    }

    @Override
    public void setUpViews() {
        findViewById(R.id.returnView).setOnClickListener(this);
        findViewById(R.id.btn_setcar).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleView)).setText(R.string.tip_car_track);

        mDriveScoreList = (ListView) findViewById(R.id.lv_drive_score);
        mDrivingScoresAdapter = new DrivingScoresAdapter(this, mOBDDriverScoreDetailDatas);
        mDriveScoreList.setAdapter(mDrivingScoresAdapter);
        mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        mDriveScoreList.setOnItemClickListener(this);
        mRefreshView.setOnHeaderRefreshListener(this);
        mRefreshView.setOnFooterRefreshListener(this);
    }

    private final void requestOBDDriverScoreDetailData() {
        showLoadingDialog(null);
        // Page size and page number are sent as strings; the reply is parsed as OBDDriverScore.
        RequestParams params = Params.getOBDDriverScoreDetail(String.valueOf(mPageSize), String.valueOf(mCurPage));
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, params, OBDDriverScore.class, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnView:
                finish();
                break;
            case R.id.btn_setcar:
                startActivity(new Intent(this, CarTrackActivity.class));
                break;
        }

    }

    @Override
    public void onSucess(EntityObject result, String json) {
        closeLoadingDialog();
        if (result.getErrorCode() == 0) {
            if (result instanceof OBDDriverScore) {
                OBDDriverScore driveScore = (OBDDriverScore) result;
                //计算总页数
                int i = driveScore.getTotalResults() / mPageSize;
                // Page count is total divided by page size, rounded up. For 23 results, 23 / 10 =
                // 2, plus 1 for the remainder 3, gives 3 pages. 20 results give exactly 2 pages,
                // and 0 results give 0 pages.
                mPageCountSize = i + (driveScore.getTotalResults() % mPageSize == 0 ? 0 : 1);

                if (driveScore != null) {
                    setDriverScoreData(driveScore);
                }
            }
        } else {
            doToast(result.getMsg());
        }
    }

    private void setDriverScoreData(final OBDDriverScore data) {
        // A non-null empty page, or a null page while nothing is held, shows the no-data view.
        // Otherwise the page is appended to the accumulated trips and the adapter is refreshed.
        // Both branches hide the car_baby_enable view.
        if ((data.getList() != null && data.getList().size() == 0) || (data.getList() == null && (mOBDDriverScoreDetailDatas == null || mOBDDriverScoreDetailDatas.size() == 0))) {
            findViewById(R.id.tv_no_drive_score).setVisibility(View.VISIBLE);
            findViewById(R.id.car_baby_enable).setVisibility(View.GONE);
        } else {
            if (mOBDDriverScoreDetailDatas == null) {
                mOBDDriverScoreDetailDatas = new ArrayList<OBDDriverScoreDetailData>();
            }
            if (data.getList() != null) {
                mOBDDriverScoreDetailDatas.addAll(data.getList());
            }
            mDrivingScoresAdapter.update(mOBDDriverScoreDetailDatas);

            findViewById(R.id.tv_no_drive_score).setVisibility(View.GONE);
            findViewById(R.id.car_baby_enable).setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        closeLoadingDialog();
        // Undoes the increment made by onFooterRefresh so the next pull asks for the same page
        // again. Page 1 is never lowered.
        if (mCurPage > 1) {
            mCurPage--;
        }

        // With nothing loaded, the no-data view is shown instead of a message. Otherwise the list
        // stays and the error is shown as a toast.
        if (mOBDDriverScoreDetailDatas.size() == 0) {
            findViewById(R.id.tv_no_drive_score).setVisibility(View.VISIBLE);
        } else {
            doToast(errorMsg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OBDDriverScoreDetailData scoreDetailData = mOBDDriverScoreDetailDatas.get(position);
        Intent intent = new Intent();
        intent.putExtra("obd_driver_score_detail", scoreDetailData);
        intent.setClass(this, DriveNotesActivity.class);

        startActivityForResult(intent, 0);
        // The list is disabled so further taps cannot start more detail screens while this one
        // opens. onResume enables it again when the user returns.
        mDriveScoreList.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDriveScoreList.setEnabled(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resets to page 1 and empties the list before asking, so the reply replaces the shown
        // trips rather than extending them. The header indicator closes after 500 ms whether or
        // not the reply has arrived.
        mCurPage = 1;
        mOBDDriverScoreDetailDatas.clear();
        requestOBDDriverScoreDetailData();
        mRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mRefreshView.onHeaderRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView parent) {
        // Stops at the last page. For example, with 3 pages and mCurPage 3, a fixed message is
        // shown and the footer closes. When the total was 0, the page count is 0 and this branch
        // is always taken.
        if (mCurPage >= mPageCountSize) {
            doToast("\u5a0c\u2103\u6e41\u7487\u52eb\u578e\u6d5c\ufffd");
            mRefreshView.onFooterRefreshComplete();
        } else {
            // The page is advanced before the request, and onFailure rolls it back if the request
            // fails.
            mCurPage++;
            mRefreshView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mRefreshView.onFooterRefreshComplete();
                }
            }, 500);
            requestOBDDriverScoreDetailData();
        }
    }
}
