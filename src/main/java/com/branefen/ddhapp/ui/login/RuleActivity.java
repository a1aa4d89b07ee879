/*
 * Shows one of two fixed texts, picked by the integer extra code, under a title bar whose back
 * button closes the page.
 */
package com.branefen.ddhapp.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.BaseActivity;

/**
 * 条款页：code 0 为官方说明，1 为服务条款。
 */
public class RuleActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule);
	}

	@Override
	public void setUpViews() {
		int code = getIntent().getIntExtra("code", 0);
		findViewById(R.id.returnView).setOnClickListener(this);
		// Only 1 picks the service terms; a missing extra reads as 0, and any other number, such
		// as 2, also falls to the official text.
		if (code == 1) {
			((TextView) findViewById(R.id.titleView)).setText(R.string.rule_service_title);
			((TextView) findViewById(R.id.rule_text)).setText(R.string.rule_service_text);
		} else {
			((TextView) findViewById(R.id.titleView)).setText(R.string.rule_official_title);
			((TextView) findViewById(R.id.rule_text)).setText(R.string.rule_official_text);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.returnView) {
			finish();
		}
	}
}
