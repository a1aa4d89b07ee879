/*
 * Builds the fuel-use analysis panel: getView inflates the layout, binds the widgets, zeroes them
 * and starts a request for the analysis data. When the request returns, onSucess fills the day
 * totals and the behaviour figures, or resets everything to zero. The info icon and the three
 * metric panels each open one shared detail dialog, with a title and text taken from string
 * resources. getView must run before updateData or any callback, because the widget fields are
 * only assigned in intViews.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.CostOilAnalyzeDataEntity;
import com.branefen.ddhapp.entity.CostOilAnalyzeOilAffectItem;
import com.branefen.ddhapp.entity.CostOilAnalyzeTadayItem;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.widget.AutofitTextView;
import com.branefen.ddhapp.ui.widget.CostAnalyzeDialog;
import com.branefen.ddhapp.ui.widget.CostOilAnalyzeChartView;
import com.branefen.ddhapp.ui.widget.CustomProgressDialog;

@SuppressLint("NewApi")
public class Cost_Oil_Analyze_View implements RequestResultCallBack,
		View.OnClickListener {

	private Context context;
	private View view;

	private TextView todayDate;
	private ImageView oilDetail;
	private AutofitTextView allSpeed;
	private AutofitTextView oilmileage;
	private AutofitTextView oilWear;
	private TextView oilChartDetail;
	private TextView oilchartSpeedHour;
	private TextView oilChartChangeSpeedSize;
	private TextView oilChartErrorSize;
	private TextView oilAnalyzeDetail;
	private CostOilAnalyzeChartView mCostOilAnalyzeChartView;
	private LinearLayout avgSpeedLayout;
	private LinearLayout speedSizeLayout;
	private LinearLayout errorSizeLayout;
	
	private CostOilAnalyzeDataEntity mCostOilAnalyzeDataEntity ;

	private CustomProgressDialog progressDialog = null;
	private CostAnalyzeDialog mCostAnalyzeDialog = null;

	public Cost_Oil_Analyze_View(Context context) {
		this.context = context;
	}

	/**
	 * Each call inflates a fresh layout, rebinds every field to it and sends a new data request.
	 */
	public View getView() {
		view = LayoutInflater.from(context).inflate(
				R.layout.cose_oil_analyze_view, null);

		intViews();
		return view;
	}

	@SuppressLint("CutPasteId")
	private void intViews() {
		todayDate = (TextView) view.findViewById(R.id.today_date);
		oilDetail = (ImageView) view
				.findViewById(R.id.cost_oil_analyze_information);

		allSpeed = (AutofitTextView) view
				.findViewById(R.id.cost_oil_analyze_all_speed);
		oilmileage = (AutofitTextView) view
				.findViewById(R.id.cost_oil_analyze_migeage);
		oilWear = (AutofitTextView) view
				.findViewById(R.id.cost_oil_analyze_oil_wear);

		oilChartDetail = (TextView) view
				.findViewById(R.id.cost_oil_analyze_spend_1);
		oilchartSpeedHour = (TextView) view
				.findViewById(R.id.cost_oil_analyze_speed_hour);
		oilChartChangeSpeedSize = (TextView) view
				.findViewById(R.id.cost_oil_analyze_change_speed_size);
		oilChartErrorSize = (TextView) view
				.findViewById(R.id.cost_oil_analyze_error_size);
		oilAnalyzeDetail = (TextView) view
				.findViewById(R.id.cost_oil_analyze_title_detail);

		mCostOilAnalyzeChartView = (CostOilAnalyzeChartView) view
				.findViewById(R.id.myview);

		avgSpeedLayout = (LinearLayout) view.findViewById(R.id.avg_speed_layout);
		speedSizeLayout = (LinearLayout) view.findViewById(R.id.speed_layout);
		errorSizeLayout = (LinearLayout) view.findViewById(R.id.error_layout);

		
		avgSpeedLayout.setOnClickListener(this);
		speedSizeLayout.setOnClickListener(this);
		errorSizeLayout.setOnClickListener(this);
		

		// Zeroes are shown before the request so the panel is never blank while waiting; this must
		// come after all the lookups above because it writes to every widget.
		setCleanDataUI();
		oilDetail.setOnClickListener(this);
		getOilAnalyzeData();
	}

	@Override
	public void onClick(View v) {
		// Each case supplies its own title and detail strings; clicks on any other view are
		// ignored.
		switch (v.getId()) {
		case R.id.cost_oil_analyze_information:
			startDetailDialog(context.getResources().getString(R.string.cost_oil_analyze_detail_title), context.getResources().getString(R.string.cost_oil_analyze_detail_title_detail));
			break;
		case R.id.avg_speed_layout:
			startDetailDialog(context.getResources().getString(R.string.cost_oil_analyze_speed_hour), context.getResources().getString(R.string.cost_oil_analyze_speed_detail));
			break;
		case R.id.speed_layout:
			startDetailDialog(context.getResources().getString(R.string.cost_oil_analyze_change_speed_size), context.getResources().getString(R.string.cost_oil_analyze_change_speed_detail));
			break;
		case R.id.error_layout:
			startDetailDialog(context.getResources().getString(R.string.cost_oil_analyze_error_size), context.getResources().getString(R.string.cost_oil_analyze_error_size_detail));
			break;
		default:
			break;
		}
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		stopProgressDialog();
		if (result.getErrorCode() == 0) {
			if (result instanceof CostOilAnalyzeDataEntity) {
				mCostOilAnalyzeDataEntity = (CostOilAnalyzeDataEntity) result;
				setUIData(mCostOilAnalyzeDataEntity);
			}
		} else {
			mCostOilAnalyzeDataEntity = null;
			doToast("\u5a0c\u2103\u6e41\u5a11\u5823\u5782\u7481\u677f\u7d8d");
			setCleanDataUI();
		}
	}

	private void setUIData(CostOilAnalyzeDataEntity result) {
		CostOilAnalyzeTadayItem mCostOilAnalyzeTadayItem = result.getDayStatistic();
		CostOilAnalyzeOilAffectItem mCostOilAnalyzeOilAffectItem =  result.getOilAffectVo();
		// If either part of the result is missing, every field is reset, so the panel never mixes
		// fresh values with values from an earlier response.
		if (mCostOilAnalyzeTadayItem == null) {
			setCleanDataUI();
		} else if(mCostOilAnalyzeOilAffectItem == null){
			setCleanDataUI();
		} else {
			if (mCostOilAnalyzeTadayItem != null) {
				if (mCostOilAnalyzeTadayItem.getDay() == null
						|| mCostOilAnalyzeTadayItem.getDay().equals("")) {
					todayDate.setText(Tools
							.getToDayDateAndWeek());
				} else {
					todayDate
							.setText(setDateText(mCostOilAnalyzeTadayItem
									.getDay())
									+ "\u951b\u581f\u69e6\u93c8\ufffd"
									+ Tools.getWeek(mCostOilAnalyzeTadayItem
											.getDay()) + "\u951b\ufffd");
				}
				// These formats use the default locale, so the decimal separator follows the
				// device setting, unlike the Locale.US formatting in the price adapter.
				allSpeed.setText(""
						+ String.format("%.2f",
								mCostOilAnalyzeTadayItem.getAmount()));
				oilmileage.setText(""
						+ String.format("%.2f",
								mCostOilAnalyzeTadayItem.getMileage()));
				oilWear.setText(""
						+ String.format("%.2f", mCostOilAnalyzeTadayItem.getOil()));
			}
			
			if (mCostOilAnalyzeOilAffectItem != null) {
				oilChartDetail.setText(String.format("%.2f", mCostOilAnalyzeOilAffectItem.getAmount()) + "\u934f\ufffd");
				oilchartSpeedHour.setText(String.format("%.2f", mCostOilAnalyzeOilAffectItem.getAverageSpeed()) + "Km/h");
				oilChartChangeSpeedSize.setText(mCostOilAnalyzeOilAffectItem.getRushNo() +"\u5a06\ufffd");
				oilChartErrorSize.setText(mCostOilAnalyzeOilAffectItem.getIdleCount() + "\u5a06\ufffd");
				// The chart takes the rush count, the idle count and the average speed in that
				// order; setCleanDataUI passes three zeros in the same order.
				mCostOilAnalyzeChartView.addData(mCostOilAnalyzeOilAffectItem.getRushNo(),mCostOilAnalyzeOilAffectItem.getIdleCount() , mCostOilAnalyzeOilAffectItem.getAverageSpeed());
				oilAnalyzeDetail.setText(mCostOilAnalyzeOilAffectItem.getTripReport());
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// A failed request only hides the progress dialog and keeps whatever values are already
		// shown.
		stopProgressDialog();
	}

	private String setDateText(String date) {
		date.substring(0, 4);
		// Characters 4–5 and 6–7 are taken as month and day and joined with a dash, so the input
		// needs at least eight characters or substring throws.
		String mouth = date.substring(4, 6);
		String day = date.substring(6, 8);
		return mouth + "-" + day;
	}

	private void setCleanDataUI() {
		todayDate.setText(Tools.getToDayDateAndWeek());
		allSpeed.setText("0");
		oilmileage.setText("0");
		oilWear.setText("0");
		oilChartDetail.setText("0");
		oilchartSpeedHour.setText("0");
		oilChartChangeSpeedSize.setText("0");
		oilChartErrorSize.setText("0");
		mCostOilAnalyzeChartView.addData(0, 0, 0);
		oilAnalyzeDetail.setText("");
	}
	
	public void updateData() {
		getOilAnalyzeData();
	}
	private void getOilAnalyzeData() {
		// When there is no device or no serial number, only a toast is shown: no request is sent
		// and no progress dialog opens.
		if (Config.getOBDDevice() == null
				|| Config.getOBDDevice().getSn() == null) {
			doToast("\u93c3\u72b3\u7876\u947e\u5cf0\u5f47SN\u951b\ufffd");
		} else {
			// The progress dialog opens before the request and is closed in both onSucess and
			// onFailure.
			startProgressDialog();
			HttpRequest http = new HttpRequest();
			http.request(context, Params.getOilAnalyzeDataParam(),
					CostOilAnalyzeDataEntity.class, this);
		}
	}

	private void startProgressDialog() {
		// The dialog is created lazily and cannot be cancelled by the user. stopProgressDialog
		// nulls it, so the next request builds a new one.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(context);
			progressDialog.setMessage("\u9354\u72ba\u6d47\u6d93\ufffd...");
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

	public void doToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public void doToast(int id) {
		Toast.makeText(context, context.getString(id), Toast.LENGTH_SHORT)
				.show();
	}
	
	private void startDetailDialog(String title,String detail){
		// While the detail dialog exists it is reused and only its message changes; it is rebuilt
		// after stopDetailDialog has nulled it.
		if (mCostAnalyzeDialog == null) {
			mCostAnalyzeDialog = CostAnalyzeDialog.createDialog(context);
			mCostAnalyzeDialog.setCancelable(false);
		}
		
		mCostAnalyzeDialog.setMessage(title,detail);
		mCostAnalyzeDialog.setOnKeyListener(onKeyListener);
		mCostAnalyzeDialog.show();
	}
	
	private void stopDetailDialog(){
		if (mCostAnalyzeDialog != null) {
			mCostAnalyzeDialog.dismiss();
			mCostAnalyzeDialog = null;
		}
	}
	
	/**
	 * Because the dialog is not cancellable, this listener is what closes it on a back-key press.
	 * It clears the field so the next click creates a new dialog, and it returns false so the key
	 * event is not consumed.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener(){

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				stopDetailDialog();
			}
			return false;
		}
	};
	

}
