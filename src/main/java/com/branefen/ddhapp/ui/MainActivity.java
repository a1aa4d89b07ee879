/*
 * Hosts four tab fragments in one container and switches among them when a tab is tapped, when a
 * TAB_CHANGE broadcast names a tab, or when a started activity returns result code 1. On create it
 * requests the config file only when none is stored, registers push with the user's account id
 * when known, starts location, watches the home key, shows a first-run guidance dialog and listens
 * for network changes. Static flags set by the home watcher and by a double-back exit make the
 * next onResume reload today's cost and user info. setUpViews must build the fragments before the
 * tab listeners, because selecting the first tab already calls into intelligentFragment.
 */
package com.branefen.ddhapp.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.AppLocationManager;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.NetworkConnectChangedReceiver;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.common.utils.HomeWatcher;
import com.branefen.ddhapp.entity.ConfigMsgEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineMessageAllEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.PushMessageListener;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.service.UpdateDownloadService;
import com.branefen.ddhapp.ui.carintelligent.CarIntelLigentFragment;
import com.branefen.ddhapp.ui.carservice.CarServiceFragment;
import com.branefen.ddhapp.ui.find.FindFragment;
import com.branefen.ddhapp.ui.login.RegistActivtiyManager;
import com.branefen.ddhapp.ui.mine.MineFragment;
import com.branefen.ddhapp.ui.mine.MineMsgManager;
import com.branefen.ddhapp.ui.widget.CarMainGuidanceDialog;
import com.branefen.ddhapp.weather.enity.WeatherEntity;
import com.branefen.ddhapp.weather.location_mgr.LocaionInterface;
import com.branefen.ddhapp.weather.location_mgr.LocationMgr;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseFragmentActivity implements	View.OnClickListener, RequestResultCallBack {

	/**
	 * Set by either home-watcher callback; onResume clears it and calls refreshData, so returning
	 * from the home screen reloads data once.
	 */
	private static boolean HOMEKEY = false;
	/**
	 * True after any tab other than the first is shown; the next tap on the first tab clears it
	 * and reloads today's cost. Example: start on the first tab (false), tap the mine tab (true),
	 * tap the first tab (getTodayCost runs, false again).
	 */
	private static boolean firstRequest = false; 	
	/**
	 * Static so the next onResume of this class can see it after exit() has finished this
	 * instance; it triggers one refreshData.
	 */
	private static boolean BACKFINISH = false;
	
	private View tab_service, tab_carbaby, tab_shine, tab_mine;
	private ImageView iv_service, iv_carbady, iv_shine, iv_my;
	private TextView tv_service, tv_carbady, tv_shine, tv_my;

	private CarIntelLigentFragment intelligentFragment;
	private CarServiceFragment carServiceFragment;
	private FindFragment findFragment;
	private MineFragment mineFragment;

	/**
	 * True only during the 1500 ms window after a first back press; the Timer thread sets it back
	 * to false.
	 */
	private boolean canExit = false;
	private Timer exitTimer;
	/**
	 * Zero means no pending back-exit; otherwise the time of the last double-back exit in
	 * milliseconds.
	 */
	private static long backExitTime = 0;
	/**
	 * Assigned in onCreate, so getInstance returns the most recently created instance.
	 */
	private static MainActivity instance;

	private TabChangeBroadCast tabChangeBroadcast;
	
	private HomeWatcher mHomeWatcher;
	private NetworkConnectChangedReceiver mNetworkConnectChangedReceiver;
	
	private boolean lockFlog;
	private CarMainGuidanceDialog mCarMainGuidanceDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		RegistActivtiyManager.getInstance().destoryAll();
		//增加配置文件的获取
		getConfigFile();
		//注册JPUSH
		registJPush();
		
		AppLocationManager.getInstance().initLocation(this);
		instance = this;
		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

			@Override
			public void onHomePressed() {
				HOMEKEY = true;

			}

			@Override
			public void onHomeLongPressed() {
				HOMEKEY = true;

			}
			
		});
		
		// loginFlag is consumed once: the gesture lock is set up with this activity and the flag
		// cleared, so later creates skip this block.
		if(PublicClass.loginFlag == true) {
			PublicClass.initGesdureLock(this);
			PublicClass.context = this;
			PublicClass.loginFlag = false;
		}
		
		//第一次进入时显示车辆教程提示dialog
		boolean isFirst = PublicClass.isCarFirstTime(MainActivity.this);
		// The dialog stays until its image is tapped, which stores the first-time flag as false so
		// it is not shown again.
		if (isFirst) {
			startCarMainGuidanceDialog();
		}
		
		//网络变化监听器
		IntentFilter netIntentFilter = new IntentFilter();
		// Covers Wi-Fi state and connectivity changes; the receiver is unregistered in onDestroy.
		netIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
		netIntentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		netIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		mNetworkConnectChangedReceiver = new NetworkConnectChangedReceiver();
		this.registerReceiver(mNetworkConnectChangedReceiver, netIntentFilter);
	}

	public static MainActivity getInstance(){
		return instance;
	}
	
	public void doExit() {
		finish();
	}
	
	//注册JPush
	private void registJPush() {
		DiDiApplication application = (DiDiApplication) getApplicationContext();
		MineMessageAllEntity allMsg = UserManager.getInstance().getUserAllMsg();
		// Push registration is skipped when there is no user info or no account info, so the call
		// below never sees a null account.
		if (allMsg != null && allMsg.getUserAccountInfo() != null) {
			application.registJPush(UserManager.getInstance().getUserAllMsg().getUserAccountInfo().getId());
		}
	}
	
    /**
     * 获取配置文件
     */
    private void getConfigFile(){
    	ConfigMsgEntity configFile = Config.getConfigFile(this);
    	// Only fetches when nothing is stored; the response arrives in onSucess, which saves it,
    	// so later creates skip the request.
    	if(null == configFile) {	
	    	HttpRequest http = new HttpRequest();
	    	http.request(this, Params.getConfigFileParam(), ConfigMsgEntity.class, this);
    	}
    }
	
	@Override
	public void setUpViews() {
		// Order matters: initTabListener clicks the first tab, which uses intelligentFragment, and
		// the weather callback in initLocaion also writes to it.
		initFragment();
		initTabListener();
		registBroadcast();
		initLocaion();
	}

	@SuppressLint({ "NewApi", "CommitTransaction" })
	private void initFragment() {
		intelligentFragment = new CarIntelLigentFragment();
		// The tags are the keys used by setCurrentFramentByTag, setCurrentFragmentTabColor and the
		// TAB_CHANGE broadcast; "TAG_SERVICE" holds the intelligent fragment and "TAG_CARBABY" the
		// service fragment.
		addFragment(R.id.container,intelligentFragment, "TAG_SERVICE");
		carServiceFragment = new CarServiceFragment();
		addFragment(R.id.container,carServiceFragment, "TAG_CARBABY");
		findFragment = new FindFragment();
		addFragment(R.id.container,findFragment, "TAG_SHINE");
		mineFragment = new MineFragment();
		addFragment(R.id.container,mineFragment, "TAG_MINE");
		// One commit after all four adds.
		commit();
		MineMsgManager.getInstance(this).registPushMessageListener(new PushMessageListener() {
			
			@Override
			public void receiveNewMessage() {
			}
		});
	}
	
	private void checkNewMessageBox() {
		ImageView msgNew = (ImageView) findViewById(R.id.new_msg_count);
		int messageCount = MineMsgManager.getInstance(this).getNewMessageCount();
		if (messageCount > 0) {
			msgNew.setVisibility(View.GONE);
		} else {
			msgNew.setVisibility(View.GONE);
		}
	}

	private void initTabListener() {
		// Reset so the initial click on the first tab does not request today's cost.
		firstRequest = false;
		tab_service = findViewById(R.id.rl_service);
		tab_service.setOnClickListener(this);
		tab_carbaby = findViewById(R.id.rl_carbady);
		tab_carbaby.setOnClickListener(this);
		tab_shine = findViewById(R.id.rl_shine);
		tab_shine.setOnClickListener(this);
		tab_mine = findViewById(R.id.rl_mine);
		tab_mine.setOnClickListener(this);

		iv_service = (ImageView) findViewById(R.id.iv_service);
		iv_carbady = (ImageView) findViewById(R.id.iv_carbady);
		iv_shine = (ImageView) findViewById(R.id.iv_shine);
		iv_my = (ImageView) findViewById(R.id.iv_my);

		tv_service = (TextView) findViewById(R.id.tv_service);
		tv_carbady = (TextView) findViewById(R.id.tv_carbady);
		tv_shine = (TextView) findViewById(R.id.tv_shine);
		tv_my = (TextView) findViewById(R.id.tv_my);

		// Goes through onClick, so the first tab is shown and highlighted as if the user had
		// tapped it.
		tab_service.performClick();
		
	}

	/**
	 * 注册广播
	 */
	private void registBroadcast(){
		IntentFilter filter = new IntentFilter("com.branefen.ddhapp.broadcast.TAB_CHANGE");
		tabChangeBroadcast = new TabChangeBroadCast();
		registerReceiver(tabChangeBroadcast, filter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode, so any activity returning 1 moves the user to
		// the car service tab.
		switch (resultCode) {
		case 1:
			onClick(tab_carbaby);
			break;

		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters both receivers registered during setup and also stops UpdateDownloadService.
		unregisterReceiver(tabChangeBroadcast);
		unregisterReceiver(mNetworkConnectChangedReceiver);
		Intent intent = new Intent(this, UpdateDownloadService.class);
		stopService(intent);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// The home watcher only runs between onResume and onPause, so home presses count only
		// while this screen is in front.
		JPushInterface.onPause(this);
		mHomeWatcher.stopWatch();
		super.onPause();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
		mHomeWatcher.startWatch();
		
		// The two flags are checked separately; if both are set, refreshData runs twice.
		if(HOMEKEY == true) {
			HOMEKEY = false;
			refreshData();
		}
		
		if(BACKFINISH == true) {
			BACKFINISH = false;
			refreshData();
		}
		
		// The gesture lock is shown again when resuming 30 s or more after a back-exit, which is
		// recorded in the static backExitTime. A resume within 30 s clears it, so the gesture lock
		// is shown again only after a longer absence.
		if (backExitTime != 0 && System.currentTimeMillis() - backExitTime >= 30000) {
			PublicClass.initGesdureLock(this);
		}
		backExitTime = 0;
	}
	
	/**
	 * Needs both fragments created, so it must not run before setUpViews.
	 */
	private void refreshData() {
		//智能首页中线上获取今日费用
		intelligentFragment.getTodayCost();
		//我的页面重新拉取信息
		mineFragment.requestUserInfos();
	}

	@Override
	public void onClick(View v) {
		// Every tab sends its event name, shows its fragment and recolors the tab bar; DDBoxFlag
		// is true only while the first tab is shown.
		switch (v.getId()) {
		case R.id.rl_service:
			uploadEvent("event_smart");
			if(firstRequest == true) {
				firstRequest = false;
				intelligentFragment.getTodayCost();
			}
			setCurrentFramentByTag("TAG_SERVICE");
			setCurrentFragmentTabColor("TAG_SERVICE");
			intelligentFragment.DDBoxFlag = true;
			break;
		case R.id.rl_carbady:
			uploadEvent("event_service");
			firstRequest = true;
			// Runs on every tap of this tab, not only the first one.
			carServiceFragment.FirstRequest();
			setCurrentFramentByTag("TAG_CARBABY");
			setCurrentFragmentTabColor("TAG_CARBABY");
			intelligentFragment.DDBoxFlag = false;
			break;
		case R.id.rl_shine:
			uploadEvent("event_share");
			firstRequest = true;
			setCurrentFramentByTag("TAG_SHINE");
			setCurrentFragmentTabColor("TAG_SHINE");
			intelligentFragment.DDBoxFlag = false;
			break;
		case R.id.rl_mine:
			uploadEvent("event_me");
			firstRequest = true;
			
			mineFragment.FirstRequest();
			setCurrentFramentByTag("TAG_MINE");
			setCurrentFragmentTabColor("TAG_MINE");
			intelligentFragment.DDBoxFlag = false;
			break;
		default:
			break;
		}
	}

	/**
	 * 设置当前点击fragment色块
	 */
	private void setCurrentFragmentTabColor(String action) {
		// All four tabs are reset to normal first, then only the matching one is highlighted; an
		// unknown tag leaves all four normal.
		int textColor = getResources().getColor(R.color.car_main_textview);
		iv_service.setImageResource(R.drawable.ic_tab_service_normal);
		iv_carbady.setImageResource(R.drawable.ic_tab_car_bady_normal);
		iv_shine.setImageResource(R.drawable.ic_tab_shine_normal);
		iv_my.setImageResource(R.drawable.ic_tab_my_normal);
		tv_service.setTextColor(textColor);
		tv_carbady.setTextColor(textColor);
		tv_shine.setTextColor(textColor);
		tv_my.setTextColor(textColor);
		
		textColor = getResources().getColor(R.color.car_main_textview_click);
		if (action.equals("TAG_SERVICE")) {
			iv_service.setImageResource(R.drawable.ic_tab_service_selected);
			tv_service.setTextColor(textColor);
		} else if (action.equals("TAG_CARBABY")) {
			iv_carbady.setImageResource(R.drawable.ic_tab_car_bady_selected);
			tv_carbady.setTextColor(textColor);
		} else if (action.equals("TAG_SHINE")) {
			iv_shine.setImageResource(R.drawable.ic_tab_shine_selected);
			tv_shine.setTextColor(textColor);
		} else if (action.equals("TAG_MINE")) {
			iv_my.setImageResource(R.drawable.ic_tab_my_selected);
			tv_my.setTextColor(textColor);
		}
	}
	
	/**
	 * 通过广播切换tab页面
	 *
	 */
	class TabChangeBroadCast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Intents without extras, an empty TAB_NAME or an unknown name are ignored; a match
			// goes through performClick, so events and flags are the same as for a tap.
			if(intent == null || intent.getExtras() == null){
				return;
			}
			
			String action = intent.getExtras().getString("TAB_NAME");
			if(!TextUtils.isEmpty(action)){
				if(action.equals("TAG_SERVICE")){
					tab_service.performClick();
				}else if(action.equals("TAG_CARBABY")){
					tab_carbaby.performClick();
				}else if(action.equals("TAG_SHINE")){
					tab_shine.performClick();
				}else if(action.equals("TAG_MINE")){
					tab_mine.performClick();
				}
			}
		}
	}

	@Override
	public void onSucess(EntityObject result, String jsonResult) {
		// Only a result with error code 0 is saved; the cast relies on the config request being
		// the only one sent with this callback.
		if(result.getErrorCode() == 0){
			ConfigMsgEntity config = (ConfigMsgEntity) result;
			config.saveConfig(this);
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches super.onKeyDown; exit() alone decides whether the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The first press opens a 1500 ms window, and the timer thread closes it. A second press
	 * inside the window finishes the activity, sets BACKFINISH so the next resume refreshes, and
	 * records the exit time that the 30 s gesture lock is measured from.
	 */
	private void exit() {
		if (!canExit) {
			canExit = true;
			// A new Timer is started for each first press, so every window lasts a full 1500 ms.
			exitTimer = new Timer();
			exitTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					canExit = false;
				}
			}, 1500);
			doToast(R.string.exit_tip);
		} else {
			// Cancels the pending reset so the timer thread does not run after finish.
			exitTimer.cancel();
			canExit = false;
			BACKFINISH = true;
			backExitTime = System.currentTimeMillis();
			
			finish();
		}
	}

	/**
	 * 设置当前位置任务，获取当前城市天气
	 */
	private void initLocaion(){
		// Weather results go to the intelligent fragment; failures are ignored.
		LocationMgr.getInstance().initLocaion(this, new LocaionInterface() {
			
			@Override
			public void weatherResultSucess(WeatherEntity result) {
				intelligentFragment.updateWeather(result);
			}
			
			@Override
			public void weatherResultFailture(String msg) {
			}
		});
	}
	
	/**
	 * 车界面操作说明
	 */
	private void startCarMainGuidanceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		 // The dialog is created before the listener so the listener can capture it as a final
		 // reference.
		 final AlertDialog dialog = builder.create(); 
		 View layout = getLayoutInflater().inflate(R.layout.car_main_guidance_dialog, null);
		 ImageView mImageView = (ImageView) layout.findViewById(R.id.car_main_guidance);
		 
		 mImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
					PublicClass.setCarIsFirstTime(MainActivity.this, false);
				}
			}
		});
		 
		 dialog.show();
		 // Clearing these flags lets the dialog window take focus and keyboard input.
		 dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  
				 |WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		 dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		 dialog.getWindow().setBackgroundDrawableResource(R.drawable.car_main_guidance_tran);
		 WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		 WindowManager wm = (WindowManager)getBaseContext().getSystemService(Context.WINDOW_SERVICE);
		 int width = wm.getDefaultDisplay().getWidth();
		 int height = wm.getDefaultDisplay().getHeight();
		 // The dialog is sized to the full default display.
		 params.width = width;
		 params.height = height;
		 
	     dialog.getWindow().setAttributes(params);
	     // Set after show() so the guidance layout replaces the AlertDialog's own content.
	     dialog.getWindow().setContentView(layout); 
	}
}
