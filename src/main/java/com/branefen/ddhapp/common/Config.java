/*
 * Caches app-wide and per-account state in Android SharedPreferences, mostly as Gson JSON strings,
 * with a few booleans, ints and timestamps. Many file names start with the current account id from
 * UserManager, so the same save/get pair reads a different file after the account changes. Each
 * getter reads the same file and key its matching saver wrote, and returns null (or a default)
 * when the entry is missing or empty. The device lookups all decode one cached device-binding list
 * and filter it by type id and bind status. The public static fields near the end are filled by
 * saveUserDeciceExpiredInfo and hold expiry state in memory only.
 */
package com.branefen.ddhapp.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.entity.AccountInfoEntity;
import com.branefen.ddhapp.entity.CarCheckObj;
import com.branefen.ddhapp.entity.CarCheckObj.MapsObj;
import com.branefen.ddhapp.entity.CarDeviceBindInfoEntity;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;
import com.branefen.ddhapp.entity.CarbabyODBEntity;
import com.branefen.ddhapp.entity.CarbabyScoreEntity;
import com.branefen.ddhapp.entity.CheckCarEntity;
import com.branefen.ddhapp.entity.ConfigMsgEntity;
import com.branefen.ddhapp.entity.LoginData;
import com.branefen.ddhapp.entity.MineMessageAllEntity;
import com.branefen.ddhapp.entity.PushMessageEntity;
import com.branefen.ddhapp.entity.PushMessageItem;
import com.branefen.ddhapp.entity.UserCarInfoNewEntity;
import com.branefen.ddhapp.weather.location_mgr.LocationEntity;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 系统配置信息保存配置类
 * 
 */
public class Config {

	/**
	 * Name of the per-account bound-car file. saveUserBindMessage and getUserBindMessage prefix it
	 * with the account id for the file name and also use it, unprefixed, as the single key inside
	 * that file.
	 */
	public static final String XML_USER_CARS_INFO = "XML_USER_BIND_INFO_CAR"; // 用户所有绑定的车信息SP XML文件
																				// 名字

	private static final String XML_MESSAGE_BOX = "XML_MESSAGE_BOX"; // 消息盒子信息缓存

	/**
	 * Used as both file name and key. It is not prefixed by an account id, so only one cached
	 * account record exists at a time.
	 */
	private static final String XML_ACCOUNT_INFO = "XML_ACCOUNT_INFO"; // 用户登录缓存

	/**
	 * Used as both file name and key for the ConfigMsgEntity JSON written by saveConfigFile.
	 */
	private static final String XML_CONFIGURATION = "XML_CONFIGURATION"; // SP
																			// key

	private static final String XML_GUIDE_SHOW = "XML_GUIDE_SHOW"; // 导航页面是否现实

	/**
	 * This file holds a "tip" boolean and a "versionCode" int, which getIsUpdateTip and
	 * setIsUpdateTip read and write together.
	 */
	private static final String XML_UPDATE_TIP = "XML_UPDATE_TIP"; // 软件更新是否提示

	/**
	 * The keys inside this file are the user ids themselves. The stored values are never examined.
	 */
	private static final String XML_USER_LOGIN_IS_FIRST = "XML_USER_LOGIN_IS_FIRST"; // 用户是否为第一次登录

	/**
	 * Per-account file with one JSON entry under this same name. removeOBDMessage wipes it.
	 */
	private static final String XML_ODB_BIND_MESSAGE = "XML_ODB_BIND_MESSAGE"; // OBD绑定信息

	/**
	 * The check-score and drive-score files each keep one JSON entry keyed by their own name,
	 * inside a file prefixed with the account id.
	 */
	private static final String XML_ODB_CHECK_SCORE = "XML_ODB_CHECK_SCORE";
	private static final String XML_ODB_DRIVE_SCORE = "XML_ODB_DRIVE_SCORE";
	/**
	 * Per-account file keyed by binding id rather than a fixed key, so it can hold one entry per
	 * binding.
	 */
	private static final String XML_ODB_BRAND = "XML_ODB_BRAND";

	/**
	 * Not prefixed by an account id. Every device lookup in this class reads this one cached entry
	 * through getUserDeviceBindInfo.
	 */
	private static final String XML_USER_DEVICE_BIND_INFO = "XML_USER_DEVICE_BIND_INFO"; // 非OBD绑定信息

	private static final String XML_LOCATION_DATA = "XML_LOCATION_DATA";
	private static final String XML_LOGIN_DATA = "XML_LOGIN_DATA";
	private static final String XML_USER_ALL_MESSAGE = "XML_USER_ALL_MESSAGE"; // 我的页面所有车的信息
	private static final String XML_CAR_CHECK = "XML_CAR_CHECK"; // 车检信息
	private static final String XML_CAR_CHECK_OBJ = "XML_CAR_CHECK_OBJ"; // 车检信息报告
	private static final String XML_SHANGBAO_BZ = "XML_SHANGBAO_BZ"; // 选择是否开启上报标志

	private static final String XML_CHECK_DATE = "XML_CHECK_DATE"; // 车检项目存储天数

	private static final String XML_DATA = "USER_DATA";

	/**
	 * Both the file name and the key inside it are the account id plus XML_CHECK_DATE, so each
	 * account reads back only its own value. A null context skips the write entirely.
	 */
	public static void saveCheckDate(Context mContext, String checkDate) {
		if (mContext != null) {
			SharedPreferences shared = mContext.getSharedPreferences(
					UserManager.getInstance().getAccountId() + XML_CHECK_DATE,
					0);
			Editor editor = shared.edit();
			if (checkDate != null) {
				editor.putString(
						UserManager.getInstance().getAccountId()
								+ XML_CHECK_DATE, checkDate);
			} else {
				// A null date is stored as an empty string rather than removing the entry. After
				// that, getCheckDate returns "" instead of its default.
				editor.putString(
						UserManager.getInstance().getAccountId()
								+ XML_CHECK_DATE, "");
			}
			// commit writes synchronously. The boolean it returns is ignored here and in every
			// saver below.
			editor.commit();
		}
	}

