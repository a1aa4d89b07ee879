package com.branefen.ddhapp.ui.carbaby;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.BaseActivity;

/**
 * 车宝开支：周花费、月花费、油耗支出、油耗分析四个面板
 */
public class CarbabyCost extends BaseActivity implements View.OnClickListener {

	private FrameLayout mContent;
	private TextView[] mTabs = new TextView[4];
	private View[] mPages = new View[4];

	private Cost_Today_View mTodayView;
	private Cost_Total_View mTotalView;
	private Cost_Oil_Spend_View mSpendView;
	private Cost_Oil_Analyze_View mAnalyzeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbaby_cost);
	}

	@Override
	public void setUpViews() {
		((TextView) findViewById(R.id.titleView)).setText(R.string.cost_title);
		findViewById(R.id.returnView).setOnClickListener(this);
		findViewById(R.id.to_set_oil).setOnClickListener(this);
		mContent = (FrameLayout) findViewById(R.id.cost_content);
		mTabs[0] = (TextView) findViewById(R.id.cost_tab_week);
		mTabs[1] = (TextView) findViewById(R.id.cost_tab_month);
		mTabs[2] = (TextView) findViewById(R.id.cost_tab_spend);
		mTabs[3] = (TextView) findViewById(R.id.cost_tab_analyze);
		for (TextView tab : mTabs) {
			tab.setOnClickListener(this);
		}
		showPanel(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.to_set_oil: // 设置油品，选好后SetOilType再打开开支
			startActivity(SetOilType.class);
			finish();
			break;
		case R.id.cost_tab_week:
			showPanel(0);
			break;
		case R.id.cost_tab_month:
			showPanel(1);
			break;
		case R.id.cost_tab_spend:
			showPanel(2);
			break;
		case R.id.cost_tab_analyze:
			showPanel(3);
			break;
		}
	}

	/**
	 * 第一次显示时创建面板（创建即请求数据），以后再显示时刷新数据
	 */
	private void showPanel(int index) {
		if (mPages[index] == null) {
			switch (index) {
			case 0:
				mTodayView = new Cost_Today_View(this);
				mPages[0] = mTodayView.getView();
				break;
			case 1:
				mTotalView = new Cost_Total_View(this);
				mPages[1] = mTotalView.getView();
				break;
			case 2:
				mSpendView = new Cost_Oil_Spend_View(this);
				mPages[2] = mSpendView.getView();
				mSpendView.updateData();
				break;
			case 3:
				mAnalyzeView = new Cost_Oil_Analyze_View(this);
				mPages[3] = mAnalyzeView.getView();
				break;
			}
		} else {
			switch (index) {
			case 0:
				mTodayView.updateData();
				break;
			case 1:
				mTotalView.updateData();
				break;
			case 2:
				mSpendView.updateData();
				break;
			case 3:
				mAnalyzeView.updateData();
				break;
			}
		}
		mContent.removeAllViews();
		mContent.addView(mPages[index]);
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.cost_data_num : R.color.text_normal));
		}
	}
}
