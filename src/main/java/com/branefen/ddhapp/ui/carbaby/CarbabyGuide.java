/*
 * Shows the guide menu and, for whichever of its four entries is tapped, opens CarbabyGuideDetail
 * with a matching type from 1 to 4; the return view finishes the activity.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.BaseActivity;

/**
 * 车宝相关介绍页面
 */
public class CarbabyGuide extends BaseActivity implements View.OnClickListener{

	private TextView titleView;
	private ImageView returnBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbaby_guide);
		
	}

	@Override
	public void setUpViews() {
		titleView = (TextView) findViewById(R.id.titleView);
		returnBack = (ImageView) findViewById(R.id.returnView);
		returnBack.setOnClickListener(this);
		titleView.setText(R.string.car_bady_title_guide_txt);
		
		findViewById(R.id.guide_product).setOnClickListener(this);
		findViewById(R.id.guide_app).setOnClickListener(this);
		findViewById(R.id.guide_car).setOnClickListener(this);
		findViewById(R.id.guide_buy).setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.guide_product:
			toDes(1);
			break;
		case R.id.guide_app:
			toDes(2);
			break;
		case R.id.guide_car:
			toDes(3);
			break;
		case R.id.guide_buy:
			toDes(4);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Passes the entry as the int extra "type": 1 for product, 2 for app, 3 for car and 4 for buy,
	 * following the click mapping in onClick.
	 */
	private void toDes(int type){
		Intent intent = new Intent(this, CarbabyGuideDetail.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}
}
