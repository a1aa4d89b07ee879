/*
 * Shows a car-service screen with a row of shortcut tiles that open web pages or activities, and
 * an ad carousel loaded from the server that scrolls by itself. setUpViews reads the phone number,
 * location and session once, when the view is created, and onClick later builds query strings from
 * these cached values. The ad list is fetched through HttpRequest, either once via FirstRequest or
 * on each pull-to-refresh. The reply comes back to onSucess or onFailure, and both end the refresh
 * animation. A successful reply rebuilds the pager pages and indicator dots, and a Timer advances
 * the pager until onDestroy cancels it.
 */
package com.branefen.ddhapp.ui.carservice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.SayWebActivity;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.adapter.ViewPagerAdapterWebAd;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ServiceAdvertisList;
import com.branefen.ddhapp.entity.ServiceAdvertisListEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.iface.WebAdPageCallBack;
import com.branefen.ddhapp.ui.BaseFragment;
import com.branefen.ddhapp.ui.service.ServerFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CarServiceFragment extends BaseFragment implements View.OnClickListener, RequestResultCallBack {
	private View mainView;

	private List<View> adViewList;

	private ViewPager adViewPager;

	private LinearLayout adDocContainer;

	private List<ImageView> docList;

	Intent intent;

	private PtrClassicFrameLayout mPtrFrame;
	/**
	 * Set by FirstRequest so the first ad load runs at most once; pull-to-refresh calls
	 * requestAdvertise directly and ignores it.
	 */
	private boolean firstReq = false;
	/**
	 * These values are cached by setUpViews and read by onClick; lat and lng stay 0.0 when no
	 * location is stored.
	 */
	private String mobile = "";
	private double lat = 0.0;
	private double lng = 0.0;
	private String session = "";
	private String city = "";
	/**
	 * Holds the ads behind the current pager pages; each successful load replaces it, so the click
	 * callback indexes the same list the pages were built from.
	 */
	ArrayList<ServiceAdvertisList> mServiceAdvertisLists;

	WebAdPageCallBack callback = new WebAdPageCallBack() {

		@Override
		public void toAdWebPage(int position) {
			// The position is taken as an index into the current ad list. An empty jump URL does
			// nothing. A missing or empty isNeedNavigate value sends no extra; another non-numeric
			// value makes parseInt throw NumberFormatException.
			if (mServiceAdvertisLists != null && mServiceAdvertisLists.size() > 0) {
				String url = mServiceAdvertisLists.get(position).getJumpUrl();
				if (!Tools.isEmpty(url)) {
					Intent intent = new Intent(getActivity(), SayWebActivity.class);
					intent.putExtra("from", 2);
					intent.putExtra("url", url);
					String nav = mServiceAdvertisLists.get(position).getIsNeedNavigate();
					if (!Tools.isEmpty(nav)) {
						intent.putExtra("isNeedNavigate", Integer.parseInt(nav));
					}
					startActivity(intent);
				}
			}
		}
	};
	/**
	 * Milliseconds both before the first automatic page change and between later ones.
	 */
	private final int TIME_DT = 4000;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.car_service_fragment, container, false);
		setUpViews();
		return mainView;
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void setUpViews() {
		if (Config.getUserAllMessage(getActivity()) != null && Config.getUserAllMessage(getActivity()).getUserAccountInfo() != null) {
			mobile = Config.getUserAllMessage(getActivity()).getUserAccountInfo().getMobile();
		}
		if (Config.getLocationData(getActivity()) != null) {
			lat = Config.getLocationData(getActivity()).getLat();
			lng = Config.getLocationData(getActivity()).getLng();
			city = Config.getLocationData(getActivity()).getCity();
		}

		// Read once here, so onClick always uses the session that was current when the view was
		// created.
		session = UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId();
		mainView.findViewById(R.id.car_service_icon_layout_1).setOnClickListener(this);
		mainView.findViewById(R.id.car_service_icon_layout_2).setOnClickListener(this);
		mainView.findViewById(R.id.car_service_icon_layout_3).setOnClickListener(this);
		mainView.findViewById(R.id.car_service_icon_layout_4).setOnClickListener(this);
		mainView.findViewById(R.id.car_service_my_services).setOnClickListener(this);
		adDocContainer = (LinearLayout) mainView.findViewById(R.id.service_ad_doc_container);
		adViewPager = (ViewPager) mainView.findViewById(R.id.service_ad_viewpager);
		// Keeps the indicator dots in step with the shown page, whether the user swipes or the
		// timer moves it.
		adViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setCurrentSelectItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		initView();
	}

	private void initView() {
		mPtrFrame = (PtrClassicFrameLayout) mainView.findViewById(R.id.store_house_ptr_frame);
		// Keys the library's stored last-refresh time to this fragment.
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestAdvertise();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull is allowed only when the content is scrolled to its top, so ordinary
				// upward scrolling is not taken as a refresh.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		// With pull-to-refresh off, the refresh starts on release once the header is pulled to 1.2
		// times its height; the header stays visible while the request runs.
		mPtrFrame.setResistance(4.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
	}

	/**
	 * Public entry for the first ad load; after the first call it does nothing.
	 */
	public void FirstRequest() {

		if (!firstReq) {
			firstReq = true;
			requestAdvertise();
		}
	}

	/**
	 * @Title: 获取广告列表
	 * @return void 返回类型
	 */
	private void requestAdvertise() {
		HttpRequest http = new HttpRequest();
		// Sends the fixed arguments 0, 10 and 3; the reply is parsed as ServiceAdvertisListEntity
		// and delivered to this fragment's onSucess or onFailure.
		http.request(getActivity(), Params.getadvertiselist(0, 10, 3), ServiceAdvertisListEntity.class, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_service_icon_layout_1:// 添加爱车
			// With session abc the result is SERVER_URL followed by
			// /html5/mtn/addcar.html?session=abc&from=app&version=v3-1.
			String url = new StringBuilder(String.valueOf(Common.SERVER_URL)).append("/html5/mtn/addcar.html").toString();
			StringBuffer urlBuffer = new StringBuffer();
			urlBuffer.append(url);
			urlBuffer.append("?session=");
			urlBuffer.append(session);
			urlBuffer.append("&from=");
			urlBuffer.append("app");
			urlBuffer.append("&version=");
			urlBuffer.append("v3-1");
			// The shared intent field is overwritten on each tile click.
			intent = new Intent();
			intent.putExtra("url", urlBuffer.toString());
			intent.putExtra("load", true);
			intent.setClass(getActivity(), CarServiceWebActivity.class);
			startActivity(intent);
			break;
		case R.id.car_service_icon_layout_2:
			String insuranceUrl = new StringBuilder(String.valueOf(Common.SERVER_URL)).append("/html5/isr/isr.html").toString();
			StringBuffer insuranceUrlBuffer = new StringBuffer();
			insuranceUrlBuffer.append(insuranceUrl);
			insuranceUrlBuffer.append("?session=");
			insuranceUrlBuffer.append(session);
			insuranceUrlBuffer.append("&jingdu=");
			// A coordinate of exactly 0.0, the value left when no location was stored, is sent as
			// an empty parameter, so with no location the query holds &jingdu=&weidu=.
			insuranceUrlBuffer.append(lng == 0.0 ? "" : lng);
			insuranceUrlBuffer.append("&weidu=");
			insuranceUrlBuffer.append(lat == 0.0 ? "" : lat);
			insuranceUrlBuffer.append("&city=");
			insuranceUrlBuffer.append(city);
			insuranceUrlBuffer.append("&from=");
			insuranceUrlBuffer.append("app");
			insuranceUrlBuffer.append("&version=");
			insuranceUrlBuffer.append("v3-1");
			intent = new Intent();
			intent.putExtra("url", insuranceUrlBuffer.toString());
			intent.putExtra("load", true);
			intent.putExtra("title", "\u9417\u89c4\u512c\u6dc7\u6fcb\u6ad3");
			intent.setClass(getActivity(), CarServiceWebActivity.class);
			startActivity(intent);
			break;
		case R.id.car_service_icon_layout_3:// 违章查询
			intent = new Intent();
			intent.putExtra("info", "1");
			intent.setClass(getActivity(), TrafficPeccancyActivity.class);
			startActivity(intent);
			break;
		case R.id.car_service_icon_layout_4:
			// Unlike the insurance page, the coordinates are appended unfiltered, so with no
			// location the URL carries lng=0.0&lat=0.0; load is false here.
			String driverServiceUrl = Common.SERVER_URL + "/edaijia/app/index.html?from=01050266";
			StringBuffer driverServiceUrlBuffer = new StringBuffer();
			driverServiceUrlBuffer.append(driverServiceUrl);
			driverServiceUrlBuffer.append("&lng=");
			driverServiceUrlBuffer.append(lng);
			driverServiceUrlBuffer.append("&lat=");
			driverServiceUrlBuffer.append(lat);
			driverServiceUrlBuffer.append("&phone=");
			driverServiceUrlBuffer.append(mobile);
			intent = new Intent();
			intent.putExtra("load", false);
			intent.putExtra("url", driverServiceUrlBuffer.toString());
			intent.setClass(getActivity(), CarServiceWebActivity.class);
			startActivity(intent);
			break;
		case R.id.car_service_my_services:// 我的服务
			startActivity(new Intent(getActivity(), ServerFragmentActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void doToast(String msg) {
		super.doToast(msg);
	}

	@SuppressLint("InflateParams")
	private void initAdViewPager(ArrayList<ServiceAdvertisList> mServiceAdvertisList) {
		// A null list leaves the previous pages, dots and ad list untouched.
		if (mServiceAdvertisList != null) {
			mServiceAdvertisLists = mServiceAdvertisList;
			adDocContainer.removeAllViews();
			// One LayoutParams instance is shared by every dot, and each dot gets a margin of 5 on
			// all sides.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			adViewList = new ArrayList<View>();
			docList = new ArrayList<ImageView>();
			for (int i = 0; i < mServiceAdvertisList.size(); i++) {
				// One page and one dot are created per ad, so page i, dot i and list entry i all
				// share index i.
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.service_ad_view_index, null, false);
				ImageView image = (ImageView) view.findViewById(R.id.ad_image);
				adViewList.add(view);
				ImageLoader.getInstance().displayImage(mServiceAdvertisList.get(i).getPictureUrl0(), image, DiDiApplication.options);

				ImageView doc = new ImageView(getActivity());
				doc.setImageResource(R.drawable.doc_u);
				layoutParams.setMargins(5, 5, 5, 5);
				doc.setLayoutParams(layoutParams);

				docList.add(doc);
				adDocContainer.addView(doc);
			}
			// For an empty list the adapter has no pages, and setCurrentSelectItem highlights
			// nothing because docList is empty.
			adViewPager.setAdapter(new ViewPagerAdapterWebAd(getActivity(), adViewList, callback));
			// startScroll creates the timer only on the first load; later loads reuse it, and each
			// tick reads the new page count from adViewList.
			startScroll();
			setCurrentSelectItem(0);
		}
	}

	private Timer timer;

	/**
	 * Resets every dot to the unselected image and then marks the one at index; index must be
	 * below docList.size().
	 */
	private void setCurrentSelectItem(int index) {
		for (ImageView view : docList) {
			view.setImageResource(R.drawable.doc_u);
		}
		if (docList.size() > 0) {
			docList.get(index).setImageResource(R.drawable.doc_s);
		}
	}

	// Advances the ad pager periodically, wrapping back to the first page.
	private void startScroll() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				int currentIndex;

				@Override
				public void run() {
					// With three ads, page 2 wraps to 0 and page 0 moves to 1.
					currentIndex = adViewPager.getCurrentItem();
					if (currentIndex == adViewList.size() - 1) {
						currentIndex = 0;
					} else {
						currentIndex++;
					}

					// TimerTask runs on a background thread, so the page change is posted to the
					// UI thread.
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {

							adViewPager.setCurrentItem(currentIndex, true);
						}
					});
				}
			}, TIME_DT, TIME_DT);
		}
	}

	private void stopTimer() {
		if (timer != null) {
			// Cancels any pending ticks so the pager is not moved after the fragment is destroyed.
			timer.cancel();
		}
	}

	@Override
	public void onDestroy() {
		stopTimer();
		super.onDestroy();
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		if (result instanceof ServiceAdvertisListEntity) {
			// Only an error code of 0 rebuilds the carousel; any other code keeps the ads already
			// shown.
			if (result.getErrorCode() == 0) {
				ServiceAdvertisListEntity mServiceAdvertisListEntity = (ServiceAdvertisListEntity) result;
				initAdViewPager(mServiceAdvertisListEntity.getResults());
			}
		}
		// Ends the pull-to-refresh header whether or not the reply was used.
		mPtrFrame.refreshComplete();
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// Also closes the refresh header on failure, and the existing ads stay shown.
		mPtrFrame.refreshComplete();

	}
}
