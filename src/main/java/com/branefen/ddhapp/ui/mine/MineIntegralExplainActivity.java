/*
 * Shows the points explanation layout and closes itself when the back image is tapped.
 */
package com.branefen.ddhapp.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.BaseActivity;

public class MineIntegralExplainActivity extends BaseActivity {
	private ImageView back;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_integral_explain);
		// Views are wired here in onCreate, which is why setUpViews is left empty.
		initUI();
	}

	private void initUI() {
		back = (ImageView)findViewById(R.id.new_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MineIntegralExplainActivity.this.finish();
			}
		});
		
	}

	@Override
	public void setUpViews() {
	}

}
