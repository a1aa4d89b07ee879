/*
 * Binds driving-score records to list rows, showing score, grade text, date, a begin-end time
 * span, the duration and the mileage. getView reads the record at the position and passes it to
 * small formatting helpers, one per field. update swaps the list reference and refreshes. formatKM
 * writes its result back into the record, so each bind changes the shared data. getTips maps a
 * grade to configuration text but is not called from this adapter.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.DateStyle;
import com.branefen.ddhapp.common.DateUtil;
import com.branefen.ddhapp.common.utils.SpannableBuilderUtils;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.Configuration;
import com.branefen.ddhapp.entity.OBDDriverScoreDetailData;

import java.util.Iterator;
import java.util.List;

/**
 * 驾驶评分 列表BaseAdapter
 *
 */
public class DrivingScoresAdapter extends BaseAdapter {

    private List<OBDDriverScoreDetailData> mList = null;
    private Context mContext;
    private LayoutInflater inflater;

    public DrivingScoresAdapter(Context ctx, List<OBDDriverScoreDetailData> list) {
        // The application context keeps the adapter from holding an activity, and it is also used
        // for string and colour lookups.
        mContext = ctx.getApplicationContext();
        mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 更新列表
     *
     * @param list
     */
    public void update(List<OBDDriverScoreDetailData> list) {
        mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions beyond the count return null instead of reaching into the list.
        return position >= getCount() ? null : mList.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder cacheView;
        if (convertView == null) {
            cacheView = new ViewHolder();
            convertView = inflater.inflate(R.layout.drive_score_list_item, null);
            cacheView.tvScore = (TextView) convertView.findViewById(R.id.tv_drive_score_item);
            cacheView.tvGradeTip = (TextView) convertView.findViewById(R.id.tv_grade_tip);
            cacheView.tvBeignTime = (TextView) convertView.findViewById(R.id.tv_begin_time);
            cacheView.tvTimeFrag = (TextView) convertView.findViewById(R.id.tv_time_fragment);
            cacheView.btnTime = (TextView) convertView.findViewById(R.id.btn_time);
            cacheView.btnKM = (TextView) convertView.findViewById(R.id.btn_km);
            convertView.setTag(cacheView);
        } else {
            cacheView = (ViewHolder) convertView.getTag();
        }
        // 获取数据
        OBDDriverScoreDetailData dd = mList.get(position);
        // The int cast drops any fractional part of the score. For example, 87.9 becomes 87 before
        // it is put into the tv_point string.
        int score = (int) dd.getDriveScore();
        cacheView.tvScore.setText(mContext.getString(R.string.tv_point, String.valueOf(score)));

        setDriverByGradeIfNeed(cacheView.tvGradeTip, dd.getDriveGrade());

        cacheView.tvBeignTime.setText(DateUtil.StringToString(dd.getBeginTime(), DateStyle.YYYY_MM_DD));

        cacheView.tvTimeFrag.setText(getTimeFrag(dd));

        cacheView.btnTime.setText(formatTime(dd));

        cacheView.btnKM.setText(formatKM(dd));

        return convertView;
    }

    private final void setDriverByGradeIfNeed(TextView textView, int grade) {
        int resId = 0;
        // Grades 1 to 5 each select their own string. Any other value, such as 0 or 6, falls back
        // to the grade-1 text, so the view always gets some text.
        switch (grade) {
            case 1:
                resId = R.string.car_bady_first_stat_driver_txt;
                break;
            case 2:
                resId = R.string.car_bady_second_stat_driver_txt;
                break;
            case 3:
                resId = R.string.car_bady_third_stat_driver_txt;
                break;
            case 4:
                resId = R.string.car_bady_four_stat_driver_txt;
                break;
            case 5:
                resId = R.string.car_bady_five_stat_driver_txt;
                break;

            default:
                resId = R.string.car_bady_first_stat_driver_txt;
                break;
        }
        textView.setText(resId);
    }

    /**
     * 获得等级对应的提示
     *
     * @param grade
     * @return
     */
    @SuppressWarnings("unused")
    private String getTips(int grade) {

        int number = grade;
        Integer code = 0;
        String tip = "";
        List<Configuration> confs = Utils.getDriveConfiguration(DiDiApplication
                .getInstance());
        // Returns the value of the first configuration whose code parses to the grade, or an empty
        // string if none matches. A code that is not numeric makes Integer.parseInt throw. The
        // Integer code is unboxed for the comparison, so values are compared, not references.
        Iterator<Configuration> it = confs.iterator();
        while (it.hasNext()) {
            Configuration conf = it.next();
            code = Integer.parseInt(conf.getCode());
            if (code == number) {
                tip = conf.getValue();
                break;
            }
        }
        return tip;
    }

    /**
     * 获得时间段
     *
     * @param dd
     * @return
     */
    private final String getTimeFrag(OBDDriverScoreDetailData dd) {
        // Both times are reformatted with DateStyle.HH_MM and joined with a hyphen into one span
        // text.
        String beignTime = DateUtil.StringToString(dd.getBeginTime(), DateStyle.HH_MM);
        String endTime = DateUtil.StringToString(dd.getEndTime(), DateStyle.HH_MM);
        StringBuilder builder = new StringBuilder();
        builder.append(beignTime).append("-").append(endTime);
        return builder.toString();
    }

    /**
     * 获得值
     *
     * @param dd
     * @return
     */
    private final SpannableStringBuilder formatTime(OBDDriverScoreDetailData dd) {

        String str = mContext.getResources().getString(R.string.car_bady_time_txt);
        int color = mContext.getResources().getColor(R.color.text_normal);
        // The total time goes through DateUtil.secondToMinute and is then styled together with the
        // car_bady_time_txt string in the text_normal colour.
        SpannableStringBuilder style = SpannableBuilderUtils.SpannableString(DateUtil.secondToMinute(dd.getTotalTime()),
                str, -1, color);
        return style;
    }

    /**
     * 获得值
     *
     * @param dd
     * @return
     */
    private final SpannableStringBuilder formatKM(OBDDriverScoreDetailData dd) {
        // The formatted mileage is stored back on the record. Each later bind therefore formats
        // the value produced by the previous one, not the raw mileage.
        dd.setMileage(Utils.formatString(dd.getMileage()));

        String str = mContext.getResources().getString(R.string.car_bady_km_txt);
        int color = mContext.getResources().getColor(R.color.text_normal);
        SpannableStringBuilder style = SpannableBuilderUtils.SpannableString(dd.getMileage(), str, -1, color);
        return style;
    }

    /**
     * 缓存view
     *
     */
    private static class ViewHolder {

        /**
         * Row views are looked up once at inflation and reused through the tag.
         */
        TextView tvScore;
        TextView tvGradeTip;
        TextView tvBeignTime;
        TextView tvTimeFrag;
        TextView btnTime;
        TextView btnKM;
    }


}
