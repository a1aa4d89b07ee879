/*
 * Runs the splash screen and picks the screen that follows it. Setup resets the first-run flags
 * after a version change, requests a start-up ad and checks for an update. Results of requests
 * that pass this activity as callback arrive in onSucess, which dispatches on the entity type. The
 * update result either shows a dialog, whose ok and cancel both continue, or goes straight to
 * AutoLogin. A successful login then chains device-bind info, account info and, after 3 s,
 * MainActivity. A rejected login or account, a failed request or no saved auto-login leads to
 * LoginActivity or the guide instead.
 */
package com.branefen.ddhapp.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.AccountInfoEntity;
import com.branefen.ddhapp.entity.CarDeviceBindInfoEntity;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.LoadAdPageEntity;
import com.branefen.ddhapp.entity.LoadAdPageItem;
import com.branefen.ddhapp.entity.LoginData;
import com.branefen.ddhapp.entity.MineMessageAllEntity;
import com.branefen.ddhapp.entity.UpdateEntity;
import com.branefen.ddhapp.entity.UpdateList;
import com.branefen.ddhapp.entity.UpdateNewVersion;
import com.branefen.ddhapp.gsc.utils.GSCHttpTimer;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.iface.UpdateClickCallback;
import com.branefen.ddhapp.service.UpdateDownloadService;
import com.branefen.ddhapp.ui.login.LoginActivity;
import com.branefen.ddhapp.ui.mine.MineGuideActivity;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * ClassName:WelcomeActivity 启动欢迎界面
 *
 */
