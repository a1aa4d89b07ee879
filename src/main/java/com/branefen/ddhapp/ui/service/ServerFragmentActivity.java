/*
 * Adds the fragment in onCreate and makes it current; there are no views of its own to set up.
 */
package com.branefen.ddhapp.ui.service;

import android.os.Bundle;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.BaseFragmentActivity;

/**
 * 我的服务：承载服务页 ServerFragment，从车服务页进入
 */
public class ServerFragmentActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_check_and_grade);
		// The tag given here must match the one passed to setCurrentFramentByTag after the commit.
		addFragment(R.id.car_il_fragment, new ServerFragment(), "TAG_SERVER");
		commit();
		setCurrentFramentByTag("TAG_SERVER");
	}

	@Override
	public void setUpViews() {
	}
}
