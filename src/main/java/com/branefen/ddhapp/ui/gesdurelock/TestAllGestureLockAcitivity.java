/*
 * Asks for the stored gesture pattern, with a login fallback for a forgotten one. Each finished
 * drawing is checked by PublicClass.isOk: a match finishes the screen, while a miss counts toward
 * a limit of five, after which attemptLockout disables the view for a 30-second countdown and then
 * resets the count. The forget link opens a GesdureLoginDialog whose password is sent to
 * UserManager.login; a successful login opens CreateGestureLockAcitivity so a new pattern can be
 * set. The user's portrait is loaded into a large and a small head icon, which are swapped while
 * errors or the countdown are shown.
 */
package com.branefen.ddhapp.ui.gesdurelock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.LoginData;
import com.branefen.ddhapp.entity.MineMessageAllEntity;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.CircleImageView;
import com.branefen.ddhapp.ui.widget.GesdureLoginDialog;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.List;

public class TestAllGestureLockAcitivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack, ImageRequestCallBack {

	private GestureLockView mLockPatternView;
	private TextView mHeadTextView; // 错误信息
	private int mFailedPatternAttemptsSinceLastTimeout = 0; // 记录输入错误次数
	/**
	 * Kept so that onDestroy can cancel a running lockout countdown.
	 */
	private CountDownTimer mCountdownTimer = null;
	private Handler mHandler = new Handler();
	private Animation mShakeAnim;
	private CircleImageView headIcon;
	private CircleImageView headIconMin;
	private LinearLayout layoutMin;
	private TextView accountName;
	private Toast mToast;
	private MineMessageAllEntity mineMsg;

