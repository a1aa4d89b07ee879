/*
 * Reformats server date strings by trying three input patterns in turn and printing the first
 * successful parse in the chosen style.
 */
package com.branefen.ddhapp.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转换
 */
public class DateUtil {

	/** 服务器返回的时间可能的格式 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	/**
	 * 把服务器时间转成指定格式，无法识别时返回 null
	 */
	public static String StringToString(String date, DateStyle style) {
		if (date == null) {
			return null;
		}
		// Longest pattern first: parse may stop after a prefix, so trying day-only first would
		// drop the time.
		for (String pattern : PATTERNS) {
			try {
				Date d = new SimpleDateFormat(pattern, Locale.US).parse(date);
				return new SimpleDateFormat(style.getValue(), Locale.US).format(d);
			} catch (ParseException e) {
			}
		}
		return null;
	}

	/**
	 * 秒转成分钟
	 */
	public static String secondToMinute(int second) {
		// Integer division drops the remainder: 119 gives "1".
		return String.valueOf(second / 60);
	}
}
