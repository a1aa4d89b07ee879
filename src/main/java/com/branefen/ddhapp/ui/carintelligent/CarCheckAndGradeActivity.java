/*
 * Shows a single CarbabyFragment inside the car_il_fragment container. onCreate sets the layout,
 * initFragment adds and commits the fragment under "TAG_SERVICE", and then that same tag selects
 * it as the current fragment.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.os.Bundle;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.BaseFragmentActivity;
import com.branefen.ddhapp.ui.carbaby.CarbabyFragment;

public class CarCheckAndGradeActivity extends BaseFragmentActivity {

    private CarbabyFragment checkAndGrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_check_and_grade);
        initFragment();
        // This tag must match the one passed to addFragment in initFragment, and it only works
        // after that commit.
        this.setCurrentFramentByTag("TAG_SERVICE");
    }

    /**
     * 初始化管理Fragment
     */
    private void initFragment() {
        checkAndGrade = new CarbabyFragment();
        this.addFragment(R.id.car_il_fragment, checkAndGrade, "TAG_SERVICE");
        commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void setUpViews() {

    }
}
