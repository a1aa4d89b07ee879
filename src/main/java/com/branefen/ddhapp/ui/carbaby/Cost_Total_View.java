/*
 * Shows one month's driving-cost summary with a two-series chart, and lets the user step between
 * the current month and the one before it. getView inflates the layout, binds the widgets, clears
 * them and sends the first month request. The month offset in monthFlag is shared by the arrow
 * clicks, updateData and getWeekCostEntity. Each reply arrives in onSucess or onFailure, which
 * either fills the widgets through setDataUI or clears them through setCleanDataUI. The last good
 * reply is kept in monthCost so getWeekCostEntity can build a text from it.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MonthCostEntity;
import com.branefen.ddhapp.entity.MonthStatisticEntity;
import com.branefen.ddhapp.entity.TotalCostEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.widget.LineDoubleChartView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class Cost_Total_View implements RequestResultCallBack, ImageRequestCallBack,
		View.OnClickListener {

	private CarbabyCost context;

	private long currentDate;

	private View view;

	private TextView totalMoney;

	private TextView totalSave;
	private TextView total_save_title;

	private TextView total_level_des;

	private TextView monthCostMonty;

	private TextView monthSave;

	private TextView monthSaveMore;

	private TextView month_value;

	private TextView month_oil;

	private TextView month_save_oil;

	private TextView month_save_oil_title;

	private TextView month_drive_time;

	private LineDoubleChartView doubleChart;

	private ImageView total_levelImg;

	private TextView currentMonth;

	private ImageView preDate;
	private ImageView nextDate;

	/**
	 * Month offset from the current month, passed to Tools.getMonth. The arrow handlers keep it
	 * between -1 and 0.
	 */
	private int monthFlag = 0;

	private  TotalCostEntity totalData;

	/**
	 * Last reply with error code 0 that was a MonthCostEntity. It is null before the first reply
	 * and after an error reply, and getWeekCostEntity reads it.
	 */
	private int flag = 0;

	private MonthCostEntity monthCost;

	public Cost_Total_View(CarbabyCost context) {
		this.context = context;
    }

	/**
	 * Each call inflates a new layout, rebinds every widget field to it and starts a request. Only
	 * the most recently returned view is updated by later replies.
	 */
	public View getView() {
		view = LayoutInflater.from(context).inflate(R.layout.cost_total_view,
				null);
		initViews();
		return view;
	}

	private void initViews() {
		totalMoney = (TextView) view.findViewById(R.id.total_money);
		total_save_title = (TextView) view.findViewById(R.id.total_save_title);
		totalMoney.setText(context.getString(R.string.today_cost_value, ""));
		totalSave = (TextView) view.findViewById(R.id.total_save);
		totalSave.setText(context.getString(R.string.today_cost_total_save, ""));
		total_level_des = (TextView) view.findViewById(R.id.total_level_des);
		total_level_des.setText("");
		doubleChart = (LineDoubleChartView) view.findViewById(R.id.myView2);
		total_levelImg = (ImageView) view.findViewById(R.id.total_level);

		monthCostMonty = (TextView) view.findViewById(R.id.month_cost);
		monthSave = (TextView) view.findViewById(R.id.month_cost_save);
		monthSaveMore = (TextView) view
				.findViewById(R.id.month_cost_save_more);
		preDate = (ImageView) view.findViewById(R.id.pre_date);
		nextDate = (ImageView) view.findViewById(R.id.next_date);
		currentMonth = (TextView) view.findViewById(R.id.month);
		month_value = (TextView) view.findViewById(R.id.month_value);
		month_oil = (TextView) view.findViewById(R.id.month_oil);
		month_save_oil_title = (TextView) view
				.findViewById(R.id.month_save_oil_title);

		month_save_oil = (TextView) view.findViewById(R.id.month_save_oil);
		month_drive_time = (TextView) view.findViewById(R.id.month_drive_time);

		// Widgets are blanked before the request goes out, so no leftover values show while the
		// reply is pending.
		setCleanDataUI();

		preDate.setOnClickListener(this);
		nextDate.setOnClickListener(this);
		currentDate = System.currentTimeMillis();
		updateData();
        totalMoney.setFocusable(true);
        totalMoney.setFocusableInTouchMode(true);
        totalMoney.requestFocus();
        
    }

	/**
	 * Uses the stored monthFlag rather than resetting it, so a refresh reloads whichever month is
	 * currently selected.
	 */
	public void updateData() {
		setDateText();
		String thisMonth = Tools.getMonth(monthFlag);
		getMonthCostList(thisMonth);
	}

	private void setCleanDataUI() {
		totalSave.setText("");
		totalMoney.setText("");
		month_value.setText("");
		month_oil.setText("");
		month_save_oil.setText("");
		month_drive_time.setText("");
		doubleChart.addData(null, null);
	}

	/**
	 * The statistic is read first, but the item list is checked first. If either is null, the
	 * whole view is cleared rather than partly filled.
	 */
	private void setDataUI(MonthCostEntity monthCosts) {
		MonthStatisticEntity statistic = monthCosts.getMonthStatistic();
		if (monthCosts.getList() == null) {
			setCleanDataUI();
			return;
		}
		if (statistic == null) {
			setCleanDataUI();
			return;
		}
		// The sign of the saving picks the title, and only the absolute value is shown. For
		// example, -12.345 shows "12.35" under today_cost_oil_1, and 0 or more uses
		// today_cost_oil_2.
		if (statistic.getSaveAmount() >= 0) {
			total_save_title.setText(R.string.today_cost_oil_2);
		} else {
			total_save_title.setText(R.string.today_cost_oil_1);
		}
		totalSave.setText(String.format("%.2f", Math.abs(statistic.getSaveAmount())));
		totalMoney.setText("" + statistic.getAmount());
		String medal = statistic.getMedalLevel();
		// Medal levels "1" to "4" pick their own text and image. Any other value falls through to
		// oil_lh and oil_e.
		if (medal.equals("1")) {
			total_level_des.setText(R.string.oil_ws);
			total_levelImg.setBackgroundResource(R.drawable.oil_a);
		} else if (medal.equals("2")) {
			total_level_des.setText(R.string.oil_jn);
			total_levelImg.setBackgroundResource(R.drawable.oil_b);
		} else if (medal.equals("3")) {
			total_level_des.setText(R.string.oil_jy);
			total_levelImg.setBackgroundResource(R.drawable.oil_c);
		} else if (medal.equals("4")) {
			total_level_des.setText(R.string.oil_hz);
			total_levelImg.setBackgroundResource(R.drawable.oil_d);
		} else {
			total_level_des.setText(R.string.oil_lh);
			total_levelImg.setBackgroundResource(R.drawable.oil_e);
		}
		month_value.setText(String.format("%.2f", statistic.getMileage()));
		month_oil.setText(String.format("%.2f", statistic.getOil()));
		if (statistic.getSaveAmount() >= 0) {
			month_save_oil_title.setText(R.string.today_cost_oil_2);
		} else {
			month_save_oil_title.setText(R.string.today_cost_oil_1);
		}
		month_save_oil.setText(String.format("%.2f", Math.abs(statistic.getSaveAmount())));
		month_drive_time.setText(String.format("%.2f", statistic.getDriveTimes()));

		// parseMonthCost returns a list of series. Index 0 and index 1 become the chart's two
		// lines, so it must return at least two.
		ArrayList<ArrayList<Float>> list = Utils.parseMonthCost(monthCosts
				.getList());
		doubleChart.addData(list.get(0), list.get(1));
	}

	private void setDefaultCost() {
		String html = getHtml("", "", "", "");
		monthCostMonty.setText(Html.fromHtml(html));
		String des = context.getString(R.string.today_cost_oil_2) + "";
		html = getHtml(des, "", "", "");
		monthSave.setText(Html.fromHtml(html));
		des = context.getString(R.string.today_cost_oil_2) + "";
		html = getHtml(des, "", "", "");
		monthSaveMore.setText(Html.fromHtml(html));
	}

	private void setDateText() {
		StringBuffer date = new StringBuffer();
		date.append(Tools.getMonth(monthFlag).toString());
		date.insert(4, "");
		currentMonth
				.setText(context.getString(R.string.today_total_month, date));
	}

	private String getHtml(String des, String money, String rmb, String wan) {
		String html = "" + des + "" + wan + ""
				+ money + "" + rmb + "";
		return html;
	}

	private void getMonthCostList(String month) {

		HttpRequest http = new HttpRequest();
		http.request(context, Params.getMonthCostListParam(month),
				MonthCostEntity.class, this);
	}
 
	/**
	 * A zero error code that is not a MonthCostEntity leaves both the stored data and the widgets
	 * unchanged.
	 */
	@Override
	public void onSucess(EntityObject result, String json) {
		if (result.getErrorCode() == 0) {
			if(result instanceof MonthCostEntity){
				monthCost = (MonthCostEntity) result;
				setDataUI(monthCost);
			}
		} else {
			monthCost = null;
			doToast("");
			setCleanDataUI();
		}
	}

	public void doToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Closes the host activity's loading dialog and blanks the widgets. monthCost keeps its
	 * previous value.
	 */
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		context.closeLoadingDialog();
		setCleanDataUI();
	}

	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		// The container must be an ImageView, or this cast throws.
		ImageView imageView = (ImageView) container;
		imageView.setImageBitmap(bitmap);

	}

	@Override
	public void onLoadFailed(View container, String uri, Drawable drawable) {

	}

	@Override
	public void onLoadProgress(long current, long total) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The offset is moved first and the bound checked afterwards. Going below -1 undoes the
		// step and returns before any request or label change, so only one month back is
		// reachable.
		case R.id.pre_date:
			monthFlag--;
			String date = Tools.getMonth(monthFlag);
			// only one month back can be shown
			if(monthFlag<-1){
				monthFlag++;
				doToast("");
				return;
			}
			getMonthCostList(date);
			setDateText();
			break;
		case R.id.next_date:
			monthFlag++;
			String dates = Tools.getMonth(monthFlag);
			// Past the current month, the offset is reset to 0 with no new request. The data
			// already shown stays.
			if (monthFlag > 0) {
				doToast("");
				monthFlag = 0;
			} else {
				setDateText();
				getMonthCostList(dates);
			}
			break;
		default:
			break;

		}
	}
	
	/**
	 * Returns null unless a stored reply has both an item list and a statistic. Otherwise it
	 * combines the selected month with the absolute values of mileage, oil, amount and saving.
	 */
	public String getWeekCostEntity(){
		String result=null;
		if(monthCost!=null){
			MonthStatisticEntity statistic=monthCost.getMonthStatistic();
			if(monthCost.getList() ==null||statistic==null){
				return result;
			}else{
				String date = Tools.getMonth(monthFlag);
				String mileage= String.format("", Math.abs(statistic.getMileage()));
				String save=String.format("", Math.abs(statistic.getOil()));
				String amount=String.format("", Math.abs(statistic.getAmount()));
				String saveAmount=String.format("", Math.abs(statistic.getSaveAmount()));
				result ="" +
						"" +
        				"" +
        				""+
        				""+
        				""+date+""+mileage+""+
        				""+save+""+amount+
        				""+saveAmount+""+
        				""+
        				"";
			}
			
		}
		return result;
	}

}
