/*
 * Opens the advert item's URL in a WebView with JavaScript on, using a shared web layout whose
 * extra button and intro are hidden.
 */
package com.branefen.ddhapp.ui.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.AdvItemEntity;
import com.branefen.ddhapp.ui.BaseActivity;

/**
 * Shows the page of the advert passed as the "adItem" extra.
 */
public class ServiceAdWebActivity extends BaseActivity implements View.OnClickListener {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_web);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void setUpViews() {
		AdvItemEntity item = (AdvItemEntity) getIntent().getSerializableExtra("adItem");
		findViewById(R.id.returnView).setOnClickListener(this);
		// These two views belong to the shared layout and are not used on this page.
		findViewById(R.id.btn_next_web).setVisibility(View.GONE);
		findViewById(R.id.introduce).setVisibility(View.GONE);
		mWebView = (WebView) findViewById(R.id.wb);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links the page opens load in this WebView instead of being
		// handed to another app.
		mWebView.setWebViewClient(new WebViewClient());
		// With no item or no URL the WebView stays blank.
		if (item != null && item.getUrl() != null) {
			mWebView.loadUrl(item.getUrl());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.returnView) {
			finish();
		}
	}
}