	private void showToast(CharSequence message) {
		if (null == mToast) {
			mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			mToast.setText(message);
		}

		mToast.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_all_gesdure_lock_activity);
	}

	@Override
	public void setUpViews() {
		mLockPatternView = (GestureLockView) this.findViewById(R.id.gesturepwd_unlock_lockview);
		mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
		mLockPatternView.setTactileFeedbackEnabled(true);
		mHeadTextView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
		headIcon = (CircleImageView) findViewById(R.id.icon_max);
		headIconMin = (CircleImageView) findViewById(R.id.icon_min);
		layoutMin = (LinearLayout) findViewById(R.id.layout_min);
		accountName = (TextView) findViewById(R.id.account_name);

		mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);

		findViewById(R.id.gesturepwd_unlock_forget).setOnClickListener(this);

		mineMsg = UserManager.getInstance().getUserAllMsg();
		// Without cached user data the icons and account name stay as the layout defines them.
		if (mineMsg != null && mineMsg.getUserDetailInfo() != null) {
			getHeadIcon(mineMsg.getUserDetailInfo().getPortrait());
			accountName.setText(mineMsg.getUserAccountInfo().getMobile() == null ? "" : mineMsg.getUserAccountInfo().getMobile());
		}
		// Starts with the large icon; failures and the countdown switch to the small one inside
		// layoutMin.
		layoutMin.setVisibility(View.GONE);
		headIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * 把用户头像加载到大、小两个头像控件上
	 */
	private void getHeadIcon(String url) {
		ImageRequest request = new ImageRequest();
		// Both loads report to this activity, and onLoadCompleted sets the bitmap on whichever
		// container it is given.
		request.getImgage(this, headIcon, url, this);
		request.getImgage(this, headIconMin, url, this);
	}

	private Runnable mClearPatternRunnable = new Runnable() {
		public void run() {
			mLockPatternView.clearPattern();
		}
	};

	// 解锁监听
	protected GestureLockView.OnPatternListener mChooseNewLockPatternListener = new GestureLockView.OnPatternListener() {

		public void onPatternStart() {
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
			patternInProgress();
		}

		public void onPatternCleared() {
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
		}

		public void onPatternDetected(List<GestureLockView.Cell> pattern) {
			if (null == pattern)
				return;

			// A correct drawing just closes the lock screen and leaves the failure count as it is.
			if (PublicClass.isOk(pattern, TestAllGestureLockAcitivity.this)) {
				mLockPatternView.setDisplayMode(GestureLockView.DisplayMode.Correct);
				finish();
			} else {
				mLockPatternView.setDisplayMode(GestureLockView.DisplayMode.Wrong);
				mFailedPatternAttemptsSinceLastTimeout++;
				// Worked count: after the first miss retry is 4, and after the fifth it is 0,
				// which also shows the toast.
				int retry = 5 - mFailedPatternAttemptsSinceLastTimeout;
				// The guard keeps a negative count from ever being shown in the header.
				if (retry >= 0) {
					if (retry == 0) {
						showToast("");
					}
					mHeadTextView.setText("" + retry + "");
					mHeadTextView.setTextColor(getResources().getColor(R.color.gesdure_lock_text_error));
					mHeadTextView.startAnimation(mShakeAnim);
					layoutMin.setVisibility(View.VISIBLE);
					headIcon.setVisibility(View.GONE);

				}
				// The fifth miss starts the lockout instead of the two-second clear.
				if (mFailedPatternAttemptsSinceLastTimeout >= 5) {
					mHandler.postDelayed(attemptLockout, 10);
				} else {
					mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
				}
			}
		}

		public void onPatternCellAdded(List<GestureLockView.Cell> pattern) {

		}

		private void patternInProgress() {

		}
	};

	/**
	 * Clears the drawing, disables the view and starts the countdown; the error colour set by the
	 * last miss stays until the final ticks.
	 */
	Runnable attemptLockout = new Runnable() {

		@Override
		public void run() {
			mLockPatternView.clearPattern();
			mLockPatternView.setEnabled(false);
			// With 30001 ms and 1000 ms ticks, a tick at 30001 ms left shows 30 - 1 = 29 by
			// integer division; once fewer than 2000 ms remain the value reaches 0, and the normal
			// header and large icon return.
			mCountdownTimer = new CountDownTimer(30001L, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
					if (secondsRemaining > 0) {
						mHeadTextView.setText(secondsRemaining + "");
						layoutMin.setVisibility(View.VISIBLE);
						headIcon.setVisibility(View.GONE);
					} else {
						mHeadTextView.setText("");
						mHeadTextView.setTextColor(getResources().getColor(R.color.gesdure_lock_text));
						layoutMin.setVisibility(View.GONE);
						headIcon.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onFinish() {
					mLockPatternView.setEnabled(true);
					// Re-enabling together with the reset gives the user a fresh five attempts.
					mFailedPatternAttemptsSinceLastTimeout = 0;
				}
			}.start();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops the timer so its ticks do not keep updating views after the activity is destroyed.
		if (mCountdownTimer != null)
			mCountdownTimer.cancel();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gesturepwd_unlock_forget:
			startDetailDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves the whole task to the background instead of finishing, so the lock screen
		// cannot be left with back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(true);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化dialog
	 */
	private void startDetailDialog() {
		// The dialog is built once and reused; it cannot be cancelled, so it closes only through
		// stopDetailDialog, which also drops the reference so the next call builds a new one.
		if (mGesdureLoginDialog == null) {
			mGesdureLoginDialog = GesdureLoginDialog.createDialog(this);
			mGesdureLoginDialog.setCancelable(false);
			mGesdureLoginDialog.mLoginDateBack = mLoginDateBack;
		}
		mGesdureLoginDialog.show();
	}

	private void stopDetailDialog() {
		if (mGesdureLoginDialog != null) {
			mGesdureLoginDialog.dismiss();
			mGesdureLoginDialog = null;
		}
	}

	private GesdureLoginDialog mGesdureLoginDialog = null;
	/**
	 * Passes the password typed in the dialog on to requestLogin.
	 */
	LoginDateBack mLoginDateBack = new LoginDateBack() {

		@Override
		public void loginDate(String password) {
			requestLogin(password);
		}
	};

	/**
	 * 请求接口登录，判断密码对不对
	 */
	private void requestLogin(String password) {
		// Uses the stored account id, or "" if it is null; the result arrives in onSucess or
		// onFailure.
		String tel = Config.getAccountInfo(this).getAccountId() == null ? "" : Config.getAccountInfo(this).getAccountId();
		showLoadingDialog(getString(R.string.login_loading));
		UserManager.getInstance().login(tel, password, this);
	}

	@Override
	public void onSucess(EntityObject entity, String action_id) {
		closeLoadingDialog();
		// Results that are not LoginData only close the loading indicator.
		if (entity instanceof LoginData) {
			LoginData loginData = (LoginData) entity;
			// Error code 0 means success: the dialog closes, and pattern creation opens with a
			// "from" value that hides its back arrow and blocks keys before this screen finishes.
			if (loginData.getErrorCode() == 0) {
				stopDetailDialog();
				Intent intent = new Intent(this, CreateGestureLockAcitivity.class);
				intent.putExtra("from", "TestAllGestureLockAcitivity");
				startActivity(intent);
				finish();
			} else if (loginData.getErrorCode() == 1100) { // 1100 用户不存在
				doToast(R.string.login_account_not_exit);
			} else if (loginData.getErrorCode() == 1102) { // 1102 密码不匹配
				doToast(R.string.login_account_pwd_error);
			} else {
				doToast(loginData.getMsg());
			}

		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		// Only the loading indicator closes, so the dialog stays open for another try.
		closeLoadingDialog();
	}

	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig displayConfig, BitmapLoadFrom from) {
		// The container is the head icon view passed to getImgage in getHeadIcon.
		final ImageView imageView = ((ImageView) container);
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadFailed(View container, String uri, Drawable drawable) {

	}

	@Override
	public void onLoadProgress(long current, long total) {

	}

}
