/*
 * Builds and runs the personal-message page of the message box. getView inflates the layout, wires
 * pull-to-refresh and immediately requests the whole message list. The constructor must therefore
 * have set the activity already, because requestMessage uses it for the loading dialog. A
 * successful, non-empty response puts a new adapter over the returned entries; an error code hides
 * the list and shows the empty text. Tapping a row zeroes its count and opens the push-message
 * screen with the row's title and type.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarErrorMyMessageNewEntity;
import com.branefen.ddhapp.entity.CarErrorMyMessageNewItemEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.widget.PullToRefreshView;

import java.util.ArrayList;

public class CarErrorMyMessageView implements RequestResultCallBack, View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private View view;
    private Context context;
    private ListView myList;
    private CarErrorMyMessageAdapter myAdapter;
    private CarErrorMyMessageNewEntity mCarErrorMyMessageNewEntity;
    private TextView pullText;
    private PullToRefreshView mPullToRefreshView;

    public CarErrorMyMessageView(Context context, CarErrorMessageBoxActivity _mCarErrorMessageBoxActivity) {
        this.context = context;
        this.mCarErrorMessageBoxActivity = _mCarErrorMessageBoxActivity;
    }

    public View getView() {
        view = LayoutInflater.from(context).inflate(R.layout.car_error_my_message_view, null);
        intViews();
        return view;
    }

    private void intViews() {
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.my_message_refresh_view);
        myList = (ListView) view.findViewById(R.id.my_message_list);
        pullText = (TextView) view.findViewById(R.id.push_msg_null);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        requestMessage();

        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 indexes the results of the last stored response. A count of 0 makes the
                // adapter hide that row's badge on redraw.
                mCarErrorMyMessageNewEntity.getResults().get(arg2).setCount(0);
                myAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("Title", mCarErrorMyMessageNewEntity.getResults().get(arg2).getTitle());
                intent.putExtra("Message_Type", mCarErrorMyMessageNewEntity.getResults().get(arg2).getMessageType());
                intent.setClass(context, CarPushMsgActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View arg0) {
    }

    @Override
    public void onSucess(EntityObject result, String json) {
        // The loading dialog opened by requestMessage is closed first on every outcome.
        mCarErrorMessageBoxActivity.closeLoadingDialog();
        if (result.getErrorCode() == 0) {
            if (result instanceof CarErrorMyMessageNewEntity) {
                CarErrorMyMessageNewEntity newEntity = (CarErrorMyMessageNewEntity) result;
                // An empty or missing result list keeps the previous entity and leaves the page as
                // it was, so an earlier list stays visible.
                if (newEntity.getResults() != null && newEntity.getResults().size() != 0) {
                    mCarErrorMyMessageNewEntity = newEntity;
                    setMyNewMessage();
                }

            }
        } else {
            // A non-zero error code for this entity type hides the list area and shows the
            // empty-message text, even if entries were shown before.
            if (result instanceof CarErrorMyMessageNewEntity) {
                mPullToRefreshView.setVisibility(View.GONE);
                pullText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setMyNewMessage() {
        ArrayList<CarErrorMyMessageNewItemEntity> mCarErrorMyMessageNewItemEntity = mCarErrorMyMessageNewEntity.getResults();
        // A fresh adapter is created on each successful load instead of updating the old one, and
        // the list area is made visible again.
        if (mCarErrorMyMessageNewItemEntity != null && mCarErrorMyMessageNewItemEntity.size() != 0) {
            myAdapter = new CarErrorMyMessageAdapter(context, mCarErrorMyMessageNewItemEntity);
            myList.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
            mPullToRefreshView.setVisibility(View.VISIBLE);
            pullText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // A network failure leaves the current list untouched; it only closes the dialog and shows
        // a toast.
        mCarErrorMessageBoxActivity.closeLoadingDialog();
        mCarErrorMessageBoxActivity.doToast("\u7487\u950b\u7730\u93b4\u6220\u6b91\u5a11\u581f\u4f05\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u704f\u6fca\u762f\u951b\ufffd");
    }

    /**
     * Set by the constructor and again by updateData; requests and callbacks use it for the
     * loading dialog and toasts.
     */
    private CarErrorMessageBoxActivity mCarErrorMessageBoxActivity;

    /**
     * Called by the activity when this page is selected; it re-points the activity and reloads the
     * whole list.
     */
    public void updateData(CarErrorMessageBoxActivity mCarErrorMessageBoxActivity) {
        this.mCarErrorMessageBoxActivity = mCarErrorMessageBoxActivity;
        requestMessage();

    }

    private void requestMessage() {
        mCarErrorMessageBoxActivity.showLoadingDialog("");
        HttpRequest http = new HttpRequest();
        http.request(context, Params.getMyMessageNewParam(), CarErrorMyMessageNewEntity.class, this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        requestMessage();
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
        // A footer pull sends no request, since this list is loaded in one piece; the footer is
        // simply closed after 10 ms.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 10);
    }
}
