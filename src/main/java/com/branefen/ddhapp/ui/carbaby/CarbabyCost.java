/*
 * Cost screen with four tabbed panels sharing one FrameLayout; each panel object is made on first
 * selection and refreshed on later selections. The oil-price flow chains three requests through
 * one callback: saved prices (CostOilPrice), then oil types (OilDataType), which opens a dialog,
 * then a save whose plain EntityObject reply ends in a success toast. The adapter reports the last
 * edited code and price through changeEditText.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CostOilPrice;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.OilDataType;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;

/**
 * 车宝开支：周花费、月花费、油耗支出、油耗分析四个面板
 */
public class CarbabyCost extends BaseActivity implements View.OnClickListener, RequestResultCallBack,
		CostSetOilPriceAdapter.ChangeEditTextValue {

	private FrameLayout mContent;
	/**
	 * Indexes 0 to 3 stand for week, month, spend and analyze in every array and in showPanel.
	 */
	private TextView[] mTabs = new TextView[4];
	/**
	 * Cached panel views, each null until that panel is first shown.
	 */
	private View[] mPages = new View[4];

	private Cost_Today_View mTodayView;
	private Cost_Total_View mTotalView;
	private Cost_Oil_Spend_View mSpendView;
	private Cost_Oil_Analyze_View mAnalyzeView;

	private CostOilPrice mOilPrice;
	/**
	 * The last price edited in the dialog; a null mPriceCode means there is nothing to save.
	 */
	private String mPriceCode, mPriceValue;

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
		findViewById(R.id.to_set_oil_price).setOnClickListener(this);
		mContent = (FrameLayout) findViewById(R.id.cost_content);
		mTabs[0] = (TextView) findViewById(R.id.cost_tab_week);
		mTabs[1] = (TextView) findViewById(R.id.cost_tab_month);
		mTabs[2] = (TextView) findViewById(R.id.cost_tab_spend);
		mTabs[3] = (TextView) findViewById(R.id.cost_tab_analyze);
		for (TextView tab : mTabs) {
			tab.setOnClickListener(this);
		}
		// Opens on the week panel, and this first call builds that panel.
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
		case R.id.to_set_oil_price: // 油价设置：先取已保存的油价，再取油品列表
			showLoadingDialog(null);
			// The reply arrives in onSucess, which starts the next request.
			new HttpRequest().request(this, Params.getOilPriceParam(), CostOilPrice.class, this);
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
		// On a first visit, only the spend panel also calls updateData right after being built;
		// later visits refresh whichever panel is chosen.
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
		// One panel at a time: the frame is emptied before the chosen view is added.
		mContent.removeAllViews();
		mContent.addView(mPages[index]);
		for (int i = 0; i < mTabs.length; i++) {
			// The selected tab gets the cost_data_num color and the rest get text_normal.
			mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.cost_data_num : R.color.text_normal));
		}
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// A nonzero error code shows the server message and stops the chain.
		if (result.getErrorCode() != 0) {
			doToast(result.getMsg());
		} else if (result instanceof CostOilPrice) {
			// Kept for the adapter that is built once the oil types arrive.
			mOilPrice = (CostOilPrice) result;
			new HttpRequest().request(this, Params.getOBDOilTypeParam(), OilDataType.class, this);
		} else if (result instanceof OilDataType) {
			showOilPriceDialog((OilDataType) result);
		} else {
			// Any other successful reply is taken as the save result.
			doToast(R.string.car_bady_common_update_success);
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		doToast(errorMsg);
	}

	@Override
	public void changeEditText(String code, String value) {
		// Overwrites any earlier edit, so only the last one is saved.
		mPriceCode = code;
		mPriceValue = value;
	}

	/**
	 * 油价列表：点一种油品即可编辑它的价格，确定后保存最后编辑的那一种
	 */
	private void showOilPriceDialog(OilDataType oilData) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.cost_set_oil_price);
		final CostSetOilPriceAdapter adapter = new CostSetOilPriceAdapter(this, oilData, mOilPrice, this);
		// The starting position 20 is replaced by the tapped row on each click.
		adapter.setPosition(20);
		ListView list = (ListView) dialog.findViewById(R.id.lv_oil_price);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setPosition(position);
				adapter.notifyDataSetChanged();
			}
		});
		// Cleared each time the dialog opens, so an edit from an earlier dialog is not saved
		// again.
		mPriceCode = null;
		dialog.findViewById(R.id.btn_oil_price_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed first; with no edit the dialog closes and nothing is sent.
				dialog.dismiss();
				if (mPriceCode != null) {
					showLoadingDialog(null);
					new HttpRequest().request(CarbabyCost.this, Params.setOilPriceParam(mPriceCode, mPriceValue),
							EntityObject.class, CarbabyCost.this);
				}
			}
		});
		dialog.show();
	}
}
