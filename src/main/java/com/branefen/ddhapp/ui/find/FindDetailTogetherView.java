/*
 * Builds a grid of FindAttentionEntityItem entries for an activity shown in
 * FindEngagementDetailActivity. type is 4 by default or the value given to getView, and it picks
 * both the placeholder text and the list asked for through Params.getOperateDateList. Results are
 * kept in mFindAttentionEntityItemList and handed to the adapter through a posted Runnable. The
 * grid uses 6 columns when there are fewer than seven entries, and 5 columns plus a "more" view
 * otherwise. "more" opens FindEngagementTogetherAcitivity with the same activity id and type.
 */
package com.branefen.ddhapp.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.FindDeatailTogetherAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.FindAttentionEntity;
import com.branefen.ddhapp.entity.FindAttentionEntityItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class FindDetailTogetherView implements RequestResultCallBack, OnClickListener {

    /**
     * Tied to the Looper of the thread that builds this object; the adapter update runs there.
     */
    private Handler handler = new Handler();
    private GridView mDragGridView;
    private ImageView imageView;
    private LinearLayout gridviewLayout;
    private LinearLayout pullLayout;
    private TextView textView;
    private View view;
    private Context context;
    private FindDeatailTogetherAdapter mFindDeatailTogetherAdapter;
    private FindEngagementDetailActivity mFindEngagementDetailActivity;
    /**
     * Stays the literal "0" in this class, so the first branch in onSucess always runs and the
     * list is replaced, not added to.
     */
    private String sendTime = "0";
    private String activityId = "0";
    private int type = 4;
    private ArrayList<FindAttentionEntityItem> mFindAttentionEntityItemList = new ArrayList<FindAttentionEntityItem>();

    public FindDetailTogetherView(Context context, FindEngagementDetailActivity _mFindEngagementDetailActivity) {
        this.context = context;
        this.mFindEngagementDetailActivity = _mFindEngagementDetailActivity;
    }

    /**
     * type is set before intViews, because intViews uses it to choose the text.
     */
    public View getView(int type) {
        view = LayoutInflater.from(context).inflate(R.layout.activity_find_di_di_detail_together_view, null);
        this.type = type;
        intViews();
        return view;
    }

    private void intViews() {
        mDragGridView = (GridView) view.findViewById(R.id.gridview);
        imageView = (ImageView) view.findViewById(R.id.more);
        gridviewLayout = (LinearLayout) view.findViewById(R.id.gridview_layout);
        pullLayout = (LinearLayout) view.findViewById(R.id.pull);
        textView = (TextView) view.findViewById(R.id.textview);
        imageView.setOnClickListener(this);
        // The adapter starts with no data; onSucess fills it later through update.
        mFindDeatailTogetherAdapter = new FindDeatailTogetherAdapter(context, null);
        mDragGridView.setAdapter(mFindDeatailTogetherAdapter);
        gridviewLayout.setVisibility(View.GONE);
        pullLayout.setVisibility(View.VISIBLE);
        // Any type other than 3 or 4 keeps the text from the layout.
        if (type == 4) {
            textView.setText("\u93c3\u72b3\u59e4\u935a\u5d84\u6c49\u93c1\u5e2e\u7d12");
        } else if (type == 3) {
            textView.setText("\u93c3\u72b2\u53e7\u5a09\u3124\u6c49\u93c1\u5e2e\u7d12");
        }
    }

    public void requestDate(String activityId) {
        this.activityId = activityId;
        request();
    }

    private void request() {
        HttpRequest http = new HttpRequest();
        // Sends the current sendTime, type and activityId, with this object as the callback.
        http.request(context, Params.getOperateDateList(sendTime, type, activityId), FindAttentionEntity.class, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                Intent intent = new Intent();
                intent.setClass(mFindEngagementDetailActivity, FindEngagementTogetherAcitivity.class);
                intent.putExtra("activityId", activityId + "");
                // type is passed on so the next screen asks for the same kind of list.
                intent.putExtra("type", type);
                mFindEngagementDetailActivity.startActivity(intent);
                break;
        }
    }

    @Override
    public void onSucess(EntityObject result, String json) {
        if (result.getErrorCode() == 0) {
            FindAttentionEntity entity = (FindAttentionEntity) result;
            List<FindAttentionEntityItem> list = entity.getResults();
            if (null != list && list.size() > 0) {
                // Clears the list before adding, so repeated responses don't pile up entries.
                if (sendTime == "0") {
                    mFindAttentionEntityItemList.clear();
                    mFindAttentionEntityItemList.addAll(list);
                } else {
                    mFindAttentionEntityItemList.addAll(list);
                }

                gridviewLayout.setVisibility(View.VISIBLE);
                pullLayout.setVisibility(View.GONE);
                // Example: 6 entries give 6 columns, one row and no "more"; 9 entries give 5
                // columns with "more" shown.
                if(mFindAttentionEntityItemList.size()<7){
                    mDragGridView.setNumColumns(6);
                    imageView.setVisibility(View.GONE);
                }else{

                    mDragGridView.setNumColumns(5);
                    imageView.setVisibility(View.VISIBLE);
                }

                // The adapter update is posted to the handler's thread instead of running inside
                // this callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFindDeatailTogetherAdapter.update(mFindAttentionEntityItemList);
                    }
                });
            } else {
                // An empty result hides the grid but keeps the list from any earlier success.
                gridviewLayout.setVisibility(View.GONE);
                pullLayout.setVisibility(View.VISIBLE);
            }
        } else {
            gridviewLayout.setVisibility(View.GONE);
            pullLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // Same visible state as an empty or error result.
        gridviewLayout.setVisibility(View.GONE);
        pullLayout.setVisibility(View.VISIBLE);
    }
}
