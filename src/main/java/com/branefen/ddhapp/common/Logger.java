/*
 * Forwards to android.util.Log at info, error and verbose levels; String.valueOf turns a null
 * message into "null".
 */
package com.branefen.ddhapp.common;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}
}
