/*
 * UI helpers: network check, plate and number formatting, time display, cost chart data, drive
 * configuration lookup, and per-account icon order. Icon order is kept in two SharedPreferences
 * files, keyed by account id, as comma-separated ids that saveIds writes and getIds reads back.
 */
package com.branefen.ddhapp.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.method.ReplacementTransformationMethod;

import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.entity.CarCofigItem;
import com.branefen.ddhapp.entity.ConfigMsgEntity;
import com.branefen.ddhapp.entity.Configuration;
import com.branefen.ddhapp.entity.MonthCostItemEntity;
import com.branefen.ddhapp.entity.ServiceItemEntity;
import com.branefen.ddhapp.entity.ShopGoodsItemEntity;
import com.branefen.ddhapp.entity.TodayCostItem;
import com.branefen.ddhapp.entity.WeekCostListItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 界面用的工具方法
 */
public class Utils {

	/**
	 * SharedPreferences file names: one for the home icon order and one for the "more" page.
	 */
	private static final String XML_CAR_ICON = "XML_CAR_ICON";
	private static final String XML_CAR_ICON_MORE = "XML_CAR_ICON_MORE";

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 输入框中的小写字母显示为大写 */
	public static class AllCapTransformationMethod extends ReplacementTransformationMethod {

		/**
		 * ReplacementTransformationMethod maps by index, so LOWER[i] is displayed as UPPER[i]; the
		 * stored text keeps its lowercase letters.
		 */
		private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
		private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

		@Override
		protected char[] getOriginal() {
			return LOWER;
		}

		@Override
		protected char[] getReplacement() {
			return UPPER;
		}
	}

	/** 车牌号省份简称与字母之后的5位字母数字 */
	public static boolean checkCarID(String carId) {
		// Lowercase letters pass; any other length or character fails, and null gives false.
		return carId != null && carId.matches("^[A-Za-z0-9]{5}$");
	}

	/** 里程等数值保留一位小数，不是数字时原样返回 */
	public static String formatString(String value) {
		try {
			// "12.34" gives "12.3"; null or "abc" throws inside the try and is returned unchanged.
			return String.format(Locale.US, "%.1f", Float.parseFloat(value));
		} catch (Exception e) {
			return value;
		}
	}