	public static String getCheckDate(Context mContext) {
		if (mContext == null) {
			return null;
		}

		SharedPreferences shared = mContext.getSharedPreferences(
				UserManager.getInstance().getAccountId() + XML_CHECK_DATE, 0);
		// The fixed default string is returned only while no entry exists for this account.
		return shared.getString(UserManager.getInstance().getAccountId()
				+ XML_CHECK_DATE, "2015-3-13");
	}

	/**
	 * Uses the same account-prefixed file-and-key scheme as saveCheckDate.
	 */
	public static void saveShangbao(Context mContext, Boolean bool) {
		if (mContext != null) {
			SharedPreferences shared = mContext.getSharedPreferences(
					UserManager.getInstance().getAccountId() + XML_SHANGBAO_BZ,
					0);
			Editor editor = shared.edit();
			if (bool != null) {
				editor.putBoolean(
						UserManager.getInstance().getAccountId()
								+ XML_SHANGBAO_BZ, bool);
			} else {
				// A null flag is stored as false, so a later read cannot tell an explicit null
				// from false.
				editor.putBoolean(
						UserManager.getInstance().getAccountId()
								+ XML_SHANGBAO_BZ, false);
			}
			editor.commit();
		}
	}

	/**
	 * Returns a boxed null only for a null context, and false when nothing has been saved. Callers
	 * that unbox the result must handle the null-context case.
	 */
	public static Boolean getShangbao(Context mContext) {
		if (mContext == null) {
			return null;
		}

		SharedPreferences shared = mContext.getSharedPreferences(
				UserManager.getInstance().getAccountId() + XML_SHANGBAO_BZ, 0);
		return shared.getBoolean(UserManager.getInstance().getAccountId()
				+ XML_SHANGBAO_BZ, false);
	}

	public static void saveCarCheckObj(Context mContext,
			CheckCarEntity checkCarEntity) {
		if (mContext != null) {
			SharedPreferences share = mContext.getSharedPreferences(
					UserManager.getInstance().getAccountId() + XML_CAR_CHECK_OBJ,
					0);
			Editor editor = share.edit();
			if (checkCarEntity != null) {
				// The whole entity is serialized with Gson. A null entity becomes "", which
				// getsaveCarCheckObj maps back to null.
				String localValue = new Gson().toJson(checkCarEntity);
				editor.putString(UserManager.getInstance().getAccountId()
						+ XML_CAR_CHECK_OBJ, localValue);
			} else {
				editor.putString(UserManager.getInstance().getAccountId()
						+ XML_CAR_CHECK_OBJ, "");
			}
			editor.commit();
		}
	}

	/**
	 * Reads the same account-prefixed file and key as saveCarCheckObj. Returns null for a null
	 * context, for an entry that was never saved, or for a saved empty string.
	 */
	public static CheckCarEntity getsaveCarCheckObj(Context mContext) {
		CheckCarEntity animalsEntity = null;

		if (mContext != null) {
			SharedPreferences share = mContext.getSharedPreferences(
					UserManager.getInstance().getAccountId() + XML_CAR_CHECK_OBJ,
					0);

			String json = share
					.getString(UserManager.getInstance().getAccountId()
							+ XML_CAR_CHECK_OBJ, "");
			if (!Tools.isEmpty(json)) {
				animalsEntity = new Gson().fromJson(json,
						CheckCarEntity.class);
			}
		}

		return animalsEntity;
	}

	public static void saveShineThemeTime(Context mContext) {
		if (mContext != null) {
			SharedPreferences shared = mContext.getSharedPreferences(
					UserManager.getInstance().getAccountId() + "ThemeTime", 0);
			Editor editor = shared.edit();
			// Stores the current epoch milliseconds as a decimal string under "time". getThemeTime
			// parses it back with Long.valueOf.
			editor.putString("time", String.valueOf(System.currentTimeMillis()));
			editor.commit();
		}
	}

	// 未保存过时间或距上次保存已满一天时返回true
	public static boolean getThemeTime(Context mContext) {
		boolean isOver = false;
		if (mContext != null) {
			SharedPreferences shared = mContext.getSharedPreferences(
					UserManager.getInstance().getAccountId() + "ThemeTime", 0);
			String time = shared.getString("time", "");
			if (Tools.isEmpty(time)) {
				isOver = true;
			} else {
				long oldTime = Long.valueOf(time);
				// 24*60*60 is the int 86400; multiplying by 1000L makes the threshold the long
				// 86,400,000 ms. For a save at time T, a read at T+86,399,999 returns false and a
				// read at T+86,400,000 returns true.
				if (System.currentTimeMillis() - oldTime >= 24 * 60 * 60 * 1000L) {
					isOver = true;
				}
			}
		}
		return isOver;
	}

	/**
	 * 保存登陆后用户是否第一次登陆数据
	 * 
	 * @param context
	 * @param userid
	 */
	public static void saveUserLoginFirst(Context context, String userid) {
		// One shared file for all users, not prefixed by account. context is dereferenced without
		// a null check.
		SharedPreferences userState = context.getSharedPreferences(
				XML_USER_LOGIN_IS_FIRST, 0);
		Editor editor = userState.edit();
		editor.putString(userid, userid);
		editor.commit();
	}

	/**
	 * 获取登陆后用户是否第一次登陆数据 *
	 * 
	 * @param context
	 * @return return true 为第一次登录
	 */
	public static boolean getUserLoginFirst(Context context, String userid) {
		SharedPreferences userState = context.getSharedPreferences(
				XML_USER_LOGIN_IS_FIRST, 0);
		// Only the presence of the key matters: this returns true until saveUserLoginFirst has
		// stored any value for this userid.
		return userState.getString(userid, null) == null ? true : false;
	}

