/*
 * Builds the comment section inside FindEngagementDetailActivity. getView inflates the layout, and
 * requestDate stores the activity id and asks for the first page of comments. onSucess then shows
 * at most five of them as inflated rows. When the request fails, reports an error code or returns
 * nothing, the list and the "more" view are hidden and the pull layout is shown. "more" opens
 * FindEngagementCommentActivity for the whole list, and each avatar opens the commenter's
 * PersonInfoDetailActivity. getView must run before requestDate, because the callbacks use the
 * views it binds.
 */
package com.branefen.ddhapp.ui.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineAppCardComments;
import com.branefen.ddhapp.entity.ShineAppCardCommentsEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.ddhapp.ui.widget.XCRoundImageViewByXfermode;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.http.RequestParams;

import java.text.ParseException;
import java.util.List;

public class FindDetailCommentView implements RequestResultCallBack, OnClickListener{

    private View                           view;
    private Context                        context;
    private LinearLayout                   listView;
    private LinearLayout                   pull;
    private LinearLayout     imageView;
    /**
     * Used to start the "more" and profile screens.
     */
    private FindEngagementDetailActivity  mFindEngagementDetailActivity;
    private int activityId;
    // 页码
    private int                            page = 0;

    /**
     * Asks for 20 comments, though onSucess shows at most five.
     */
    private int                            size = 20;

    public FindDetailCommentView(Context context,FindEngagementDetailActivity _mFindEngagementDetailActivity){
        this.context = context;
        this.mFindEngagementDetailActivity = _mFindEngagementDetailActivity;
    }

    /**
     * Inflates a new layout and rebinds every view field on each call. Inflating with a null
     * parent means the root's layout params from the XML are not applied.
     */
    public View getView(){
        view =
                LayoutInflater.from(context).inflate(R.layout.activity_find_di_di_detail_comment_view,
                        null);
        intViews();
        return view;
    }

    /**
     * Starting state until a response arrives: list and "more" hidden, pull layout shown.
     */
    private void intViews(){
        listView = (LinearLayout)view.findViewById(R.id.listview);
        imageView = (LinearLayout)view.findViewById(R.id.more);
         pull = (LinearLayout)view.findViewById(R.id.pull);
        imageView.setOnClickListener(this);
        imageView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
         pull.setVisibility(View.VISIBLE);
    }

    public void requestDate(int activityId){
        this.activityId = activityId;
        request();
    }

    public void request(){
        // Sends the field values: size, page and the stored activityId.
        RequestParams params = Params.getAppCardComments(size, page, activityId, 2);
        HttpRequest request = new HttpRequest();
        // The application context is used for the request, and the result comes back through
        // onSucess or onFailure on this object.
        request.request(DiDiApplication.getInstance(), params, ShineAppCardCommentsEntity.class,
                this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.more:
                Intent intent = new Intent();
                intent.setClass(mFindEngagementDetailActivity, FindEngagementCommentActivity.class);
                // Passed as an int extra.
                intent.putExtra("activityId", activityId);
                mFindEngagementDetailActivity.startActivity(intent);
                break;
        }
    }

    @Override
    public void onSucess(EntityObject result, String json){
        // A non-zero error code is treated like a failure.
        if(result.getErrorCode()==0){
            // The cast holds because request asks for ShineAppCardCommentsEntity as the result
            // class.
            ShineAppCardCommentsEntity entity = (ShineAppCardCommentsEntity)result;
            final List<ShineAppCardComments> mShineAppCardComments = entity.getResults();
            if(null != mShineAppCardComments&&mShineAppCardComments.size()>0){
                imageView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                pull.setVisibility(View.GONE);
                // "more" is shown only when at least six comments come back, more than the five
                // rows shown. Example: 8 results show 5 rows with "more"; 3 results show 3 rows
                // without it.
                if(mShineAppCardComments.size()<6){
                    imageView.setVisibility(View.GONE);
                }else{
                    imageView.setVisibility(View.VISIBLE);
                }
                // This local size hides the size field and caps the rows at five.
                int size = 0;
                if(mShineAppCardComments.size()>5){
                    size = 5;
                }else{
                    size = mShineAppCardComments.size();
                }
                // Clears old rows, so a repeated request doesn't stack duplicates.
                listView.removeAllViews();
                for (int i = 0; i < size; i++) {
                    // Declared final so the avatar click listener below can read it.
                    final ShineAppCardComments subItem = mShineAppCardComments.get(i);
                    View vs = LayoutInflater.from(context).inflate(R.layout.activity_find_di_di_detail_comment_item,null);
                    XCRoundImageViewByXfermode userImg = (XCRoundImageViewByXfermode)vs.findViewById(R.id.icon);
                    TextView name = (TextView)vs.findViewById(R.id.name);
                    TextView time = (TextView)vs.findViewById(R.id.date);
                    TextView con = (TextView)vs.findViewById(R.id.commont);
                    name.setText(subItem.getUserName());
                    time.setText(getTimes(subItem.getCreateTime()));
                    con.setText(subItem.getContent());
                    ImageRequest imageRequest =  new ImageRequest();
                    // The avatar loads asynchronously. On failure it falls back to
                    // ic_default_head.
                    imageRequest.getImgage(context,userImg, subItem.getUserImg(), new ImageRequestCallBack() {
                        @Override
                        public void onLoadCompleted(View container, String uri,
                                Bitmap bitmap, BitmapDisplayConfig config,
                                BitmapLoadFrom from) {
                            final ImageView img = (ImageView)container;
                            img.setImageBitmap(bitmap);
                        }
                        @Override
                        public void onLoadFailed(View container, String uri, Drawable drawable) {
                            final ImageView img = (ImageView)container;
                            img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_head));
                        }
                        @Override
                        public void onLoadProgress(long current, long total) {
                        }
                    });
                    userImg.setOnClickListener(new OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mFindEngagementDetailActivity,PersonInfoDetailActivity.class);
                            intent.putExtra("accountId",subItem.getAccountId());
                            mFindEngagementDetailActivity.startActivity(intent);
                        }
                    });
                    // Adding at index i keeps the rows in result order.
                    listView.addView(vs,i);
                }
            }else{
                imageView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                pull.setVisibility(View.VISIBLE);
            }
        }else{
            imageView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            pull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg){
        imageView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        pull.setVisibility(View.VISIBLE);
    }

    /**
     * Formats the time with Tools.getTime. On a ParseException it prints the stack trace and
     * returns "".
     */
    private String getTimes(String date){
        String dat = "";
        try{
            dat = Tools.getTime(date);
        }catch (ParseException e){
            e.printStackTrace();
        }
        return dat;
    }
}