	/** 显示用的当前时间 yyyy-MM-dd HH:mm */
	public static String getTimestamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
	}

	/** 显示用的当前时间 yyyy-MM-dd HH:mm */
	public static String getTimestampN() {
		// Same output as getTimestamp.
		return getTimestamp();
	}

	/** 毫秒时间转 yyyy-MM-dd */
	public static String getParseTimes(long time) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
	}

	/** 商品的售卖时间状态：1 正在抢购，2 即将开始，3 已结束 */
	public static int getParseTime(ShopGoodsItemEntity item) {
		// Uses the item's server time, not the device clock. A time equal to the open or close
		// time still gives 1.
		long now = item.getServerTime();
		if (now < item.getOpenSellTime()) {
			return 2;
		} else if (now > item.getCloseSellTime()) {
			return 3;
		}
		return 1;
	}

	/** 今日行程合计：[0] 里程，[1] 油耗 */
	public static double[] getDayCost(List<TodayCostItem> list) {
		// An empty list gives {0, 0}; a null list throws NullPointerException. Unparseable values
		// add 0.
		double[] value = new double[2];
		for (TodayCostItem item : list) {
			value[0] += parseDouble(item.getMileage());
			value[1] += parseDouble(item.getOil());
		}
		return value;
	}

	/** 按日期列表取每天的花费，没有数据的日期为0 */
	public static ArrayList<Float> parseCostWeek(List<WeekCostListItem> list, ArrayList<String> dateList) {
		ArrayList<Float> data = new ArrayList<Float>();
		// One value per date, in dateList order: dates [a, b] with only b in list give [0, amount
		// of b]. If a day appears twice in list, the first entry wins.
		for (String date : dateList) {
			float amount = 0;
			if (list != null) {
				for (WeekCostListItem item : list) {
					if (date.equals(item.getDay())) {
						amount = item.getAmount();
						break;
					}
				}
			}
			data.add(amount);
		}
		return data;
	}

	/** 历史账单：[0] 每期花费，[1] 每公里花费 */
	public static ArrayList<ArrayList<Float>> parseMonthCost(List<MonthCostItemEntity> list) {
		// Both lists follow the input's length and order; a null input gives two empty lists.
		ArrayList<Float> amount = new ArrayList<Float>();
		ArrayList<Float> perKm = new ArrayList<Float>();
		if (list != null) {
			for (MonthCostItemEntity item : list) {
				amount.add(item.getAmount());
				perKm.add(item.getAmountPerkm());
			}
		}
		ArrayList<ArrayList<Float>> result = new ArrayList<ArrayList<Float>>();
		result.add(amount);
		result.add(perKm);
		return result;
	}

	/** 配置文件中的驾驶评分说明 */
	public static List<Configuration> getDriveConfiguration(Context context) {
		List<Configuration> list = new ArrayList<Configuration>();
		// An unavailable config, or one without drive grades, gives an empty list.
		ConfigMsgEntity config = Config.getConfigFile(context);
		if (config != null && config.getDriveGradeList() != null) {
			for (CarCofigItem item : config.getDriveGradeList()) {
				list.add(new Configuration(item.getCode(), item.getMemo()));
			}
		}
		return list;
	}

	/** 服务列表中固定在最前的本地服务(无) */
	public static List<ServiceItemEntity> getServiceItemEntity() {
		// Returns a new empty list on each call, so callers may add to it.
		return new ArrayList<ServiceItemEntity>();
	}

	/** 启动预警服务(H5页面，链接后再拼接 &jsession=...&city=...) */
	public static ServiceItemEntity getCarLauncher() {
		ServiceItemEntity item = new ServiceItemEntity();
		item.setAppName("Start warning");
		// The query already has a parameter, so callers append further ones with &.
		item.setAppLink(Common.SERVER_URL + "/html5/launch/index.html?appRoute=app");
		return item;
	}

	/**
	 * ids is stored as given; getIds expects comma-separated integers such as "3,1,2".
	 */
	public static void saveCarIconPision(Context context, String ids, String accountId) {
		saveIds(context, XML_CAR_ICON, ids, accountId);
	}

	public static void saveMoreCarIconPision(Context context, String ids, String accountId) {
		saveIds(context, XML_CAR_ICON_MORE, ids, accountId);
	}

	/** 保存的主页功能顺序(功能id)，没有时为空列表 */
	public static ArrayList<Integer> getCarIconPision(Context context, String accountId) {
		return getIds(context, XML_CAR_ICON, accountId);
	}

	/** 保存的"更多"中的功能(功能id)，没有时为空列表 */
	public static ArrayList<Integer> getMoreCarIconPision(Context context, String accountId) {
		return getIds(context, XML_CAR_ICON_MORE, accountId);
	}

	private static void saveIds(Context context, String file, String ids, String accountId) {
		SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		// String.valueOf turns a null accountId into the key "null"; commit writes synchronously.
		sp.edit().putString(String.valueOf(accountId), ids).commit();
	}

	private static ArrayList<Integer> getIds(Context context, String file, String accountId) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		// A missing key gives "", which split turns into one empty element that is skipped.
		// "3,1,2" gives [3, 1, 2]; a non-numeric id throws NumberFormatException.
		String ids = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(String.valueOf(accountId), "");
		for (String id : ids.split(",")) {
			if (id.length() > 0) {
				list.add(Integer.valueOf(id));
			}
		}
		return list;
	}

	private static double parseDouble(String value) {
		try {
			// Null or non-numeric text gives 0.
			return Double.parseDouble(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
