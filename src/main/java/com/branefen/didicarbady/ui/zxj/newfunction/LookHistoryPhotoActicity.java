/*
 * Shows the bound device's photo history in a grid, fetched from the server in pages of 10. The
 * first page is requested on creation; a footer pull sets fresh to 1, and from then on each
 * request first increments page and the success handler appends results instead of replacing them.
 * Pull-down refresh is disabled, so the footer is the only way to load more. After every response
 * the handler receives fresh as the message code, and only code 1 ends the footer spinner.
 */
package com.branefen.didicarbady.ui.zxj.newfunction;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.LookDistanceCarPhotoAdapter;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.RemoteCarEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.PullToRefreshAllView;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * 历史图片界面
 */
public class LookHistoryPhotoActicity extends BaseActivity implements PullToRefreshAllView.OnFooterRefreshListener, RequestResultCallBack , View.OnClickListener{
    private ImageButton ibReturn;
    private TextView tvText;
    private GridView lvPhoto;
    private List<RemoteCarEntity.ResultEntity> mList;
    private RequestParams params;
    private RemoteCarEntity mRemoteCarEntity;
    private PullToRefreshAllView mPullToRefreshAlllView;
    private final int SIZE=10;
    /**
     * 0 until the footer is first pulled, then 1 for the rest of the screen's life.
     */
    private int fresh=0;
    /**
     * The first request asks for page 0 and the first footer pull asks for page 1.
     */
    private int page=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_look_car_photo);
        requestData();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUpViews() {
        ibReturn= (ImageButton) findViewById(R.id.ib_share_return);
        tvText= (TextView) findViewById(R.id.tv_capacity_car);
        lvPhoto= (GridView) findViewById(R.id.gv_look_distance_car_photo);
        mPullToRefreshAlllView= (PullToRefreshAllView) findViewById(R.id.photo_pull_refresh_view);
        mPullToRefreshAlllView.setEnablePullTorefresh(false);
        mPullToRefreshAlllView.setOnFooterRefreshListener(this);
        tvText.setText("");
        ibReturn.setOnClickListener(this);

    }

    @Override
    public void onFooterRefresh(PullToRefreshAllView view) {
        fresh=1;
        requestData();
    }
    /**
     * Example: the initial load asks for page 0 and two pulls ask for pages 1 and 2; if the page 2
     * request fails, onFailure steps back to 1, so the next pull asks for page 2 again.
     */
    private void requestData() {
        if (Config.getWingMirrorDeviceSN() == null) {
            return; // no wing mirror bound: no history
        }
        if(fresh==1) {
            page++;
        }
        HttpRequest http = new HttpRequest();
        params = Params.getHistoryPhotoes(Config.getWingMirrorDeviceSN().getUserId()+"", page, SIZE);
        http.request(this, params, RemoteCarEntity.class, this);
    }
    @Override
    public void onSucess(EntityObject result, String json) {
        // The footer spinner is signalled before the result is checked, so it stops even when
        // errorCode is non-zero.
        closeLoadingDialog();
        handler.sendEmptyMessage(fresh);
        if(result.getErrorCode()==0) {
            if (result instanceof RemoteCarEntity) {
                mRemoteCarEntity = (RemoteCarEntity) result;
                if (fresh == 1 && mList != null) {
                    mList.addAll(mRemoteCarEntity.getResult());
                } else {
                    mList = mRemoteCarEntity.getResult();
                }
                if(mList.size()!=0) {
                    // A new adapter is built over the whole list on each success; an empty list
                    // leaves the grid's current adapter in place.
                    lvPhoto.setAdapter(new LookDistanceCarPhotoAdapter(this,mList));
                }

            }

        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        closeLoadingDialog();
        handler.sendEmptyMessage(fresh);
        if (fresh == 1) {
            page--;
        }
    }

    /**
     * Message codes are the fresh value: 1 ends the footer refresh, and 0 from the initial load is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    mPullToRefreshAlllView.onFooterRefreshComplete();
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the return button has this listener, so any click here closes the screen.
        finish();
    }
}
