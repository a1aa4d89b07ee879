/*
 * Shows one month's mileage, drive time and oil use with a single-series chart, and switches
 * months by horizontal swipes on the chart. A row of seven labels shows the month list with the
 * selected one highlighted. The selected month is the offset in monthFlag, limited to -6 to 0.
 * onTouch turns a swipe into a step in toRightAndToLeft, which moves the offset, refreshes the
 * labels and requests that month. Each request opens a progress dialog, and onSucess or onFailure
 * closes it. getView only clears the widgets, so the host must call updateData to load the first
 * month.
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
import com.branefen.ddhapp.entity.MonthCostEntity;
import com.branefen.ddhapp.entity.MonthCostItemEntity;
import com.branefen.ddhapp.entity.MonthStatisticEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.widget.AutofitTextView;
import com.branefen.ddhapp.ui.widget.CustomProgressDialog;
import com.branefen.ddhapp.ui.widget.LineDoubleChartView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Cost_oil_Spend_month_View implements RequestResultCallBack,View.OnTouchListener{

	private Context context;
	private View frameView;
	private LineDoubleChartView mLineDoubleChartView;
	private TextView weekData;
	private AutofitTextView mileage,time,wear,aveWear;
	private int monthFlag=0;
	
	/**
	 * Direction codes passed to toRightAndToLeft. LEFT moves to a newer month and RIGHT to an
	 * older one.
	 */
	private int LEFT=1,RIGHT=0;
	/**
	 * prev holds where the current touch started. flag is true until this gesture has triggered
	 * one month change, so a long drag moves just one month.
	 */
	Point prev=new Point();
	boolean flag=true;
	private CustomProgressDialog progressDialog = null;
	
	private TextView tx0,tx1,tx2,tx3,tx4,tx5,tx6;
	
	private MonthCostEntity monthCost;
	
	public Cost_oil_Spend_month_View(Context context) {
		this.context = context;
	}

	@SuppressLint("InflateParams")
	public View getView() {
		frameView = LayoutInflater.from(context).inflate(
				R.layout.cost_oil_spend_month, null);
		intViews();
		return frameView;

	}

	private void intViews() {

		mLineDoubleChartView = (LineDoubleChartView) frameView.findViewById(R.id.myView2);
		weekData = (TextView) frameView.findViewById(R.id.cost_oil_spend_month_date);
		mileage = (AutofitTextView) frameView.findViewById(R.id.cost_oil_speed_month_mileage);
		time = (AutofitTextView) frameView.findViewById(R.id.cost_oil_speed_month_time);
		wear = (AutofitTextView) frameView.findViewById(R.id.cost_oil_speed_month_wear);
		aveWear = (AutofitTextView) frameView.findViewById(R.id.cost_oil_speed_month_ave_wear);
		
		mLineDoubleChartView.setOnTouchListener(this);
		
		tx0 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_0);
		tx1 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_1);
		tx2 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_2);
		tx3 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_3);
		tx4 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_4);
		tx5 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_5);
		tx6 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_6);
		
		setInitMonthSpend();
		setDateText();

		setDateTitle();
	}

	public void updateData() {
		String thisMonth = Tools.getMonth(monthFlag);
		getMonthCostList(thisMonth);
	}

	private void getMonthCostList(String month) {
		// Without a device or its serial, nothing is requested and no dialog is shown, so the
		// widgets keep what they had.
		if(Config.getOBDDevice()==null || Config.getOBDDevice().getSn()==null){
			return;
		}
		startProgressDialog();
		HttpRequest http = new HttpRequest();
		http.request(context, Params.getMonthCostListParam(month),
				MonthCostEntity.class, this);
	}
	
	// a horizontal swipe on the chart switches to the next or previous month
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			prev.set((int) event.getX(), (int) event.getY());
			flag=true;
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive value means the finger moved left. For example, down at x=300 and a move
			// to 250 gives 50, which is over 40 and steps LEFT. A move to 360 gives -60 and steps
			// RIGHT. Gaps of 40 or less are ignored.
			float moveX = prev.x - event.getX();
			if (flag) {
				if (moveX > 40 && moveX<5000){
					toRightAndToLeft(LEFT);
				    flag=false;
				} else {
					if (moveX < -40 && moveX>-5000 ){
						toRightAndToLeft(RIGHT);
						flag=false;
					}
				}
			}
			break;
		default:
			break;
		}

		// Consuming every event, ACTION_DOWN included, keeps the following move events coming to
		// this listener.
		return true;
	}

	/**
	 * The parameter hides the touch field of the same name, and only the direction code is
	 * compared here.
	 */
	private void toRightAndToLeft(int flag) {
		
		if (flag == LEFT) {
			monthFlag++;
			// A step past the current month resets the offset to 0 and skips the request. Going
			// below -6 undoes the step instead. In both cases the month labels are still refreshed
			// below.
			if (monthFlag > 0) {
				doToast("");
				monthFlag = 0;
			}else{
				String dates = Tools.getMonth(monthFlag);
				setDateText();
				getMonthCostList(dates);
			}
		} else if (flag == RIGHT) {
			monthFlag--;
			if(monthFlag<-6){
				monthFlag++;
				doToast("");
			}else{
				String date = Tools.getMonth(monthFlag);
				getMonthCostList(date);
				setDateText();
			}
		} 
		setDateTitle();
	}

	private void setDateText() {
		StringBuffer date = new StringBuffer();
		date.append(Tools.getMonth(monthFlag).toString());
		date.insert(4, "");
		weekData.setText(date);
	}
	
	@Override
	public void onSucess(EntityObject result, String json) {
		stopProgressDialog();
		if (result.getErrorCode() == 0) {
			if(result instanceof MonthCostEntity){
				monthCost = (MonthCostEntity) result;
				setDataUI(monthCost);
			}
		} else {
			// An error reply drops the stored data and blanks the widgets. onFailure, by contrast,
			// only closes the dialog and leaves earlier data shown.
			monthCost = null;
			doToast("");
			setInitMonthSpend();
		}
	}
	
	private void setDataUI(MonthCostEntity mMonthCostEntity){
		MonthStatisticEntity mMonthStatisticEntity=mMonthCostEntity.getMonthStatistic();
		List<MonthCostItemEntity> mMonthCostItemEntityList = mMonthCostEntity.getList();
		if(mMonthStatisticEntity==null){
			setInitMonthSpend();
		}else{
			// An empty item list counts the same as a missing one, so the chart is never given an
			// empty series.
			if(mMonthCostItemEntityList==null||mMonthCostItemEntityList.size()==0){
				setInitMonthSpend();
			}else{
				
				mileage.setText(String.format("%.2f", mMonthStatisticEntity.getMileage()));
				time.setText(String.format("%.2f", mMonthStatisticEntity.getDriveTimes()));
				wear.setText(String.format("%.2f", mMonthStatisticEntity.getOil()));
				// Average use per 100 units of mileage. For example, oil 8 and mileage 160 gives
				// 800/160, shown as "5.00". A zero mileage is not divided and shows blank text.
				if(mMonthStatisticEntity.getMileage()!=0){
					aveWear.setText(""+String.format("%.2f", (mMonthStatisticEntity.getOil()*100)/ mMonthStatisticEntity.getMileage()));
				}else{
					aveWear.setText("");
				}
				ArrayList<ArrayList<Float>> list = Utils.parseMonthCost(mMonthCostItemEntityList);
				// Only the first series from parseMonthCost is drawn, using the chart's one-list
				// addData.
				mLineDoubleChartView.addData(list.get(0));
			}
		}
	}

	private void setInitMonthSpend(){
		mileage.setText("");
		time.setText("");
		wear.setText("");
		aveWear.setText("");
		mLineDoubleChartView.addData(null);
	}
	
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		stopProgressDialog();
	}
	
	private void startProgressDialog() {
		// An existing dialog is reused. stopProgressDialog sets the field to null, so the next
		// request builds a new one.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(context);
			progressDialog.setMessage("");
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	 public void doToast(String msg){
		 Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	 }
	 
	 public void doToast(int id){
		 Toast.makeText(context, context.getString(id), Toast.LENGTH_SHORT).show();
	 }
	 
	
	/**
	 * Entry i of Tools.getMonthList goes to label tx i. Indexes above 6 have no case and are
	 * skipped. If the list is shorter than seven, the remaining labels keep their earlier text.
	 */
	public void setDateTitle(){
		ArrayList<String> datelist = Tools.getMonthList();
		String thisMonth = Tools.getMonth(monthFlag);
		for (int i = 0; i < datelist.size(); i++) {
			switch (i) {
			case 0:
				tx0.setText(""+ datelist.get(i));
				// Only the entry equal to the selected month string gets the highlight colour. All
				// the others are reset to the normal colour, so the old highlight is cleared.
				if(datelist.get(i).equals(thisMonth)){
					tx0.setTextColor(context.getResources().getColor(R.color.tab_text_selector_color));
				}else{
					tx0.setTextColor(context.getResources().getColor(R.color.title_blow_color));
				}
				break;
			case 1:
				tx1.setText(""+ datelist.get(i));
				if(datelist.get(i).equals(thisMonth)){
					tx1.setTextColor(context.getResources().getColor(R.color.tab_text_selector_color));
				}else{
					tx1.setTextColor(context.getResources().getColor(R.color.title_blow_color));
				}
				break;
			case 2:
				tx2.setText(""+ datelist.get(i));
				if(datelist.get(i).equals(thisMonth)){
					tx2.setTextColor(context.getResources().getColor(R.color.tab_text_selector_color));
				}else{
					tx2.setTextColor(context.getResources().getColor(R.color.title_blow_color));
				}
				break;
			case 3:
				tx3.setText(""+ datelist.get(i));
				if(datelist.get(i).equals(thisMonth)){
					tx3.setTextColor(context.getResources().getColor(R.color.tab_text_selector_color));
				}else{
					tx3.setTextColor(context.getResources().getColor(R.color.title_blow_color));
				}
				break;
			case 4:
				tx4.setText(""+ datelist.get(i));
				if(datelist.get(i).equals(thisMonth)){
					tx4.setTextColor(context.getResources().getColor(R.color.tab_text_selector_color));
				}else{
					tx4.setTextColor(context.getResources().getColor(R.color.title_blow_color));
				}
				break;
			case 5:
				tx5.setText(""+ datelist.get(i));
				if(datelist.get(i).equals(thisMonth)){
					tx5.setTextColor(context.getResources().getColor(R.color.tab_text_selector_color));
				}else{
					tx5.setTextColor(context.getResources().getColor(R.color.title_blow_color));
				}
				break;
			case 6:
				tx6.setText(""+ datelist.get(i));
				if(datelist.get(i).equals(thisMonth)){
					tx6.setTextColor(context.getResources().getColor(R.color.tab_text_selector_color));
				}else{
					tx6.setTextColor(context.getResources().getColor(R.color.title_blow_color));
				}
				break;
			}
		}
	}

}
