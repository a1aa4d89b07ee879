/*
 * Static helpers and process-wide state shared across screens: gesture-lock settings, update and
 * first-run markers, the stored version code, a per-account bound mobile number, image loading
 * into an ImageView, and sizing a view to the screen width. Gesture-lock and mobile data go to
 * SharedPreferences files whose name ends with the current account id, so each account keeps its
 * own values. The gesture password is saved by saveGesdurePassWord and checked by isOk, and both
 * must use the same cell-to-string form from getNewPassWord. The public static fields are mutable
 * and shared by every caller in the process.
 */
package com.branefen.ddhapp.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.CarServiceHotNewsMoreEntityItem;
import com.branefen.ddhapp.entity.UserDeviceStatusItem;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.ui.WelcomeActivity;
import com.branefen.ddhapp.ui.gesdurelock.CreateGestureLockAcitivity;
import com.branefen.ddhapp.ui.gesdurelock.GestureLockView;
import com.branefen.ddhapp.ui.gesdurelock.GestureLockView.Cell;
import com.branefen.ddhapp.ui.gesdurelock.TestAllGestureLockAcitivity;
import com.branefen.ddhapp.ui.gesdurelock.TestGestureLockAcitivity;
import com.branefen.ddhapp.ui.login.LoginActivity;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;
import java.util.List;

public class PublicClass {
	/**
	 * Read by initGesdureLock, rather than that method's own parameter, to decide which screen is
	 * showing and which one to close.
	 */
	public static Context context;
	public static int versionCode;
	public static List<UserDeviceStatusItem> listItem = new ArrayList();
	public static List<UserDeviceStatusItem> listItemMore = new ArrayList();
	public static boolean loginFlag = false;// 登陆前在代驾界面 登陆后在代驾界面。
	public static boolean findDiDiApplySuccessFlag = false; // 是否下过单
	public static boolean findDiDiApplyCencleFlag = false;// 是否取消下单
	public static boolean findDiDiApplyCommentFlag = false;// 是否去评论
	public static boolean findDiDiApplyPaySuccessFlag = false;// 是否代驾支付成功
	public static String SPECIAL_INSURANCE = "\u9417\u89c4\u512c\u6dc7\u6fcb\u6ad3";
	public static List<CarServiceHotNewsMoreEntityItem> mCarServiceHotNewsMoreEntityItem = new ArrayList();// 热门功能list数据

	public static String PAY_ACTION = "com.branefen.ddhapp.paysuccess";

	// 设备左右边距,是个参考值
	public static int SETTING_WIDTH_16 = 16;
	// 设备上下边距,是个参考值
	public static int SETTING_HEIGHT_5 = 5;