	/**
	 * 保存登陆账号信息
	 * 
	 * @param context
	 * @param accountInfo
	 */
	public static void saveAccountInfo(Context context,
			AccountInfoEntity accountInfo) {
		// A null accountInfo writes an empty string, so getAccountInfo returns null afterwards.
		// This clears the cache without removing the key.
		String accountStr = "";
		if (accountInfo != null) {
			accountStr = new Gson().toJson(accountInfo);
		}
		SharedPreferences accounts = context.getSharedPreferences(
				XML_ACCOUNT_INFO, 0);
		Editor editor = accounts.edit();
		editor.putString(XML_ACCOUNT_INFO, accountStr);
		editor.commit();
	}

	public static AccountInfoEntity getAccountInfo(Context context) {
		AccountInfoEntity accountInfo = null;

		SharedPreferences accounts = context.getSharedPreferences(
				XML_ACCOUNT_INFO, 0);
		String accountStr = accounts.getString(XML_ACCOUNT_INFO, "");

		// An empty or missing entry skips Gson and yields null.
		if (!Tools.isEmpty(accountStr)) {
			accountInfo = new Gson().fromJson(accountStr,
					AccountInfoEntity.class);
		}

		return accountInfo;
	}

	// 获取登录用户的id
	public static String getAccountId() {
		// Reads UserManager's in-memory user data, not preferences. If either the user message or
		// its account info is null, the id falls back to the string "0".
		String account_id = "0"; // 未登录用户id为0
		if (null != UserManager.getInstance().getUserAllMsg()
				&& null != UserManager.getInstance().getUserAllMsg()
						.getUserAccountInfo()) {
			account_id = UserManager.getInstance().getUserAllMsg()
					.getUserAccountInfo().getId();
		}
		return account_id;
	}

	/**
	 * 判断是否提示升级
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getIsUpdateTip(Context context, int nowVersionCode) {

		boolean isTip = true;

		SharedPreferences share = context.getSharedPreferences(XML_UPDATE_TIP,
				Context.MODE_PRIVATE);
		// A missing entry defaults to true, so the prompt shows until setIsUpdateTip stores false.
		isTip = share.getBoolean("tip", true);

		if (!isTip) {

			// A suppressed prompt comes back once a newer version is running. For example, if
			// tip=false was saved with versionCode 5, a call with 5 returns false and a call with
			// 6 returns true.
			int versionCode = share.getInt("versionCode", 0);

			if (versionCode < nowVersionCode) {

				isTip = true;
			}
		}

		return isTip;
	}

	public static void setIsUpdateTip(Context context, boolean isFirst,
			int versionCode) {

		SharedPreferences share = context.getSharedPreferences(XML_UPDATE_TIP,
				Context.MODE_PRIVATE);

		Editor editor = share.edit();

		// Both values go into one commit, so the version that suppressed the prompt is stored
		// together with the flag.
		editor.putBoolean("tip", isFirst);
		editor.putInt("versionCode", versionCode);

		editor.commit();
	}

	public static boolean isFirstTime(Context mContext) {// 判断是否首次登陆app
		SharedPreferences shared = mContext.getSharedPreferences(XML_GUIDE_SHOW,
				0);
		// Defaults to true until setIsFirstTime stores false.
		return shared.getBoolean("first", true);
	}

	public static void setIsFirstTime(Context mContext, boolean isFirst) {
		SharedPreferences shared = mContext.getSharedPreferences(XML_GUIDE_SHOW,
				0);
		Editor editor = shared.edit();
		editor.putBoolean("first", isFirst);
		editor.commit();
	}

	/**
	 * entity is serialized without a null check. The whole JSON string replaces any earlier
	 * configuration.
	 */
	public static void saveConfigFile(Context context, ConfigMsgEntity entity) {

		String loginStr = new Gson().toJson(entity);
		SharedPreferences loginKV = context.getSharedPreferences(
				XML_CONFIGURATION, 0);
		Editor editor = loginKV.edit();
		editor.putString(XML_CONFIGURATION, loginStr);
		editor.commit();
	}

	public static ConfigMsgEntity getConfigFile(Context context) {
		SharedPreferences loginKV = context.getSharedPreferences(
				XML_CONFIGURATION, 0);

		// Unlike most getters here, the default is null. Tools.isEmpty decides whether Gson is
		// called at all.
		String loginInfoStr = loginKV.getString(XML_CONFIGURATION, null);

		if (!Tools.isEmpty(loginInfoStr)) {
			ConfigMsgEntity configEntity = new Gson().fromJson(loginInfoStr,
					ConfigMsgEntity.class);
			return configEntity;
		}
		return null;
	}

	/**
	 * The file is per account, but the key inside it is the plain XML_MESSAGE_BOX. mContext must
	 * be non-null.
	 */
	public static void saveMessageList(Context mContext,
			List<PushMessageItem> messageList) {
		SharedPreferences sharePf = mContext.getSharedPreferences(
				UserManager.getInstance().getAccountId() + XML_MESSAGE_BOX, 0);

		Editor editor = sharePf.edit();

		// A null or empty list is stored as "", so getMessageList later returns null rather than
		// an empty list.
		if (messageList == null || messageList.size() == 0) {
			editor.putString(XML_MESSAGE_BOX, "");
			editor.commit();
		} else {
			// The list is wrapped in a PushMessageEntity, so the stored JSON is an object whose
			// child list getMessageList reads back.
			PushMessageEntity entity = new PushMessageEntity();
			entity.setChildList(messageList);
			String data = new Gson().toJson(entity);
			editor.putString(XML_MESSAGE_BOX, data);
			editor.commit();
		}
	}

