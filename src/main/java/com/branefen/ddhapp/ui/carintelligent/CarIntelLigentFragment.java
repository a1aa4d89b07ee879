/*
 * Runs the car-connectivity home screen: per-device function pages, a reorderable tile grid, ad
 * banners, today's cost counters and a car image showing ignition and lock state.
 * onActivityCreated asks for the box mobile number, and each outcome of that call leads to
 * requestUserDeviceStatus. That reply builds the pages and grid, then asks for cost, OBD and
 * recorder status. Most replies come back through the shared onSucess, which branches on entity
 * type. A thread wakes timeHandler every 30 seconds, and the car is polled only while DDBoxFlag is
 * true. Car-key tiles go through doDDBoxOperation, which animates, sends the command and redraws
 * through setStatu.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chen.gif.GIFResultBack;
import com.chen.gif.GifImageView;
import com.branefen.ddhapp.CarTracksActivity;
import com.branefen.ddhapp.DriverCarRecordActivity;
import com.branefen.ddhapp.R;
import com.branefen.ddhapp.SayWebActivity;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.adapter.IntelligentCarGridAdapter;
import com.branefen.ddhapp.adapter.ViewPagerAdapterWebAd;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.CarBottomAdvertisListEntity;
import com.branefen.ddhapp.entity.CarCorderStatjEntity;
import com.branefen.ddhapp.entity.CarDeviceBindInfoEntity;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;
import com.branefen.ddhapp.entity.CarDeviceItemEntity;
import com.branefen.ddhapp.entity.CarDeviceStatuEntity;
import com.branefen.ddhapp.entity.CarGetPhoneInfoEntity;
import com.branefen.ddhapp.entity.CarStatusEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ServiceAdvertisList;
import com.branefen.ddhapp.entity.ServiceAdvertisListEntity;
import com.branefen.ddhapp.entity.TodayCostEntity;
import com.branefen.ddhapp.entity.TodayCostItem;
import com.branefen.ddhapp.entity.UserDeviceStatusEntity;
import com.branefen.ddhapp.entity.UserDeviceStatusItem;
import com.branefen.ddhapp.entity.UserDeviceStatusTypeItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.http.HttpsRequest;
import com.branefen.ddhapp.iface.PushMessageListener;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.iface.WebAdPageCallBack;
import com.branefen.ddhapp.ui.BaseFragment;
import com.branefen.ddhapp.ui.carbaby.CarbabyCost;
import com.branefen.ddhapp.ui.carbaby.GuidePageAdapter;
import com.branefen.ddhapp.ui.carcorder.CarCorderMainActivity;
import com.branefen.ddhapp.ui.carservice.CarServiceWebActivity;
import com.branefen.ddhapp.ui.mine.MineMsgManager;
import com.branefen.ddhapp.ui.navigation.NavigationOrderMapAcitivity;
import com.branefen.ddhapp.ui.service.ServiceMapActivity;
import com.branefen.ddhapp.ui.service.ServiceWebActivity;
import com.branefen.ddhapp.ui.shop.ShopProductDetail;
import com.branefen.ddhapp.ui.widget.CarDeviceNoNetwork;
import com.branefen.ddhapp.ui.widget.CarDevinceMobileDialog;
import com.branefen.ddhapp.ui.widget.CustomProgressDialog;
import com.branefen.ddhapp.ui.widget.DragGridView;
import com.branefen.ddhapp.ui.widget.RunningTextView;
import com.branefen.ddhapp.weather.enity.WeatherEntity;
import com.branefen.ddhapp.weather.enity.WeatherResult;
import com.branefen.ddhapp.weather.enity.WeatherToday;
import com.branefen.didicarbady.ui.zxj.newfunction.BdXingCheJlActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.DidiCarBox;
import com.branefen.didicarbady.ui.zxj.newfunction.EdogActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.EquipmentBindingActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.ShareMeetActivity;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tw.com.pelnovan.IPCamViewer.didihu.MainCarRecordFragmentActivity;

/**
 * The fragment is itself the callback for most of its HTTP requests (onSucess and onFailure),
 * drag-grid taps (onItemClick), view taps (onClick), new push messages (receiveNewMessage) and the
 * end of the idle car animation (callbackResult). All of these share the fields below, so a reply
 * can change what a later tap does.
 */
