/*
 * Static screen that shows the shop introduction layout with a title, and a back button that
 * finishes the activity.
 */
package com.branefen.ddhapp.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.BaseActivity;

public class ShopIntroduceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_introduce);
	}

	@Override
	public void setUpViews() {
		TextView title=(TextView)findViewById(R.id.titleView);
		title.setText(R.string.shop_introduce_title);
		findViewById(R.id.returnView).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
