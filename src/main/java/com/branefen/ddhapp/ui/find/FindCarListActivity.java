/*
 * Only shows the activity_find_car_list layout: onCreate sets the content view and setUpViews does
 * nothing at all.
 */
package com.branefen.ddhapp.ui.find;

import android.os.Bundle;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.BaseActivity;

public class FindCarListActivity extends BaseActivity {

    @Override
    public void setUpViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car_list);
    }
}
