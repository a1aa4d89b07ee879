/*
 * Checks the user's existing gesture pattern, then either turns the gesture lock flag off or moves
 * on to create a new pattern. The lock view's listener checks each drawn pattern with
 * PublicClass.isOk. A match finishes this screen. Each miss counts toward five failures, after
 * which attemptLockout disables input for a timed countdown. The forget button opens a login
 * dialog whose entered password goes through UserManager.login, and a result with error code 0
 * also opens CreateGestureLockAcitivity. The large and small header avatars are fetched separately
 * and filled in as each load completes.
 */
package com.branefen.ddhapp.ui.gesdurelock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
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

public class TestGestureLockAcitivity extends BaseActivity implements
        android.view.View.OnClickListener, RequestResultCallBack, ImageRequestCallBack {
    private Toast mToast;

    /**
     * Reuses one Toast and only swaps its text, so rapid messages replace each other instead of
     * queuing up.
     */
    private void showToast(CharSequence message) {
        if (null == mToast) {
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(message);
        }

        mToast.show();
    }

    /**
     * Holds the "close" intent extra; only the value "close_gerture_lock" makes a correct pattern
     * clear the gesture flag instead of opening the create screen.
     */
    private String closeGestureLock;
    private GestureLockView mLockPatternView;
    private CircleImageView headIcon;
    private CircleImageView headIconMin;
    private LinearLayout layoutMin;
    private TextView accountName;
    private Animation mShakeAnim;
    private TextView mHeadTextView;
    private MineMessageAllEntity mineMsg;
    /**
     * Counts wrong patterns since the last lockout ended; onFinish of the countdown resets it to
     * 0.
     */
    private int mFailedPatternAttemptsSinceLastTimeout = 0;
    private CountDownTimer mCountdownTimer = null;
    private Handler mHandler = new Handler();

    /**
     * 清除密码手势
     */
    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };
    /**
     * 密码手势监听
     */
    protected GestureLockView.OnPatternListener mChooseNewLockPatternListener = new GestureLockView.OnPatternListener() {
        public void onPatternStart() {
            // Cancels a pending clear so that a delayed wipe from the last wrong attempt cannot
            // erase the pattern now being drawn.
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
            patternInProgress();
        }

        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternDetected(List<GestureLockView.Cell> pattern) {
            if (pattern == null) {
                return;
            }
            // Both outcomes of a correct pattern finish this activity, so it never returns to this
            // screen from the create screen.
            if (PublicClass.isOk(pattern, TestGestureLockAcitivity.this)) {
                if ("close_gerture_lock".equals(closeGestureLock)) {
                    showToast("");
                    PublicClass.saveGesdureFlag(TestGestureLockAcitivity.this, false);
                } else {
                    mLockPatternView.setDisplayMode(GestureLockView.DisplayMode.Correct);
                    Intent intent = new Intent(TestGestureLockAcitivity.this, CreateGestureLockAcitivity.class);
                    intent.putExtra("from", "TestGestureLockAcitivity");
                    startActivity(intent);
                }

                finish();
            } else {
                mLockPatternView.setDisplayMode(GestureLockView.DisplayMode.Wrong);
                mFailedPatternAttemptsSinceLastTimeout++;
                // Remaining tries count down from 4 after the first miss to 0 after the fifth; the
                // check on retry >= 0 stops the text from showing negative counts if more misses
                // arrive.
                int retry = 5 - mFailedPatternAttemptsSinceLastTimeout;
                if (retry >= 0) {
                    if (retry == 0)
                        showToast("");
                    mHeadTextView.setText("" + retry + "");
                    mHeadTextView.setTextColor(getResources().getColor(R.color.gesdure_lock_text_error));
                    mHeadTextView.startAnimation(mShakeAnim);
                    // Switches the header from the large avatar to the small one so the error text
                    // has room.
                    layoutMin.setVisibility(View.VISIBLE);
                    headIcon.setVisibility(View.GONE);
                }
                // The fifth miss starts the lockout instead of scheduling the normal clear, so the
                // pattern is wiped by attemptLockout.
                if (mFailedPatternAttemptsSinceLastTimeout >= 5) {
                    mHandler.postDelayed(attemptLockout, 10L);
                } else {
                    mLockPatternView.postDelayed(mClearPatternRunnable, 2000L);
                }

            }

        }

        public void onPatternCellAdded(List<GestureLockView.Cell> pattern) {

        }

        private void patternInProgress() {
        }
    };

    /**
     * 连续输错5次后锁定手势输入，倒计时结束后恢复
     */
    Runnable attemptLockout = new Runnable() {
        @Override
        public void run() {
            mLockPatternView.clearPattern();
            mLockPatternView.setEnabled(false);
            // Runs for 30001 ms with 1 second ticks. Input stays disabled until onFinish
            // re-enables it.
            mCountdownTimer = new CountDownTimer(30001, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Subtracts one from the whole seconds left, so a tick at about 30000 ms shows
                    // 29. When fewer than 2000 ms remain the value is 0, and the else branch
                    // restores the normal colour and the large avatar.
                    int secondsCountdown = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsCountdown > 0) {
                        mHeadTextView.setText(secondsCountdown + "");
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
                    // Clearing the count gives the user a full five tries again after the lockout.
                    mFailedPatternAttemptsSinceLastTimeout = 0;
                }
            }.start();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_gesdure_lock_activity);
    }

    @Override
    public void setUpViews() {
        closeGestureLock = getIntent().getStringExtra("close");
        mLockPatternView = (GestureLockView) findViewById(R.id.gesturepwd_unlock_lockview);
        mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
        mHeadTextView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        headIcon = (CircleImageView) findViewById(R.id.icon_max);
        headIconMin = (CircleImageView) findViewById(R.id.icon_min);
        layoutMin = (LinearLayout) findViewById(R.id.layout_min);
        accountName = (TextView) findViewById(R.id.account_name);
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        findViewById(R.id.set_back).setOnClickListener(this);
        findViewById(R.id.gesturepwd_unlock_forget).setOnClickListener(this);
        // Reads cached user data from UserManager to fill the avatar and the mobile number under
        // it.
        mineMsg = UserManager.getInstance().getUserAllMsg();
        getHeadIcon(mineMsg.getUserDetailInfo().getPortrait());
        accountName.setText(mineMsg.getUserAccountInfo().getMobile());
        layoutMin.setVisibility(View.GONE);
        headIcon.setVisibility(View.VISIBLE);

    }

    /**
     * 获取头像
     *
     * @param url 头像地址
     */
    private void getHeadIcon(String url) {
        // Sends two separate requests for the same URL, one per avatar view. Each result comes
        // back through onLoadCompleted with the view it belongs to.
        ImageRequest imgReq = new ImageRequest();
        imgReq.getImgage(this, headIcon, url, this);
        imgReq.getImgage(this, headIconMin, url, this);
    }

    @Override
    public void onLoadProgress(long current, long total) {

    }

    @Override
    public void onLoadCompleted(View view, String fileName, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        // Casts the view given back by the request to ImageView to show the bitmap.
        ImageView imgView = (ImageView) view;
        imgView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(View view, String fileName, Drawable drawable) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running lockout countdown so its ticks stop updating views after the activity
        // is destroyed.
        if (null != mCountdownTimer) {
            mCountdownTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_back:
                finish();
                break;
            case R.id.gesturepwd_unlock_forget:
                startDetailDialog();
                break;
        }
    }

    private GesdureLoginDialog mGesdureLoginDialog = null;

    /**
     * 展示对话框
     */
    private void startDetailDialog() {
        // Builds the dialog only once, as non-cancelable, and hands it the callback that delivers
        // the typed password.
        if (mGesdureLoginDialog == null) {
            mGesdureLoginDialog = GesdureLoginDialog.createDialog(this);
            mGesdureLoginDialog.setCancelable(false);
            mGesdureLoginDialog.mLoginDateBack = mLoginDateBack;

        }

        mGesdureLoginDialog.show();
    }

    private void stopDetailDialog() {
        // Nulling the field after dismiss means the next forget click builds a fresh dialog.
        if (mGesdureLoginDialog != null) {
            mGesdureLoginDialog.dismiss();
            mGesdureLoginDialog = null;
        }
    }

    /**
     * Receives the string typed into the dialog and sends it on as the login password.
     */
    LoginDateBack mLoginDateBack = new LoginDateBack() {
        @Override
        public void loginDate(String date) {
            requestLogin(date);
        }
    };

    /**
     * 登陆验证
     */
    private void requestLogin(String mPassword) {
        // 获取账号
        String mAccount = Config.getAccountInfo(this).getAccountId() == null ? "" : Config.getAccountInfo(this).getAccountId();
        // 请求登陆
        showLoadingDialog(getString(R.string.login_loading));
        UserManager.getInstance().login(mAccount, mPassword, this);
    }

    @Override
    public void onSucess(EntityObject entity, String url) {
        // Closes the loading dialog before checking the entity type, so a result that is not
        // LoginData still clears the spinner.
        closeLoadingDialog();
        if (entity instanceof LoginData) {
            LoginData loginData = (LoginData) entity;
            // Error code 0 means the password check passed: the forget dialog is dismissed and the
            // user goes straight to creating a new pattern.
            if (loginData.getErrorCode() == 0) {
                stopDetailDialog();

                Intent intent = new Intent(this, CreateGestureLockAcitivity.class);
                intent.putExtra("from", "TestGestureLockAcitivity");
                startActivity(intent);
                finish();

            } else if (loginData.getErrorCode() == 1100) {
                // Codes 1100 and 1102 map to the account-not-exist and wrong-password string
                // resources. Any other code shows the message sent by the server, and the dialog
                // stays open for another try.
                doToast(R.string.login_account_not_exit);
            } else if (loginData.getErrorCode() == 1102) {
                doToast(R.string.login_account_pwd_error);
            } else {
                doToast(loginData.getMsg());
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // On a failed request only the spinner is closed. The login dialog stays open and no
        // message is shown.
        closeLoadingDialog();
    }
}