public class CarIntelLigentFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, RequestResultCallBack, View.OnClickListener,
		PushMessageListener, GIFResultBack {

	/**
	 * Adapter of the drag grid. It is rebuilt on each non-empty function-list reply. It is
	 * notified after the More screen returns and after a tile is deleted.
	 */
	private IntelligentCarGridAdapter adapter;
	private FrameLayout mAdTopLayout;// 广告条的整体布局
	private ViewPager gridViewPager;
	private DragGridView gridDataView;
	private ImageView igCarBottomAd;
	private ImageView adDevice;

	/**
	 * Flattened tiles of every device page, in the order shown in the drag grid. It is copied into
	 * PublicClass.listItem before the More screen opens and refilled from it when that screen
	 * returns.
	 */
	private List<UserDeviceStatusItem> listItem;

	/**
	 * Shared intent. intentToActitiy replaces it with a new one per tap. isDontToBindPage then
	 * adds to that same object for bind types 7, 2 and 12134, so those extras go along with
	 * anything the tap branch already put in.
	 */
	private Intent intent = new Intent();

	private Handler handler = new Handler();
	private ProgressDialog myDialog = null;

	/**
	 * Command strings sent as the command argument of Params.getDDBoxOper. They are also compared
	 * in doDDBoxOperation, doAnimation and dialog_ItemClicked to pick sounds, toasts, animations
	 * and SMS codes.
	 */
	private String COMMAND_IGNITION = "ignition";
	private String COMMAND_SHUTDOWN = "shutdown";
	private String COMMAND_UNLOCK = "unlock";
	private String COMMAND_OPENCAR_BOOT = "opencarboot";
	private String COMMAND_LOCK = "lock";
	/**
	 * onResume sets this flag, and so does onHiddenChanged when the fragment is shown again.
	 * onPause clears it. timeHandler reads it before each 30-second poll. The field is public, so
	 * other screens can switch the polling too.
	 */
	public boolean DDBoxFlag = true;// 只有进车联网界面DDBoxFlag=true，进行定时状态查询。当前界面切换时此值一定要及时更改。否则在其它界面也在请求

	/**
	 * Set by a tap on the car image. While true, checkStatu shows a progress dialog, and
	 * startProgressDialog picks its first message. Both checkStatu callbacks reset it to false.
	 */
	private boolean manualUpdateFlag = false;// 用于标识手动更新

	private ViewPager adViewPager;
	private GuidePageAdapter gridViewAdapter;
	private RelativeLayout rlBeforeLayout;// 前一个标题
	private RelativeLayout rlAfterLayout;// 后一个标题
	private TextView tvCurrentTitle;// 设备标题

	private LinearLayout llCostPriceLayout;// 费用、里程布局
	private LinearLayout llWeatherLayout;// 天气布局

	/**
	 * Number of device pages last built by initPageView, one for each device type in the function
	 * list.
	 */
	private int pagerSize = 0;

	private TextView tvBeforeTitle;
	private TextView tvAfterTitle;

	private TextView deviceTypeTitle;
	private List<UserDeviceStatusTypeItem> deviceStatusTypeItemList = new ArrayList<UserDeviceStatusTypeItem>();
	private LayoutInflater mInflater;
	private List<View> pageViews;
	/**
	 * Index of the selected device page, written by GuidePageChangeListener. The before and after
	 * title taps move the pager to this index minus or plus one.
	 */
	int currentItem;
	private View topView;
	private View tipView;
	private ImageView closeView,msgWarn;
	private LinearLayout adDocContainer; // 圆点容器
	private Timer timer;// 定时器
	private List<ServiceAdvertisList> adList;
	private List<View> adViewList;
	private List<ImageView> docList;
	private GifImageView carBgImage;
	private ImageButton mIBBind;
	private RunningTextView mMileage;
	private RunningTextView oil;

	/**
	 * Device type of the selected page, set by setTitle. It starts at 1 until the first list
	 * arrives. Several tiles pass it as the device_type extra or as the bind-page type.
	 */
	private int deviceType = 1;

	/**
	 * Bind value of the selected page from setTitle. It is passed as the deviceStatus extra on
	 * every bind page.
	 */
	private int deviceStatus = 0;

	private View mainView;
	/**
	 * Last known ignition and lock state. A poll replaces it when both statuses are not -1. A
	 * command result edits it in place, and setStatu draws from it.
	 */
	private CarDeviceStatuEntity mCarDeviceStatuEntity;
	/**
	 * Set only by a successful mobile reply. toSendSms needs its mobile number, and the mobile
	 * dialog copies the number when the dialog is first created.
	 */
	private CarGetPhoneInfoEntity mCarGetPhoneInfoEntity;

	private TextView weather1, weather2;

	private TextView refresh;
	private final int TIME_DT = 4000;
	private static final String ACTION = "com.branefen.Carintelligent.unbind"; // 设备解绑action
	private static final String ACTIONBIND = "com.branefen.Carintelligent.bind";

	/**
	 * When a device is bound or unbound elsewhere, this reloads both the function list and the
	 * bind info, so pages and tiles follow the new binding. It is registered in onActivityCreated
	 * and unregistered in onDestroy.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION) || action.equals(ACTIONBIND)) {
				requestUserDeviceStatus();
				requestUserDeviceBindInfo();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept because setUpViews, initWeatherUI and setMsgCount look their views
		// up in it later.
		mainView = inflater.inflate(R.layout.carintelligentfragment_layout,
				container, false);
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The receiver is registered before any request, so a bind broadcast during startup still
		// triggers a reload.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		filter.addAction(ACTIONBIND);
		getActivity().registerReceiver(myReceiver, filter);
		// Views must exist before the requests below, because their callbacks write to them.
		setUpViews();
		MineMsgManager.getInstance(getActivity()).registPushMessageListener(
				CarIntelLigentFragment.this);
		// The first reply or failure that reaches the shared onSucess or onFailure closes this
		// dialog, whichever request it belongs to.
		startProgressDialog();
		// Both branches ask for the box mobile number, and that request in turn asks for the
		// function list. The bind entrance also reloads the saved bind info.
		if (!DiDiApplication.isBindEntrance()) {
			requestGetMobile();
		} else {
			requestGetMobile();
			requestUserDeviceBindInfo();
		}
		requestGetCarStatus();
		// This is the polling thread. onDestroy interrupts it and removes its queued messages.
		showThread = new Thread(new ThreadShow());
		showThread.start();
		getAdData();
		getBottomAdData();
	}

	private void setUpViews() {
		gridViewPager = (ViewPager) mainView
				.findViewById(R.id.gridview_viewpager);
		deviceTypeTitle = (TextView) mainView
				.findViewById(R.id.device_type_title);
		tvBeforeTitle = (TextView) mainView.findViewById(R.id.tv_before_title);
		tvAfterTitle = (TextView) mainView.findViewById(R.id.tv_after_title);
		tvCurrentTitle = (TextView) mainView
				.findViewById(R.id.tv_current_title);
		rlBeforeLayout = (RelativeLayout) mainView
				.findViewById(R.id.rl_before_title_layout);
		rlAfterLayout = (RelativeLayout) mainView
				.findViewById(R.id.rl_after_title_layout);
		// The before and after title areas start disabled. setTitle enables only the sides that
		// have a neighbouring page.
		rlBeforeLayout.setOnClickListener(this);
		rlAfterLayout.setOnClickListener(this);
		rlAfterLayout.setEnabled(false);
		rlBeforeLayout.setEnabled(false);
		llCostPriceLayout = (LinearLayout) mainView
				.findViewById(R.id.ll_cost_price_layout);
		llWeatherLayout = (LinearLayout) mainView
				.findViewById(R.id.ll_weather_layout);
		igCarBottomAd = (ImageView) mainView.findViewById(R.id.ig_car_bottom_ad);
		igCarBottomAd.setOnClickListener(this);
		adViewPager = (ViewPager) mainView.findViewById(R.id.ad_viewpager);// 顶部广告轮播器
		mAdTopLayout = (FrameLayout) mainView
				.findViewById(R.id.fl_top_ad_layout);
		adDocContainer = (LinearLayout) mainView
				.findViewById(R.id.ad_doc_container);// 圆点区域
		tipView = mainView.findViewById(R.id.main_tip_view);
		closeView = (ImageView) mainView.findViewById(R.id.shine_theme_cance);
		closeView.setOnClickListener(this);
		msgWarn = (ImageView) mainView.findViewById(R.id.msg_warn_img);
		msgWarn.setOnClickListener(this);
		mIBBind = (ImageButton) mainView
				.findViewById(R.id.ib_carintelli_equipment_binding);
		mIBBind.setOnClickListener(this);
		mMileage = (RunningTextView) mainView
				.findViewById(R.id.today_mileage_value);
		oil = (RunningTextView) mainView.findViewById(R.id.today_oil_value);
		refresh = (TextView) mainView.findViewById(R.id.carintelli_refresh_tx);
		refresh.setOnClickListener(this);
		gridDataView = (DragGridView) mainView
				.findViewById(R.id.intelligent_car_grid);
		// Ad pages exist only after initAdViewPager has filled docList, so the dot list is in
		// place when a page change fires here.
		adViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
						setCurrentSelectItem(arg0);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});

		initWeatherUI();
	}

	/**
	 * The reply reaches onSucess as a UserDeviceStatusEntity. This list drives the device pages,
	 * the drag grid and the follow-up requests.
	 */
	private void requestUserDeviceStatus() {
		HttpRequest http = new HttpRequest();
		RequestParams params = Params.getFunctionlist();
		http.requests(getActivity(), params, UserDeviceStatusEntity.class,
				this, 1);
	}

	/**
	 * The reply is stored through Config.saveUserDeciceBindInfo in onSucess. That branch stores it
	 * whatever its error code is.
	 */
	private void requestUserDeviceBindInfo() {
		HttpRequest http = new HttpRequest();
		RequestParams params = Params.getUserDeviceBindInfo();
		http.request(getActivity(), params, CarDeviceBindInfoEntity.class, this);
	}

	/**
	 * Called only from getTodayCost, after the OBD device is known to be bound with an SN.
	 */
	private void requestUserObdTodayCost() {// 今日费用
		HttpRequest http = new HttpRequest();
		http.request(getActivity(), Params.getTodayCostParams(),
				TodayCostEntity.class, this);
	}

	/**
	 * Shared callback for most requests of this fragment. It first closes the progress dialog,
	 * then branches on the reply's runtime type. The status, cost and ad branches act only on
	 * error code 0. The bind-info branch stores the reply as it comes, and the phone branch checks
	 * its error code inside.
	 */
	@Override
	public void onSucess(final EntityObject result, String json) {
		stopProgressDialog();
		if (result != null && result.getErrorCode() == 0
				&& result instanceof UserDeviceStatusEntity) {
			UserDeviceStatusEntity res = (UserDeviceStatusEntity) result;
			// An empty function list shows the refresh text, whose tap calls
			// requestUserDeviceStatus again. A non-empty list hides it.
			if (res.getList() != null && res.getList().size() != 0) {
				refresh.setVisibility(View.INVISIBLE);
				deviceStatusTypeItemList = res.getList();
				// shieldFunction sets status 0 on the very item objects that the grid list below
				// reuses. A tile disabled on a page is therefore also disabled in the grid.
				initPageView(shieldFunction(deviceStatusTypeItemList));
				// The drag grid holds every tile in the account's saved order, with More last.
				listItem = new ArrayList<UserDeviceStatusItem>();
				for (UserDeviceStatusTypeItem type : deviceStatusTypeItemList) {
					listItem.addAll(type.getList());
				}
				// The More tile is appended before getIcon, so a saved order can place it. The
				// more list is cleared so getIcon can refill it from the saved more order.
				addEndMode();
				PublicClass.listItemMore.clear();
				listItem = getIcon(listItem);
				adapter = new IntelligentCarGridAdapter(getActivity(), listItem, mChangeDelete);
				gridDataView.setAdapter(adapter);
				gridDataView.setOnItemClickListener(this);
			} else {
				refresh.setVisibility(View.VISIBLE);
			}
			// These three follow-ups are sent whether the list was empty or not.
			getTodayCost();
			requestGetCarStatus();
			requestGetCarCorderStatus();
		} else if (result != null && result.getErrorCode() == 0
				&& result instanceof TodayCostEntity) {// 今日费用
			TodayCostEntity today = (TodayCostEntity) result;
			List<TodayCostItem> list = today.getList();
			if (list != null && list.size() > 0) {
				// Utils.getDayCost gives two values. The first drives the mileage counter and the
				// second the fuel counter. They are posted so the counters animate on the
				// handler's thread.
				final double[] value = Utils.getDayCost(list);
				handler.post(new Runnable() {
					@Override
					public void run() {
						mMileage.playNumber(value[0]);
						oil.playNumber(value[1]);
					}
				});
			}

		} else if (result instanceof CarDeviceBindInfoEntity) {
			CarDeviceBindInfoEntity dataBing = (CarDeviceBindInfoEntity) result;
			Config.saveUserDeciceBindInfo(getActivity(), dataBing);
		} else if (result != null && result instanceof CarStatusEntity) {
			CarStatusEntity mCarStatusEntity = (CarStatusEntity) result;
			// The toast is shown only when the OBD status reply succeeds and reports isPullOut.
			if (mCarStatusEntity.getErrorCode() == 0
					&& mCarStatusEntity.isPullOut()) {
				doToast("\u6939\u60e7\u7582\u9429\u6391\u74d9\u5bb8\u53c9\u6f97\u9354\u3126\u57a87\u6fb6\u2542\u6e6d\u935a\ue21a\u59e9\u675e\ufe41\u7de0");
			}
		} else if (result instanceof CarGetPhoneInfoEntity) {
			// The device list is asked for whatever the reply is, with or without a stored box
			// mobile. A non-empty mobile is saved in both cases.
			if (PublicClass.getDDBoxMobile(getActivity()) != null
					&& !PublicClass.getDDBoxMobile(getActivity()).equals("")) {
				if (result != null && result.getErrorCode() == 0) {
					mCarGetPhoneInfoEntity = (CarGetPhoneInfoEntity) result;
					if (mCarGetPhoneInfoEntity.getResults() != null
							&& mCarGetPhoneInfoEntity.getResults().getMobile() != null
							&& !mCarGetPhoneInfoEntity.getResults().getMobile()
									.equals("")) {
						PublicClass.saveDDBoxMobile(
								getActivity(),
								mCarGetPhoneInfoEntity.getResults()
										.getMobile());
					}
				}
				requestUserDeviceStatus();
			} else {
				if (result != null && result.getErrorCode() == 0) {
					mCarGetPhoneInfoEntity = (CarGetPhoneInfoEntity) result;
					if (mCarGetPhoneInfoEntity.getResults() != null
							&& mCarGetPhoneInfoEntity.getResults().getMobile() != null
							&& !mCarGetPhoneInfoEntity.getResults().getMobile()
									.equals("")) {
						PublicClass.saveDDBoxMobile(
								getActivity(),
								mCarGetPhoneInfoEntity.getResults()
										.getMobile());
					}
				}
				requestUserDeviceStatus();
			}
		} else if (result != null && result.getErrorCode() == 0
				&& result instanceof ServiceAdvertisListEntity) {
			ServiceAdvertisListEntity mServiceAdvertisListEntity = (ServiceAdvertisListEntity) result;
			initAdViewPager(mServiceAdvertisListEntity.getResults());
		} else if (result != null && result.getErrorCode() == 0
				&& result instanceof CarBottomAdvertisListEntity) {
			CarBottomAdvertisListEntity mCarBottomAdvertisListEntity = (CarBottomAdvertisListEntity) result;
			initBottomAdViewPager(mCarBottomAdvertisListEntity.getResults());
		}
	}

	/**
	 * 绑定了OBD时请求今日费用
	 */
	public void getTodayCost() {
		CarDeviceBindInfoItem item = Config.getOBDDevice();
		if (item != null && item.getBindStatus() == 1) {
			if (item.getSn() != null) {
				requestUserObdTodayCost();
			}
		}

	}

	/**
	 * A failure only closes the dialog. Nothing is retried and the message is not shown, except by
	 * callers that add their own handling.
	 */
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		stopProgressDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		UserDeviceStatusItem item;
		// Before the tile opens, the drag grid's drag state is stopped and the adapter's position
		// is set to 10000. The grid is moved back into place after the tile is handled.
		if (listItem != null && listItem.size() >= 0 && i < listItem.size()) {
			gridDataView.setStopFlag(true);
			adapter.setPosition(10000);
			item = listItem.get(i);
			intentToActitiy(item);
			gridDataView.setFirstVisible();// 一起归位
		}
	}

	private void intentToActitiy(UserDeviceStatusItem item) {
		// Every tile needs the network. Offline, only a toast is shown and nothing opens, except the
		// car-key commands, whose own offline dialog offers a retry, a call or an SMS.
		if (!Tools.checkNetworkEnable(getActivity())
				&& (item.getFunctionId() < DDBOX_ON || item.getFunctionId() > DDBOX_LOCK)) {
			doToast("\u7f03\u6220\u7cb6\u5bee\u509a\u7236,\u7487\u950b\ue5c5\u93cc\u30e7\u7d89\u7f01\u6ec6\u7e5b\u93ba\ufffd!");
			return;
		}
		// Each tile starts from an empty intent, so no extras of an earlier tile go along.
		intent = new Intent();
		int id = item.getFunctionId();
		// Most cases follow one rule. Status 1 opens the feature. Any other status sends the user
		// to a bind page, chosen by a fixed type or by the selected page's deviceType. For
		// example, a disabled tile 9 calls isDontToBindPage(6), which opens BdXingCheJlActivity.
		switch (id) {
		case 1:
			uploadEvent("event_location");
			if (item.getStatus() == 1) {
				intent.setClass(getActivity(), ServiceMapActivity.class);// 车辆位置
				intent.putExtra("device_type", deviceType);
				startActivity(intent);
			} else {
				isDontToBindPage(deviceType);
			}
			break;
		case 2:
			uploadEvent("event_start_warning");
			if (item.getStatus() == 1) {
				intent.putExtra("serverItem", Utils.getCarLauncher());
				intent.putExtra("from", 110);
				intent.putExtra("device_type", deviceType);
				intent.setClass(getActivity(), ServiceWebActivity.class);
				startActivity(intent);
			} else {
				isDontToBindPage(deviceType);
			}
			break;
		case 4:
			uploadEvent("event_navigation_order");
			if (item.getStatus() == 1) {
				intent.setClass(getActivity(), NavigationOrderMapAcitivity.class);// 车辆导航
				intent.putExtra("device_type", deviceType);
				startActivity(intent);
			} else {
				isDontToBindPage(deviceType);
			}
			break;
		case 5:
			uploadEvent("event_detect");
			if (item.getStatus() == 1) {
				intent.putExtra("type", 0);
				intent.setClass(getActivity(), CarCheckAndGradeActivity.class);// 车辆检测
				startActivity(intent);
			} else {
				isDontToBindPage(1);
			}
			break;
		case 6:
			uploadEvent("event_drive_score");
			if (item.getStatus() == 1) {
				intent.putExtra("type", 1);
				intent.setClass(getActivity(), CarDetectionActivity.class);// 驾驶评分
				startActivity(intent);
			} else {
				isDontToBindPage(1);
			}
			break;
		case 7:
			uploadEvent("event_expend");
			if (item.getStatus() == 1) {
				intent.setClass(getActivity(), CarbabyCost.class);// 车宝开支
				startActivity(intent);
			} else {
				isDontToBindPage(1);
			}
			break;
		case 9:
			uploadEvent("event_tachograph");
			if (item.getStatus() == 1) {
				intent.setClass(getActivity(), CarCorderMainActivity.class);// 行车记录仪
				startActivity(intent);
			} else {
				isDontToBindPage(6);
			}
			break;
		case 10:
			uploadEvent("event_edog");
			if (item.getStatus() == 1) {
				intent.setClass(getActivity(), EdogActivity.class);// 电子狗
				startActivity(intent);
			} else {
				isDontToBindPage(6);
			}
			break;
		case 11:
			uploadEvent("event_share_location");
			if (item.getStatus() == 1) {
				intent.setClass(getActivity(), ShareMeetActivity.class);// 共享会面
				intent.putExtra("device_type", deviceType);
				startActivity(intent);
			} else {
				isDontToBindPage(deviceType);
			}
			break;

		// The boot tile only records the event and shows a toast. No command is sent.
		case 20:
			uploadEvent("event_open_car_boot");
			doToast("\u9354\u71bb\u5158\u5bee\ufffd\u9359\u621c\u8151...");// 远程行李箱
			break;

		// Speech control needs a stored box SN and an enabled tile before the mobile dialog opens.
		// Otherwise the user goes to bind type 7.
		case 22:
			uploadEvent("event_speech_control");
			String sn = Config.getDDBoxOperSN(getActivity());
			if (!Tools.isEmpty(sn)) {
				if (item.getStatus() == 1) {
					startCarDevinceMobileDialog();// 语音控车
				} else {
					isDontToBindPage(7);
				}
			} else {// 没有车机绑定
				isDontToBindPage(7);
			}
			break;
		case 23:
			uploadEvent("event_control_centre");
			// The control centre opens with no status check. Only the network check above applies.
			startActivity(CarControlCenterActivity.class);// 控车中心
			break;
		case 24:
			if (item.getStatus() == 1) {
				startActivity(DriverCarRecordActivity.class);// 驾车记录
			} else {
				isDontToBindPage(1);
			}
			break;
		case 25:
			if (item.getStatus() == 1) {
				String sessionId = UserManager.getInstance()
						.getUserData(DiDiApplication.getInstance())
						.getSessionId();
				// The web page address is built from the base address plus query parameters for
				// session, route, OBD SN and the user's mobile. For example, session S, SN N and
				// mobile M give ...index.html?session=S&appRoute=app&sn=N&tel=M.
				String CarOBDUrl = Common.WCARTLAUNCH + "/obd-v3.3/obd/index.html";
				StringBuffer urlBuffer = new StringBuffer();
				urlBuffer.append(CarOBDUrl);
				urlBuffer.append("?session=");
				urlBuffer.append(sessionId);
				urlBuffer.append("&appRoute=app");
				urlBuffer.append("&sn=");
				urlBuffer.append(Config.getOBDDeviceSN());
				urlBuffer.append("&tel=");
				urlBuffer.append(UserManager.getInstance().getMobile());
				// 不记录带会话参数的完整地址
				Logger.i("CarIntel", "url = " + CarOBDUrl);

				intent = new Intent();
				intent.putExtra("url", urlBuffer.toString());
				intent.putExtra("title", "\u6939\u9e43\u2512\u93b6\u30e5\u61a1");
				intent.putExtra("load", false);
				intent.setClass(getActivity(), CarServiceWebActivity.class);
				startActivity(intent);
			} else {
				isDontToBindPage(1);
			}

			break;
		case 26:
			if (item.getStatus() == 1) {
				startActivity(CarTracksActivity.class);
			} else {
				isDontToBindPage(deviceType);
			}
			break;
		case 27:
			if (item.getStatus() == 1) {
				intent.setClass(getActivity(), MainCarRecordFragmentActivity.class);
				startActivity(intent);
			} else {
				isDontToBindPage(6);
			}
			break;

		case 28:
			if (item.getStatus() == 1) {
			} else {
				isDontToBindPage(deviceType);
			}
			break;
		case 29:
			if (item.getStatus() == 1) {
			} else {
				isDontToBindPage(deviceType);
			}
			break;
		// Function ids 81 to 84 are the car-key commands. They skip the offline toast above, and
		// doDDBoxOperation applies its own checks.
		case DDBOX_ON:// 点火
			uploadEvent("event_ignition");
			doDDBoxOperation(COMMAND_IGNITION, item);
			break;
		case DDBOX_OFF:// 熄火
			uploadEvent("event_shut_down");
			doDDBoxOperation(COMMAND_SHUTDOWN, item);
			break;
		case DDBOX_UNLOCK:// 开锁
			uploadEvent("event_unlock");
			doDDBoxOperation(COMMAND_UNLOCK, item);
			break;
		case DDBOX_LOCK:// 锁车
			uploadEvent("event_lock");
			doDDBoxOperation(COMMAND_LOCK, item);
			break;
		case 1000:
			uploadEvent("event_send_music");
			if (item.getStatus() == 1) {
				intent.setClass(getActivity(), CarSendMusicWebView.class);// 发送音乐
				intent.putExtra("device_type", deviceType);
				startActivity(intent);
			} else {
				isDontToBindPage(deviceType);
			}
			break;

		// The current tiles are copied into PublicClass.listItem for the More screen. It is
		// started with request code 1, and onActivityResult reads the edited list back under that
		// code.
		case 10000:// More
			uploadEvent("event_car_more");
			if (PublicClass.listItem != null && PublicClass.listItem.size() > 0) {
				PublicClass.listItem.clear();
			}
			PublicClass.listItem.addAll(listItem);
			intent.setClass(getActivity(),
					CarIntelLigentGridViewModeAcitivity.class);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * ddbox操作
	 * 
	 * @param command
	 */
	private void doDDBoxOperation(final String command,
			UserDeviceStatusItem item) {
		String sn = Config.getDDBoxOperSN(getActivity());
		if (!Tools.isEmpty(sn)) {// 已绑定,才能进行点火、熄火等操作
			if (item.getStatus() == 1) {
				if (Tools.checkNetworkEnable(getActivity())) {// 网络正常
					// Ignition, unlock and lock play sounds 1, 2 and 3. Shutdown plays none.
					if (command.equals(COMMAND_IGNITION)) {// 点火
						DiDiApplication.getInstance().playSound(1);
					} else if (command.equals(COMMAND_UNLOCK)) {// 解锁
						DiDiApplication.getInstance().playSound(2);
					} else if (command.equals(COMMAND_LOCK)) {// 锁车
						DiDiApplication.getInstance().playSound(3);
					}

					// The animation starts before the request is sent, so the car moves right
					// away. Either callback redraws it from the stored state through setStatu.
					doAnimation(command);
					RequestParams param = Params.getDDBoxOper(sn, "0", command);
					HttpsRequest http = new HttpsRequest();
					showLoadingDialog(null);
					http.request(getActivity(), param,
							CarDeviceStatuEntity.class,
							new RequestResultCallBack() {

								@Override
								public void onSucess(EntityObject result,
										String json) {
									closeLoadingDialog();
									// No poll result may have arrived yet. A blank state with an
									// empty item is built here so the setters below have an object
									// to write to.
									if(mCarDeviceStatuEntity==null){
										mCarDeviceStatuEntity=new CarDeviceStatuEntity();
										CarDeviceItemEntity mCarDeviceItemEntity=new CarDeviceItemEntity();
										mCarDeviceStatuEntity.setResult(mCarDeviceItemEntity);
									}
									// Error code 0 records the commanded state as done, for
									// example ignition sets acconStatus to 1. Code -1 shows the
									// server message. Code -2 records the same state as success
									// with a different toast.
									if (result.getErrorCode() == 0) {
										if (command.equals(COMMAND_IGNITION)) {// 点火
											doToast("\u9410\u572d\u4f00\u93b4\u612c\u59db");
											mCarDeviceStatuEntity.getResult().setAcconStatus(1);
										} else if (command
												.equals(COMMAND_UNLOCK)) {// 解锁
											doToast("\u5bee\ufffd\u95bf\u4f79\u579a\u9354\ufffd");
											mCarDeviceStatuEntity.getResult().setLockStatus(1);
										} else if (command.equals(COMMAND_LOCK)) {// 锁车
											doToast("\u9480\u4ecb\u6523\u93b4\u612c\u59db");
											mCarDeviceStatuEntity.getResult().setLockStatus(0);
										} else if (command
												.equals(COMMAND_SHUTDOWN)) {// 灭火
											doToast("\u9414\u52ed\u4f00\u93b4\u612c\u59db");
											mCarDeviceStatuEntity.getResult().setAcconStatus(0);
										} else {
											doToast("\u93bf\u5d84\u7d94\u93b4\u612c\u59db");
										}
									} else if (result.getErrorCode() == -1) {
										doToast(result.getMsg());
									} else if (result.getErrorCode() == -2) {
										if (command.equals(COMMAND_IGNITION)) {// 点火
											doToast("\u5bb8\u832c\u5063\u940f\ufffd");
											mCarDeviceStatuEntity.getResult().setAcconStatus(1);
										} else if (command
												.equals(COMMAND_SHUTDOWN)) {// 灭火
											doToast("\u5bb8\u832c\u5532\u940f\ufffd");
											mCarDeviceStatuEntity.getResult().setAcconStatus(0);
										} else if (command
												.equals(COMMAND_UNLOCK)) {// 解锁
											doToast("\u5bb8\u63d2\u7d11\u95bf\ufffd");
											mCarDeviceStatuEntity.getResult().setLockStatus(1);
										} else if (command.equals(COMMAND_LOCK)) {// 锁车
											doToast("\u5bb8\u8336\u60e4\u95bf\ufffd");
											mCarDeviceStatuEntity.getResult().setLockStatus(0);
										}
									} else if (result.getErrorCode() == -3) {
										CarDeviceItemEntity carStatus = ((CarDeviceStatuEntity) result)
												.getResult();
										if (command.equals(COMMAND_IGNITION)
												&& carStatus.getAcconStatus() == 1) {// 点火
											doToast("\u5bb8\u832c\u5063\u940f\ufffd");
											mCarDeviceStatuEntity.getResult().setAcconStatus(1);
										} else if (command
												.equals(COMMAND_SHUTDOWN)
												&& carStatus.getAcconStatus() == 0) {// 熄火
											doToast("\u5bb8\u832c\u5532\u940f\ufffd");
											mCarDeviceStatuEntity.getResult().setAcconStatus(0);
										} else if (command
												.equals(COMMAND_UNLOCK)
												&& carStatus.getLockStatus() == 1) {// 开锁
											doToast("\u5bb8\u63d2\u7d11\u95bf\ufffd");
											mCarDeviceStatuEntity.getResult().setLockStatus(1);
										} else if (command.equals(COMMAND_LOCK)
												&& carStatus.getLockStatus() == 0) {// 锁车
											doToast("\u5bb8\u8336\u60e4\u95bf\ufffd");
											mCarDeviceStatuEntity.getResult().setLockStatus(0);
										} else {
											doToast("\u7035\u901b\u7b09\u74a7\ufffd,\u93bf\u5d84\u7d94\u6fb6\u8fab\u89e6");
											carBgImage
													.setBackgroundResource(R.drawable.door_close_unfire);
										}
									}

									// setStatu runs after every error code and redraws the car
									// image from the stored state.
									setStatu(mCarDeviceStatuEntity);
								}

								@Override
								public void onFailure(int errorCode,
										String errorMsg) {
									// On failure the last known state is redrawn, which replaces
									// the command animation started earlier.
									doToast(errorMsg);
									closeLoadingDialog();
									if(mCarDeviceStatuEntity==null){
										mCarDeviceStatuEntity=new CarDeviceStatuEntity();
										CarDeviceItemEntity mCarDeviceItemEntity=new CarDeviceItemEntity();
										mCarDeviceStatuEntity.setResult(mCarDeviceItemEntity);
									}
									setStatu(mCarDeviceStatuEntity);
								}
							});
				} else { // 网络不正常
					if (command.equals(COMMAND_UNLOCK)) {
						showControlNetErrorDialog(command, 1, item);
					} else if (command.equals(COMMAND_LOCK)) {
						showControlNetErrorDialog(command, 2, item);
					} else if (command.equals(COMMAND_SHUTDOWN)) {
						showControlNetErrorDialog(command, 3, item);
					} else if (command.equals(COMMAND_IGNITION)) {
						showControlNetErrorDialog(command, 4, item);
					}
				}
			} else {
				isDontToBindPage(7);
			}

		} else {// 没有车机绑定
			isDontToBindPage(7);
		}

	}

	/**
	 * Each command has its own animation, played on carBgImage with the empty callback below.
	 * Nothing follows when the animation ends.
	 */
	private void doAnimation(String command) {
		if (command.equals(COMMAND_IGNITION)) {// 点火
			carBgImage.setBackgroundResource(R.drawable.car_fire, callback);
		} else if (command.equals(COMMAND_SHUTDOWN)) {// 灭火
			carBgImage.setBackgroundResource(R.drawable.car_shutdown, callback);
		} else if (command.equals(COMMAND_UNLOCK)) {// 开锁
			carBgImage.setBackgroundResource(R.drawable.car_unlock, callback);
		} else if (command.equals(COMMAND_OPENCAR_BOOT)) {// 开后备箱
			carBgImage
					.setBackgroundResource(R.drawable.car_open_door, callback);
		} else if (command.equals(COMMAND_LOCK)) {// 锁车
			carBgImage.setBackgroundResource(R.drawable.car_lock, callback);
		}
	}

	/**
	 * A no-op end callback for command animations. The idle animation instead passes the fragment,
	 * whose callbackResult sets the still closed, unfired image.
	 */
	private GIFResultBack callback = new GIFResultBack() {
		@Override
		public void callbackResult() {
		}
	};

	/**
	 * The imageView1, imageView2, imageView3 and imageView5 ids are the buttons of the renewal
	 * dialog from changeHeadIcon. That method sets dlg before any of them can be tapped.
	 * doToastNet only warns, so each action still runs while offline.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView1:
			doToastNet();
			Intent intent1 = new Intent(getActivity(), SayWebActivity.class);
			intent1.putExtra("from", 1);
			intent1.putExtra("url", Common.RENEW_URL);
			intent1.putExtra("isNeedNavigate", 1);
			startActivity(intent1);
			break;
		case R.id.imageView2:
			doToastNet();
			// The product id depends on the release flag: 83 for release, 29 otherwise.
			if (Common.isRelease_V) {
				buyId = 83;
			} else {
				buyId = 29;
			}
			Intent intent2 = new Intent(getActivity(), ShopProductDetail.class);
			intent2.putExtra("id", buyId);
			intent2.putExtra("from", 1);
			startActivity(intent2);
			dlg.dismiss();
			break;
		case R.id.imageView3:
			dlg.dismiss();
			break;
		case R.id.imageView5:
			doToastNet();
			if (Common.isRelease_V) {
				buyId = 83;
			} else {
				buyId = 29;
			}
			Intent intents = new Intent(getActivity(), ShopProductDetail.class);
			intents.putExtra("id", buyId);
			intents.putExtra("from", 1);
			startActivity(intents);
			dlg.dismiss();
			break;
		case R.id.msg_warn_img:
			doToastNet();
			intent = new Intent();
			intent.setClass(getActivity(), CarErrorMessageBoxActivity.class);
			startActivity(intent);
			break;

		case R.id.ib_carintelli_equipment_binding:
			doToastNet();
			intent.setClass(getActivity(), EquipmentBindingActivity.class);
			startActivity(intent);

			break;
		// A tap on the car image asks for the car state at once. Setting the flag first makes
		// checkStatu show a progress dialog.
		case R.id.car_head_img:// 车头查询
			manualUpdateFlag = true;
			checkStatu();
			break;
		case R.id.shine_theme_cance:
			doToastNet();
			Animation animaitonClose = AnimationUtils.loadAnimation(
					getActivity(), R.anim.move_tip_top_animation);
			// The move-up animation is kept at its end, so the tip stays where the animation left
			// it.
			animaitonClose.setFillAfter(true); // 动画播放完之后，不回到动画播放之前的状态
			tipView.setVisibility(View.VISIBLE);
			tipView.startAnimation(animaitonClose);
			break;
		case R.id.rl_before_title_layout:

			// setTitle disables the before area on the first page and the after area on the last
			// page, so these taps stay within the pages.
			gridViewPager.setCurrentItem(currentItem - 1); // 切换到前一页
			break;
		case R.id.rl_after_title_layout:

			gridViewPager.setCurrentItem(currentItem + 1); // 切换到后一页
			break;
		case R.id.carintelli_refresh_tx:
			doToastNet();
			requestUserDeviceStatus();
			break;
		case R.id.ig_car_bottom_ad:
			// The bottom banner opens the jump address of the first bottom ad. It does nothing
			// until an ad list has arrived.
			if (bottomAdvertList != null && bottomAdvertList.size() > 0) {
				String url = bottomAdvertList.get(0).getJumpUrl();
				Intent adIntent = new Intent(getActivity(), WebActivity.class);
				adIntent.putExtra("url", url);
				startActivity(adIntent);
			}
			break;
		}
	}

	/**
	 * Warns when there is no network but does not stop the caller.
	 */
	private void doToastNet() {
		if (!Tools.checkNetworkEnable(getActivity())) {
			doToast("\u7f03\u6220\u7cb6\u5bee\u509a\u7236,\u7487\u950b\ue5c5\u93cc\u30e7\u7d89\u7f01\u6ec6\u7e5b\u93ba\ufffd!");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The message dot is refreshed on each resume, and polling is switched back on.
		setMsgCount();
		DDBoxFlag = true;
		// The expiry reminder needs an OBD bind flag of 1, Config.isShow still true, and
		// getExpiredInfoOld returning true for Config.exp. isShow is cleared and exp saved before
		// the dialog opens, so later resumes in the same run skip it.
		if (Config.isOBDBind == 1) {// 存在OBD 同时判断到期提醒
			if (Config.isShow) {
				if (Config.getExpiredInfoOld(getActivity(), Config.exp)) {
					Config.isShow = false;
					Config.saveExpiredInfoOld(getActivity(), Config.exp);
					changeHeadIcon(Config.exp);
				}
			}
		}
	}

	/**
	 * Showing or hiding a fragment does not call onResume, so polling is switched back on here
	 * when the fragment is shown. Hiding does not clear the flag.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {// 在此把车联网界面重新标识为true
			DDBoxFlag = true;
		}
	}

	/**
	 * 查询车机当前的点火与车锁状态
	 */
	private void checkStatu() {
		String sn = Config.getDDBoxOperSN(getActivity());

		if (!Tools.isEmpty(sn)) {
			if (manualUpdateFlag)
				startProgressDialog();
			RequestParams param = Params.getCheckStatuParam(sn);
			HttpRequest request = new HttpRequest();
			request.request(getActivity(), param, CarDeviceStatuEntity.class,
					new RequestResultCallBack() {

						@Override
						public void onSucess(EntityObject result, String json) {
							if (manualUpdateFlag) {
								stopProgressDialog();
								manualUpdateFlag = false;
							}
							// The state is replaced only on error code 0 with both statuses other
							// than -1. Any other reply keeps the previous state and image.
							if (result.getErrorCode() == 0) {
								if (((CarDeviceStatuEntity) result).getResult()
										.getAcconStatus() != -1
										&& ((CarDeviceStatuEntity) result)
												.getResult().getLockStatus() != -1) {
									mCarDeviceStatuEntity = (CarDeviceStatuEntity) result;
									setStatu(mCarDeviceStatuEntity);
								}
							}
						}

						@Override
						public void onFailure(int errorCode, String errorMsg) {
							if (manualUpdateFlag) {
								stopProgressDialog();
								manualUpdateFlag = false;
							}
						}
					});
		}

	}

	/**
	 * 设置车的状态
	 * 
	 * @param entity
	 */
	private void setStatu(CarDeviceStatuEntity entity) {
		CarDeviceItemEntity result = entity.getResult();
		if (result != null) {
			if (result.getConnectStatus() == 0) {
				Animation animaiton = AnimationUtils.loadAnimation(
						getActivity(), R.anim.move_tip_bottom_animation);
				animaiton.setFillAfter(true); // 动画播放完之后，不回到动画播放之前的状态
				tipView.setVisibility(View.VISIBLE);
				tipView.startAnimation(animaiton);
			} else {
				if (result.getAcconStatus() == 1
						&& result.getLockStatus() == 1) {
					carBgImage.setBackgroundResource(R.drawable.door_open_fire);

				} else if (result.getAcconStatus() == 0
						&& result.getLockStatus() == 1) {
					carBgImage
							.setBackgroundResource(R.drawable.door_open_unfire);

				} else if (result.getAcconStatus() == 1
						&& result.getLockStatus() == 0) {
					carBgImage
							.setBackgroundResource(R.drawable.door_close_fire);
				} else if (result.getAcconStatus() == 0
						&& result.getLockStatus() == 0) {
					carBgImage
							.setBackgroundResource(R.drawable.door_close_unfire);

				} else {
					// The fragment is passed as the end callback, so callbackResult sets the
					// closed, unfired image when the idle animation ends.
					carBgImage.setBackgroundResource(
							R.drawable.car_index_anim, this);
				}
			}
		}
	}

	/**
	 * 对点火与灭火做了处理
	 * 
	 * @param acconStatus
	 */
	private void setDDBoxAcconStatus(int acconStatus) {
		if (listItem == null || listItem.size() == 0) {
			return;
		}

		if (acconStatus == 1) {// 点火状态下把功能81替换为82
			for (int i = 0; i < listItem.size(); i++) {
				if (listItem.get(i).getFunctionId() == DDBOX_ON) {
					listItem.get(i).setFunctionId(DDBOX_OFF);
					listItem.get(i).setFunction("\u9414\u52ed\u4f00");
				}
			}
		} else if (acconStatus == 0) {// 熄火状态下把功能82替换为81
			for (int i = 0; i < listItem.size(); i++) {
				if (listItem.get(i).getFunctionId() == DDBOX_OFF) {
					listItem.get(i).setFunctionId(DDBOX_ON);
					listItem.get(i).setFunction("\u9410\u572d\u4f00");
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Starts a new one-shot Timer that, after 5 seconds, makes updateHandler slide the tip back
	 * up.
	 */
	private void tipTimer() {
		Timer updateTimer = new Timer();
		updateTimer.schedule(new TimerTask() {
			public void run() {
				updateHandler.sendEmptyMessage(0);
			}
		}, 5 * 1000);

	}

	Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			Animation animaiton = AnimationUtils.loadAnimation(getActivity(),
					R.anim.move_tip_top_animation);
			animaiton.setFillAfter(true); // 动画播放完之后，不回到动画播放之前的状态
			tipView.setVisibility(View.VISIBLE);
			tipView.startAnimation(animaiton);
		}
	};

	@Override
	public void receiveNewMessage() {
		setMsgCount();
	}

	/**
	 * The dot view is looked up on each call. A count of zero or less hides it, and any positive
	 * count shows it.
	 */
	private void setMsgCount() {
		ImageView msgWarnPoint = (ImageView) mainView
				.findViewById(R.id.msg_warn_point_img);
		int msgCount = MineMsgManager.getInstance(getActivity())
				.getNewMessageCount();
		if (msgCount <= 0) {
			msgWarnPoint.setVisibility(View.GONE);
		} else {
			msgWarnPoint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		DDBoxFlag = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// These undo what onActivityCreated and initAdViewPager started: the receiver, the ad
		// timer and the poll thread.
		getActivity().unregisterReceiver(myReceiver);
		stopTimer();
		if (showThread != null) {
			showThread.interrupt();
		}
		// A poll already queued before the interrupt is dropped here, so checkStatu does not run
		// after destroy.
		timeHandler.removeMessages(1);

	}

	/**
	 * 未绑定设备时进入对应的绑定页面
	 */
	private void isDontToBindPage(int typeId) {
		// Types 1 and 6 use a new Intent. Types 7, 2 and 12134 use the field intent, which
		// intentToActitiy has just made new. Any other type opens nothing.
		Intent intentc = null;
		// typeId goes out as a string extra, for example 1 becomes "1". Every branch passes the
		// selected page's deviceStatus.
		if (typeId == 1 || typeId == 6) {
			if (typeId == 1) {
				intentc = new Intent(getActivity(), DidiCarBox.class);
			} else if (typeId == 6) {
				intentc = new Intent(getActivity(), BdXingCheJlActivity.class);
			}
			intentc.putExtra("typeId", String.valueOf(typeId));
			intentc.putExtra("entrance", "main");
			intentc.putExtra("deviceStatus", deviceStatus);
			startActivity(intentc);
		} else if (typeId == 7) {
			intent.setClass(getActivity(), BdXingCheJlActivity.class);
			intent.putExtra("typeId", "7");
			intent.putExtra("entrance", "main");
			intent.putExtra("deviceStatus", deviceStatus);
			startActivity(intent);
		} else if (typeId == 2) {
			intent.setClass(getActivity(),
					CarIntelligentExplaipageBindActivity.class);
			intent.putExtra("typeId", "2");
			intent.putExtra("deviceStatus", deviceStatus);
			startActivity(intent);
		} else if (typeId == 12134) {
			intent.setClass(getActivity(), BdXingCheJlActivity.class);
			intent.putExtra("entrance", "main");
			intent.putExtra("typeId", 12134 + "");
			intent.putExtra("from", "CarIntelLigentFragment");
			intent.putExtra("deviceStatus", deviceStatus);
			startActivity(intent);
		}

	}

	/**
	 * Runs when the idle car animation, started with this fragment as callback, finishes. It
	 * leaves the still closed, unfired image.
	 */
	@Override
	public void callbackResult() {
		carBgImage.setBackgroundResource(R.drawable.door_close_unfire);
	}

	/**
	 * Posts what=1 every 30 s until the thread is interrupted in onDestroy. Any other exception is
	 * printed and the loop goes on; while running, polling is gated by DDBoxFlag in timeHandler.
	 */
	private Thread showThread;

	/**
	 * The thread sleeps before its first message, so the first automatic poll comes 30 seconds
	 * after start. Earlier state comes only from a car-image tap or a command result.
	 */
	class ThreadShow implements Runnable {
		@Override
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Thread.sleep(30 * 1000);
					Message msg = new Message();
					msg.what = 1;
					timeHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reacts only to what=1 from ThreadShow, and polls only while DDBoxFlag is true. Messages
	 * still arrive while polling is off, but are ignored.
	 */
	@SuppressLint("HandlerLeak")
	Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (DDBoxFlag)
					checkStatu();
			}
		}
	};
	/**
	 * Renewal dialog built in changeHeadIcon. onClick dismisses it for imageView2, imageView3 and
	 * imageView5.
	 */
	Dialog dlg;
	private int buyId = 83;

	private CustomProgressDialog progressDialog = null;

	/**
	 * A modal, non-cancelable spinner. hideProgerss closes it only if it is showing.
	 */
	private void showProgress() {
		myDialog = ProgressDialog.show(getActivity(), "",
				"\u93c7\u5b58\u67ca\u675e\ufe41\u7de0\u9418\u8235\ufffd\u4f77\u8151...", true);
		myDialog.setProgress(0);
		myDialog.setCancelable(false);
	}

	private void hideProgerss() {
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
		}
	}

	/**
	 * One dialog is built per show and stop cycle, because stopProgressDialog sets the field back
	 * to null. It is non-cancelable, so only stopProgressDialog closes it. manualUpdateFlag picks
	 * the message.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
			progressDialog.setCancelable(false);
		}
		if (manualUpdateFlag) {
			progressDialog.setMessage("\u93c7\u5b58\u67ca\u675e\ufe41\u7de0\u9418\u8235\ufffd\u4f77\u8151...");
		} else {
			progressDialog.setMessage("\u9354\u72ba\u6d47\u6d93\ufffd...");
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/* 到期提醒 */
	private void changeHeadIcon(int exp) {
		// The content view is added after show(), and the window width is set to the display width
		// after that.
		dlg = new AlertDialog.Builder(getActivity()).create();
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.renewlayout, null);
		dlg.setCancelable(false);
		dlg.show();
		dlg.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView tx = (TextView) layout.findViewById(R.id.textView1);
		String html = "";

		// A non-zero exp is put in red between the two text parts. For example, 7 gives "...<font
		// color=\"#FF3030\" size=\"15\">7</font>...". An exp of 0 uses the other text with no
		// number.
		if (exp != 0) {
			html = "<html><body><strong>\u93ae\u3127\u6b91\u93c8\u5d85\u59df\u93c8\u71bb\u7e55\u93c8\ufffd</strong><font color=\"#FF3030\" size=\"15\">"
					+ exp
					+ "</font><strong>\u6fb6\u2541\u57cc\u93c8\ufffd,</strong><br/><strong>\u6d93\u8f70\u7c21\u6d93\u5d85\u5956\u935d\u5d84\u5a07\u9422\ufffd,\u7487\u5cf0\u5f37\u93c3\u5241\u753b\u7490\u7678\u7d12</strong></body></html>";
		} else {
			html = "<html><body><strong>\u93ae\u3127\u6b91\u9362\ufffd\u9362\ufffd\u94cf\u5ea2\u6e47\u9354\u2033\u51e1\u7f01\u5fd3\u57cc\u93c8\u71c2\u7d1d\u7487\u98ce\u73db\u9357\u5d07\u753b\u7490\u7678\u7d12</strong></body></html>";
		}
		tx.setText(Html.fromHtml(html));

		WindowManager windowManager = (WindowManager) getActivity()
				.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		lp.width = display.getWidth();
		dlg.getWindow().setAttributes(lp);

		// These four buttons are handled in this fragment's onClick.
		layout.findViewById(R.id.imageView3).setOnClickListener(this);
		layout.findViewById(R.id.imageView1).setOnClickListener(this);
		layout.findViewById(R.id.imageView2).setOnClickListener(this);
		layout.findViewById(R.id.imageView5).setOnClickListener(this);
	}

	private void closeChoiceView() {// 关闭选择页面
		if (topView != null) {
			topView.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化上部广告区域的数据
	 */
	private void initAdViewPager(
			ArrayList<ServiceAdvertisList> mServiceAdvertisList) {
		if (mServiceAdvertisList != null) {
			adList = mServiceAdvertisList;
			adDocContainer.removeAllViews();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ImageView doc;
			adViewList = new ArrayList<View>();
			docList = new ArrayList<ImageView>();
			for (int i = 0; i < mServiceAdvertisList.size(); i++) {
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.service_ad_view_index, null, false);
				setTopAdViewPageHeight();
				ImageView image = (ImageView) view.findViewById(R.id.ad_image);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				adViewList.add(view);

				ImageLoader.getInstance().displayImage(
						mServiceAdvertisList.get(i).getPictureUrl0(), image,
						DiDiApplication.options);

				doc = new ImageView(getActivity());
				doc.setImageResource(R.drawable.doc_u);
				layoutParams.setMargins(5, 5, 5, 5);
				doc.setLayoutParams(layoutParams);
				docList.add(doc);
				adDocContainer.addView(doc);
			}

			adViewPager.setAdapter(new ViewPagerAdapterWebAd(getActivity(),
					adViewList, webAdCallback));
			// 开启定时器
			startScroll();
			setCurrentSelectItem(0);
		}
	}

	/*
	 * 广告轮播器
	 */
	private void startScroll() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				int currentIndex;

				@Override
				public void run() {
					currentIndex = adViewPager.getCurrentItem();
					if (currentIndex == (adViewList.size() - 1)) {
						currentIndex = 0;
					} else {
						currentIndex++;
					}
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adViewPager.setCurrentItem(currentIndex, true);
						}
					});

				}
			}, 4000, 4000);
		}
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	/*
	 * 设定当前选中的页面
	 */
	private void setCurrentSelectItem(int index) {
		for (ImageView view : docList) {
			view.setImageResource(R.drawable.doc_u);
		}
		if (docList.size() > 0) {
			docList.get(index).setImageResource(R.drawable.doc_s);
		}
	}

	/**
	 * The position indexes adList, which initAdViewPager set from the same list as the pages. An
	 * ad with an empty jump address opens nothing.
	 */
	WebAdPageCallBack webAdCallback = new WebAdPageCallBack() {
		@Override
		public void toAdWebPage(int position) {
			if (adList != null) {
				String url = adList.get(position).getJumpUrl();
				if (!Tools.isEmpty(url)) {
					Intent intent = new Intent(getActivity(),
							SayWebActivity.class);
					intent.putExtra("from", 2);
					intent.putExtra("url", url);
					// A missing or empty isNeedNavigate sends no extra; otherwise it must be a
					// decimal integer string, because Integer.parseInt throws on any other value.
					String nav = adList.get(position).getIsNeedNavigate();
					if (!Tools.isEmpty(nav)) {
						intent.putExtra("isNeedNavigate", Integer.parseInt(nav));
					}
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * 请求广告数据
	 */
	private void getAdData() {
		// Top and bottom ads use the same call and differ only in the last argument. Their replies
		// come back as different entity types.
		HttpRequest http = new HttpRequest();
		http.request(getActivity(), Params.getadvertiselist(0, 10, 4),
				ServiceAdvertisListEntity.class, this);
	}
	
	private void getBottomAdData() {
		HttpRequest http = new HttpRequest();
		http.request(getActivity(), Params.getadvertiselist(0, 10, 5),
				CarBottomAdvertisListEntity.class, this);
	}

	/**
	 * Builds one page per device type. Type 7 gets the lock layout from getCarLockView. Every
	 * other type gets a grid with its own adapter, whose taps send that page's items to
	 * intentToActitiy. The page-change listener is replaced, then the first page and its titles
	 * are set.
	 */
	private void initPageView(final List<UserDeviceStatusTypeItem> list) {// 设置ViewPaper
		mInflater = getActivity().getLayoutInflater();
		pageViews = new ArrayList<View>();
		pagerSize = list.size();
		View frameView;
		for (int i = 0; i < pagerSize; i++) {
			final List<UserDeviceStatusItem> gridviewTypelistItem = list.get(i)
					.getList();
			if (7 == list.get(i).getDeviceType()) {
				frameView = getCarLockView(gridviewTypelistItem);
			} else {
				frameView = mInflater.inflate(
						R.layout.carintelligentfragment_layout_pager_item,
						null);
				GridView gridview = (GridView) frameView
						.findViewById(R.id.car_gridview);
				IntelligentCarGridAdapter gridviewAdapter = new IntelligentCarGridAdapter(
						getActivity(), null, list.get(i).getDeviceType());
				gridview.setAdapter(gridviewAdapter);
				gridviewAdapter.refreshData(gridviewTypelistItem);
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterview,
							View view, int i, long l) {
						UserDeviceStatusItem item;
						if (gridviewTypelistItem != null
								&& gridviewTypelistItem.size() >= 0
								&& i < gridviewTypelistItem.size()) {
							item = gridviewTypelistItem.get(i);
							intentToActitiy(item);
						}
					}
				});
			}
			pageViews.add(frameView);
		}
		gridViewAdapter = new GuidePageAdapter(pageViews);
		gridViewAdapter.notifyDataSetChanged();
		gridViewPager.setAdapter(gridViewAdapter);
		gridViewPager.setOnPageChangeListener(new GuidePageChangeListener());
		// 默认条目
		gridViewPager.setCurrentItem(0);
		setTitle(0);
	}

	/**
	 * 设置item栏
	 * 
	 * @param currentFlag
	 */
	public void setTitle(int currentFlag) {
		String strBefore = "";
		String strAfter = "";
		String strCurrent = "";
		rlAfterLayout.setEnabled(true);
		rlBeforeLayout.setEnabled(true);
		if (deviceStatusTypeItemList == null
				|| deviceStatusTypeItemList.size() <= 0) {
		} else {
			if (currentFlag == 0) {
				strBefore = "";
				strCurrent = deviceStatusTypeItemList.get(currentFlag)
						.getBindName();
				if (deviceStatusTypeItemList.size() > 1) {
					strAfter = deviceStatusTypeItemList.get(1).getBindName();
				} else {
					rlAfterLayout.setEnabled(false);
				}
				rlBeforeLayout.setEnabled(false);
			} else if ((deviceStatusTypeItemList.size() - 1) == currentFlag) {
				strBefore = deviceStatusTypeItemList.get(currentFlag - 1)
						.getBindName();
				strCurrent = deviceStatusTypeItemList.get(currentFlag)
						.getBindName();
				strAfter = "";
				rlAfterLayout.setEnabled(false);
			} else {
				strBefore = deviceStatusTypeItemList.get(currentFlag - 1)
						.getBindName();
				strCurrent = deviceStatusTypeItemList.get(currentFlag)
						.getBindName();
				strAfter = deviceStatusTypeItemList.get(currentFlag + 1)
						.getBindName();
			}
			if (strBefore != null && strBefore.length() > 3)
				strBefore = strBefore.substring(strBefore.length() - 3,
						strBefore.length());
			if (strAfter != null && strAfter.length() > 3)
				strAfter = strAfter.substring(0, 3);
			// 设备类型为1时显示费用里程，否则显示天气
			if (deviceStatusTypeItemList.get(currentFlag).getDeviceType() == 1) {
				llCostPriceLayout.setVisibility(View.VISIBLE);
				llWeatherLayout.setVisibility(View.GONE);
			} else {
				llCostPriceLayout.setVisibility(View.GONE);
				llWeatherLayout.setVisibility(View.VISIBLE);
			}

			// Tile taps read these values later, so they must follow the page the user is on.
			deviceType = deviceStatusTypeItemList.get(currentFlag)
					.getDeviceType();
			deviceStatus = deviceStatusTypeItemList.get(currentFlag).getBind();
		}
		tvBeforeTitle.setText(strBefore);
		tvAfterTitle.setText(strAfter);
		tvCurrentTitle.setText(strCurrent);
		deviceTypeTitle.setText(strCurrent);
	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			currentItem = arg0;
			Logger.i("CarIntel", "currentItem = " + currentItem);
			setTitle(currentItem);
		}

	}

	/**
	 * Builds the page for device type 7. Each of the five areas searches this page's items for its
	 * function id and sends the first match to intentToActitiy. An area does nothing when the id
	 * is missing. carBgImage is set only here, and setStatu, doAnimation and callbackResult draw
	 * on it.
	 */
	private View getCarLockView(
			final List<UserDeviceStatusItem> gridviewTypelistItem) {

		View frameView = mInflater.inflate(
				R.layout.carintelligentfragment_layout_lock_item, null);

		frameView.findViewById(R.id.ll_fire_layout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						for (UserDeviceStatusItem userDeviceStatusItem : gridviewTypelistItem) {
							if (DDBOX_ON == userDeviceStatusItem
									.getFunctionId()) {
								intentToActitiy(userDeviceStatusItem);
								break;
							}
						}
					}
				});

		frameView.findViewById(R.id.ll_unfire_layout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						for (UserDeviceStatusItem userDeviceStatusItem : gridviewTypelistItem) {
							if (DDBOX_OFF == userDeviceStatusItem
									.getFunctionId()) {
								intentToActitiy(userDeviceStatusItem);
								break;
							}
						}
					}
				});

		frameView.findViewById(R.id.ll_mobile_layout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						for (UserDeviceStatusItem userDeviceStatusItem : gridviewTypelistItem) {
							if (22 == userDeviceStatusItem.getFunctionId()) {
								intentToActitiy(userDeviceStatusItem);
								break;
							}
						}
					}
				});

		frameView.findViewById(R.id.ll_lock_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						for (UserDeviceStatusItem userDeviceStatusItem : gridviewTypelistItem) {
							if (DDBOX_LOCK == userDeviceStatusItem
									.getFunctionId()) {
								intentToActitiy(userDeviceStatusItem);
								break;
							}
						}
					}
				});

		frameView.findViewById(R.id.ll_unlock_layout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						for (UserDeviceStatusItem userDeviceStatusItem : gridviewTypelistItem) {
							if (DDBOX_UNLOCK == userDeviceStatusItem
									.getFunctionId()) {
								intentToActitiy(userDeviceStatusItem);
								break;
							}
						}
					}
				});

		carBgImage = (GifImageView) frameView.findViewById(R.id.car_head_img);
		carBgImage.setOnClickListener(this);
		// The idle animation starts with the fragment as callback, which sets the still image when
		// it ends.
		carBgImage.setBackgroundResource(R.drawable.car_index_anim, this);
		setCarLockGifHeight();
		
		ImageView img1 = (ImageView) frameView
				.findViewById(R.id.il_car_item_img1);
		ImageView img2 = (ImageView) frameView
				.findViewById(R.id.il_car_item_img2);
		ImageView img3 = (ImageView) frameView
				.findViewById(R.id.il_car_item_img3);
		ImageView img4 = (ImageView) frameView
				.findViewById(R.id.il_car_item_img4);
		ImageView img5 = (ImageView) frameView
				.findViewById(R.id.il_car_item_img5);

		TextView tvw1 = (TextView) frameView.findViewById(R.id.il_car_item_tx1);
		TextView tvw2 = (TextView) frameView.findViewById(R.id.il_car_item_tx2);
		TextView tvw3 = (TextView) frameView.findViewById(R.id.il_car_item_tx3);
		TextView tvw4 = (TextView) frameView.findViewById(R.id.il_car_item_tx4);
		TextView tvw5 = (TextView) frameView.findViewById(R.id.il_car_item_tx5);

		// Ids 81, 82, 83, 84 and 22 fill icons one to five. Status 0 picks the _dis image, and any
		// other status the normal one.
		for (UserDeviceStatusItem userDeviceStatusItem : gridviewTypelistItem) {
			if (userDeviceStatusItem.getFunctionId() == 81) {
				if (userDeviceStatusItem.getStatus() == 0) {
					img1.setBackgroundResource(R.drawable.il81_dis);
				} else {
					img1.setBackgroundResource(R.drawable.il81);
				}
				tvw1.setText(userDeviceStatusItem.getFunction());
			} else if (userDeviceStatusItem.getFunctionId() == 82) {
				if (userDeviceStatusItem.getStatus() == 0) {
					img2.setBackgroundResource(R.drawable.il82_dis);
				} else {
					img2.setBackgroundResource(R.drawable.il82);
				}
				tvw2.setText(userDeviceStatusItem.getFunction());
			} else if (userDeviceStatusItem.getFunctionId() == 83) {
				if (userDeviceStatusItem.getStatus() == 0) {
					img3.setBackgroundResource(R.drawable.il83_dis);
				} else {
					img3.setBackgroundResource(R.drawable.il83);
				}
				tvw3.setText(userDeviceStatusItem.getFunction());
			} else if (userDeviceStatusItem.getFunctionId() == 84) {
				if (userDeviceStatusItem.getStatus() == 0) {
					img4.setBackgroundResource(R.drawable.il84_dis);
				} else {
					img4.setBackgroundResource(R.drawable.il84);
				}
				tvw4.setText(userDeviceStatusItem.getFunction());
			} else if (userDeviceStatusItem.getFunctionId() == 22) {
				if (userDeviceStatusItem.getStatus() == 0) {
					img5.setBackgroundResource(R.drawable.il22_dis);
				} else {
					img5.setBackgroundResource(R.drawable.il22);
				}
				tvw5.setText(userDeviceStatusItem.getFunction());
			}
		}

		return frameView;
	}

	/**
	 * 屏蔽某些功能
	 * 
	 * @return
	 */
	private List<UserDeviceStatusTypeItem> shieldFunction(
			List<UserDeviceStatusTypeItem> deviceStatusTypeItemList) {
		for (int i = 0; i < deviceStatusTypeItemList.size(); i++) {
			if (6 == deviceStatusTypeItemList.get(i).getDeviceType()) {
				for (int j = 0; j < deviceStatusTypeItemList.get(i).getList()
						.size(); j++) {
					if (28 == deviceStatusTypeItemList.get(i).getList().get(j)
							.getFunctionId()) {
						deviceStatusTypeItemList.get(i).getList().get(j)
								.setStatus(0);
					} else if (29 == deviceStatusTypeItemList.get(i).getList()
							.get(j).getFunctionId()) {
						deviceStatusTypeItemList.get(i).getList().get(j)
								.setStatus(0);
					} else if (26 == deviceStatusTypeItemList.get(i).getList()
							.get(j).getFunctionId()) {
						deviceStatusTypeItemList.get(i).getList().get(j)
								.setStatus(0);
					} else if (2 == deviceStatusTypeItemList.get(i).getList()
							.get(j).getFunctionId()) {
						deviceStatusTypeItemList.get(i).getList().get(j)
								.setStatus(0);
					}
				}
			} else if (2 == deviceStatusTypeItemList.get(i).getDeviceType()) {
				for (int j = 0; j < deviceStatusTypeItemList.get(i).getList()
						.size(); j++) {
					if (11 == deviceStatusTypeItemList.get(i).getList().get(j)
							.getFunctionId()) {
						deviceStatusTypeItemList.get(i).getList().get(j)
								.setStatus(0);
					} else if (26 == deviceStatusTypeItemList.get(i).getList()
							.get(j).getFunctionId()) {
						deviceStatusTypeItemList.get(i).getList().get(j)
								.setStatus(0);
					}
				}
			} else if (12134 == deviceStatusTypeItemList.get(i).getDeviceType()) {
				for (int j = 0; j < deviceStatusTypeItemList.get(i).getList()
						.size(); j++) {
					if (11 == deviceStatusTypeItemList.get(i).getList().get(j)
							.getFunctionId()) {
						deviceStatusTypeItemList.get(i).getList().get(j)
								.setStatus(0);
					} else if (28 == deviceStatusTypeItemList.get(i).getList()
							.get(j).getFunctionId()) {
						deviceStatusTypeItemList.get(i).getList().get(j)
								.setStatus(0);
					} else if (29 == deviceStatusTypeItemList.get(i).getList()
							.get(j).getFunctionId()) {
						deviceStatusTypeItemList.get(i).getList().get(j)
								.setStatus(0);
					} else if (26 == deviceStatusTypeItemList.get(i).getList()
							.get(j).getFunctionId()) {
						deviceStatusTypeItemList.get(i).getList().get(j)
								.setStatus(0);
					}
				}
			}
		}
		return deviceStatusTypeItemList;
	}

	private CarDeviceNoNetwork mCarDevinceNetDialog = null;
	private final int DDBOX_ON = 81;// ddbox开关 点火
	private final int DDBOX_OFF = 82;// ddbox开关 灭火
	private final int DDBOX_UNLOCK = 83;// ddbox开关 开锁
	private final int DDBOX_LOCK = 84;// ddbox开关 锁车

	/**
	 * The fragment is passed in, so the dialog's choice comes back through dialog_ItemClicked with
	 * the same command and item.
	 */
	private void showControlNetErrorDialog(String command, int type,
			UserDeviceStatusItem item) {
		mCarDevinceNetDialog = CarDeviceNoNetwork.createDialog(getActivity(),
				this, command, type);
		mCarDevinceNetDialog.setType(type);
		mCarDevinceNetDialog.setItem(item);
		mCarDevinceNetDialog.show();
	}

	/**
	 * Choice 1 reruns doDDBoxOperation with all its checks, so a retry while still offline opens
	 * the dialog again. Choice 2 opens the mobile dialog. Choice 3 prepares an SMS: unlock 02#,
	 * lock 01#, ignition 101#, shutdown 11#.
	 */
	public void dialog_ItemClicked(int index, String command,
			UserDeviceStatusItem item) {
		if (index == 1) {
			doDDBoxOperation(command, item);
		} else if (index == 2) {
			startCarDevinceMobileDialog();
		} else if (index == 3) {
			if (command.equals(COMMAND_UNLOCK)) {
				toSendSms("02#");
			} else if (command.equals(COMMAND_LOCK)) {
				toSendSms("01#");
			} else if (command.equals(COMMAND_IGNITION)) {
				toSendSms("101#");
			} else if (command.equals(COMMAND_SHUTDOWN)) {
				toSendSms("11#");
			}
		}
	}

	/*
	 * 发送短信
	 */
	private void toSendSms(String command) {
		if (mCarGetPhoneInfoEntity == null
				|| mCarGetPhoneInfoEntity.getResults() == null
				|| Tools.isEmpty(mCarGetPhoneInfoEntity.getResults().getMobile())) {
			doToast("\u93b5\u5b2b\u6e80\u9359\u98ce\u721c\u6d93\u8679\u2516");
		} else {
			Uri smsToUri = Uri.parse("smsto:"
					+ mCarGetPhoneInfoEntity.getResults().getMobile());
			Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);

			mIntent.putExtra("sms_body", command);
			startActivity(mIntent);
		}
	}

	/**
	 * 请求车机的手机号
	 */
	private void requestGetMobile() {
		String sn = Config.getDDBoxOperSN(getActivity());
		if (!Tools.isEmpty(sn)) {
			HttpRequest http = new HttpRequest();
			RequestParams params = Params.getCarMobileParam(sn);
			http.request(getActivity(), params, CarGetPhoneInfoEntity.class,
					new RequestResultCallBack() {

						@Override
						public void onSucess(EntityObject result, String json) {
							CarIntelLigentFragment.this.onSucess(result, json);
						}

						@Override
						public void onFailure(int errorCode, String errorMsg) {
							CarIntelLigentFragment.this.onFailure(errorCode, errorMsg);
							requestUserDeviceStatus();
						}
					});
		} else {
			requestUserDeviceStatus();
		}
	}

	private CarDevinceMobileDialog mCarDevinceMobileDialog = null;

	/**
	 * The dialog is built once and reused. Its mobile number is copied when it is built, or set to
	 * an empty string if no phone reply is stored. A later phone reply does not reach an existing
	 * dialog.
	 */
	private void startCarDevinceMobileDialog() {
		if (mCarDevinceMobileDialog == null) {
			mCarDevinceMobileDialog = CarDevinceMobileDialog
					.createDialog(getActivity());
			mCarDevinceMobileDialog.setCancelable(false);
			if (mCarGetPhoneInfoEntity != null
					&& mCarGetPhoneInfoEntity.getResults() != null) {
				mCarDevinceMobileDialog.mobile = mCarGetPhoneInfoEntity
						.getResults().getMobile();
			} else {
				mCarDevinceMobileDialog.mobile = "";
			}
		}
		mCarDevinceMobileDialog.show();
	}

	/**
	 * Dismisses the mobile dialog and clears the field, so the next startCarDevinceMobileDialog
	 * builds it again with the current number.
	 */
	private void CarDevinceMobileDialog() {
		if (mCarDevinceMobileDialog != null) {
			mCarDevinceMobileDialog.dismiss();
			mCarDevinceMobileDialog = null;
		}
	}

	/**
	 * 获取OBD设备状态
	 */
	private void requestGetCarStatus() {
		if (Config.getOBDDevice() != null
				&& Config.getOBDDevice().getSn() != null) {
			if (!Config.getOBDDevice().getSn().equals("")) {
				String sn = Config.getOBDDevice().getSn();
				HttpRequest http = new HttpRequest();
				RequestParams params = Params.getDiDiCarStatus(sn);
				http.request(getActivity(), params, CarStatusEntity.class, this);
			}
		}
	}

	/**
	 * 获取行车记录仪设备状态
	 */
	private void requestGetCarCorderStatus() {
		// The recorder SN only gates the request. The parameters are built without it. A
		// successful reply with status "2" shows a toast.
		String sn = Config.getCarcorderDeviceSN();
		if (!Tools.isEmpty(sn)) {
			HttpRequest http = new HttpRequest();
			RequestParams params = Params.getDidiCarStatus();
			http.request(getActivity(), params, CarCorderStatjEntity.class,
					new RequestResultCallBack() {

						@Override
						public void onSucess(EntityObject result, String json) {
							if (result != null && result.getErrorCode() == 0) {
								CarCorderStatjEntity entity = (CarCorderStatjEntity) result;
								if (entity.getResults().getStatus().equals("2")) {
									doToast("\u741b\u5c83\u6e85\u7481\u677f\u7d8d\u6d60\ue044\u51e1\u93b7\u65bf\u56ad\u951b\ufffd");
								}
							}
						}

						@Override
						public void onFailure(int errorCode, String errorMsg) {

						}
					});

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the More screen. The tiles are refilled from PublicClass.listItem
		// whatever the result code is. Then both the grid order and the more list are saved for
		// the account.
		if (requestCode == 1) {
			if (listItem != null && listItem.size() > 0) {
				listItem.clear();
			}
			listItem.addAll(PublicClass.listItem);
			adapter.notifyDataSetChanged();
			saveIcon(listItem);
			saveMoreIcon(PublicClass.listItemMore);
		}
	}
	
	/**
	 * Bottom ads from the last non-empty reply. The bottom banner uses only the first entry.
	 */
	ArrayList<ServiceAdvertisList> bottomAdvertList = new ArrayList<ServiceAdvertisList>();
	/**
	 * 初始化天气界面
	 */
	private void initWeatherUI() {
		weather1 = (TextView) mainView.findViewById(R.id.weather_1);
		weather2 = (TextView) mainView.findViewById(R.id.weather_2);
	}

	/**
	 * 更新天气显示
	 * 
	 * @param weather
	 */
	public void updateWeather(WeatherEntity weather) {
		WeatherResult result = weather.getResult();
		if (result != null) {
			WeatherToday today = result.getToday();
			if (today != null) {
				String html = "<font color='#00B4FF'>"
						+ today.getCityName()
						+ "</font> "
						+ " <font color='#708190'>"
						+ today.getWeather()
						+ "  "
						+ today.getMinMaxTemp() + "</font>";
				weather1.setText(Html.fromHtml(html));
				String w = "";
				if (today.getQuality() == null){
					w = "  \u5a32\u6944\u6e85:" + today.getWashIndex();
				}else{
					w = today.getQuality() + "  \u5a32\u6944\u6e85:" + today.getWashIndex();
					// setCompoundDrawables draws by the drawable's bounds, so getDrawable sets
					// them first.
					weather2.setCompoundDrawables(getDrawable(getActivity()
							.getResources().getDrawable(R.drawable.pm2_5)),
							null, null, null);
				}
				weather2.setText(w);
			}
		}
	}

	/**
	 * Sets the bounds to the drawable's minimum size, plus 10 pixels of width, so the icon can be
	 * drawn.
	 */
	private Drawable getDrawable(Drawable imageDrawanle) {
		imageDrawanle.setBounds(0, 0,
				imageDrawanle.getMinimumWidth() + 10,
				imageDrawanle.getMinimumHeight());
		return imageDrawanle;
	}

	/**
	 * The grid adapter calls this when a tile is deleted. The tile moves to the more list, the
	 * grid goes back into place, and both orders are saved.
	 */
	ChangeDelete mChangeDelete = new ChangeDelete() {

		@Override
		public void delete(int position) {
			PublicClass.listItemMore.add(listItem.get(position));
			listItem.remove(position);
			adapter.notifyDataSetChanged();
			gridDataView.setFirstVisible();
			saveIcon(listItem);
			saveMoreIcon(PublicClass.listItemMore);
			doToast("\u5bb8\u832c\u0429\u9352\ufffd [ \u93c7\u6751\ue63f ] ");
		}
	};

	/**
	 * Stores the tile order as comma-joined function ids for the current account. For example, ids
	 * 1, 5 and 10000 give "1,5,10000", and an empty list gives an empty string.
	 */
	private void saveIcon(List<UserDeviceStatusItem> listItem) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < listItem.size(); i++) {
			if (i == 0) {
				sb.append("" + listItem.get(i).getFunctionId());
			} else {
				sb.append("," + listItem.get(i).getFunctionId());
			}
		}
		Utils.saveCarIconPision(getActivity(), sb.toString(),
				Config.getAccountInfo(getActivity()).getAccountId());
	}

	private void saveMoreIcon(List<UserDeviceStatusItem> listItem) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < listItem.size(); i++) {
			if (i == 0) {
				sb.append("" + listItem.get(i).getFunctionId());
			} else {
				sb.append("," + listItem.get(i).getFunctionId());
			}
		}
		Utils.saveMoreCarIconPision(getActivity(), sb.toString(), Config
				.getAccountInfo(getActivity()).getAccountId());
	}

	/**
	 * Rebuilds the grid order from the saved ids, removing matched items from the input list. For
	 * example, saved 5,1,10000 with input [1,5,7,10000] first gives [5,1,10000] and leaves [7].
	 * With no saved more ids, 7 goes before the last element, giving [5,1,7,10000]. With no saved
	 * order, the input comes back unchanged.
	 */
	private List<UserDeviceStatusItem> getIcon(List<UserDeviceStatusItem> listItem) {
		ArrayList<Integer> list = Utils.getCarIconPision(getActivity(), Config
				.getAccountInfo(getActivity()).getAccountId());
		if (list == null || list.size() == 0) {
			return listItem;
		}
		List<UserDeviceStatusItem> newListItem = new ArrayList<UserDeviceStatusItem>();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < listItem.size(); j++) {
				if (list.get(i) == listItem.get(j).getFunctionId()) {
					newListItem.add(newListItem.size(), listItem.get(j));
					listItem.remove(j);
				}
			}
		}

		// Leftover items that match the saved more ids move into PublicClass.listItemMore in that
		// order and are left out of the grid.
		if (listItem.size() > 0) {// 更多
			if (PublicClass.listItemMore != null
					&& PublicClass.listItemMore.size() > 0) {
				PublicClass.listItemMore.clear();
			}
			ArrayList<Integer> listMore = Utils.getMoreCarIconPision(
					getActivity(), Config.getAccountInfo(getActivity())
							.getAccountId());
			int size1 = listMore.size();
			for (int i = 0; i < size1; i++) {
				for (int j = 0; j < listItem.size(); j++) {
					if (listMore.get(i) == listItem.get(j).getFunctionId()) {
						PublicClass.listItemMore.add(
								PublicClass.listItemMore.size(),
								listItem.get(j));
						listItem.remove(j);
					}
				}
			}
		}

		if (listItem.size() > 0) {
			newListItem.addAll(newListItem.size() - 1 , listItem);
		}
		return newListItem;
	}

	/**
	 * The More tile uses function id 10000 and status 10000 with an empty label. It is appended
	 * last.
	 */
	private void addEndMode() {
		UserDeviceStatusItem mUserDeviceStatusItem = new UserDeviceStatusItem();
		mUserDeviceStatusItem.setFunction("");
		mUserDeviceStatusItem.setFunctionId(10000);
		mUserDeviceStatusItem.setStatus(10000);
		listItem.add(listItem.size(), mUserDeviceStatusItem);
	}
	
	/**
	 * An empty or null list keeps the previous bottom ad. Only the first ad's image and proportion
	 * are used.
	 */
	private void initBottomAdViewPager(ArrayList<ServiceAdvertisList> results) {
		if (results != null && results.size() > 0) {
			bottomAdvertList = results;
			setBottomAdHeight(results.get(0).getProportion());
			ImageLoader.getInstance().displayImage(
					results.get(0).getPictureUrl0(), igCarBottomAd,
					DiDiApplication.options);
		}
	}
	
	/**
	 * Expects a proportion written as width*height. For example, "640*200" sizes the banner with
	 * width 640 and height 200.
	 */
	private void setBottomAdHeight(String proportion) {
		if (proportion != null) {
			String[] data = proportion.split("\\*");
			int width = 1;
			if (data[0] != null) {
				width = Integer.parseInt(data[0]);
			}
			int height = 1;
			if (data[1] != null) {
				height = Integer.parseInt(data[1]);
			}
			PublicClass.setWidgetPara(igCarBottomAd, width, height,
					getActivity());
		}
	}

	/**
	 * The top ad area keeps a fixed 5 by 2 ratio.
	 */
	private void setTopAdViewPageHeight() {
		PublicClass.setWidgetPara(mAdTopLayout, 5, 2, getActivity());
	}
	
	
	/**
	 * Only the image bounds are decoded, not its pixels. The height is fixed at 114 dp and the
	 * width is scaled to keep the image's aspect. For example, at density 2 the height is 228 px,
	 * and a 300 by 150 image gives a width of 456.
	 */
	private void setCarLockGifHeight() {
		BitmapFactory.Options options = new BitmapFactory.Options();  
	    options.inJustDecodeBounds = true;  
	    BitmapFactory.decodeResource(getResources(), R.drawable.door_close_unfire, options);  
	    final int imageWidth = options.outWidth;  
	    final int imageHeight = options.outHeight;
	    ViewGroup.LayoutParams para = carBgImage.getLayoutParams();
	    para.width = (int) (imageWidth * ((double) dip2px(114) / (double) imageHeight));
	    para.height = dip2px(114);
	    
	    Logger.i("CarIntel", "para.width = " + para.width);
	    Logger.i("CarIntel", "para.height = " + para.height);
		carBgImage.setLayoutParams(para);
	}
	/**
	 * Converts dp to pixels, rounding half up. For example, 114 dp at density 2.75 gives 313.5
	 * plus 0.5, which is 314.
	 */
	public int dip2px(float dpValue) { 
		final float scale = getActivity().getResources().getDisplayMetrics().density; 
		return (int) (dpValue * scale + 0.5f); 
	}
}
