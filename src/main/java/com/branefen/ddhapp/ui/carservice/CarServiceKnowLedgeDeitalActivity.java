/*
 * Shows one car-knowledge article. The launching Intent supplies the article id and its place in
 * the shared list PublicClass.mCarServiceHotNewsMoreEntityItem. The detail reply goes through a
 * Handler, which fills the counters and loads the HTML body into a WebView, and the previous/next
 * rows walk that shared list. A praise or stamp tap sends a comment request for the current id; on
 * success the screen may broadcast the result and update the praise counter. Both reply kinds
 * arrive in the same onSucess callback and are told apart by their entity class, and sharing works
 * only after a detail reply has loaded.
 */
package com.branefen.ddhapp.ui.carservice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.CarServiceKnowledgeDetailEntity;
import com.branefen.ddhapp.entity.CarServiceKnowledgeDetailEntityItem;
import com.branefen.ddhapp.entity.CarServiceNewsDetailCommenEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * *********************************************************************
 * <p>
 * Filename :com.branefen.ddhapp.ui.carservice.CarServiceKnowLedgeDeitalActivity.java
 * <p>
 * Description: 车服务-车知识详情界面
 */
@SuppressLint("NewApi")
public class CarServiceKnowLedgeDeitalActivity extends BaseActivity implements RequestResultCallBack, View.OnClickListener {

    private ImageView back;
    private WebView webView;
    private WebSettings webSettings;
    private int position;//列表中的位置
    private boolean sendMessage = false;//是否发送广播，用于更改列表中数据

    private RelativeLayout nextLayout;
    private LinearLayout mCommentP;
    private LinearLayout upLayout;
    private RelativeLayout downLayout;
    private ImageView praiseImage;//点赞图标
    private TextView praise;
    private TextView browse;
    private TextView upTitle;
    private TextView downTitle;
    private CarServiceKnowledgeDetailEntityItem entity;//车知识详情实体
    /**
     * Id of the article on screen; requestCarKnowledgeComment reads it, and onSucess replaces it
     * with upId or downId once a neighbour's detail has loaded.
     */
    private int id;
    /**
     * Starts at 2, which neither tap uses; onClick sets it before each comment request so
     * setCommentSecussess knows which action succeeded.
     */
    private int commenId = 2;//评论点赞 0：点赞 1：踩
    /**
     * Ids of the neighbouring articles, filled by initTitle only when that neighbour exists;
     * otherwise they keep their previous value.
     */
    private int upId;
    private int downId;