	public static List<PushMessageItem> getMessageList(Context mContext) {
		List<PushMessageItem> list = null;
		String id = UserManager.getInstance().getAccountId();
		// When Tools.isEmpty reports the account id as empty, no file is opened and null is
		// returned.
		if (!Tools.isEmpty(id)) {
			SharedPreferences sharePf = mContext
					.getSharedPreferences(id + XML_MESSAGE_BOX, 0);

			String jsonData = sharePf.getString(XML_MESSAGE_BOX, "");

			if (!Tools.isEmpty(jsonData)) {
				PushMessageEntity entity = new Gson().fromJson(jsonData,
						PushMessageEntity.class);

				// Returns whatever child list Gson restored, which may be null if the saved object
				// had none.
				list = entity.getChildList();
			}
		}

		return list;
	}

	/**
	 * A null context skips the write. A null entity is stored as "", which getUserBindMessage
	 * turns back into null.
	 */
	public static void saveUserBindMessage(Context context,
			UserCarInfoNewEntity obdEntity) {
		if (context != null) {
			SharedPreferences shared = context.getSharedPreferences(
					UserManager.getInstance().getAccountId() + XML_USER_CARS_INFO,
					0);
			Editor editor = shared.edit();
			if (obdEntity != null) {
				String json = new Gson().toJson(obdEntity);
				editor.putString(XML_USER_CARS_INFO, json);
			} else {
				editor.putString(XML_USER_CARS_INFO, "");
			}
			editor.commit();
		}
	}

	public static UserCarInfoNewEntity getUserBindMessage(Context context) {
		UserCarInfoNewEntity beanList = null;
		if (context != null) {
			SharedPreferences preference = context
					.getSharedPreferences(
							UserManager.getInstance().getAccountId()
									+ XML_USER_CARS_INFO, Context.MODE_PRIVATE);

			// The file name is prefixed with the account id, but the key inside it is the plain
			// constant.
			String json = preference.getString(XML_USER_CARS_INFO, "");
			if (!Tools.isEmpty(json)) {
				beanList = new Gson().fromJson(json,
						UserCarInfoNewEntity.class);
			}
		}

		return beanList;
	}

	/**
	 * The file is not account-prefixed, so a save made under any account replaces the single
	 * cached entry.
	 */
	public static void saveUserAllMessage(Context context,
			MineMessageAllEntity userAllMsg) {

		if (context != null) {
			SharedPreferences shared = context.getSharedPreferences(
					XML_USER_ALL_MESSAGE, 0);
			Editor editor = shared.edit();
			if (userAllMsg != null) {
				String json = new Gson().toJson(userAllMsg);
				editor.putString(XML_USER_ALL_MESSAGE, json);
			} else {
				editor.putString(XML_USER_ALL_MESSAGE, "");
			}
			editor.commit();
		}
	}

	public static MineMessageAllEntity getUserAllMessage(Context context) {
		MineMessageAllEntity beanList = null;
		if (context != null) {
			SharedPreferences preference = context
					.getSharedPreferences(XML_USER_ALL_MESSAGE,
							Context.MODE_PRIVATE);

			String json = preference.getString(XML_USER_ALL_MESSAGE, "");
			if (!Tools.isEmpty(json)) {
				beanList = new Gson().fromJson(json,
						MineMessageAllEntity.class);
			}
		}

		return beanList;
	}

	/**
	 * 保存车检结果
	 * 
	 * @param context
	 * @param mapsObj
	 */
	public static void saveCarCheck(Context context,
			MapsObj mapsObj) {
		if (context != null) {
			SharedPreferences share = context.getSharedPreferences(
					XML_CAR_CHECK, 0);
			Editor editor = share.edit();
			if (mapsObj != null) {
				String localValue = new Gson().toJson(mapsObj);
				editor.putString(XML_CAR_CHECK, localValue);
			} else {
				editor.putString(XML_CAR_CHECK, "");
			}
			editor.commit();
		}
	}

	public static MapsObj getCarCheck(Context context) {
		MapsObj beanList = null;
		if (context != null) {
			SharedPreferences preference = context
					.getSharedPreferences(XML_CAR_CHECK,
							Context.MODE_PRIVATE);

			String json = preference.getString(XML_CAR_CHECK, "");
			if (!Tools.isEmpty(json)) {
				// Deserializes straight into the nested CarCheckObj.MapsObj type that saveCarCheck
				// serialized.
				beanList = new Gson().fromJson(json,
						CarCheckObj.MapsObj.class);
			}
		}

		return beanList;
	}

	/**
	 * A null entity leaves the previous value untouched; clearing goes through removeOBDMessage.
	 * context must be non-null.
	 */
	public static void saveODBBindMessage(Context context,
			CarbabyODBEntity entity) {
		if (entity != null) {
			String json = new Gson().toJson(entity);
			SharedPreferences shared = context.getSharedPreferences(
					UserManager.getInstance().getAccountId()
							+ XML_ODB_BIND_MESSAGE, 0);
			Editor editor = shared.edit();
			editor.putString(XML_ODB_BIND_MESSAGE, json);
			editor.commit();
		}
	}

	public static CarbabyODBEntity getODBBindMessage(Context context) {
		SharedPreferences shared = context.getSharedPreferences(
				UserManager.getInstance().getAccountId()
						+ XML_ODB_BIND_MESSAGE, 0);
		// An empty or missing entry returns null before Gson is called.
		String json = shared.getString(XML_ODB_BIND_MESSAGE, "");
		if (Tools.isEmpty(json)) {
			return null;
		}
		return new Gson().fromJson(json, CarbabyODBEntity.class);
	}

