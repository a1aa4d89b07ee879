/*
 * Shows one of four guide pages picked by the integer "type" extra. Types 1, 2 and 4 set a
 * drawable into the image inside the scroll view. Type 3 hides the scroll view, shows the WebView
 * and has setWebview configure it and load a fixed page. While that page loads, a loading dialog
 * is shown from page start until page finish, and links tapped inside it are not followed. The
 * back arrow just finishes the activity.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.ui.BaseActivity;

public class CarbabyGuideDetail extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView returnBack;
    private WebView mWebView;
    private WebSettings webSetting;

    private ScrollView svGuideDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carbaby_guide_detail);
    }

    @Override
    public void setUpViews() {
        titleView = (TextView) findViewById(R.id.titleView);
        returnBack = (ImageView) findViewById(R.id.returnView);
        mWebView = (WebView) findViewById(R.id.wb);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 设置滚动条样式
        svGuideDetail = (ScrollView) findViewById(R.id.sv_guide_detail);
        returnBack.setOnClickListener(this);
        titleView.setText(R.string.car_bady_title_guide_txt);
        ImageView img = (ImageView) findViewById(R.id.guide_des);
        // The launching intent must carry extras. A missing "type" key reads as 0, which matches
        // no branch, so the layout stays as inflated.
        int type = getIntent().getExtras().getInt("type");
        if (type == 1) {
            img.setImageResource(R.drawable.ic_guide_detail_intro);
        } else if (type == 2) {
            img.setImageResource(R.drawable.ic_guide_detail_app);
        } else if (type == 3) {
            // Only this branch swaps the views, so for the other types the WebView keeps whatever
            // visibility the layout gives it.
            svGuideDetail.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            setWebview();
        } else if (type == 4) {
            img.setImageResource(R.drawable.ic_guide_detail_buy_and_contact);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnView:
                finish();
                break;
        }
    }

    private void setWebview() {
        // The settings object is kept in a field, though it is only used inside this method.
        webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        // LOAD_NO_CACHE makes every visit fetch the page from the network instead of reusing a
        // cached copy.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setBlockNetworkLoads(false);
        webSetting.setGeolocationEnabled(true);

        mWebView.loadUrl(Common.CAR_TYPE_ADAPTATION_URL);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // links inside the page are not followed
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start opens the loading dialog, and the matching onPageFinished below
                // closes it through the BaseActivity helpers.
                showLoadingDialog(null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoadingDialog();
            }
        });
    }
}
