/*
 * Shows one week of driving cost: spend, savings, mileage, fuel, drive time, a rank percentage and
 * a daily line chart, with arrows that move back up to three weeks from the current one. The weeks
 * offset is the shared state: getWeekDate, the arrow handler and updateData all turn it into a
 * Monday-to-Sunday range through Tools and request WeekCostEntity data with this object as the
 * callback. onSucess caches the entity in week and renders it through setUIData, while server
 * errors and transport failures clear the display. getWeekCostEntity builds a share sentence from
 * the cached week, or returns null when none is held. getView must be called first, because it
 * inflates the layout and sends the first request.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.TodayCostEntity;
import com.branefen.ddhapp.entity.WeekCostEntity;
import com.branefen.ddhapp.entity.WeekCostRankItem;
import com.branefen.ddhapp.entity.WeekCostStatisticItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.widget.CustomProgressDialog;
import com.branefen.ddhapp.ui.widget.LineChartView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class Cost_Today_View implements RequestResultCallBack, View.OnClickListener {

    private View view;
    private ListView listView;
    private TodayCostEntity todayCost;
    private TextView todayMoney;
    private TextView todaySave;
    private TextView todayRank;
    private UMSocialService mController;
    /**
     * The owning CarbabyCost serves as the Context for inflating, strings, toasts, the dialog and
     * requests.
     */
    private CarbabyCost context;
    private CustomProgressDialog progressDialog = null;

    private TextView weeksTxt;

    // Offset in weeks from the current week; 0 is the current week
    private int weeks = 0;
    /**
     * Holds the last successful response. It is null after an error or failure, which makes
     * getWeekCostEntity return null.
     */
    private WeekCostEntity week;
    private ImageView nextImg;
    private ImageView lastImg;
    private TextView tv_week_km;
    private TextView tv_week_oil;
    private TextView tv_save_money;
    private TextView tv_drive_time;
    private TextView today_save_title;
    private TextView tv_money_title;

    private LineChartView mChartView;

    public Cost_Today_View(CarbabyCost context) {
        this.context = context;
    }

    public View getView() {
        this.mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        this.view = LayoutInflater.from(context).inflate(R.layout.cost_today_view, null);
        intViews();
        return this.view;
    }

    private void intViews() {
        listView = (ListView) view.findViewById(R.id.today_list);
        todayMoney = (TextView) view.findViewById(R.id.today_money);
        todayMoney.setText("0.0");
        today_save_title = (TextView) view.findViewById(R.id.today_save_title);
        todaySave = (TextView) view.findViewById(R.id.today_save);
        todaySave.setText(context.getString(R.string.text3, "0.0"));
        todayRank = (TextView) view.findViewById(R.id.today_rank);
        todayRank.setText(context.getString(R.string.today_cost_rank, "0%"));
        mChartView = (LineChartView) view.findViewById(R.id.myView);
        nextImg = (ImageView) view.findViewById(R.id.next_week_date);
        lastImg = (ImageView) view.findViewById(R.id.last_week_date);
        weeksTxt = (TextView) view.findViewById(R.id.week);
        tv_week_km = (TextView) view.findViewById(R.id.tv_week_km);
        tv_week_oil = (TextView) view.findViewById(R.id.tv_week_oil);
        tv_money_title = (TextView) view.findViewById(R.id.tv_money_title);
        tv_save_money = (TextView) view.findViewById(R.id.tv_save_money);
        tv_drive_time = (TextView) view.findViewById(R.id.tv_drive_time);

        lastImg.setOnClickListener(this);
        nextImg.setOnClickListener(this);
        setCleanDataUI();
        todayMoney.setFocusable(true);
        todayMoney.setFocusableInTouchMode(true);
        todayMoney.requestFocus();
        // Sets the date label and sends the first request for the current week. The chart is then
        // reset with no data and no date labels until the response arrives.
        getWeekDate();
        mChartView.addData(null, null);

    }

    private void setCleanDataUI() {
        todayMoney.setText("0.0");
        todaySave.setText("0.0");
        tv_week_km.setText("0.0");
        tv_week_oil.setText("0.0");
        tv_save_money.setText("0.0");
        tv_drive_time.setText("0.0");
        todayRank
                .setText(context.getString(R.string.today_cost_rank, "0%"));
        // Date labels for the week at the current offset, so an empty chart still shows the right
        // days.
        ArrayList<String> datelist = Tools.getAllDay(weeks);
        mChartView.addData(null, datelist);
    }

    /**
     * A response missing either the statistic block or the rank block is shown as all zeros, so
     * both must be present before any figure is rendered.
     */
    private void setUIData(WeekCostEntity week) {
        WeekCostStatisticItem WeekStatistic = week.getWeekStatistic();
        WeekCostRankItem rangkItem = week.getRank();
        if (WeekStatistic == null) {
            setCleanDataUI();
        } else if (rangkItem == null) {
            setCleanDataUI();
        } else {
            if (WeekStatistic != null) {
                // A save amount of zero or more picks today_cost_oil_2 and a negative one picks
                // today_cost_oil_1. The figure itself is shown as an absolute value, so -12.5
                // displays as 12.50 under today_cost_oil_1.
                if (WeekStatistic.getSaveAmount() >= 0) {
                    today_save_title.setText(R.string.today_cost_oil_2);
                } else {
                    today_save_title.setText(R.string.today_cost_oil_1);
                }
                todaySave.setText(String.format("%.2f", Math.abs(WeekStatistic.getSaveAmount())));
                // Amount is shown as is, without the two-decimal formatting used for the other
                // figures.
                todayMoney.setText("" + WeekStatistic.getAmount());
                tv_week_km.setText("" + String.format("%.2f", WeekStatistic.getMileage()));
                tv_week_oil.setText("" + String.format("%.2f", WeekStatistic.getOil()));
                // The test is strictly greater than zero, so a save oil of exactly 0 picks
                // today_cost_oil_1, unlike the amount title above.
                if (WeekStatistic.getSaveOil() > 0) {
                    tv_money_title.setText(R.string.today_cost_oil_2);
                } else {
                    tv_money_title.setText(R.string.today_cost_oil_1);
                }
                tv_save_money.setText("" + String.format("%.2f", Math.abs(WeekStatistic.getSaveOil())));
                tv_drive_time.setText(""
                        + String.format("%.2f", WeekStatistic.getDriveTimes()));
            }
            if (rangkItem != null)
                todayRank.setText(context.getString(R.string.today_cost_rank,
                        (int) Math.ceil(Float.parseFloat(rangkItem.getDefeatEffort())) + "%"));
            ArrayList<String> datelist = Tools.getAllDay(weeks);

            // Utils.parseCostWeek maps the entity list onto the same date labels, so chart points
            // line up with the days of the week.
            mChartView.addData(Utils.parseCostWeek(week.getList(),
                    datelist), datelist);
        }
    }

    public void getWeekData(String fromTime, String toTime) {
        startProgressDialog();
        HttpRequest http = new HttpRequest();
        // Each call shows the dialog, and the response returns to onSucess or onFailure on this
        // object.
        http.request(context, Params.getWeekCostParam(fromTime, toTime), WeekCostEntity.class, this);
    }

    public void updateData() {
        // Fetches the week at the current offset again without changing the date label.
        getWeekData(Tools.getPreviousMonday(weeks), Tools.getSunday(weeks));
    }

    @Override
    public void onSucess(EntityObject entity, String json) {
        stopProgressDialog();
        // Error code 0 with a WeekCostEntity caches and renders it. A non-zero code clears the
        // cache and the display and shows a toast.
        if (entity.getErrorCode() == 0) {
            if (entity instanceof WeekCostEntity) {
                week = (WeekCostEntity) entity;
                setUIData(week);
            }
        } else {
            week = null;
            doToast("\u5a0c\u2103\u6e41\u5a11\u5823\u5782\u7481\u677f\u7d8d");
            setCleanDataUI();
        }
    }

    public void doToast(String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    public void doToast(int id) {
        Toast.makeText(context, context.getString(id), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int code, String info) {
        // A transport failure clears the display and the cached `week`, so share text is null
        // until the next success.
        stopProgressDialog();
        week = null;
        setCleanDataUI();
    }

    /**
     * Updates the range label and requests data for the week at the current offset; the return
     * value is always null.
     */
    private String getWeekDate() {
        weeksTxt.setText(Tools.getNextMonday(weeks) + "  \u9477\ufffd  "
                + Tools.getSunday(weeks));
        getWeekData(Tools.getPreviousMonday(weeks), Tools.getSunday(weeks));
        return null;
    }

    /**
     * Returns null unless a successful response with a statistic block is cached. Each figure is
     * the absolute value with two decimals, so a mileage of -8.456 becomes 8.46, and the figures
     * are joined with fixed text fragments and the date range of the current offset.
     */
    public String getWeekCostEntity() {
        String saveInfo = null;
        if (week != null) {
            WeekCostStatisticItem WeekStatistic = week.getWeekStatistic();
            if (WeekStatistic != null) {
                String time = Tools.getPreviousMonday(weeks) + " \u9352\ufffd "
                        + Tools.getSunday(weeks);
                String mileage = String.format("%.2f",
                        Math.abs(WeekStatistic.getMileage()));
                String wearoil = String.format("%.2f",
                        Math.abs(WeekStatistic.getOil()));
                String price = String.format("%.2f",
                        Math.abs(WeekStatistic.getAmount()));
                String saveLiter = String.format("%.2f",
                        Math.abs(WeekStatistic.getSaveOil()));
                saveInfo = "\u93b4\u621e\ue11c\u9366\u3124\u5a07\u9422\u3125\u69be\u9362\ufffd\u94cf\u5eaf\u7d1e\u947a\u8fab\u5782\u93c8\u5d85\u59df\u9354\u71bb\u5158, " + time + ",\u741b\u5c84\u2512\u95b2\u5c80\u25bc"
                        + mileage + "\u934f\ue104\u5677\u951b\u5c7e\u8865\u9470\ufffd" + wearoil
                        + "L,\u93c8\ue100\u61c6\u947a\u8fab\u5782" + price
                        + "\u934f\u51bf\u7d1d\u6769\u6a3a\u5f72\u942a\ufffd/\u5bb8\u832c\u6e37" + saveLiter + "L\u9286\ufffd";
            }
        }
        return saveInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.last_week_date:
                // The offset is decremented first and restored if it drops below -3, so it stays
                // within -3 to 0. A tap at -3 only shows a toast and sends no request.
                weeks--;
                // Only the last four weeks can be browsed
                if (weeks < -3) {
                    weeks++;
                    doToast("\u9359\ue047\u5158\u93cc\u30e7\u6e45\u93c8\ufffd\u6769\ufffd4\u935b\u3127\u6b91\u93c1\u7248\u5d41");
                } else {
                    weeksTxt.setText(Tools.getNextMonday(weeks) + "  \u9477\ufffd  "
                            + Tools.getSunday(weeks));
                    getWeekData(Tools.getPreviousMonday(weeks),
                            Tools.getSunday(weeks));
                    Tools.getAllDay(weeks);

                }

                break;
            case R.id.next_week_date:
                // A step past the current week sets the offset back to 0 with a toast and sends no
                // request.
                weeks++;
                if (weeks > 0) {
                    doToast("\u6d93\u5d88\u5158\u6fb6\u0442\u7c2c\u8930\u64b3\u58a0\u935b\ufffd");
                    weeks = 0;
                } else {
                    weeksTxt.setText(Tools.getNextMonday(weeks) + "  \u9477\ufffd  "
                            + Tools.getSunday(weeks));
                    getWeekData(Tools.getPreviousMonday(weeks),
                            Tools.getSunday(weeks));
                    Tools.getAllDay(weeks);
                }
                break;
            default:
                break;
        }

    }

    private void startProgressDialog() {
        // Created lazily and set to null on dismiss. A second request sent before the first
        // returns re-shows the same dialog, and the first callback to arrive dismisses it.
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

}
