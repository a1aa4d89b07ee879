/*
 * Static helpers for strings, network state, dates, files and praise list rows. Date work goes
 * through the private format and parse helpers, which build a fresh Locale.US SimpleDateFormat
 * each time. parse tries the full timestamp, then minutes, then day-only. The week helpers share
 * getMonday, anchored to Monday of the current week. lastClickTime is the only mutable state, and
 * every caller of isFastDoubleClick shares it.
 */
package com.branefen.ddhapp.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.branefen.ddhapp.entity.ApkInfo;
import com.branefen.ddhapp.entity.PersonInfoDetailPraiseDateEntityItem;
import com.branefen.ddhapp.entity.PersonInfoDetailPraiseEntityItem;
import com.branefen.ddhapp.entity.PersonInfoDetailPraiseItem;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具方法
 */
public class Tools {

	private static final String DAY_FORMAT = "yyyy-MM-dd";
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, since SUNDAY is 1 and SATURDAY is 7.
	 */
	private static final String[] WEEK_NAMES = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

	/**
	 * Time of the last accepted click; it starts at 0, so the first call is never a double click.
	 */
	private static long lastClickTime;

	public static boolean isEmpty(String str) {
		// Whitespace-only strings count as empty: "  " gives true.
		return str == null || str.trim().length() == 0;
	}

	/** null时返回""，否则返回数值字符串 */
	public static String isIntegerEmpty(Integer value) {
		return value == null ? "" : String.valueOf(value);
	}

	/** 是否有可用网络 */
	public static boolean checkNetworkEnable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or no active network is treated as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 请求时间戳 yyyy-MM-dd HH:mm:ss */
	public static String getTimestamp() {
		return format(TIME_FORMAT, new Date());
	}

	/** 11位手机号 */
	public static boolean isMobileRight(String mobile) {
		// Must be exactly eleven digits with a leading 1; spaces, dashes or a country prefix fail.
		return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
	}

	/** 昵称长度2-16个字符 */
	public static boolean checkNickNameLength(String nickName) {
		int len = nickName == null ? 0 : nickName.length();
		// Counts UTF-16 chars; null counts as length 0 and fails.
		return len >= 2 && len <= 16;
	}

	/** 今天 yyyy-MM-dd */
	public static String getToDayDate() {
		return format(DAY_FORMAT, new Date());
	}

