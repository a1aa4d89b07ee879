/*
 * Parallel arrays for the five check-up groups: checkNameArr[i] is the label shown with icon
 * drawSrc[i], so reordering one array needs the same change in the other.
 */
package com.branefen.ddhapp.common;

import com.branefen.ddhapp.R;

/**
 * 体检列表的五组：车身、网络、动力、底盘、其他
 */
public class Constants {

	public static String[] checkNameArr = { "Body (B)", "Network (U)", "Powertrain (P)", "Chassis (C)", "Other" };

	public static int[] drawSrc = { R.drawable.check_body, R.drawable.check_network, R.drawable.check_power,
			R.drawable.check_chassis, R.drawable.check_other };
}
