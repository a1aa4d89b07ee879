package com.branefen.ddhapp.ui.carintelligent;

import com.branefen.ddhapp.ui.carbaby.DrivingScoresActivity;

/**
 * 驾驶评分 (tile 6, extra type=1): the trips with their scores.
 */
public class CarDetectionActivity extends DrivingScoresActivity {
}