    private UMSocialService mController;
    /**
     * Every detail request after the first is started by an up or down tap, which sets this value
     * again before onSucess reads it.
     */
    private int initRequest = 0;//初始化状态，0，初次获取，1，点击上一个获取，2，点击下一个获取

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_service_know_ledge_deital);
        // Only the exact string "true" enables the broadcast; a missing extra gives null, which
        // equals() rejects.
        if ("true".equals(getIntent().getStringExtra("name")))
            sendMessage = true;
        else
            sendMessage = false;
        // A missing "id" falls back to 0. Without "position" (a notice or a praise row) the article
        // has no place in the shared list.
        id = getIntent().getIntExtra("id", 0);
        // -1 means the article has no position; initTitle and setCommentSecussess both check
        // position >= 0.
        position = getIntent().getIntExtra("position", -1);
        initUI();
    }

    @Override
    protected void onResume() {
        // Reports a view event each time the detail screen comes to the front, before the base
        // class resumes.
        uploadEvent("event_knowledge_detail");
        super.onResume();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initUI() {
        initRequest = 0;
        back = (ImageView) findViewById(R.id.to_set_back);
        back.setOnClickListener(this);
        nextLayout = (RelativeLayout) findViewById(R.id.next_layout);
        praiseImage = (ImageView) findViewById(R.id.car_more_praise_image);
        mCommentP = (LinearLayout) findViewById(R.id.car_click_praise);
        mCommentP.setOnClickListener(this);
        praise = (TextView) findViewById(R.id.car_kn_praise);
        browse = (TextView) findViewById(R.id.car_kn_browse);
        upLayout = (LinearLayout) findViewById(R.id.up);
        downLayout = (RelativeLayout) findViewById(R.id.down);
        upLayout.setOnClickListener(this);
        downLayout.setOnClickListener(this);
        // The share and stamp buttons are wired here without fields; onClick tells them apart by
        // view id.
        findViewById(R.id.car_click_share).setOnClickListener(this);
        findViewById(R.id.car_click_stamp).setOnClickListener(this);
        upTitle = (TextView) findViewById(R.id.up_title);
        downTitle = (TextView) findViewById(R.id.down_title);
        // Both navigation rows start disabled with fixed texts, and initTitle replaces them when
        // neighbours exist.
        upTitle.setText("\u93c3\u72b1\u7b02\u6d93\ufffd\u7ee1\ufffd");
        downTitle.setText("\u93c3\u72b1\u7b05\u6d93\ufffd\u7ee1\ufffd");
        upLayout.setEnabled(false);
        downLayout.setEnabled(false);
        webView = (WebView) findViewById(R.id.webView1);
        webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不缓存
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false);  // 是否使用内置缩放机制
        webSettings.setDomStorageEnabled(true); //开启Dom storage
        webSettings.setBlockNetworkImage(false); // 解决图片不显示
        webSettings.setBlockNetworkLoads(false);
        webSettings.setGeolocationEnabled(true); // 启用地理定位

        // initTitle runs before the request, so the navigation bar is ready while the article is
        // still loading.
        initTitle();
        requestCarKnowledgeDetail(id);
    }

    /**
     * 更新标题信息
     */
    private void initTitle() {
        // Neighbours come from the shared list PublicClass.mCarServiceHotNewsMoreEntityItem,
        // indexed by position. When that list is null or empty, or the article has no position in
        // it, the whole previous/next bar is hidden.
        if (PublicClass.mCarServiceHotNewsMoreEntityItem != null && PublicClass.mCarServiceHotNewsMoreEntityItem.size() != 0 && position >= 0 && PublicClass.mCarServiceHotNewsMoreEntityItem.size() > position) {
            nextLayout.setVisibility(View.VISIBLE);
            // With a list of three, position 0 disables up, position 2 disables down because 2 + 1
            // equals the size, and position 1 enables both with the titles and ids of items 0 and
            // 2.
            if (position == 0) {
                upTitle.setText("\u93c3\u72b1\u7b02\u6d93\ufffd\u7ee1\ufffd");
                upLayout.setEnabled(false);
            } else {
                upTitle.setText(PublicClass.mCarServiceHotNewsMoreEntityItem.get(position - 1).getTitle());
                // The next up tap requests the detail with the upId taken here.
                upId = PublicClass.mCarServiceHotNewsMoreEntityItem.get(position - 1).getId();
                upLayout.setEnabled(true);
            }

            if (position + 1 == PublicClass.mCarServiceHotNewsMoreEntityItem.size()) {
                downTitle.setText("\u93c3\u72b1\u7b05\u6d93\ufffd\u7ee1\ufffd");
                downLayout.setEnabled(false);
            } else {
                downTitle.setText(PublicClass.mCarServiceHotNewsMoreEntityItem.get(position + 1).getTitle());
                downId = PublicClass.mCarServiceHotNewsMoreEntityItem.get(position + 1).getId();
                downLayout.setEnabled(true);
            }
        } else {
            nextLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 更新显示的信息
     */
    private void setUIValue() {
        // Comment status 0 shows the pressed icon and disables the praise button; any other status
        // enables it with the normal icon.
        if (entity.getCommentStatus() == 0) {
            mCommentP.setEnabled(false);
            praiseImage.setImageDrawable(getResources().getDrawable(R.drawable.car_more_collect_press));
        } else {
            mCommentP.setEnabled(true);
            praiseImage.setImageDrawable(getResources().getDrawable(R.drawable.car_more_collect));
        }

        // Counts above 999 show as 999+, so 1000 gives "999+" and 999 gives "999".
        if (entity.getPraiseNum() > 999) {
            praise.setText("999+");
        } else {
            praise.setText(entity.getPraiseNum() + "");
        }

        // The view count may be null, so it is set to 0 first; comparing a null Integer with 999
        // would unbox it and throw NullPointerException.
        if (entity.getViewNum() == null) {
            entity.setViewNum(0);
        }

        if (entity.getViewNum() > 999) {
            browse.setText("999+");
        } else {
            browse.setText(entity.getViewNum() + "");
        }

        String cacheDir = getCacheDir().getAbsolutePath();
        // The HTML body is written to a file under the app cache directory and loaded from there;
        // if saving returns an empty path, nothing is loaded and the WebView keeps what it showed
        // before.
        String path = Tools.saveToHtmlFile(this, cacheDir, entity.getContent());
        if (!Tools.isEmpty(path)) {
            webView.loadUrl("file://" + path);
        }

    }

    @Override
    public void setUpViews() {
    }

    /**
     * Replies are posted here so views change on the looper this Handler was created on, the
     * activity's main thread: 1 fills the detail, 2 applies a successful comment.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setUIValue();
                    break;

                case 2:
                    setCommentSecussess();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 发送广播，更新评论信息
     */
    private void setCommentSecussess() {
        // The broadcast goes out only when the caller passed "name" = "true". It carries commenId
        // and the article's position, when it has one, so the list can update its row.
        if (sendMessage) {
            Intent intent = new Intent();
            intent.setAction("com.branefen.ddhapp.morelist");
            intent.putExtra("type", commenId);
            if (position >= 0) {
                intent.putExtra("position", position);
            }
            sendBroadcast(intent);
        }

        // Only praise changes the screen: the counter shows the loaded count plus one, so 5
        // becomes 6, without the 999+ cap from setUIValue, and the button is locked with the
        // pressed icon. A stamp (1) only triggers the broadcast.
        if (commenId == 0) {
            praise.setText((entity.getPraiseNum() + 1) + "");
            praiseImage.setImageDrawable(getResources().getDrawable(R.drawable.car_more_collect_press));
            mCommentP.setEnabled(false);
        }
    }

    /**
     * 请求车知识详情
     *
     * @param id 文章id
     */
    private void requestCarKnowledgeDetail(int id) {
        // onSucess and onFailure both close this loading dialog.
        showLoadingDialog("");
        HttpRequest http = new HttpRequest();
        RequestParams params = Params.getCarHotNewsDetail(id);
        http.request(this, params, CarServiceKnowledgeDetailEntity.class, this);
    }

    /**
     * 请求评论
     *
     * @param comment 点击类型，0：点赞 1：踩
     */
    private void requestCarKnowledgeComment(int comment) {
        HttpRequest http = new HttpRequest();
        // It always uses the field id, which is the article currently shown, not a neighbour's id.
        RequestParams params = Params.getCarKnowledgeComment(id, comment);
        http.request(this, params, CarServiceNewsDetailCommenEntity.class, this);
    }

    @Override
    public void onSucess(EntityObject result, String json) {
        // The dialog is closed for both reply kinds, though only detail requests open it.
        closeLoadingDialog();
        if (result != null && result.getErrorCode() == 0 && result instanceof CarServiceKnowledgeDetailEntity) {
            CarServiceKnowledgeDetailEntity res = (CarServiceKnowledgeDetailEntity) result;
            // An empty result list leaves the current article, id and position as they were.
            if (res.getResults().size() > 0) {
                entity = (CarServiceKnowledgeDetailEntityItem) res.getResults().get(0);
                handler.sendEmptyMessage(1);
                // After an up or down tap, id and position follow the newly shown article so later
                // comment requests and initTitle use it. For example, position 3 with an up tap
                // becomes 2, and the bar then shows items 1 and 3.
                if (initRequest == 1) {
                    id = upId;
                    position--;
                    initTitle();
                } else if (initRequest == 2) {
                    id = downId;
                    position++;
                    initTitle();
                }
            }
        } else if (result != null && result.getErrorCode() == 0 && result instanceof CarServiceNewsDetailCommenEntity) {
            // A comment reply passes no data on; setCommentSecussess relies on the commenId set by
            // the tap.
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // A failure only closes the dialog; the screen, id and position stay unchanged.
        closeLoadingDialog();
    }

    @Override
    public void onClick(View arg0) {
        // This local id shadows the field id, which keeps the shown article's id.
        int id = arg0.getId();
        switch (id) {
            case R.id.to_set_back:
                this.finish();
                break;
            case R.id.car_click_praise:
                commenId = 0;
                requestCarKnowledgeComment(0);
                break;
            case R.id.car_click_stamp:
                commenId = 1;
                requestCarKnowledgeComment(1);
                break;
            case R.id.car_click_share:
                share();
                break;
            case R.id.up:
                // The neighbour's detail is requested by upId or downId, and initRequest tells
                // onSucess which way to move once it arrives.
                requestCarKnowledgeDetail(upId);
                initRequest = 1;
                break;
            case R.id.down:
                initRequest = 2;
                requestCarKnowledgeDetail(downId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and dropped before the base class tears down the activity.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    /**
     * 分享
     */
    private void share() {
        // Nothing happens until a detail reply has set entity.
        if (entity != null) {
            initialUM();

            // The share link is the Common.AICHEJIANGTANGURL base plus the article id, so id 42
            // ends in showCarKnowledge.shtml?id=42.
            String url = new StringBuilder(String.valueOf(Common.AICHEJIANGTANGURL)).append("/didi-cb-admin/share/showCarKnowledge.shtml?id=").append(entity.getId()).toString();
            // The share text is a fixed prefix followed by the article title, reused for WeChat,
            // Moments, QQ, Sina and Tencent Weibo.
            String sr = "\u93b4\u621e\ue11c\u9366\u3124\u5a07\u9422\ufffd#\u9362\ufffd\u9362\ufffd\u94cf\ufffd#\u9416\u8fab\u6e85\u7481\u63d2\u721e\u9352\u55d5\u97e9\u9354\u71bb\u5158\u951b\ufffd" + entity.getTitle();
            // Every platform's content uses the article picture as its share image.
            UMImage urlImage = new UMImage(this, entity.getPictureUrl());

            // 各分享平台的应用标识
            String appID = "YOUR_WEIXIN_APP_ID";
            String appKey = "YOUR_WEIXIN_APP_SECRET";
            String appQQID = "YOUR_QQ_APP_ID";
            String appQQKey = "YOUR_QQ_APP_KEY";

            // 添加微信平台
            UMWXHandler wxHandler = new UMWXHandler(this, appID, appKey);
            wxHandler.addToSocialSDK();

            // 设置微信好友分享内容
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            weixinContent.setShareContent(sr);
            weixinContent.setTargetUrl(url);
            weixinContent.setShareImage(urlImage);
            mController.setShareMedia(weixinContent);

            // 添加微信朋友圈
            UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appKey);
            // A second WeChat handler with setToCircle(true) adds the Moments target next to the
            // friend target.
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();

            // 设置微信朋友圈分享内容
            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setShareContent(sr);
            circleMedia.setTitle(sr);
            circleMedia.setTargetUrl(url);
            circleMedia.setShareImage(urlImage);
            mController.setShareMedia(circleMedia);

            // 添加QQ分享
            UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appQQID, appQQKey);
            qqSsoHandler.addToSocialSDK();

            // 设置QQ平台的分享内容
            QQShareContent qqShare = new QQShareContent();
            qqShare.setShareContent(sr);
            qqShare.setTargetUrl(url);
            qqShare.setShareImage(urlImage);
            mController.setShareMedia(qqShare);

            // 设置QQ空间的分享内容
            QZoneShareContent qzone = new QZoneShareContent();
            // QQ Zone gets only a fixed text and the image, with no target link.
            qzone.setShareContent("\u9362\ufffd\u9362\ufffd\u94cf\ufffd");
            qzone.setShareImage(urlImage);
            mController.setShareMedia(qzone);

            // 新浪微博
            SinaShareContent sina = new SinaShareContent();
            // Sina gets the link both appended to the text and set as the target.
            sina.setShareContent(sr + url);
            sina.setTargetUrl(url);
            sina.setShareImage(urlImage);
            mController.setShareMedia(sina);

            // 腾讯微博
            TencentWbShareContent tencentweibo = new TencentWbShareContent();
            tencentweibo.setShareContent(sr);
            // Tencent Weibo's target is the picture URL rather than the share link.
            tencentweibo.setTargetUrl(entity.getPictureUrl());
            tencentweibo.setShareImage(urlImage);
            mController.setShareMedia(tencentweibo);

            // Tencent Weibo and QQ Zone are removed from the share panel, so the panel does not
            // offer the contents set for them above.
            mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT,SHARE_MEDIA.QZONE);

            mController.openShare(this, false);
            mController.getConfig().closeToast();
        }
    }

    private final void initialUM() {
        // The social service comes from the application, so the handlers and contents set in
        // share() are attached to that shared instance.
        mController = DiDiApplication.getUMSocial();
    }

}