	/** 今天 yyyy-MM-dd 和星期 */
	public static String getToDayDateAndWeek() {
		Calendar c = Calendar.getInstance();
		return getToDayDate() + " " + WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** yyyyMMdd 对应的星期 */
	public static String getWeek(String day) {
		try {
			Calendar c = Calendar.getInstance();
			// Day without separators, e.g. "20150302" gives "Mon"; text that does not parse gives
			// "".
			c.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(day));
			return WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (ParseException e) {
			return "";
		}
	}

	/** 版本名 3.3.0 转为版本号 330 */
	public static int getAppCode(String versionName) {
		if (isEmpty(versionName)) {
			return 0;
		}
		try {
			// All non-digits are removed: "3.3.0" gives 330 and "v2.10" gives 210. A result too
			// large for int throws NumberFormatException, which is caught, so 0 is returned.
			return Integer.parseInt(versionName.replaceAll("[^0-9]", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** url最后一段 */
	public static String getFileNameFromUrl(String url) {
		if (url == null) {
			return "";
		}
		// With no slash, lastIndexOf returns -1 and the whole string comes back; a trailing slash
		// gives "".
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/** 读取apk文件的包信息，不是apk时返回null */
	public static ApkInfo getApkInfo(String path, Context context) {
		// Only packageName is copied into ApkInfo.
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
		if (info == null) {
			return null;
		}
		ApkInfo apkInfo = new ApkInfo();
		apkInfo.setPkgName(info.packageName);
		return apkInfo;
	}

	/** 是否安装了该应用 */
	public static boolean checkPackageExits(Context context, String packageName) {
		try {
			// Flags 0: only whether the package exists is checked.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 删除目录下的所有文件 */
	public static void deleteDirFile(File file) {
		// Depth-first: children go before their directory, because File.delete fails on a
		// non-empty directory. The passed file or directory is deleted last too, and delete
		// results are ignored.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			// listFiles returns null on an I/O error.
			if (files != null) {
				for (File f : files) {
					deleteDirFile(f);
				}
			}
		}
		file.delete();
	}

	/** 把html内容写入dir下的文件，返回文件路径，失败返回"" */
	public static String saveToHtmlFile(Context context, String dir, String content) {
		try {
			// The file name is fixed, so each call overwrites content.html in dir; dir must
			// already exist.
			File file = new File(dir, "content.html");
			FileOutputStream out = new FileOutputStream(file);
			// Null content writes an empty file.
			out.write((content == null ? "" : content).getBytes("UTF-8"));
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 防止连续点击：800ms内的第二次点击返回true */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// Example: clicks at 1000 and 1500 ms; the second returns true and lastClickTime stays
		// 1000, so a third click at 1900 is accepted (900 ≥ 800).
		if (time - lastClickTime < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/** 图标地址是否可用 */
	public static boolean isLogo(String logo) {
		// Checks only the prefix, so https addresses pass too.
		return !isEmpty(logo) && logo.startsWith("http");
	}

	/** 日期a是否晚于日期b */
	public static boolean DateCompare(String a, String b) {
		// Unparseable dates count as 0, so any valid date is later than an invalid one, and two
		// invalid dates give false.
		return getTimeByDateString(a) > getTimeByDateString(b);
	}

	/** 日期字符串(yyyy-MM-dd HH:mm:ss / yyyy-MM-dd HH:mm / yyyy-MM-dd)转毫秒，不能解析返回0 */
	public static long getTimeByDateString(String date) {
		Date d = parse(date);
		return d == null ? 0 : d.getTime();
	}

	/** 当天0点的毫秒值 */
	public static long getDayMilByTime(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// Uses the default time zone, so the result is local midnight.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	public static String getDateByTime(String pattern, long time) {
		// pattern goes straight to SimpleDateFormat; an invalid pattern throws
		// IllegalArgumentException.
		return format(pattern, new Date(time));
	}

	/** 时间中的日期部分 MM-dd */
	public static String getDateInTime(String time) {
		// Empty when none of the three patterns parses the string.
		Date d = parse(time);
		return d == null ? "" : format("MM-dd", d);
	}

	/** 时间中的时分 HH:mm */
	public static String getHourInTime(String time) {
		Date d = parse(time);
		return d == null ? "" : format("HH:mm", d);
	}

	/** 显示用的相对时间 */
	public static String getTime(String date) throws ParseException {
		// Only the full seconds pattern is accepted here; other formats throw ParseException to
		// the caller.
		Date d = new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(date);
		// A time in the future gives a negative diff and falls into "just now".
		long diff = (System.currentTimeMillis() - d.getTime()) / 1000;
		if (diff < 60) {
			return "just now";
		} else if (diff < 3600) {
			return diff / 60 + " min ago";
		} else if (diff < 24 * 3600) {
			return diff / 3600 + " h ago";
		}
		return format("MM-dd HH:mm", d);
	}

	/** yyyyMMdd 或 yyyy-MM-dd 转为 yyyy-MM-dd */
	public static String changeDateType1(String date) {
		if (isEmpty(date)) {
			return "";
		}
		// Keeps only the digits: "2015-3-2" becomes "201532", which has fewer than 8 digits and is
		// returned unchanged; "2015/03/02 10:00" becomes "201503021000" and is cut to 2015-03-02.
		String digits = date.replaceAll("[^0-9]", "");
		if (digits.length() < 8) {
			return date;
		}
		return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8);
	}

	/** yyyy-MM-dd 转为显示用的 yyyy/MM/dd */
	public static String changeDateType(String date) {
		return date == null ? "" : date.replace("-", "/");
	}

	/** 相对本月偏移monthFlag个月的月份 yyyy-MM */
	public static String getMonth(int monthFlag) {
		Calendar c = Calendar.getInstance();
		// Calendar.add rolls the year: -2 in January gives November of the previous year.
		c.add(Calendar.MONTH, monthFlag);
		return format("yyyy-MM", c.getTime());
	}

	/** 最近7个月(含本月) yyyy-MM，从早到晚 */
	public static ArrayList<String> getMonthList() {
		ArrayList<String> list = new ArrayList<String>();
		// i runs from -6 to 0: seven months, oldest first.
		for (int i = -6; i <= 0; i++) {
			list.add(getMonth(i));
		}
		return list;
	}

	/** 偏移weeks周的那一周的周一 yyyy-MM-dd */
	public static String getPreviousMonday(int weeks) {
		return format(DAY_FORMAT, getMonday(weeks).getTime());
	}

	/** 偏移weeks周的那一周的周一 yyyy-MM-dd */
	public static String getNextMonday(int weeks) {
		// Same result as getPreviousMonday for the same weeks; the sign of weeks chooses past or
		// future.
		return getPreviousMonday(weeks);
	}

	/** 偏移weeks周的那一周的周日 yyyy-MM-dd */
	public static String getSunday(int weeks) {
		Calendar c = getMonday(weeks);
		// Sunday is Monday plus 6, matching the Monday-start weeks of getMonday.
		c.add(Calendar.DAY_OF_MONTH, 6);
		return format(DAY_FORMAT, c.getTime());
	}

	/** 偏移weeks周的那一周周一到周日的7天 yyyy-MM-dd */
	public static ArrayList<String> getAllDay(int weeks) {
		ArrayList<String> list = new ArrayList<String>();
		Calendar c = getMonday(weeks);
		for (int i = 0; i < 7; i++) {
			list.add(format(DAY_FORMAT, c.getTime()));
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return list;
	}

	/** 按日期分组的点赞列表展开为列表行：日期头、车文章、晒图(每行两张) */
	public static ArrayList<PersonInfoDetailPraiseItem> PersonInfoDetailPraiseItemList(
			List<PersonInfoDetailPraiseDateEntityItem> dateList) {
		ArrayList<PersonInfoDetailPraiseItem> list = new ArrayList<PersonInfoDetailPraiseItem>();
		if (dateList == null) {
			return list;
		}
		for (PersonInfoDetailPraiseDateEntityItem dateItem : dateList) {
			// Type 0: one date header row per group, even when the group has no praises.
			PersonInfoDetailPraiseItem header = new PersonInfoDetailPraiseItem();
			header.setType(0);
			header.setGroupDate(dateItem.getGroupDate());
			list.add(header);
			if (dateItem.getPraiseList() == null) {
				continue;
			}
			// Reset for each date, so a shine row never mixes dates.
			ArrayList<PersonInfoDetailPraiseEntityItem> shines = null;
			for (PersonInfoDetailPraiseEntityItem praise : dateItem.getPraiseList()) {
				// Each type 1 praise gets its own row.
				if (praise.getType() == 1) {
					PersonInfoDetailPraiseItem car = new PersonInfoDetailPraiseItem();
					car.setType(1);
					car.setGroupDate(dateItem.getGroupDate());
					car.setCarPraiseList(praise);
					list.add(car);
				} else {
					// Every other type is packed two per row: a new type 2 row opens when none is
					// open or the open one holds 2. Five shines give rows of 2, 2 and 1. A type 1
					// row in between does not reset shines, so a later shine can still join the
					// earlier row.
					if (shines == null || shines.size() == 2) {
						shines = new ArrayList<PersonInfoDetailPraiseEntityItem>();
						PersonInfoDetailPraiseItem shine = new PersonInfoDetailPraiseItem();
						shine.setType(2);
						shine.setGroupDate(dateItem.getGroupDate());
						// The row keeps this list object, so praises added to shines afterwards
						// also appear in the row.
						shine.setShinePraiseList(shines);
						list.add(shine);
					}
					shines.add(praise);
				}
			}
		}
		return list;
	}

	/**
	 * Calendar set to Monday of the current week plus weeks*7 days; the time of day stays the
	 * current one.
	 */
	private static Calendar getMonday(int weeks) {
		Calendar c = Calendar.getInstance();
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		// Calendar.SUNDAY is 1; Sunday belongs to the week that started six days earlier
		int offset = dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek;
		// Example: Wednesday (4) gives an offset of 2 - 4 = -2; weeks = -1 moves 7 more days back.
		c.add(Calendar.DAY_OF_MONTH, offset + weeks * 7);
		return c;
	}

	private static String format(String pattern, Date date) {
		// A new formatter per call: SimpleDateFormat instances are not thread-safe, so sharing one
		// would need locking.
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	private static Date parse(String date) {
		if (isEmpty(date)) {
			return null;
		}
		// Longest pattern first: parse accepts a leading prefix, so trying the day-only pattern
		// first would drop the time.
		String[] patterns = { TIME_FORMAT, "yyyy-MM-dd HH:mm", DAY_FORMAT };
		for (String p : patterns) {
			try {
				return new SimpleDateFormat(p, Locale.US).parse(date);
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return null;
	}
}
