/*
 * Shows a five-star rating with a caption below it. The constructor inflates the star layout into
 * this view and gathers the five star images into an array in display order. setStarCount uses
 * that array to light stars by index, then picks one of five caption strings for the same count.
 * setDriveGrade sets the caption text directly, and the next setStarCount call replaces that text.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;

public class StarView extends LinearLayout {

    private TextView tv_star_info;
    private ImageView mIvStart1, mIvStart2, mIvStart3, mIvStart4, mIvStart5;
    private LinearLayout mLLScoreBg, mLLScoreFlag;
    /**
     * Holds the five star images in display order, with index 0 as the first star; setUpViews
     * fills it once.
     */
    private final ImageView[] stars = new ImageView[5];
    private TextView mTvCarScore;


    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls in setUpViews can find them.
        inflate(context, R.layout.layout_starview, this);
        setUpViews();
    }

    private void setUpViews() {
        tv_star_info = (TextView) findViewById(R.id.tv_star_info);
        mIvStart1 = (ImageView) findViewById(R.id.iv_star_1);
        mIvStart2 = (ImageView) findViewById(R.id.iv_star_2);
        mIvStart3 = (ImageView) findViewById(R.id.iv_star_3);
        mIvStart4 = (ImageView) findViewById(R.id.iv_star_4);
        mIvStart5 = (ImageView) findViewById(R.id.iv_star_5);
        mLLScoreBg = (LinearLayout) findViewById(R.id.ll_look_score);
        mLLScoreFlag = (LinearLayout) findViewById(R.id.ll_score_flag);
        stars[0] = mIvStart1;
        stars[1] = mIvStart2;
        stars[2] = mIvStart3;
        stars[3] = mIvStart4;
        stars[4] = mIvStart5;

    }

    /**
     * 点亮星级，并根据评分动态关联驾驶风格
     */
    public void setStarCount(int count) {
        // Stars 1..count get the lit image and the rest get the plain one, e.g. count 3 lights
        // stars 1 to 3. A count of 0 or less leaves all five plain, and a count above 5 lights all
        // five.
        for (int i = 1; i <= 5; i++) {
            if (i <= count) {
                stars[i - 1].setImageResource(R.drawable.ic_star_light);
            } else {
                stars[i - 1].setImageResource(R.drawable.ic_star_normal);
            }
        }
        setDriverByGradeIfNeed(count);
    }


    /**
     * 根据评分动态关联驾驶风格
     */
    private void setDriverByGradeIfNeed(int grade) {
        int starId;
        switch (grade) {
            case 1:
                starId=R.string.car_bady_first_stat_driver_txt;
                break;
            case 2:
                starId=R.string.car_bady_second_stat_driver_txt;
                break;
            case 3:
                starId=R.string.car_bady_third_stat_driver_txt;
                break;
            case 4:
                starId=R.string.car_bady_four_stat_driver_txt;
                break;
            case 5:
                starId=R.string.car_bady_five_stat_driver_txt;
                break;
            // Any grade outside 1 to 5, such as 0 or 6, shows the same caption as grade 1.
            default:
                starId=R.string.car_bady_first_stat_driver_txt;
                break;
        }
        tv_star_info.setText(starId);
    }

    public void setDriveGrade(String str){
        tv_star_info.setText(str);
    }

}
