/*
 * Holds int request codes as constants; the one defined is 1.
 */
package com.branefen.ddhapp.enums;

public class ACT_REQUESTCODE {
	public static final int CARBABY_TO_VEHICLECONDITION = 1; // 车宝车况跳转
}
