/*
 * Offers a post-login guide where the user picks a device to bind or goes on to the main screen.
 * Each device tile starts an activity with a typeId extra, and the recorder and OBD tiles also
 * pass entrance "index". The activity is added to the activity manager on create and removed on
 * destroy. On destroy it stops the update download service unless finish() was called, which is
 * what the main-screen button does.
 */
package com.branefen.ddhapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.service.UpdateDownloadService;
import com.branefen.ddhapp.ui.carintelligent.CarIntelLigentExplaiPageActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.BdXingCheJlActivity;

/**
 * 登录时的绑定引导主页
 *
 */

public class MainBindIndexPageActivity extends BaseActivity implements View.OnClickListener {
	private View toBindCarcorder,obd,nav,key;
	private TextView toMain;
	
	/**
	 * One Intent is reused for every click, so extras add up: after the recorder tile, the nav
	 * tile's intent still carries entrance "index".
	 */
	private Intent intent = new Intent();
	/**
	 * Stays true until finish() runs; onDestroy then leaves UpdateDownloadService running.
	 */
	private boolean cencleService = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_bind_index_page);
		addToActivityManager();
		initUI();
	}

	private void initUI() {
		toBindCarcorder = (LinearLayout)findViewById(R.id.index_bind_carcorder);
		obd = (LinearLayout)findViewById(R.id.index_bind_obd);
		nav = (RelativeLayout)findViewById(R.id.index_bind_nav);
		key = (RelativeLayout)findViewById(R.id.index_bind_key);
		toMain = (TextView)findViewById(R.id.index_bind_toMain);
		toBindCarcorder.setOnClickListener(this);
		obd.setOnClickListener(this);
		nav.setOnClickListener(this);
		key.setOnClickListener(this);
		toMain.setOnClickListener(this);
	}

	@Override
	public void setUpViews() {
	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.index_bind_carcorder:		//车载记录仪
			intent.setClass(this, BdXingCheJlActivity.class);
			intent.putExtra("typeId", "6");
			intent.putExtra("entrance", "index");
			startActivity(intent);
			break;
		case R.id.index_bind_obd:		//OBD
			intent.setClass(this, BdXingCheJlActivity.class);
			intent.putExtra("typeId", "1");
			intent.putExtra("entrance", "index");
			startActivity(intent);
			break;
		case R.id.index_bind_nav:		//车载导航
			intent.setClass(this, CarIntelLigentExplaiPageActivity.class);
			intent.putExtra("typeId", "2");
			startActivity(intent);
			break;
		case R.id.index_bind_key:		//DD-KEY
			intent.setClass(this, CarIntelLigentExplaiPageActivity.class);
			intent.putExtra("typeId", "7");
			startActivity(intent);
			break;
		case R.id.index_bind_toMain:		//进入主页
			// finish() clears cencleService, so leaving through this button does not stop the
			// download service.
			startActivity(MainActivity.class);
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		if (cencleService) {
			Intent intent = new Intent(this, UpdateDownloadService.class);
			stopService(intent);
		}
		removeFromActivityManager();
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Cleared here, and onDestroy reads it later, so the flag is already false by then.
		cencleService = false;
	}

}
