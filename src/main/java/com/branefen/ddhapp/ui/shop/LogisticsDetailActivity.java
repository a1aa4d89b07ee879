/*
 * Shows the logistics page for one order. It fills the product name, the tracking number and the
 * first comma-separated part of the address from the serializable "order" extra, then appends five
 * rows built from the logistics item layout. The back view finishes the screen.
 */
package com.branefen.ddhapp.ui.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.ShopGoodsItemEntity;
import com.branefen.ddhapp.ui.BaseActivity;

public class LogisticsDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics_detail);
	}

	@Override
	public void setUpViews() {
		ImageView back = (ImageView) findViewById(R.id.returnView);
		TextView title = (TextView) findViewById(R.id.titleView);
		title.setText("");
		TextView mProName =  (TextView) findViewById(R.id.textview1);
		
		TextView mProNum= (TextView)findViewById(R.id.textView3);
		
		TextView mUserName= (TextView)findViewById(R.id.textView4);
		
		ShopGoodsItemEntity order = (ShopGoodsItemEntity) getIntent().getSerializableExtra("order");
		if (order != null) {
			mProName.setText(order.getProdName());
			mProNum.setText(order.getTrackNo());
			// Only the text before the first comma is shown: an address "A,B,C" displays "A". An
			// empty address leaves the view's layout text in place.
			if (!Tools.isEmpty(order.getAddress()))
				mUserName.setText(order.getAddress().split(",")[0]);
		}
		
		LinearLayout infoLay= (LinearLayout)findViewById(R.id.add_logistics_info_lay);
		
		
		// Inflated with a null parent, so each row's own root layout parameters are dropped, and
		// nothing is set on them, so they show the layout's default content.
		View one=LayoutInflater.from(this).inflate(R.layout.logistics_item, null);
		View two=LayoutInflater.from(this).inflate(R.layout.logistics_item, null);
		View three=LayoutInflater.from(this).inflate(R.layout.logistics_item, null);
		View four=LayoutInflater.from(this).inflate(R.layout.logistics_item, null);
		View five=LayoutInflater.from(this).inflate(R.layout.logistics_item, null);
		
		infoLay.addView(one);
		infoLay.addView(two);
		infoLay.addView(three);
		infoLay.addView(four);
		infoLay.addView(five);
		
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back view has this listener, so every click closes the screen.
		finish();
	}

}