public class WelcomeActivity extends BaseActivity implements RequestResultCallBack,
        UpdateClickCallback {
    private boolean isDownloadOk = false;
    private long startTime;
    /**
     * Delay in milliseconds (3 s) used before each navigation away from the splash and before the
     * ad fades in.
     */
    private final long TIME = 3000L;
    /**
     * Read once in onCreate; cancel stores it through saveUpdateDownload and doUpdate passes the
     * same value to PublicClass.isUpdateFlag.
     */
    private String toDay;
    private ImageView ad;
    //手机设备绑定信息
	private List<CarDeviceBindInfoItem> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        new GSCHttpTimer().update(this);
        PublicClass.loginFlag = true;
        toDay = Tools.getToDayDate();
    }

    /**
     * Compares the code from PublicClass.getVersionCode with the one from
     * PublicClass.isVersionCode. When they differ, for example 12 against a stored 11, both
     * first-time flags are set and 12 is stored, so offLine later opens the guide. Equal codes
     * change nothing.
     */
    private void isVersionCode() {
        int newCode = PublicClass.getVersionCode(this);
        int oldCode = PublicClass.isVersionCode(this);
        if (newCode != oldCode) {
            PublicClass.setCarIsFirstTime(this, true);
            Config.setIsFirstTime(this, true);
            PublicClass.setVersionCode(this, newCode);
        }
    }

    @Override
    public void setUpViews() {
        // Runs before checkUpdate so that the first-time flag offLine reads is already set for a
        // new version.
        isVersionCode();
        // Must be bound before the ad request, because loadAdImage writes to this view when the
        // response comes back.
        ad = (ImageView) findViewById(R.id.ad);
        getAdPhotoData();
        checkUpdate(this);
    }

    /**
     * 自动登录
     */
    private void AutoLogin() {
        AccountInfoEntity info = Config.getAccountInfo(this);
        // Only a saved account with auto-login enabled logs in; a null account or a disabled flag
        // goes straight to offLine.
        if (info != null && info.isAutoLogin()) {
            login(info.getAccountId(), info.getPassword());
        } else {
            offLine();
        }
    }

    /**
     * 直接下线
     */
    public void offLine() {
        // Sleeps off the main thread so the splash stays visible. The navigation sits in finally,
        // so an interrupted sleep still leaves the screen.
        new Thread() {
            @Override
            public void run() {
                try {
                    // 为了展示欢迎界面，延时3s再转到登录页面
                    Thread.sleep(TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // isVersionCode sets this flag when the version code changes, so the first
                    // launch after that goes to the guide instead of LoginActivity.
                    if (Config.isFirstTime(WelcomeActivity.this)) {
                        toGuide();
                    } else {
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
            };
        }.start();
    }

    /**
     * 跳转初始化引导页
     */
    private void toGuide() {
        Intent intent = new Intent(this, MineGuideActivity.class);
        intent.putExtra("from", 1);
        startActivity(intent);
        finish();

    }

    /**
     * 执行登录
     *
     * @param userName
     * @param passWord
     */
    private void login(String userName, String passWord) {
        // Start of the login chain in uptime milliseconds; afterGetAccountInfo subtracts it from
        // the current uptime.
        startTime = SystemClock.uptimeMillis();
        // Passes this activity as callback, so the LoginData result returns through onSucess and a
        // failure through onFailure.
        UserManager.getInstance().login(userName, passWord, this);
    }

    @Override
    public void onSucess(EntityObject result, String json) {
        if (result instanceof LoginData) {
            LoginData data = (LoginData) result;
            afterLogin(data);
        } else if (result instanceof CarDeviceBindInfoEntity) {
            CarDeviceBindInfoEntity dataBing = (CarDeviceBindInfoEntity) result;
            //做了用户绑定车机信息的本地缓存
            Config.saveUserDeciceBindInfo(this,dataBing);
            // Both caches are written before the account request is sent, so they are in place by
            // the time afterGetAccountInfo moves on.
            Config.saveUserDeciceExpiredInfo(this,dataBing,true);
            UserManager.getInstance().getAccountInfo(this);
        } else if (result instanceof MineMessageAllEntity) {
            MineMessageAllEntity data = (MineMessageAllEntity) result;
            afterGetAccountInfo(data);
        } else if (result instanceof UpdateEntity) {
            UpdateEntity entity = (UpdateEntity) result;
            doUpdate(entity);
        } else if (result instanceof LoadAdPageEntity) {
            loadAdImage((LoadAdPageEntity) result);
        }
    }

    /**
     * Shows only the first ad item. A null entity, or a null or empty list, leaves the ImageView
     * untouched.
     */
    private void loadAdImage(LoadAdPageEntity entity) {
        if (entity == null) {
            return;
        }
        List<LoadAdPageItem> resList = entity.getResults();
        if (resList == null || resList.size() <= 0) {
            return;
        }
        LoadAdPageItem item = resList.get(0);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(0)).build();
        // Hidden during loading so the image appears only after the delayed fade. If loading fails
        // or is cancelled, the view stays gone, since those callbacks are empty.
        ad.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(item.getPageUrl(), ad, options,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {

                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                        // Waits TIME off the main thread, then switches to the UI thread, because
                        // views may only be changed there. The 500 ms alpha 0 to 1 animation
                        // starts as the view becomes visible.
                        new Thread() {
                            public void run() {
                                try {
                                    Thread.sleep(TIME);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Animation alpha = new AlphaAnimation(0, 1);
                                        alpha.setDuration(500);
                                        ad.startAnimation(alpha);
                                        ad.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                            ;
                        }.start();
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {

                    }
                });
    }


    private void afterGetAccountInfo(MineMessageAllEntity data) {
        // A null user account info shows a toast and falls back to LoginActivity. Otherwise the
        // user data is stored and the ODB bind request sent before the delayed move to
        // MainActivity.
        if (data.getUserAccountInfo() != null) {
            UserManager.getInstance().setUserAllMsg(data);
            UserManager.getInstance().requestOdbBindMessage();
            new Thread() {
                @Override
                public void run() {
                    try {
                        long ondTime = SystemClock.uptimeMillis();
                        long time = ondTime - startTime;
                        // A full TIME wait, so MainActivity opens about 3 s after this response
                        // arrives.
                        Thread.sleep(TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        startActivity(MainActivity.class);
                        finish();
                    }
                }


                ;
            }.start();

        } else {
            doToast("\u9477\ue044\u59e9\u9427\u8bf2\u7d8d\u6fb6\u8fab\u89e6\u951b\ufffd");
            startActivity(LoginActivity.class);
            finish();
        }
    }

    private void afterLogin(LoginData data) {
        // Error code 0 is success. The user data is stored and the device-bind request follows;
        // its result continues the chain in onSucess.
        if (data.getErrorCode() == 0) {
            UserManager.getInstance().setUserData(this, data);
            UserManager.getInstance().requestUserDeviceBindInfo(this);
        } else {
            // Any non-zero code shows the server's message and falls back to the manual login
            // screen.
            doToast(data.getMsg());
            startActivity(LoginActivity.class);
            finish();
        }

    }

    /**
     * 校验更新
     *
     * @param entity
     */
    private void doUpdate(UpdateEntity entity) {
        // Only a successful, non-empty response is inspected, and only its first entry. Every
        // branch that shows no dialog calls AutoLogin, so the splash moves on without user input.
        if (entity.getErrorCode() == 0 && entity.getList() != null && entity.getList().size() > 0) {
            UpdateNewVersion newVersion = ((UpdateList) entity.getList().get(0)).getNewVersion();
            // appCode comes from the installed version name. For example, an appCode of 10 against
            // a server code of 12 qualifies, provided Config.getIsUpdateTip allows code 12.
            int appCode = Tools.getAppCode(getVersionName());
            if (appCode < newVersion.getVersionCode() && Config.getIsUpdateTip(this, newVersion.getVersionCode())) {
                boolean isDown = PublicClass.isUpdateFlag(this, toDay);
                if (isDown) {
                    // Passing this activity as the click callback routes the dialog buttons to ok
                    // and cancel.
                    showUpdateDialog(newVersion.getVersionDesc(), newVersion.getVersionCode(),
                            newVersion.getDownloadUrl(), this, true);
                } else {
                    AutoLogin();
                }
            } else {
                AutoLogin();
            }
        } else {
            AutoLogin();
        }
    }

    /**
     * Returns the installed versionName, or an empty string when the package info cannot be read.
     */
    private String getVersionName() {

        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String currentVersion = "";
        if (null != packageInfo) {
            currentVersion = packageInfo.versionName;
        }
        return currentVersion;
    }

    @Override
    public void onFailure(int errorCode, String strMsg) {
        // Tools.isEmpty guards the equals call; only the exact text Service Unavailable produces a
        // toast.
        if(!Tools.isEmpty(strMsg)&&strMsg.equals("Service Unavailable")) {
            doToast("\u7f03\u6220\u7cb6\u5bee\u509a\u7236,\u7487\u98ce\u25e2\u935a\u5ea1\u5540\u7487\u6658");
        }
        // Every failure still leaves the splash through offLine after the usual delay, never to
        // MainActivity.
        offLine();
    }

    @Override
    public void ok() {
        AutoLogin();
    }

    @Override
    public void cancel() {
        // Stores today's date before continuing, the same value doUpdate later passes to
        // isUpdateFlag.
        PublicClass.saveUpdateDownload(this, toDay);
        AutoLogin();
    }

    @Override
    protected void onPause() {
        // Forwards pause and resume to JPush before the base class handles them.
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
    }

    /**
     * Fetches start-up ad data. A success is forwarded to onSucess, whose LoadAdPageEntity branch
     * calls loadAdImage.
     */
    private void getAdPhotoData() {
        HttpRequest http = new HttpRequest();
        // Own callback, so a failed ad request does not navigate: only the update/login chain
        // moves on from this screen.
        http.request(this, Params.getStartAdData(), LoadAdPageEntity.class,
                new RequestResultCallBack() {

                    @Override
                    public void onSucess(EntityObject result, String json) {
                        WelcomeActivity.this.onSucess(result, json);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }
    
  //获取设备绑定信息(接口)
    RequestResultCallBack devicecallback=new RequestResultCallBack() {
		
		@Override
		public void onSucess(EntityObject result, String jsonString) {
			// Only a non-null result with error code 0 of the bind type updates the expired-info
			// cache. Unlike the onSucess branch, it neither saves the bind info itself nor
			// requests account info, and failures are ignored.
			if(result!=null&&result.getErrorCode()==0&&result instanceof CarDeviceBindInfoEntity){
				CarDeviceBindInfoEntity dataBind =(CarDeviceBindInfoEntity) result;
				//做了用户绑定车机信息的本地缓存
				Config.saveUserDeciceExpiredInfo(WelcomeActivity.this,dataBind,true);
			}
		}
		@Override
		public void onFailure(int errorCode, String strMsg) {
		}
	};
	
    /**
     * Uses the application context and devicecallback, so the result does not enter this
     * activity's login chain.
     */
    public void requestUserDeviceBindInfo() {
		HttpRequest http = new HttpRequest();
		RequestParams params = Params.getUserDeviceBindInfo();
		http.request(DiDiApplication.getInstance(), params,
				CarDeviceBindInfoEntity.class,devicecallback);
	}

    /**
     * onDestroy 用于关闭即时更新服务
     */
    private boolean cencleService=true;
    @Override
    public void finish(){
    	// cencleService is cleared after super.finish, so a destroy that follows finish() leaves
    	// UpdateDownloadService running.
    	super.finish();
    	cencleService=false;
    }
    
    @Override
    protected void onDestroy() {
        // Stops UpdateDownloadService only when the activity is destroyed without finish() having
        // been called, for example when the system destroys it.
        if(cencleService){
        	Intent intent = new Intent(this,UpdateDownloadService.class);   
            stopService(intent);
        }
        	
            super.onDestroy();
    }
}
