/*
 * Shows a two-page message box: a pager holds a personal-message list and a system-message list,
 * and two radio buttons act as tabs beside the return and settings buttons. The intent extra
 * "type" picks the opening page before setUpViews builds both pages. Tab clicks and page changes
 * both go through setCheckStatu, which recolours the tabs and moves the pager. When the page
 * actually changes, onPageSelected recolours the tabs again and asks that page's view to reload.
 * The settings button opens one of two screens, depending on the stored OBD device binding.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.ViewPagerAdapter;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.carbaby.CarbabyTips;
import com.branefen.ddhapp.ui.mine.MineMsgManager;
import com.branefen.didicarbady.ui.zxj.newfunction.BdXingCheJlActivity;

import java.util.ArrayList;
import java.util.List;

public class CarErrorMessageBoxActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private RadioButton myMessage, systemMessage;
	private CarErrorMyMessageView myMessageView;
	private CarErrorSystemMessageView systemMessageView;
	private List<View> viewList;
	private ViewPager viewPager;
	private Button setting;
	/**
	 * Opening page from the intent: 0 selects the personal tab and 1 the system tab. Any other
	 * value leaves the tab colours as the layout sets them and the pager on page 0.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("type", 0);
		setContentView(R.layout.car_error_message_box);
		MineMsgManager.getInstance(this).getAllMessageList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setUpViews() {
		viewPager = (ViewPager) findViewById(R.id.car_error_message_viewpager);
		viewPager.setEnabled(false);
		viewList = new ArrayList<View>();
		// The my-message page starts its own request as soon as getView is called. The system page
		// loads through updateData: below when it opens first, otherwise from onPageSelected.
		myMessageView = new CarErrorMyMessageView(this, this);
		systemMessageView = new CarErrorSystemMessageView(this, this);
		viewList.add(myMessageView.getView());
		viewList.add(systemMessageView.getView());
		viewPager.setAdapter(new ViewPagerAdapter(viewList));

		findViewById(R.id.returnView).setOnClickListener(this);
		myMessage = (RadioButton) findViewById(R.id.car_my_message);
		myMessage.setOnClickListener(this);
		systemMessage = (RadioButton) findViewById(R.id.car_system_message);
		systemMessage.setOnClickListener(this);
		if (type == 0) {
			setCheckStatu(myMessage);
		} else if (type == 1) {
			setCheckStatu(systemMessage);
			systemMessageView.updateData(this);
		}

		// The listener is registered only after the initial page has been chosen, so that first
		// selection does not reach onPageSelected; the system page's first load is started above.
		viewPager.setOnPageChangeListener(this);
		setting = (Button) findViewById(R.id.btn_setting);
		setting.setOnClickListener(this);
	}

	/**
	 * The selected tab gets white text and the other gets blue, and the pager scrolls with
	 * animation to page 0 or 1. A button that is neither tab changes nothing.
	 */
	private void setCheckStatu(RadioButton button) {
		if (myMessage == button) {
			myMessage.setTextColor(getResources().getColor(R.color.white));
			systemMessage.setTextColor(getResources().getColor(R.color.ser_blue));
			viewPager.setCurrentItem(0, true);
		} else if (systemMessage == button) {
			myMessage.setTextColor(getResources().getColor(R.color.ser_blue));
			systemMessage.setTextColor(getResources().getColor(R.color.white));
			viewPager.setCurrentItem(1, true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.btn_setting:
			   // The stored device decides the target: a device that is non-null, has bind status
			   // 1 and has a non-null serial number opens the tips screen, and the return skips
			   // the launch below. Every other case, including no device, falls through to the
			   // other screen with typeId "1" and entrance "main".
			   CarDeviceBindInfoItem item= Config.getOBDDevice();
			   if(item!=null){
				   if(item.getBindStatus()==1){
					   if(item.getSn()!=null){
						   startActivity(new Intent(this,CarbabyTips.class));
						   return;
					   }
				   }
			   }
			   Intent intentc=new Intent(this, BdXingCheJlActivity.class);
			   intentc.putExtra("typeId", "1");
			   intentc.putExtra("entrance", "main");
			   startActivity(intentc);
			break;
		case R.id.car_my_message:
			setCheckStatu(myMessage);
			break;
		case R.id.car_system_message:
			setCheckStatu(systemMessage);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Index 0 is the personal list, and any other index is treated as the system list. Each
		// selection reloads the chosen page, so a tab click that changes the page also starts a
		// fresh request.
		if (arg0 == 0) {
			setCheckStatu(myMessage);
			myMessageView.updateData(this);
		} else {
			setCheckStatu(systemMessage);
			systemMessageView.updateData(this);
		}
	}
}
