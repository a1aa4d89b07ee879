/*
 * Builds the weekly fuel-spending page. getView inflates the layout, binds the widgets, fills the
 * seven day labels and shows zeroed totals with an empty chart for the current week. The field
 * weeks is the offset from the current week; a horizontal swipe on the chart moves it within -3 to
 * 0, relabels the range and requests that week's costs. A request goes out only when an OBD device
 * with a serial number is configured, and its result arrives in onSucess or onFailure, which close
 * the progress dialog and then fill or reset the totals and chart. getView must run before
 * updateData or any swipe, because both use the views it binds.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.WeekCostEntity;
import com.branefen.ddhapp.entity.WeekCostListItem;
import com.branefen.ddhapp.entity.WeekCostStatisticItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.widget.AutofitTextView;
import com.branefen.ddhapp.ui.widget.CustomProgressDialog;
import com.branefen.ddhapp.ui.widget.LineChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 周油耗支出
 * 
 */

@SuppressLint("NewApi")
public class Cost_oil_Spend_week_View implements RequestResultCallBack,
		View.OnTouchListener {

	private View frameView;
	private Context context;

	/**
	 * Week offset from the current week: 0 is this week and negative values are earlier weeks;
	 * toRightAndToLeft keeps it between -3 and 0.
	 */
	private int weeks = 0;
	/**
	 * Direction codes passed to toRightAndToLeft: LEFT moves toward later weeks, RIGHT toward
	 * earlier ones.
	 */
	private int LEFT = 1;
	private int RIGHT = 0;

	/**
	 * Last successful response; set back to null whenever a request fails or returns a nonzero
	 * error code.
	 */
	private WeekCostEntity mWeekCostEntity;

	private TextView tx0;
	private TextView tx1;
	private TextView tx2;
	private TextView tx3;
	private TextView tx4;
	private TextView tx5;
	private TextView tx6;

	/**
	 * Dates of the selected week from Tools.getAllDay; setDate labels tx0..tx6 from them and the
	 * chart gets the same list as its x labels.
	 */
	private ArrayList<String> datelist;

	private LineChartView mLineDoubleChartView;
	private CustomProgressDialog progressDialog = null;
	private TextView weekData;
	private AutofitTextView mileage;
	private AutofitTextView time;
	private AutofitTextView wear;
	private AutofitTextView aveWear;

	/**
	 * Touch-down point of the current gesture and whether it may still change the week; flag is
	 * reset only on ACTION_DOWN, so one press changes the week at most once.
	 */
	Point prev = new Point();
	boolean flag = true;

	/**
	 * 
	 * 描述：构造方法.
	 * 
	 * @param context
	 */
	public Cost_oil_Spend_week_View(Context context) {
		this.context = context;

	}

	/**
	 * 
	 * 描述：得到界面view.
	 * 
	 * @return
	 */
	@SuppressLint("InflateParams")
	public View getView() {
		frameView = LayoutInflater.from(context).inflate(R.layout.cost_oil_spend_week, null);
		// intViews looks views up in frameView, so it must run after the inflate above.
		intViews();
		return frameView;
	}
	

	// 初始化控件
	private void intViews() {
		tx0 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_0);
		tx1 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_1);
		tx2 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_2);
		tx3 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_3);
		tx4 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_4);
		tx5 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_5);
		tx6 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_6);
		mLineDoubleChartView = (LineChartView) frameView.findViewById(R.id.myView);

		weekData = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_date);
		mileage = (AutofitTextView) frameView.findViewById(R.id.cost_oil_speed_week_mileage);
		time = (AutofitTextView) frameView.findViewById(R.id.cost_oil_speed_week_time);
		wear = (AutofitTextView) frameView.findViewById(R.id.cost_oil_speed_week_wear);
		aveWear = (AutofitTextView) frameView.findViewById(R.id.cost_oil_speed_week_ave_wear);

		mLineDoubleChartView.setOnTouchListener(this);

		// datelist has to be filled before setInitWeekSpend and setDate, which both read it.
		datelist = Tools.getAllDay(weeks);

		setInitWeekSpend();

		setDate();

	}

	/**
	 * 描述：刷新当前选中周的数据，需已绑定OBD设备.
	 */
	public void updateData() {
		// Requests the selected week's range; the data arrives later in onSucess or onFailure.
		getWeekData(Tools.getPreviousMonday(weeks), Tools.getSunday(weeks));
	}

	/**
	 * 
	 * 描述：获取指定日期范围的周数据.
	 * 
	 * @param startDate
	 * @param endDate
	 */
	public void getWeekData(String startDate, String endDate) {
		// Without a configured device and serial number nothing is requested, no dialog appears
		// and the screen keeps its current values.
		if (Config.getOBDDevice() != null
				&& Config.getOBDDevice().getSn() != null) {
			startProgressDialog();
			HttpRequest http = new HttpRequest();
			http.request(context,
					Params.getWeekCostParam(startDate, endDate),
					WeekCostEntity.class, Cost_oil_Spend_week_View.this);
		}
	}

	private void startProgressDialog() {
		// The dialog is built once and reused until stopProgressDialog dismisses it and drops the
		// reference, so the next request builds a fresh one.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(context);
			progressDialog.setMessage("\u9354\u72ba\u6d47\u6d93\ufffd...");
			// Not cancelable, so it stays up until one of the callbacks closes it.
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	/**
	 * 描述：关闭加载动画.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void doToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public void doToast(int id) {
		Toast.makeText(context, context.getString(id), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		// The dialog is closed first so it goes away on both the success and the error path.
		stopProgressDialog();
		if (result.getErrorCode() == 0) {
			if (result instanceof WeekCostEntity) {
				mWeekCostEntity = (WeekCostEntity) result;
				initWeekView(mWeekCostEntity);
			}
		} else {
			// A nonzero error code resets the page to zeros and clears the entity before the
			// toast.
			if (result instanceof WeekCostEntity) {
				setInitWeekSpend();
				mWeekCostEntity = null;
				doToast("\u5a0c\u2103\u6e41\u93c8\ue100\u61c6\u5a11\u5823\u5782\u7481\u677f\u7d8d");
			}
		}
	}

	private void setInitWeekSpend() {
		mileage.setText("0");
		time.setText("0");
		wear.setText("0");
		aveWear.setText("0");
		weekData.setText(Tools.getNextMonday(weeks) + "  \u9477\ufffd  " + Tools.getSunday(weeks));
		// Null data with the current dates draws an empty chart that still has this week's x
		// labels.
		mLineDoubleChartView.addData(null, datelist);
	}

	private void initWeekView(WeekCostEntity weekCostEntity) {
		WeekCostStatisticItem mWeekCostStatisticItem = weekCostEntity.getWeekStatistic();
		List<WeekCostListItem> mWeekCostListItemList = weekCostEntity.getList();

		// With no statistic the whole view is reset. With a statistic but an empty list, the
		// summary texts show the statistic and only the chart is cleared.
		if (mWeekCostStatisticItem == null) {
			setInitWeekSpend();
		} else {
			mileage.setText(String.format("%.2f", mWeekCostStatisticItem.getMileage()));
			// The cast matters because %.2f needs a floating-point argument; String.format throws
			// IllegalFormatConversionException for an int.
			time.setText(String.format("%.2f", (float) mWeekCostStatisticItem.getDriveTimes()));
			wear.setText(String.format("%.2f", mWeekCostStatisticItem.getOil()));

			// Average is oil × 100 / mileage, e.g. oil 6 over mileage 80 gives "7.50"; zero
			// mileage shows "0" instead of dividing by zero.
			if (mWeekCostStatisticItem.getMileage() != 0) {
				aveWear.setText(""
						+ String.format("%.2f", ((mWeekCostStatisticItem.getOil() * 100)
								/ mWeekCostStatisticItem.getMileage())));
			} else {
				aveWear.setText("0");
			}

			if (mWeekCostListItemList == null
					|| mWeekCostListItemList.size() == 0) {
				mLineDoubleChartView.addData(null, datelist);
			} else {
				// Utils.parseCostWeek maps the list items onto the days in datelist, so the chart
				// points line up with the date labels.
				mLineDoubleChartView.addData(
						Utils.parseCostWeek(mWeekCostListItemList, datelist),
						datelist);
			}
		}

	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		stopProgressDialog();
		setInitWeekSpend();
		mWeekCostEntity = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Always returns true so the chart consumes the gesture and keeps receiving ACTION_MOVE
		// events.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			prev.set((int) event.getX(), (int) event.getY());
			flag = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moved left. Example: down at x=300, move to x=250 gives
			// deltaX=50, which is over 40, so the page goes LEFT; moves of 40 px or less do
			// nothing.
			float deltaX = prev.x - event.getX();
			if (flag) {
				if (deltaX > 40 && deltaX < 5000) {// 向左滑动
					toRightAndToLeft(LEFT);
					flag = false;
				} else if (deltaX < -40 && deltaX > -5000) {// 向右滑动
					toRightAndToLeft(RIGHT);
					flag = false;
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * The parameter is a direction code and shadows the touch field of the same name.
	 */
	private void toRightAndToLeft(int flag) {
		if (flag == LEFT) {
			// Example: weeks -2 becomes -1, the range is relabelled, that week is requested and
			// datelist is rebuilt; from 0 it becomes 1, a toast shows, weeks returns to 0 and
			// nothing is requested.
			weeks++;
			if (weeks <= 0) {
				weekData.setText(Tools.getNextMonday(weeks) + "  \u9477\ufffd  " + Tools.getSunday(weeks));

				getWeekData(Tools.getPreviousMonday(weeks), Tools.getSunday(weeks));
				Tools.getAllDay(weeks);
				datelist = Tools.getAllDay(weeks);
			} else {
				doToast("\u6d93\u5d88\u5158\u6fb6\u0442\u7c2c\u8930\u64b3\u58a0\u935b\ufffd");
				weeks = 0;
			}
		} else if (flag == RIGHT) {
			weeks--;
			// Going below -3 is undone, so only offsets 0, -1, -2 and -3 are reachable; a toast
			// shows and no request is made.
			if (weeks < -3) {
				weeks++;
				doToast("\u9359\ue047\u5158\u93cc\u30e7\u6e45\u93c8\ufffd\u6769\ufffd4\u935b\u3127\u6b91\u93c1\u7248\u5d41");
			} else {
				weekData.setText(Tools.getPreviousMonday(weeks) + "  \u9477\ufffd  " + Tools.getSunday(weeks));
				getWeekData(Tools.getPreviousMonday(weeks), Tools.getSunday(weeks));
				Tools.getAllDay(weeks);
				datelist = Tools.getAllDay(weeks);
			}
		}
		// Runs after every swipe, rejected ones included, and redraws the labels from datelist.
		setDate();
	}

	private void setDate() {
		// Entry j goes to tx0..tx6 by index and entries past the seventh are ignored; substring(5)
		// drops each date's first five characters. Today's date gets tab_text_selector_color and
		// every other day gets title_blow_color.
		for (int j = 0; j < datelist.size(); j++) {
			switch (j) {
			case 0:
				tx0.setText("" + datelist.get(j).substring(5));
				if (datelist.get(j).equals(Tools.getToDayDate())) {
					tx0.setTextColor(context.getResources().getColor(
							R.color.tab_text_selector_color));
				} else {
					tx0.setTextColor(context.getResources().getColor(
							R.color.title_blow_color));
				}
				break;
			case 1:
				tx1.setText("" + datelist.get(j).substring(5));
				if (datelist.get(j).equals(Tools.getToDayDate())) {
					tx1.setTextColor(context.getResources().getColor(
							R.color.tab_text_selector_color));
				} else {
					tx1.setTextColor(context.getResources().getColor(
							R.color.title_blow_color));
				}
				break;
			case 2:
				tx2.setText("" + datelist.get(j).substring(5));
				if (datelist.get(j).equals(Tools.getToDayDate())) {
					tx2.setTextColor(context.getResources().getColor(
							R.color.tab_text_selector_color));
				} else {
					tx2.setTextColor(context.getResources().getColor(
							R.color.title_blow_color));
				}
				break;
			case 3:
				tx3.setText("" + datelist.get(j).substring(5));
				if (datelist.get(j).equals(Tools.getToDayDate())) {
					tx3.setTextColor(context.getResources().getColor(
							R.color.tab_text_selector_color));
				} else {
					tx3.setTextColor(context.getResources().getColor(
							R.color.title_blow_color));
				}
				break;
			case 4:
				tx4.setText("" + datelist.get(j).substring(5));
				if (datelist.get(j).equals(Tools.getToDayDate())) {
					tx4.setTextColor(context.getResources().getColor(
							R.color.tab_text_selector_color));
				} else {
					tx4.setTextColor(context.getResources().getColor(
							R.color.title_blow_color));
				}
				break;
			case 5:
				tx5.setText("" + datelist.get(j).substring(5));
				if (datelist.get(j).equals(Tools.getToDayDate())) {
					tx5.setTextColor(context.getResources().getColor(
							R.color.tab_text_selector_color));
				} else {
					tx5.setTextColor(context.getResources().getColor(
							R.color.title_blow_color));
				}
				break;
			case 6:
				tx6.setText("" + datelist.get(j).substring(5));
				if (datelist.get(j).equals(Tools.getToDayDate())) {
					tx6.setTextColor(context.getResources().getColor(
							R.color.tab_text_selector_color));
				} else {
					tx6.setTextColor(context.getResources().getColor(
							R.color.title_blow_color));
				}
				break;
			default:
				break;
			}
		}
	}

}
