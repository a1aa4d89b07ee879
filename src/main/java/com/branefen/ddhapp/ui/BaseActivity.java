/*
 * Base for activities: setContentView(int) calls setUpViews right after inflating, so subclasses
 * look up views there. It adds toasts, click-event upload, registration-flow tracking and HTTP
 * calls through HttpRequest. It also holds a lazily made loading dialog that is closed in
 * onDestroy, plus the version check and update dialog, whose confirm button starts
 * UpdateDownloadService.
 */
package com.branefen.ddhapp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.AccountInfoEntity;
import com.branefen.ddhapp.entity.UpdateEntity;
import com.branefen.ddhapp.event.EventManager;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.iface.UpdateClickCallback;
import com.branefen.ddhapp.service.UpdateDownloadService;
import com.branefen.ddhapp.ui.carbaby.ActivityExplain;
import com.branefen.ddhapp.ui.login.RegistActivtiyManager;
import com.branefen.ddhapp.ui.widget.CustomProgressDialog;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Type;

/**
 * 所有Activity的基类。setContentView(int)之后自动调用setUpViews()。
 */
public abstract class BaseActivity extends Activity {

	/** 选择车型后通知绑定页面的广播 */
	public static final String BINDCAR_BROADCAST = "com.branefen.ddhapp.broadcast.BINDCAR";

	/** 切换主页tab的广播 */
	public static final String TAB_CHANGE_BROADCAST = "com.branefen.ddhapp.broadcast.TAB_CHANGE";

	/**
	 * Created on the first showLoadingDialog call and reused after that; null until then.
	 */
	private CustomProgressDialog progressDialog;

	/** 初始化界面控件 */
	public abstract void setUpViews();

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after super has inflated the layout, so findViewById inside setUpViews sees the new
		// views; calling it earlier would find nothing.
		setUpViews();
	}

	public void doToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void doToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showLoadingDialog(String msg) {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		// A null message shows the default loading string.
		progressDialog.setMessage(msg == null ? getString(R.string.loading) : msg);
		// Showing is skipped while finishing, so no window is attached to an activity that is
		// going away.
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void closeLoadingDialog() {
		// Does nothing if the dialog was never made or is not showing, so it can be called at any
		// point.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/** 统计点击事件 */
	public void uploadEvent(String eventId) {
		EventManager.uploadClickedEvent(this, eventId);
	}

	/** 加入注册/绑定流程的页面，进入主页时统一关闭 */
	public void addToActivityManager() {
		RegistActivtiyManager.getInstance().addToList(this);
	}

	public void removeFromActivityManager() {
		RegistActivtiyManager.getInstance().removeFromList(this);
	}

	/** 打开说明页面 */
	public void toIntroducePage(String title, int drawableId, int type) {
		Intent intent = new Intent(this, ActivityExplain.class);
		intent.putExtra("title", title);
		intent.putExtra("id", drawableId);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	public void httpRequest(RequestParams params, Type entityType, RequestResultCallBack callback) {
		// Each call makes a new HttpRequest, and the result goes to callback with entityType as
		// the expected reply type.
		new HttpRequest().request(this, params, entityType, callback);
	}

	/** 检查新版本，结果为UpdateEntity */
	public void checkUpdate(RequestResultCallBack callback) {
		// The platform is fixed to "android", and the app is identified by this package name.
		httpRequest(Params.getCheckUpdateParam("android", getPackageName()), UpdateEntity.class, callback);
	}

	/**
	 * 新版本提示框。确定后在后台下载新版本。
	 *
	 * @param canIgnore true时可选择不再提示此版本
	 */
	public void showUpdateDialog(String desc, final int versionCode, final String downloadUrl,
			final UpdateClickCallback callback, boolean canIgnore) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.update_title);
		builder.setMessage(desc);
		// Back cannot dismiss the dialog, so the user must press one of its buttons.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.update_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The download runs in a started service, so it goes on after this activity
				// closes.
				Intent intent = new Intent(BaseActivity.this, UpdateDownloadService.class);
				intent.putExtra("url", downloadUrl);
				intent.putExtra("versionCode", versionCode);
				startService(intent);
				if (callback != null) {
					callback.ok();
				}
			}
		});
		builder.setNegativeButton(R.string.update_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (callback != null) {
					callback.cancel();
				}
			}
		});
		// The ignore button exists only when canIgnore is true. It stores versionCode with the tip
		// turned off, then reports cancel to callback.
		if (canIgnore) {
			builder.setNeutralButton(R.string.update_ignore, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Config.setIsUpdateTip(BaseActivity.this, false, versionCode);
					if (callback != null) {
						callback.cancel();
					}
				}
			});
		}
		builder.show();
	}

	/** 通知主页切换到tag对应的tab */
	public void changeTabBroadCast(String tag) {
		Intent intent = new Intent(TAB_CHANGE_BROADCAST);
		// The tab tag travels in the TAB_NAME extra.
		intent.putExtra("TAB_NAME", tag);
		sendBroadcast(intent);
	}

	/** 保存登录账号 */
	public void saveAccountData(String accountId, String password, boolean autoLogin) {
		AccountInfoEntity info = new AccountInfoEntity();
		info.setAccountId(accountId);
		info.setPassword(password);
		info.setAutoLogin(autoLogin);
		// Only these three fields are set on the entity passed to Config.
		Config.saveAccountInfo(this, info);
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog before the activity goes, so its window is not left behind.
		closeLoadingDialog();
		super.onDestroy();
	}
}
