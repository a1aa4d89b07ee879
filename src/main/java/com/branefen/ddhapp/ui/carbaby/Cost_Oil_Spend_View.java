/*
 * Builds a cost summary panel: totals at the top and a two-page week/month pager below, with the
 * totals filled from one total-cost request. getView inflates the layout and wires the widgets, so
 * it must run before updateData, getTodayData or any callback, because those write to fields set
 * there. Tab taps and page swipes both go through initWeekOrMonthData, which keeps the tab
 * highlight and the pager page in step; a swipe also makes the selected child view refresh.
 * onSucess fills the totals or resets them to zero, and both network callbacks dismiss the
 * progress dialog shown before the request.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.ViewPagerAdapter;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.TotalCostEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.widget.AutofitTextView;
import com.branefen.ddhapp.ui.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class Cost_Oil_Spend_View implements RequestResultCallBack, View.OnClickListener,
        ViewPager.OnPageChangeListener {

    private View view;
    private LinearLayout layoutWeek;
    private LinearLayout layoutMonth;
    private TextView week;
    private TextView month;
    private View weekLine;
    private View monthLine;
    /**
     * Tab selectors passed to initWeekOrMonthData. That method tests for 1, so WEEK picks the week
     * page and any other value picks the month page.
     */
    private static int WEEK = 1;
    private static int MONTH = 2;

    private TextView numDay;
    private TextView allPrice;
    private AutofitTextView allMileage;
    private AutofitTextView allTime;
    private AutofitTextView allWear;
    private AutofitTextView avgWear;

    private ViewPager weekViewPage;

    /**
     * Child pages of the pager: the week view sits at index 0 of viewList and the month view at
     * index 1, which onPageSelected depends on.
     */
    private Cost_oil_Spend_week_View oilSpendWeek;
    private Cost_oil_Spend_month_View oilSpendMonth;

    private List<View> viewList;
    private Context context;
    private TotalCostEntity mTotalCostEntity;
    /**
     * Created lazily by startProgressDialog and set back to null when dismissed, so the next
     * request builds a new dialog.
     */
    private CustomProgressDialog progressDialog = null;

    public Cost_Oil_Spend_View(Context context) {
        this.context=context;
    }

    public View getView() {
        // Calling getView again inflates a new layout and replaces view and every widget
        // reference, so earlier returned views stop being updated.
        this.view = LayoutInflater.from(context).inflate(R.layout.cose_oil_spend_view, null);
        intViews();
        return this.view;
    }

    private void intViews() {
        numDay = (TextView) view.findViewById(R.id.cost_oil_spend_num_day);
        allPrice = (TextView) view.findViewById(R.id.cost_oil_spend_view_total_price);
        allMileage = (AutofitTextView) view.findViewById(R.id.cost_oil_speed_total_mileage);
        allTime = (AutofitTextView) view.findViewById(R.id.cost_oil_speed_total_time);
        allWear = (AutofitTextView) view.findViewById(R.id.cost_oil_speed_total_wear);
        avgWear = (AutofitTextView) view.findViewById(R.id.cost_oil_speed_ave_wear);

        layoutWeek = (LinearLayout) view.findViewById(R.id.layout_week);
        layoutMonth = (LinearLayout) view.findViewById(R.id.layout_month);
        week = (TextView) view.findViewById(R.id.cost_oil_speed_week);
        month = (TextView) view.findViewById(R.id.cost_oil_speed_month);
        weekLine = view.findViewById(R.id.cost_oil_speed_week_line);
        monthLine = view.findViewById(R.id.cost_oil_speed_month_line);
        weekViewPage = (ViewPager) view.findViewById(R.id.cost_viewpager);
        weekViewPage.setEnabled(false);
        viewList = new ArrayList<>();
        oilSpendWeek = new Cost_oil_Spend_week_View(context);
        oilSpendMonth = new Cost_oil_Spend_month_View(context);
        // The order of these adds fixes the page indexes: week at 0 and month at 1, matching the
        // setCurrentItem calls in initWeekOrMonthData.
        viewList.add(oilSpendWeek.getView());
        viewList.add(oilSpendMonth.getView());
        weekViewPage.setAdapter(new ViewPagerAdapter(viewList));
        weekViewPage.setOnPageChangeListener(this);

        layoutWeek.setOnClickListener(this);
        layoutMonth.setOnClickListener(this);
        // Starts on the week tab and shows zeros until updateData brings real totals.
        initWeekOrMonthData(WEEK);
        setCleanDataUI();
    }
    public void updateData() {
        getTodayData();
    }
    public String getWeekCostEntity() {
        return null;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_week:
                initWeekOrMonthData(WEEK);
                break;
            case R.id.layout_month:
                initWeekOrMonthData(MONTH);
                break;
        }
    }

    /**
     * Without an OBD device or its serial number, the request is skipped with a toast and no
     * dialog appears. Otherwise the dialog stays up until onSucess or onFailure dismisses it.
     */
    public void getTodayData() {
        if (Config.getOBDDevice() == null || Config.getOBDDevice().getSn() == null) {
            doToast("\u93c3\u72b3\u7876\u947e\u5cf0\u5f47SN\u951b\ufffd");
            return;
        }
        startProgressDialog();
        HttpRequest http = new HttpRequest();
        // Passes this object as the callback, so the result arrives in its onSucess or onFailure.
        http.request(context, Params.getTotalCostParam(), TotalCostEntity.class, this);
    }

    // Highlights the week or month tab and shows the matching page
    private void initWeekOrMonthData(int index) {
        // Any index other than 1 selects the month tab and pager page 1.
        if (index == 1) {
            week.setTextColor(context.getResources().getColor(R.color.cost_data_num));
            month.setTextColor(context.getResources().getColor(R.color.text_normal));
            weekLine.setVisibility(View.VISIBLE);
            monthLine.setVisibility(View.GONE);
            weekViewPage.setCurrentItem(0, true);

        } else {
            week.setTextColor(context.getResources().getColor(R.color.text_normal));
            month.setTextColor(context.getResources().getColor(R.color.cost_data_num));
            weekLine.setVisibility(View.GONE);
            monthLine.setVisibility(View.VISIBLE);
            weekViewPage.setCurrentItem(1, true);
        }

    }

    private void startProgressDialog() {
        // If a second request starts before the first returns, the existing dialog is reused, and
        // the first callback to arrive dismisses it.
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

    public void doToast(String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    public void doToast(int id) {
        Toast.makeText(context, context.getString(id), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSucess(EntityObject entity, String json) {
        stopProgressDialog();
        // Error code 0 means success, and only a TotalCostEntity updates the totals. The week page
        // is refreshed even while the month tab is showing.
        if (entity.getErrorCode() == 0) {
            if (entity instanceof TotalCostEntity) {
                mTotalCostEntity = (TotalCostEntity) entity;
                setAllSpend(mTotalCostEntity);
                oilSpendWeek.updateData();
            }
        } else {
            // The cached entity is cleared on any server error, but the totals reset to zeros only
            // when the entity is a TotalCostEntity.
            mTotalCostEntity = null;
            doToast("\u5a0c\u2103\u6e41\u5a11\u5823\u5782\u7481\u677f\u7d8d");
            if (entity instanceof TotalCostEntity) {
                setInitAllSpend();
            }
        }
    }

    private void setCleanDataUI() {
        setInitAllSpend();
    }

    private void setAllSpend(TotalCostEntity mTotalCostEntity) {
        if (mTotalCostEntity == null) {
            setInitAllSpend();
        } else {
            // Amount arrives as a string and is parsed before formatting, so a non-numeric value
            // throws NumberFormatException here. Each figure shows two decimals in the default
            // locale; for example, 123.456 becomes 123.46.
            allPrice.setText(String.format("%.2f", Float.parseFloat(mTotalCostEntity.getAmount())));
            allMileage.setText(String.format("%.2f", mTotalCostEntity.getMileage()));
            allTime.setText(String.format("%.2f", mTotalCostEntity.getDriveTime()));
            allWear.setText(String.format("%.2f", mTotalCostEntity.getOil()));
            avgWear.setText(String.format("%.2f", mTotalCostEntity.getMileageOil()));
            // The day count is placed between two fixed text fragments.
            numDay.setText("\u93ae\u3125\u51e1\u7481\u677f\u7d8d\u5a0c\u7845\ufffd\u6944\u59f3\u7490\ufffd"
                    + mTotalCostEntity.getDayCount() + "\u6fb6\ufffd");
        }
    }

    private void setInitAllSpend() {
        allPrice.setText("0");
        allMileage.setText("0");
        allTime.setText("0");
        allWear.setText("0");
        avgWear.setText("0");
        // Same fixed text as in setAllSpend, with 0 as the day count.
        numDay.setText("\u93ae\u3125\u51e1\u7481\u677f\u7d8d\u5a0c\u7845\ufffd\u6944\u59f3\u7490\ufffd0\u6fb6\ufffd");
    }

    @Override
    public void onFailure(int code, String info) {
        // Only the dialog is dismissed; the totals keep whatever they showed last.
        stopProgressDialog();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        // Page 0 means week and any other index means month. The tab highlight is updated and the
        // selected child view fetches its own data again.
        if(index==0){
            initWeekOrMonthData(WEEK);
            oilSpendWeek.updateData();
        }else {
            initWeekOrMonthData(MONTH);
            oilSpendMonth.updateData();
        }
    }
}
