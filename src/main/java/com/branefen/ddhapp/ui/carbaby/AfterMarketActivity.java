/*
 * Shows the static activity_after_market layout; setUpViews binds nothing, so the screen has no
 * listeners or data loading of its own.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.os.Bundle;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.BaseActivity;

/**
 * 售后
 *
 */
public class AfterMarketActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_market);
    }

    @Override
    public void setUpViews() {

    }

}
