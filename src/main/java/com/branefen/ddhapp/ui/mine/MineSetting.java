/*
 * Settings screen that sends taps on to other screens: password change, the guide, version info,
 * feedback, the gesture lock screens and login on logout. The gesture-lock switch is redrawn from
 * PublicClass.getGesdureFlag both at setup and on every onResume. A tap flips the switch at once,
 * and the stored flag corrects it on return. Clearing the cache deletes two directories on a
 * background thread. The thread then reports back through a Handler message that shows a toast and
 * closes the loading dialog.
 */
package com.branefen.ddhapp.ui.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.AccountInfoEntity;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.gesdurelock.CreateGestureLockAcitivity;
import com.branefen.ddhapp.ui.gesdurelock.TestGestureLockAcitivity;
import com.branefen.ddhapp.ui.login.LoginActivity;

import java.io.File;

/**
 * 设置
 * 
 */
@SuppressLint("HandlerLeak")
public class MineSetting extends BaseActivity implements View.OnClickListener {

	private ImageView returnView;
	private TextView titleView;
	private View setting_clear_cache;
	private View setting_welcome, setting_version_msg, saftyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_settting);
	}

	// 清空缓存
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				doToast(R.string.mine_clear_cache);
			} else {
				doToast(R.string.mine_clear_no_cache);
			}
			closeLoadingDialog();
		};
	};

	@Override
	public void setUpViews() {
		setting_clear_cache = findViewById(R.id.setting_item_clear_cache);
		setting_welcome = findViewById(R.id.setting_welcome);
		setting_version_msg = findViewById(R.id.setting_version);

		setting_clear_cache.setOnClickListener(this);
		setting_welcome.setOnClickListener(this);
		setting_version_msg.setOnClickListener(this);
		returnView = (ImageView) findViewById(R.id.returnView);
		returnView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(R.string.my_setting);
		findViewById(R.id.mine_item_record).setOnClickListener(this);
		exit = (Button) findViewById(R.id.exit);
		exit.setOnClickListener(this);
		saftyView = findViewById(R.id.safty_view);
		saftyView.setOnClickListener(this);
		gesdureLockOk=(ImageView) findViewById(R.id.ok);
		amendGesdureLayout=(LinearLayout) findViewById(R.id.amend_gesdure);
		gesdureLockOk.setOnClickListener(this);
		amendGesdureLayout.setOnClickListener(this);
		lockLine=(View) findViewById(R.id.lock_line);
		initGesdureLock();
	}
	private ImageView gesdureLockOk;
	/**
	 * Switch state kept in memory. It is reloaded from the stored flag at setup and in onResume,
	 * so it can differ from storage only until the next resume.
	 */
	private boolean lockFlog=false;
	private LinearLayout amendGesdureLayout;
	private View lockLine;
	private void initGesdureLock(){
		// The stored flag drives three views together: the switch icon, the row for changing the
		// gesture, and its divider line.
		lockFlog=PublicClass.getGesdureFlag(this);
		if(lockFlog){
			amendGesdureLayout.setVisibility(View.VISIBLE);
			gesdureLockOk.setImageResource(R.drawable.btn_open);
			lockLine.setVisibility(View.VISIBLE);
		}else{
			amendGesdureLayout.setVisibility(View.GONE);
			gesdureLockOk.setImageResource(R.drawable.btn_close);
			lockLine.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.safty_view:
			toPwdEdit();
			break;
		case R.id.setting_item_clear_cache:
			clearCache();
			break;
		case R.id.setting_welcome: {
			Intent intent = new Intent(this, MineGuideActivity.class);
			// The integer 2 is passed as "from" to the guide screen.
			intent.putExtra("from", 2);
			startActivity(intent);
		}
			break;
		case R.id.setting_version:
			startActivity(MineVersionMsg.class);
			break;
		case R.id.mine_item_record:
			toRecord();
			break;
		case R.id.ok:
			// Turning the lock off flips the views and opens TestGestureLockAcitivity with the
			// "close" extra. Turning it on opens CreateGestureLockAcitivity. If that screen leaves
			// the stored flag unchanged, onResume puts the switch back.
			if(lockFlog){
				lockFlog=false;
				gesdureLockOk.setImageResource(R.drawable.btn_close);
				amendGesdureLayout.setVisibility(View.GONE);
				lockLine.setVisibility(View.GONE);
				Intent intent = new Intent();
				intent.putExtra("close", "close_gerture_lock");
				intent.setClass(this, TestGestureLockAcitivity.class);
				startActivity(intent);
			}else{
				lockFlog=true;
				gesdureLockOk.setImageResource(R.drawable.btn_open);
				amendGesdureLayout.setVisibility(View.VISIBLE);
				lockLine.setVisibility(View.VISIBLE);
				Intent intent = new Intent();
				intent.setClass(this, CreateGestureLockAcitivity.class);
				intent.putExtra("from", "MineDetailInfo");
				startActivity(intent);
			}
			break;
		case R.id.amend_gesdure:
			// The change row opens the same test screen without the "close" extra.
			Intent intent = new Intent();
			intent.setClass(this, TestGestureLockAcitivity.class);
			startActivity(intent);
			break;
		case R.id.exit:
			exit();
			break;
		default:
			break;
		}
	}

	// 意见反馈
	private void toRecord() {
		startActivity(MineRecord.class);
	}

	public void clearCache() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("\u7ead\ue1bc\u757e\u5a13\u546f\u608a\u93b5\ufffd\u93c8\u590c\u7d26\u701b\u6a3a\u60a7\u951b\ufffd");
		// The confirming action sits on the negative button and is labelled R.string.sure. The
		// positive button only dismisses the dialog.
		builder.setNegativeButton(R.string.sure,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The handler closes this dialog once the thread posts its result.
						showLoadingDialog(null);
						new Thread() {
							public void run() {
								// Becomes true when either directory exists, even an empty one.
								// For example, an empty image directory and no download directory
								// still produce message 0.
								boolean hasFile = false;
								File file = new File(
										Common.SDCARD_CACHE_IMG_PATH);
								if (file != null && file.exists()) {
									hasFile = true;
									Tools.deleteDirFile(file);
								}

								file = new File(
										Common.SDCARD_CACHE_DOWNLOAD_PATH);
								if (file != null && file.exists()) {
									hasFile = true;
									Tools.deleteDirFile(file);
								}
								if (hasFile) {
									handler.sendEmptyMessage(0);
								} else {
									handler.sendEmptyMessage(1);
								}
							}
						}.start();
					}
				});
		builder.setPositiveButton(R.string.popupwindow_btn_cancel_txt, null);
		builder.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the stored flag after returning from a gesture lock screen.
		initGesdureLock();
	}
	private Button exit;

	/**
	 * Ends the main screen through MainActivity.getInstance(), which must be non-null, and opens
	 * login. The account info is read from Config before the in-memory user and new-message state
	 * are cleared. Its id and password are then passed to saveAccountData with false before this
	 * screen finishes.
	 */
	public void exit() {
		MainActivity.getInstance().doExit();
		startActivity(LoginActivity.class);
		AccountInfoEntity info = Config.getAccountInfo(this);
		UserManager.getInstance().setUserAllMsg(null);
		MineMsgManager.getInstance(this).clearNewMessage();
		super.saveAccountData(info.getAccountId(), info.getPassword(), false);
		finish();
	}

	public void toPwdEdit() {
		startActivity(MineModifyPwd.class);
	}
}