	/**
	 * 保存手势密码的状态
	 */
	public static void saveGesdureFlag(Context context, boolean flag) {
		// A null account id adds nothing, so every signed-out caller shares the file named just
		// "gesdure".
		String accountId = Config.getAccountInfo(context).getAccountId();
		SharedPreferences preferences = context.getSharedPreferences(
				"gesdure" + (accountId == null ? "" : accountId), context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("lock_status", flag);
		editor.commit();
	}

	public static boolean getGesdureFlag(Context context) {
		// A null context returns false without reading any preferences; otherwise an absent key
		// also reads as false.
		return (context != null ? context.getSharedPreferences(
				"gesdure"
						+ (Config.getAccountInfo(context).getAccountId() == null ? ""
								: Config.getAccountInfo(context).getAccountId()),
				Context.MODE_PRIVATE)
				.getBoolean("lock_status", false)
				: false);
	}

	/**
	 * 保存手势密码
	 */
	public static void saveGesdurePassWord(Context context, String str) {
		SharedPreferences preferences = context.getSharedPreferences(
				"gesdure"
						+ (Config.getAccountInfo(context).getAccountId() == null ? ""
								: Config.getAccountInfo(context).getAccountId()),
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// What is stored is the result of Base64.encode on the string's default-charset bytes, and
		// getGesdurePassWord reverses it with Base64.decode.
		editor.putString("lock_password",
				Base64.encode(str.getBytes()));
		editor.commit();
	}

	public static String getGesdurePassWord(Context context) {
		SharedPreferences shareDefaultPreferences = context
				.getSharedPreferences(
						"gesdure"
								+ (Config.getAccountInfo(context).getAccountId() == null ? ""
										: Config.getAccountInfo(context)
												.getAccountId()),
						Context.MODE_PRIVATE);
		String spEncodeLockPassword = shareDefaultPreferences.getString(
				"lock_password", "");
		String spLockPassword = new String(Base64.decode(spEncodeLockPassword));
		return spLockPassword;
	}

	/**
	 * 判断手势密码是否正确
	 */
	public static boolean isOk(List<GestureLockView.Cell> pattern,
			Context context) {
		// Both strings are in the getNewPassWord form, so the saved value must have been built the
		// same way for a match to be possible.
		String oldPassWord = getGesdurePassWord(context);
		String newPassWord = getNewPassWord(pattern);
		if (oldPassWord.equals(newPassWord)) { // 输入原密码正确
			return true;
		} else { // 输入和确认密码不对。
			return false;
		}
	}

	/**
	 * Each cell adds its column and then its row as decimal digits; for example, column 1 row 0
	 * followed by column 2 row 1 gives "1021". A null or empty pattern gives "".
	 */
	public static String getNewPassWord(List<GestureLockView.Cell> pattern) {
		if (pattern == null || pattern.size() == 0) {
			return "";
		}
		StringBuffer stringBuffer = new StringBuffer();
		for (GestureLockView.Cell cell : pattern) {
			stringBuffer.append(cell.getColumn());
			stringBuffer.append(cell.getRow());
		}
		return stringBuffer.toString();
	}

	/**
	 * The 30 * 1000L timeout is 30000 ms, the same as GESDURE_LOCK_TIMEOUT_MS.
	 */
	public static final int MIN_LOCK_PATTERN_SIZE = 4;
	public static final int FAILED_ATTEMPTS_BEFORE_TIMEOUT = 5;
	public static final long FAILED_ATTEMPT_TIMEOUT_MS = 30 * 1000L;

	public static final long GESDURE_LOCK_TIMEOUT_MS = 30000L;

	public static final int MIN_PATTERN_REGISTER_FAIL = 4;

	/**
	 * When the static context is the login or welcome screen, nothing happens. Otherwise an open
	 * create or test gesture screen is finished first, and the full check screen starts only if
	 * this account's lock flag is set.
	 */
	public static void initGesdureLock(Context mContext) {
		if (context instanceof LoginActivity
				|| context instanceof WelcomeActivity) {

		} else {
			// 先关闭正在显示的手势界面
			if (context instanceof CreateGestureLockAcitivity) {
				((CreateGestureLockAcitivity) context).finish();
			} else if (context instanceof TestGestureLockAcitivity) {
				((TestGestureLockAcitivity) context).finish();
			}
			boolean lockFlog = PublicClass.getGesdureFlag(mContext);
			if (lockFlog) {
				Intent intent = new Intent();
				intent.setClass(mContext, TestAllGestureLockAcitivity.class);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * Each byte b becomes Cell.of(b / 3, b % 3); for example, byte 7 gives the arguments 2 and 1.
	 * This undoes patternToString, which writes row * 3 + column.
	 */
	public static List<Cell> stringToPattern(String string) {
		List<Cell> result = new ArrayList<Cell>();

		final byte[] bytes = string.getBytes();
		for (int i = 0; i < bytes.length; i++) {
			byte b = bytes[i];
			result.add(Cell.of(b / 3, b % 3));
		}
		return result;
	}

	/**
	 * The bytes are raw values from row * 3 + column, such as row 2 column 1 giving 7, and not
	 * digit characters. This string is therefore not in the getNewPassWord form used by isOk. A
	 * null pattern gives "".
	 */
	public static String patternToString(List<Cell> pattern) {
		if (pattern == null) {
			return "";
		}
		final int patternSize = pattern.size();

		byte[] res = new byte[patternSize];
		for (int i = 0; i < patternSize; i++) {
			Cell cell = pattern.get(i);
			res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
		}
		return new String(res);
	}

	// 保存更新下载记录
	public static void saveUpdateDownload(Context ctx, String spNames) {
		// Whatever string the caller passes is kept under the single key "date"; isUpdateFlag
		// compares against it.
		SharedPreferences preferences = ctx.getSharedPreferences(
				"udapte_version", ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("date", spNames);
		editor.commit();
	}

	// 获取更新下载记录
	public static String getUpdateDownload(Context ctx) {
		SharedPreferences shareDefaultPreferences = ctx.getSharedPreferences(
				"udapte_version", Context.MODE_PRIVATE);
		String spName = shareDefaultPreferences.getString("date", "");
		return spName;
	}

	// 判断更新
	public static boolean isUpdateFlag(Context context, String spNames) {
		// A null marker is treated as "", so with nothing saved yet a null or empty marker reports
		// no update.
		if (spNames == null) {
			spNames = "";
		}
		String spName = PublicClass.getUpdateDownload(context);
		// The result is true only when the given marker differs from the one last saved by
		// saveUpdateDownload.
		if (spName.equals(spNames)) {
			return false;
		} else {
			return true;
		}
	}

	/*
	 * 是否擦车界面的首次进入
	 */
	public static boolean isCarFirstTime(Context context) {
		SharedPreferences share = context.getSharedPreferences("car_first_time",
				Context.MODE_PRIVATE);
		// This reads true until setCarIsFirstTime writes a value.
		return share.getBoolean("first", true);
	}

	/*
	 * 设置是否擦车界面的首次进入
	 */
	public static void setCarIsFirstTime(Context context, boolean isFirst) {
		SharedPreferences sp = context.getSharedPreferences("car_first_time",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("first", isFirst);
		ed.commit();
	}

	/**
	 * 获取当前版本号
	 */
	public static int getVersionCode(Context context) {
		// The result stays 0 when the package lookup fails.
		int i = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			i = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return i;
	}

	public static int isVersionCode(Context context) {
		// This returns the code last saved by setVersionCode, or 0 if none was saved, for
		// comparison with getVersionCode.
		SharedPreferences share = context.getSharedPreferences("version_code",
				Context.MODE_PRIVATE);
		return share.getInt("code", 0);
	}

	public static void setVersionCode(Context context, int code) {
		SharedPreferences sp = context.getSharedPreferences("version_code",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("code", code);
		ed.commit();
	}
	
	/**
	 * 保存叮当盒子绑定手机号码
	 */
	public static void saveDDBoxMobile(Context context, String moblie) {
		// This uses the same per-account file naming as the gesture settings, so a null account id
		// falls back to the bare "ddbox_mobile" file.
		SharedPreferences preferences = context.getSharedPreferences(
				"ddbox_mobile"
						+ (Config.getAccountInfo(context).getAccountId() == null ? ""
								: Config.getAccountInfo(context).getAccountId()),
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("mobile",moblie);
		editor.commit();
	}
	
	public static String getDDBoxMobile(Context context) {
		SharedPreferences shareDefaultPreferences = context
				.getSharedPreferences(
						"ddbox_mobile"
								+ (Config.getAccountInfo(context).getAccountId() == null ? ""
										: Config.getAccountInfo(context)
												.getAccountId()),
						Context.MODE_PRIVATE);
		// A missing entry returns "".
		String mobile = shareDefaultPreferences.getString("mobile",
				"");
		return mobile;
	}

	public static String url = null;

	// 对imageview 加载
	public static void ImageViewLoad(final Context mContext,
			final ImageView applyIcon, String mUrl) {
		ImageRequest imageRequest = new ImageRequest();
		// Both callbacks set the view's background, not its image content, and cast the container
		// to ImageView.
		imageRequest.getImgage(mContext, applyIcon, mUrl,
				new ImageRequestCallBack() {
					@Override
					public void onLoadProgress(long total, long current) {
					}

					@Override
					public void onLoadFailed(View container, String url,
							Drawable d) {
					
						ImageView img = (ImageView)container;
						// On failure the background becomes R.drawable.loadfail.
						img.setBackgroundDrawable(mContext.getResources().getDrawable(
								R.drawable.loadfail));
					}

					@Override
					public void onLoadCompleted(View container, String url,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
					
						ImageView img = (ImageView)container;
						img.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
				});
	}

	/* 根据分辨率定适配参数 */
	public static void setWidgetPara(View view, int wd, int he, Context mContext) {
		// mContext must be an Activity, or the cast fails with ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int dw = dm.widthPixels;
		ViewGroup.LayoutParams para;
		para = view.getLayoutParams();

		// The view always takes the full screen width, whatever its current width.
		para.width = dw;
		// The height keeps the wd:he ratio. For example, a 1080 px wide screen with wd 16 and he 9
		// gives 1080 * 0.5625 = 607.5, which truncates to 607. With wd 0 and he positive, the
		// ratio is infinite and the cast yields Integer.MAX_VALUE.
		para.height = (int) ((double) dw * ((double) he / wd));

		view.setLayoutParams(para);
	}

}