	/**
	 * Writes the device-binding cache that every device lookup below reads. A null entity is
	 * ignored, so a stale list stays in place.
	 */
	public static void saveUserDeciceBindInfo(Context context,
			CarDeviceBindInfoEntity entity) {
		if (entity != null) {
			String json = new Gson().toJson(entity);
			SharedPreferences shared = context.getSharedPreferences(
					XML_USER_DEVICE_BIND_INFO, 0);
			Editor editor = shared.edit();
			editor.putString(XML_USER_DEVICE_BIND_INFO, json);
			editor.commit();
		}
	}

	/**
	 * Returns null for a null context or an empty entry. The lookups below pass
	 * DiDiApplication.getInstance() as the context.
	 */
	public static CarDeviceBindInfoEntity getUserDeviceBindInfo(Context context) {

		if (context != null) {
			SharedPreferences shared = context.getSharedPreferences(
					XML_USER_DEVICE_BIND_INFO, 0);
			String json = shared.getString(XML_USER_DEVICE_BIND_INFO, "");
			if (!Tools.isEmpty(json)) {
				return new Gson().fromJson(json,
						CarDeviceBindInfoEntity.class);
			}
		}

		return null;
	}

	public static String getDDBoxOperSN(Context context) {
		CarDeviceBindInfoEntity entity = getUserDeviceBindInfo(context);
		// Guards against a missing cache and a null list before the loop.
		List<CarDeviceBindInfoItem> itemList = entity == null ? null : entity.getList();
		if (itemList != null) {
			for (CarDeviceBindInfoItem item : itemList) {
				// Calling equals on the literal tolerates items whose type id is null. The first
				// item with type id "7" wins, whatever its bind status.
				if ("7".equals(item.getTypeId())) {
					return item.getSn();
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * 获取OBD的SN
	 * 
	 */
	public static String getOBDDeviceSN() {

		CarDeviceBindInfoEntity entity = getUserDeviceBindInfo(DiDiApplication
				.getInstance());

		CarDeviceBindInfoItem obd = null;

		if (entity != null) {

			List<CarDeviceBindInfoItem> bind = entity
					.getList();

			for (CarDeviceBindInfoItem item : bind) {

				if (item.getTypeId().equals("1")
						&& item.getBindStatus() == 1) {
					obd = item;
					break;
				}
			}

		}
		return obd == null ? "" : obd.getSn();
	}

	/**
	 * 
	 * 获取OBD的M
	 * 
	 */
	public static CarDeviceBindInfoItem getOBDDevice() {

		CarDeviceBindInfoEntity entity = getUserDeviceBindInfo(DiDiApplication
				.getInstance());

		CarDeviceBindInfoItem obd = null;
		if (entity != null && entity.getList() != null
				&& entity.getList().size() > 0) {

			List<CarDeviceBindInfoItem> bind = entity
					.getList();

			for (CarDeviceBindInfoItem item : bind) {

				if (item.getTypeId().equals("1")) {
					obd = item;
					break;
				}
			}

		}
		return obd;
	}

	/**
	 * 
	 * 获取行车记录仪的userid
	 * 
	 */
	public static String CarDeviceCorderDD() {

		CarDeviceBindInfoEntity entity = getUserDeviceBindInfo(DiDiApplication
				.getInstance());
		String sn = null;
		if (entity != null) {

			List<CarDeviceBindInfoItem> bind = entity
					.getList();

			for (CarDeviceBindInfoItem item : bind) {

				if (item.getTypeId().equals("6")
						&& item.getBindStatus() == 1) {
					sn = String.valueOf(item.getUserId());

					break;
				}
			}

		}
		return sn;
	}
	/**
	 * 验证是否有设备在用
	 * 
	 */
	public static boolean isBind() {

		CarDeviceBindInfoEntity entity = getUserDeviceBindInfo(DiDiApplication
				.getInstance());
		if (entity != null) {

			List<CarDeviceBindInfoItem> bind = entity
					.getList();

			if (bind != null && bind.size() > 0) {


				for (CarDeviceBindInfoItem item : bind) {

					if (item.getBindStatus() == 1) {

						return true;
					}
				}

			}
		}
		return false;
	}

	/**
	 * 
	 * 获取Carcorder的SN
	 * 
	 */
	public static String getCarcorderDeviceSN() {

		CarDeviceBindInfoEntity entity = getUserDeviceBindInfo(DiDiApplication
				.getInstance());
		String sn = null;
		if (entity != null) {

			List<CarDeviceBindInfoItem> bind = entity
					.getList();

			for (CarDeviceBindInfoItem item : bind) {

				if (item.getTypeId().equals("6")
						&& item.getBindStatus() == 1) {
					sn = item.getSn();

					break;
				}
			}

		}
		return sn;

	}

	/**
	 * Returns the first item with type id "12134", whatever its bind status, or null.
	 */
	public static CarDeviceBindInfoItem getWingMirrorDeviceSN() {

		CarDeviceBindInfoEntity entity = getUserDeviceBindInfo(DiDiApplication
				.getInstance());
		CarDeviceBindInfoItem nav = null;
		if (entity != null) {

			List<CarDeviceBindInfoItem> bind = entity
					.getList();

			for (CarDeviceBindInfoItem item : bind) {

				if (item.getTypeId().equals("12134")) {
					nav = item;

					break;
				}
			}

		}
		return nav;

	}

	/**
	 * Returns the first item with type id "2", whatever its bind status, or null.
	 */
	public static CarDeviceBindInfoItem getCarNavDeviceSN() {

		CarDeviceBindInfoEntity entity = getUserDeviceBindInfo(DiDiApplication
				.getInstance());
		CarDeviceBindInfoItem nav = null;
		if (entity != null) {

			List<CarDeviceBindInfoItem> bind = entity
					.getList();

			for (CarDeviceBindInfoItem item : bind) {

				if (item.getTypeId().equals("2")) {
					nav = item;

					break;
				}
			}

		}
		return nav;

	}

	/**
	 * 
	 * 获取CarnKey的SN
	 * 
	 */
	public static CarDeviceBindInfoItem getCarKeyDeviceSN() {

		CarDeviceBindInfoEntity entity = getUserDeviceBindInfo(DiDiApplication
				.getInstance());
		CarDeviceBindInfoItem key = null;
		if (entity != null) {

			List<CarDeviceBindInfoItem> bind = entity
					.getList();

			for (CarDeviceBindInfoItem item : bind) {

				if (item.getTypeId().equals("7")) {

					key = item;
					break;
				}
			}

		}
		return key;
	}

	/**
	 * 获取设备的SN
	 * 
	 */
	public static CarDeviceBindInfoItem getDeviceSN() {

		CarDeviceBindInfoEntity entity = getUserDeviceBindInfo(DiDiApplication
				.getInstance());
		CarDeviceBindInfoItem nav = null;
		CarDeviceBindInfoItem obd = null;
		CarDeviceBindInfoItem carcorder = null;
		if (entity != null) {

			List<CarDeviceBindInfoItem> bind = entity
					.getList();

			if (bind != null) {

				// The loop has no break, so each variable ends up holding the last bound item of
				// its type in list order.
				for (CarDeviceBindInfoItem item : bind) {

					if (item.getTypeId().equals("2")
							&& item.getBindStatus() == 1) {
						nav = item;
					}

					if (item.getTypeId().equals("6")
							&& item.getBindStatus() == 1) {
						carcorder = item;
					}
					if (item.getTypeId().equals("1")
							&& item.getBindStatus() == 1) {
						obd = item;
					}
				}
			}
		}
		// Fallback order is "2", then "6", then "1". For example, a list with a bound "1" and a
		// bound "6" returns the "6" item; with none of the three bound, the result is null.
		if (nav == null) {
			if (carcorder != null) {
				nav = carcorder;
			} else {
				if (obd != null) {
					nav = obd;
				} else {
					nav = null;
				}
			}
		}
		return nav;
	}

	// 有设备在用时返回true，没有的话为false
	public static boolean getDeviceStatus() {

		CarDeviceBindInfoEntity entity = getUserDeviceBindInfo(DiDiApplication
				.getInstance());
		if (entity != null) {
			List<CarDeviceBindInfoItem> bind = entity
					.getList();
			if (bind != null && bind.size() > 0) {
				for (CarDeviceBindInfoItem item : bind) {
					if (item.getBindStatus() == 1) {
						return true;
					} else {
						Logger.e("tag", "---------------");
						continue;
					}
				}
			}
		}
		Logger.e("tag", "--------1-------");

		return false;
	}

	/**
	 * 获取设备的SN
	 * 
	 */
	public static CarDeviceBindInfoItem getDeviceSNs() {

		CarDeviceBindInfoEntity entity = getUserDeviceBindInfo(DiDiApplication
				.getInstance());
		CarDeviceBindInfoItem nav = null;
		CarDeviceBindInfoItem obd = null;
		CarDeviceBindInfoItem carcorder = null;
		if (entity != null) {

			List<CarDeviceBindInfoItem> bind = entity
					.getList();

			if (bind != null && bind.size() > 0) {

				for (CarDeviceBindInfoItem item : bind) {

					if (item.getTypeId().equals("2")
							&& item.getBindStatus() == 1) {
						nav = item;
					}

					if (item.getTypeId().equals("6")
							&& item.getBindStatus() == 1) {
						carcorder = item;
					}
					if (item.getTypeId().equals("1")
							&& item.getBindStatus() == 1) {
						obd = item;
					}

				}
			}
		}
		// Fallback order is "1", then "6", then "2". For example, a bound "2" plus a bound "6"
		// returns the "6" item; adding a bound "1" makes that item the result.
		if (obd == null) {
			if (carcorder != null) {
				obd = carcorder;
			} else {
				if (nav != null) {
					obd = nav;
				} else {
					obd = null;
				}
			}
		}
		return obd;
	}

	/**
	 * 获取设备的id
	 * 
	 */
	public static String getDeviceID() {

		CarDeviceBindInfoEntity entity = getUserDeviceBindInfo(DiDiApplication
				.getInstance());
		String nav = null;
		String obd = null;
		String carcorder = null;
		if (entity != null) {

			List<CarDeviceBindInfoItem> bind = entity
					.getList();

			if (bind != null && bind.size() > 0) {

				for (CarDeviceBindInfoItem item : bind) {

					// A bound type "2" maps to "04", type "6" to "03", and type "1" to "02". For
					// example, a list whose only bound item is type "1" returns "02", and an empty
					// cache returns null.
					if (item.getTypeId().equals("2")
							&& item.getBindStatus() == 1) {
						nav = "04";
					}

					if (item.getTypeId().equals("6")
							&& item.getBindStatus() == 1) {
						carcorder = "03";
					}
					if (item.getTypeId().equals("1")
							&& item.getBindStatus() == 1) {
						obd = "02";
					}

				}
			}

		}
		if (nav == null) {
			if (carcorder != null) {
				nav = carcorder;
			} else {
				if (obd != null) {
					nav = obd;
				} else {
					nav = null;
				}
			}
		}
		return nav;
	}

	/**
	 * 
	 * 获取OBD的用户ID
	 * 
	 */
	public static String getUserId() {
		CarDeviceBindInfoEntity entity = getUserDeviceBindInfo(DiDiApplication
				.getInstance());
		String userId = null;
		if (entity != null) {
			List<CarDeviceBindInfoItem> bind = entity.getList();
			if (bind != null) {
				for (CarDeviceBindInfoItem item : bind) {
					if (item.getTypeId().equals("1") && item.getBindStatus() == 1) {
						userId = String.valueOf(item.getUserId());
						break;
					}
				}
			}
		}
		return userId;
	}

	/**
	 * clear empties the whole account-prefixed file, not just one key. The methods in this class
	 * write only the single bind-message entry there.
	 */
	public static void removeOBDMessage(Context context) {
		SharedPreferences shared = context.getSharedPreferences(
				UserManager.getInstance().getAccountId()
						+ XML_ODB_BIND_MESSAGE, 0);
		Editor editor = shared.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Empties the whole account's check-score file, after which getODBCheckScore returns null.
	 */
	public static void clearOBDCheckScore(Context context) {
		SharedPreferences shared = context.getSharedPreferences(
				UserManager.getInstance().getAccountId()
						+ XML_ODB_CHECK_SCORE, 0);
		Editor editor = shared.edit();
		editor.clear();
		editor.commit();
	}

	public static CheckCarEntity getODBCheckScore(Context context) {
		SharedPreferences shared = context.getSharedPreferences(
				UserManager.getInstance().getAccountId()
						+ XML_ODB_CHECK_SCORE, 0);
		String json = shared.getString(XML_ODB_CHECK_SCORE, "");
		if (Tools.isEmpty(json)) {
			return null;
		}
		return new Gson().fromJson(json, CheckCarEntity.class);
	}

	/**
	 * A null score is ignored; clearing goes through clearOBDCheckScore instead.
	 */
	public static void saveODBCheckScore(Context context,
			CheckCarEntity data) {
		if (data != null) {
			String json = new Gson().toJson(data);
			SharedPreferences shared = context.getSharedPreferences(
					UserManager.getInstance().getAccountId()
							+ XML_ODB_CHECK_SCORE, 0);
			Editor editor = shared.edit();
			editor.putString(XML_ODB_CHECK_SCORE, json);
			editor.commit();
		}
	}

	public static CarbabyScoreEntity getODBDriveScore(Context context) {
		SharedPreferences shared = context.getSharedPreferences(
				UserManager.getInstance().getAccountId()
						+ XML_ODB_DRIVE_SCORE, 0);
		String json = shared.getString(XML_ODB_DRIVE_SCORE, "");
		if (Tools.isEmpty(json)) {
			return null;
		}
		return new Gson().fromJson(json, CarbabyScoreEntity.class);
	}

	/**
	 * A null score is ignored, so the last saved drive score stays readable.
	 */
	public static void saveODBDriveScore(Context context,
			CarbabyScoreEntity data) {
		if (data != null) {
			String json = new Gson().toJson(data);
			SharedPreferences shared = context.getSharedPreferences(
					UserManager.getInstance().getAccountId()
							+ XML_ODB_DRIVE_SCORE, 0);
			Editor editor = shared.edit();
			editor.putString(XML_ODB_DRIVE_SCORE, json);
			editor.commit();
		}

	}

	/**
	 * A null or empty binding id returns null without opening preferences. Otherwise the value
	 * stored under that id is returned, or null if none.
	 */
	public static String getODBBrand(Context context, String bindodbID) {
		String province = null;
		if (!TextUtils.isEmpty(bindodbID)) {
			SharedPreferences shared = context.getSharedPreferences(
					UserManager.getInstance().getAccountId()
							+ XML_ODB_BRAND, 0);
			province = shared.getString(bindodbID, null);
		}
		return province;
	}

	/**
	 * Android treats putString with a null value as a remove, so saving a null province deletes
	 * that binding's entry.
	 */
	public static void saveODBBrand(Context context, String bindodbID,
			String province) {
		if (!TextUtils.isEmpty(bindodbID)) {
			SharedPreferences shared = context.getSharedPreferences(
					UserManager.getInstance().getAccountId()
							+ XML_ODB_BRAND, 0);
			Editor editor = shared.edit();
			editor.putString(bindodbID, province);
			editor.commit();
		}
	}

	/**
	 * Removes one binding's entry and leaves the other bindings in the same file alone.
	 */
	public static void removeODBBrandKey(Context context, String bindodbID) {
		if (!TextUtils.isEmpty(bindodbID)) {
			SharedPreferences share = context.getSharedPreferences(
					UserManager.getInstance().getAccountId()
							+ XML_ODB_BRAND, 0);
			Editor editor = share.edit();
			editor.remove(bindodbID);
			editor.commit();
		}
	}

	/**
	 * 保存位置信息
	 * 
	 * @param context
	 * @param locationData
	 */
	public static void setLocaionData(Context context, LocationEntity locationData) {

		// A null location is ignored. The file is shared across accounts.
		if (locationData != null) {

			String json = new Gson().toJson(locationData);

			SharedPreferences shared = context.getSharedPreferences(XML_LOCATION_DATA, 0);

			Editor editor = shared.edit();
			editor.putString(XML_LOCATION_DATA, json);
			editor.commit();
		}
	}

	public static LocationEntity getLocationData(Context context) {

		SharedPreferences shared = context.getSharedPreferences(XML_LOCATION_DATA, 0);

		String json = shared.getString(XML_LOCATION_DATA, "");

		if (!Tools.isEmpty(json)) {

			LocationEntity locationData = new Gson().fromJson(json,
					LocationEntity.class);

			return locationData;
		}
		return null;
	}

	/**
	 * Returns null when nothing has been saved. context must be non-null.
	 */
	public static LoginData getUserLoginData(Context context) {

		SharedPreferences shared = context.getSharedPreferences(XML_LOGIN_DATA, 0);

		String json = shared.getString(XML_LOGIN_DATA, "");

		if (!Tools.isEmpty(json)) {

			LoginData loginData = new Gson().fromJson(json,
					LoginData.class);
			return loginData;
		}
		return null;
	}

	/**
	 * 保存登录信息
	 * 
	 * @param context
	 * @param loginData
	 */
	public static void saveUserLoginData(Context context, LoginData loginData) {

		// A null loginData is ignored, so the previously saved login data remains.
		if (loginData != null) {

			String json = new Gson().toJson(loginData);

			SharedPreferences shared = context.getSharedPreferences(XML_LOGIN_DATA,
					0);

			Editor editor = shared.edit();
			editor.putString(XML_LOGIN_DATA, json);
			editor.commit();
		}
	}


	/**
	 * Returns the package's versionName, not its numeric version code. The result is "" when the
	 * lookup throws, and is passed through unchanged if versionName itself is null.
	 */
	public static String getVersonCode(Context context) {
		String versionName = "";

		try {

			// 获取packagemanagerpackageManager
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (Exception e) {

			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * exp holds the day count computed by saveUserDeciceExpiredInfo and stays -1 until the first
	 * successful computation. isOBDBind and isShow are set in the same step. All three live only
	 * in memory.
	 */
	public static int exp = -1;
	public static int isOBDBind = 0;
	public static boolean isShow = false;
	public static String DEVICE_EXPIRED_INFO = "device_expired_infd";

	/**
	 * Writes nothing to preferences. It only updates exp, isOBDBind and isShow from the first item
	 * with type id "1" and bind status 1, and only when that item has an end date.
	 */
	public static void saveUserDeciceExpiredInfo(Context context,
			CarDeviceBindInfoEntity entity, boolean isShows) {
		if (entity != null) {
			CarDeviceBindInfoItem item = null;
			List<CarDeviceBindInfoItem> list = entity
					.getList();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getTypeId().equals("1") && list.get(i).getBindStatus() == 1) {
						item = list.get(i);
						break;
					}
				}
			}
			long beginDate = System.currentTimeMillis();
			// Today is formatted with the same "yyyy-MM-dd" pattern that getBetweenDays parses, so
			// both sides become whole days with no time of day.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// 将当前时间格式化为需要的类型
			String currentDay = sdf.format(new Date(beginDate));
			if (null != item && null != item.getValidateEnd()) {
				// The item was filtered on bind status 1, so this stores 1.
				isOBDBind = item.getBindStatus();
				try {
					// For example, an end date 30 days after today sets exp to 30. If parsing
					// throws, exp keeps its previous value while isShow is still updated below.
					exp = getBetweenDays(currentDay, item.getValidateEnd());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				isShow = isShows;
				Logger.e("tag", "********************" + exp);
			}
		}
	}

	/**
	 * Both strings must match "yyyy-MM-dd", otherwise the ParseException reaches the caller. In
	 * the same year, the result is the difference of the day-of-year values; for example, day 60
	 * to day 90 gives 30.
	 */
	public static int getBetweenDays(String t1, String t2) throws ParseException {
		int betweenDays = 0;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date d1 = df.parse(t1);
		Date d2 = df.parse(t2);
		Calendar c1 = Calendar.getInstance(), c2 = Calendar.getInstance();
		c1.setTime(d1);
		c2.setTime(d2);
		if (c1.after(c2)) {
			c1 = c2;
			c2.setTime(d1);
		}
		// Across years, the day-of-year difference can go negative. For each year boundary, c1 is
		// moved forward a year and c1.getMaximum(DAY_OF_YEAR) is added to the count.
		int betweenYears = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
		betweenDays = c2.get(Calendar.DAY_OF_YEAR)
				- c1.get(Calendar.DAY_OF_YEAR);
		for (int i = 0; i < betweenYears; i++) {
			c1.set(Calendar.YEAR, (c1.get(Calendar.YEAR) + 1));
			betweenDays += c1.getMaximum(Calendar.DAY_OF_YEAR);
		}
		return betweenDays;
	}

	/**
	 * Preference file name for the single "day" value. It is not prefixed by an account id.
	 */
	public static String EXPIRED_OLD_TIME = "EXPIRED_OLD_TIME";

	/**
	 * Records the last day count for which an expiry notice was handled. Each call overwrites it.
	 */
	public static void saveExpiredInfoOld(Context context, int num) {
		SharedPreferences shared = context.getSharedPreferences(
				EXPIRED_OLD_TIME, 0);
		Editor editor = shared.edit();
		int oldday = num;
		editor.putInt("day", oldday);
		editor.commit();
	}

	/**
	 * Compares num with the stored "day", which defaults to -1 when never saved. It decides
	 * whether a notice for this day count is still due.
	 */
	public static boolean getExpiredInfoOld(Context context, int num) {
		SharedPreferences shared = context.getSharedPreferences(
				EXPIRED_OLD_TIME, 0);
		boolean isPush = false;
		int id = shared.getInt("day", -1);
		switch (num) {
		case 30:
			// For 30, 7 and 1, this returns true only when num differs from the stored day. For
			// example, after saveExpiredInfoOld(context, 7), a call with 7 returns false and a
			// call with 1 returns true.
			if (id != num) {
				isPush = true;
			}
			Logger.e(
					"tag",
					isPush + "*****************30****************" + num);
			break;
		case 7:
			if (id != num) {
				isPush = true;
			}
			Logger.e(
					"tag",
					isPush + "*******************7**************" + num
							+ "******************" + id);
			break;
		case 1:
			if (id != num) {
				isPush = true;
			}
			Logger.e(
					"tag",
					isPush + "****************1*****************" + num
							+ "******************" + id);
			break;
		case 0:
			// For 0, the result is true whatever was stored.
			isPush = true;
			Logger.e(
					"tag",
					isPush + "*****************0****************" + num
							+ "******************" + id);
			break;
		default:
			// Any other num returns false.
			break;
		}
		Logger.e(
				"tag",
				isPush + "*********************************" + num);
		return isPush;
	}
}
