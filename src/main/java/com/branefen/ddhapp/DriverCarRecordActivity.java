package com.branefen.ddhapp;

import com.branefen.ddhapp.ui.carbaby.DrivingScoresActivity;

/**
 * 驾车记录 (tile 24): the list of the car's trips.
 */
public class DriverCarRecordActivity extends DrivingScoresActivity {
}
