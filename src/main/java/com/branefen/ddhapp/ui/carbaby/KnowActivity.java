/*
 * Menu screen listing four guide topics. Tapping a row opens GuideDetailActivity with the matching
 * code in the "guide" extra. The return button closes the screen with RESULT_OK.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.BaseActivity;

public class KnowActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * These guide codes are read back by GuideDetailActivity's switch, so any change must match
	 * its cases. Code 0 is also what that screen falls back to when the extra is absent.
	 */
	public final static int GUIDE_PRODUCT_INTRO = 0;
	public final static int GUIDE_APP = 1;
	public final static int GUIDE_BUY_AND_CONTACT = 2;
	public final static int GUIDE_CAR_CATEGORY = 3;
	private LinearLayout mLLProductIntro, mLLAPP, mLLBuyAndContact, mLLCarCategory;
	private Button mBtnReturn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_know);
	}
	
	@Override
	public void setUpViews() {
		mBtnReturn = (Button)findViewById(R.id.btn_return);
		mLLProductIntro = (LinearLayout)findViewById(R.id.ll_product_intro);
		mLLAPP = (LinearLayout)findViewById(R.id.ll_app);
		mLLBuyAndContact = (LinearLayout)findViewById(R.id.ll_buy_contact);
		mLLCarCategory = (LinearLayout)findViewById(R.id.ll_car_category);
		
		mBtnReturn = (Button)findViewById(R.id.btn_return);
		mBtnReturn.setOnClickListener(this);

		mLLProductIntro.setOnClickListener(this);
		mLLAPP.setOnClickListener(this);
		mLLBuyAndContact.setOnClickListener(this);
		mLLCarCategory.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The activity's own launch intent is reused as the request, so any extras it arrived with
		// travel along. setClass retargets it, and each later tap overwrites "guide" rather than
		// adding a second value.
		Intent intent = getIntent();
		switch (v.getId()) {
		case R.id.btn_return:
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.ll_product_intro:
			intent.putExtra("guide", GUIDE_PRODUCT_INTRO);
			intent.setClass(KnowActivity.this, GuideDetailActivity.class);
			// Request code 0 is shared by every topic, so a returned result cannot tell which
			// guide was opened.
			KnowActivity.this.startActivityForResult(intent, 0);
			break;
		case R.id.ll_app:
			intent.putExtra("guide", GUIDE_APP);
			intent.setClass(KnowActivity.this, GuideDetailActivity.class);
			KnowActivity.this.startActivityForResult(intent, 0);
			break;
		case R.id.ll_car_category:
			intent.putExtra("guide", GUIDE_CAR_CATEGORY);
			intent.setClass(KnowActivity.this, GuideDetailActivity.class);
			KnowActivity.this.startActivityForResult(intent, 0);
			break;
		case R.id.ll_buy_contact:
			intent.putExtra("guide", GUIDE_BUY_AND_CONTACT);
			intent.setClass(KnowActivity.this, GuideDetailActivity.class);
			KnowActivity.this.startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
		
	}
}
