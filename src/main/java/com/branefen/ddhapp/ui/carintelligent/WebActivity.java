/*
 * Shows a web page whose address comes in the starting intent's "url" extra. setUpViews reads the
 * address and finds the WebView, then showWebView sets up the view and starts the load. The
 * WebViewClient keeps every link inside the same view and shows a loading dialog from page start
 * to page finish. The back key walks back through the WebView's history before it leaves the
 * screen.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.BaseActivity;

/**
 * 描述:网页加载
 *
 */
public class WebActivity extends BaseActivity {

    private WebView mWebView;
    private WebSettings webSettings;
    private String url;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    private void showWebView() {
        webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // Each load comes from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBuiltInZoomControls(false);

        mWebView.setWebViewClient(new WebViewClient() {
            // Loading the link here and returning true keeps navigation inside this WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Paired with closeLoadingDialog in onPageFinished, so the dialog stays up for
                // each page load.
                showLoadingDialog(null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoadingDialog();
            }
        });
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setGeolocationEnabled(true);
        mWebView.loadUrl(url);
    }

    @Override
    public void setUpViews() {
        url = this.getIntent().getStringExtra("url");
        mWebView = (WebView) findViewById(R.id.wb);
        showWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, the back key goes to the previous page and returns false instead of
        // leaving.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {

            mWebView.goBack();

            return false;

        } else {

            // With no history left, the default back handling applies.
            return super.onKeyDown(keyCode, event);

        }
    }
}
