/*
 * Shows one of four guide pages, chosen by the integer "guide" extra that KnowActivity puts on the
 * intent. setUpViews binds the views and then, from that extra, picks the picture and title to
 * show. For the car category guide it instead hides the scrolling picture and loads a remote page
 * into the WebView. The return button closes the screen with RESULT_OK.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.ui.BaseActivity;

public class GuideDetailActivity extends BaseActivity implements View.OnClickListener{
	private Button mBtnReturn;
	private ImageView mIvGuideDetail;
	private ScrollView svGuideDetail;
	private TextView mTvTitle;
	private WebView mWebView;
	private WebSettings webSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_detail);
	}
	
	@Override
	public void setUpViews() {
		mBtnReturn = (Button)findViewById(R.id.btn_return);
		mIvGuideDetail = (ImageView)findViewById(R.id.iv_guide_detail);
		mTvTitle = (TextView)findViewById(R.id.tv_title);
		mWebView = (WebView)findViewById(R.id.wb);
		svGuideDetail = (ScrollView)findViewById(R.id.sv_guide_detail);
		mBtnReturn.setOnClickListener(this);
		setImageResource();
	}
	
	/**
	 * Maps the guide code to a drawable and a string. A missing extra reads as 0, which equals
	 * GUIDE_PRODUCT_INTRO, so the product intro is shown. Codes outside 0 to 3 fall to default and
	 * keep the starting values set just below.
	 */
	private void setImageResource() {
		Intent intent = getIntent();
		int imageResource = R.drawable.ic_guide_detail_intro;
		int titleResource = R.drawable.ic_guide_detail_intro;
		
		int guide = intent.getIntExtra("guide", 0);
		switch (guide) {
		case KnowActivity.GUIDE_PRODUCT_INTRO:
			imageResource = R.drawable.ic_guide_detail_intro;
			titleResource = R.string.car_bady_guide_product_large_txt;
			break;
		case KnowActivity.GUIDE_APP:
			imageResource = R.drawable.ic_guide_detail_app;
			titleResource = R.string.car_bady_guide_app_large_txt;
			break;
		case KnowActivity.GUIDE_BUY_AND_CONTACT:
			imageResource = R.drawable.ic_guide_detail_buy_and_contact;
			titleResource = R.string.car_bady_guide_buy_and_contact_large_txt;
			break;
		// This case swaps the scroll view for the WebView. Both views must already be bound, which
		// setUpViews does before calling this method.
		case KnowActivity.GUIDE_CAR_CATEGORY:
			imageResource = -1;
			titleResource = R.string.car_bady_guide_no_used_car_category;
			svGuideDetail.setVisibility(View.GONE);
			mWebView.setVisibility(View.VISIBLE);
			setWebview();
			break;
		default:
			break;
		}
		
		mIvGuideDetail.setImageResource(imageResource);
		mTvTitle.setText(titleResource);
	}
	
	/**
	 * Turns on JavaScript and DOM storage for the remote page. Wide viewport plus overview mode
	 * fit the page to the screen width. LOAD_NO_CACHE refetches on every visit, and network images
	 * and loads are left unblocked.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebview(){
		webSetting = mWebView.getSettings();
		//设置WebView属性
		webSetting.setJavaScriptEnabled(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSetting.setDomStorageEnabled(true);
		webSetting.setBlockNetworkImage(false);
		webSetting.setBlockNetworkLoads(false);
		webSetting.setGeolocationEnabled(true);
		mWebView.loadUrl(Common.CAR_TYPE_ADAPTATION_URL);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			setResult(Activity.RESULT_OK);
			finish();
			break;
		}

	}
}
