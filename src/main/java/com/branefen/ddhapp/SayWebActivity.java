/*
 * Loads the url extra into a WebView with JavaScript and DOM storage on. Every followed link stays
 * inside that WebView, and Back steps through its history before leaving.
 */
package com.branefen.ddhapp;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branefen.ddhapp.ui.BaseActivity;

/**
 * A web page from an advert or a notice. Extras: url; isNeedNavigate 1 shows the title bar with
 * its back button; from (1 renewal notice, 2 advert).
 */
public class SayWebActivity extends BaseActivity implements View.OnClickListener {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_say_web);
	}

	@Override
	public void setUpViews() {
		String url = getIntent().getStringExtra("url");
		// An absent extra reads as 0, which hides the title bar.
		int isNeedNavigate = getIntent().getIntExtra("isNeedNavigate", 0);
		findViewById(R.id.rl_title).setVisibility(isNeedNavigate == 1 ? View.VISIBLE : View.GONE);
		findViewById(R.id.returnView).setOnClickListener(this);
		mWebView = (WebView) findViewById(R.id.wb);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loadUrl keeps navigation in this view instead of passing
				// the link to another app.
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.returnView) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first; only when there is no earlier page does the default
		// handling close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
