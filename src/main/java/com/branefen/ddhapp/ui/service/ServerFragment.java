/*
 * Shows a rotating ad banner and a swipeable list of the user's services, filled by two HTTP
 * requests started in onActivityCreated whose results all come back through onSucess or onFailure
 * and are dispatched by result type. Ads become ViewPager pages plus one dot each, and a
 * background thread posts the next page index to viewHandler every 3 seconds, counting in
 * atomicInteger. Server services are merged with the local myCar entries, grouped by sortService,
 * handed to MyServerListMananger and shown by serviceAdapter. Swiping an item sends a delete
 * request, and the item is removed only when that result carries error code 0.
 */
package com.branefen.ddhapp.ui.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.carbaby.CarBabyManager;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.adapter.MyServiceAdapter;
import com.branefen.ddhapp.adapter.ViewPagerAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.AdvDataEntity;
import com.branefen.ddhapp.entity.AdvItemEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ServiceDataEntity;
import com.branefen.ddhapp.entity.ServiceDeleteEntity;
import com.branefen.ddhapp.entity.ServiceItemEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.iface.RightViewClickedCallback;
import com.branefen.ddhapp.iface.ServerListChangeListener;
import com.branefen.ddhapp.ui.BaseFragment;
import com.branefen.ddhapp.ui.widget.SwipeListView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One instance receives view clicks, HTTP results, image loads, page changes, swipe-delete clicks
 * and list change notifications, so each callback below works on the same shared fields.
 */
public class ServerFragment extends BaseFragment implements View.OnClickListener,
		RequestResultCallBack, AdapterView.OnItemClickListener, ImageRequestCallBack,
		ViewPager.OnPageChangeListener, RightViewClickedCallback, ServerListChangeListener{

	private View mainView;
	// 轮播广告
	private ViewPager adverVP;
	/**
	 * Set by showAdvData and null until the ad request succeeds; initDot, setCurView, setCurDot
	 * and atomicOption all read its size.
	 */
	private List<AdvItemEntity> advDataList;
	// 广告点
	private ImageView dot;
	/**
	 * One dot per ad, indexed the same as advDataList and the ViewPager pages.
	 */
	private ImageView[] dots;
	private LinearLayout ll_dot_group;
	
	private MyServiceAdapter serviceAdapter = null;
	// 我的服务
	private SwipeListView serviceList;
	// 无服务信息界面
	private Button btn_add;
	// 车辆定位
	private RelativeLayout ll_car_location;
	// 我的服务
	private View NoService;
	private View MyService;
	
	private Intent intent = new Intent();
	/**
	 * Updated only when a dot is tapped; the carousel thread keeps its own count in atomicInteger.
	 */
	int currentIndex = 0;
	/**
	 * Read on each pass of the carousel loop; while false the loop posts no page changes.
	 */
	Boolean carouselRunning = true;
	/**
	 * Next page index for the carousel, advanced by atomicOption and wrapped to 0 after the last
	 * ad.
	 */
	private AtomicInteger atomicInteger = new AtomicInteger(0);
	private final String ACTION_NAME = "updata";

	/**
	 * Built in onActivityCreated: the loading drawable stands in while loading, for an empty URI
	 * and on failure, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions options;
	/**
	 * The running carousel thread. It runs only while this refers to it.
	 */
	private volatile Thread carouselThread;
	/**
	 * The list the adapter shows and onItemClick indexes by position; null until the first service
	 * result or failure.
	 */
	private List<ServiceItemEntity> serviceDataList;
	/**
	 * Local entries from Utils.getServiceItemEntity(), placed ahead of the server's services.
	 */
	private List<ServiceItemEntity> myCar;
	
	/**
	 * Item whose delete request is outstanding; onSucess clears it when the ServiceDeleteEntity
	 * result arrives.
	 */
	private ServiceItemEntity deleteEntity;
	
	@Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.tab_service, container, false);
		return mainView;
	}

	/**
	 * myCar is read before the service request so the result handlers can merge it, and the
	 * fragment registers with MyServerListMananger to get add/remove notifications.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.adver_loading)
				.showImageForEmptyUri(R.drawable.adver_loading).showImageOnFail(R.drawable.adver_loading)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(0)).build();
		myCar = Utils.getServiceItemEntity();
		requestAdvData();
		requestServiceData();
		initView();
		MyServerListMananger.getInstance().addListChangeListener(this);
	}

	/**
	 * Clearing carouselThread first ends the loop, whose condition checks that the field still
	 * refers to the running thread; the interrupt cuts its 3 second sleep short. Removing all
	 * handler messages drops page changes already queued.
	 */
	@Override
	public void onDestroyView() {
		Thread t = carouselThread;
		carouselThread = null;
		if (t != null) {
			t.interrupt();
		}
		viewHandler.removeCallbacksAndMessages(null);
		MyServerListMananger.getInstance().addListChangeListener(null);
		super.onDestroyView();
	}

	private void initView() {
		ll_car_location = (RelativeLayout) mainView.findViewById(R.id.ll_car_location);
		ll_car_location.setOnClickListener(this);
		
		NoService = mainView.findViewById(R.id.rl_no_service);
		MyService = mainView.findViewById(R.id.ll_my_service);
		
		// 添加
		btn_add = (Button) mainView.findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
		// 服务列表
		serviceList = (SwipeListView) mainView.findViewById(R.id.mlv);
		adverVP = (ViewPager) mainView.findViewById(R.id.vp_poster);
		// The adapter starts with no data; refreshData fills it once the service result or a
		// failure arrives.
		serviceAdapter = new MyServiceAdapter(getActivity(), null);
		serviceAdapter.addRightViewClickedCallback(this);
		serviceList.setAdapter(serviceAdapter);
		serviceList.setOnItemClickListener(this);
	}

	
	/**
	 * Nothing opens without a network connection. Ad images carry their AdvItemEntity in the tag
	 * set by showAdvData, which is passed on as "adItem".
	 */
	@Override
	public void onClick(View v) {
		if (!com.branefen.ddhapp.common.Utils.isNetworkConnected(getActivity())) {
			doToast(getActivity().getResources().getString(
					R.string.network_disconnect));
			return;
		}

		switch (v.getId()) {
		// 点击广告跳转至相应的广告界面
		case R.id.ad_img:
			AdvItemEntity item = (AdvItemEntity) v.getTag();
			intent.setClass(getActivity(), ServiceAdWebActivity.class);
			intent.putExtra("adItem", item);
			startActivity(intent);
			break;
		case R.id.btn_add:
			intent.setClass(getActivity(), AddServiceListActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_car_location:
			startActivity(new Intent(getActivity(),ServiceMapActivity.class));
			break;
		default:
			break;
		}

	}

	// 初始化广告导航点
	private void initDot() {
		// Each dot is tagged with its index so the shared onClick listener can jump to that page;
		// dot 0 starts selected. Margins are given in pixels.
		ll_dot_group = (LinearLayout) mainView.findViewById(R.id.ll_dot_group);
		dots = new ImageView[advDataList.size()];
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(4, 3, 4, 3);
		for (int i = 0; i < advDataList.size(); i++) {
			dot = new ImageView(getActivity());
			dot.setLayoutParams(layoutParams);
			dots[i] = dot;
			dots[i].setTag(i);
			dots[i].setOnClickListener(onClick);
			if (i == 0) {
				// 默认启动时，选中第一个广告
				dots[i].setBackgroundResource(android.R.drawable.presence_online);
			} else {
				dots[i].setBackgroundResource(android.R.drawable.presence_invisible);
			}
			ll_dot_group.addView(dots[i]);

		}
	}

	/**
	 * 每个广告导航点的监听
	 */
	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the Integer index set in initDot; both the page and the dot move to it.
			int position = (Integer) v.getTag();
			setCurView(position);
			setCurDot(position);
		}
	};

	/**
	 * * 设置当前的广告位置
	 */
	private void setCurView(int position) {
		// Indices outside advDataList are ignored; with 3 ads only 0, 1 and 2 move the pager.
		if (position < 0 || position >= advDataList.size()) {
			return;
		}
		adverVP.setCurrentItem(position);
		currentIndex = position;
	}

	/**
	 * 选中广告位
	 */
	private void setCurDot(int position) {
		if (position < 0 || position > advDataList.size() - 1)
			return;
		// Only this dot is marked here; setCurrentItem triggers onPageSelected, which resets the
		// others.
		dots[position].setBackgroundResource(android.R.drawable.presence_online);
		currentIndex = position;
	}

	/**
	 * 原子操作
	 */
	private void atomicOption() {
		// Called on the carousel thread after each post. With 3 ads the indices sent are 0, 1, 2,
		// then 3 exceeds 2 and wraps to 0; with one ad it always stays 0. An interrupt only ends
		// the sleep early, after which the loop rechecks carouselThread.
		atomicInteger.incrementAndGet();
		if (atomicInteger.get() > advDataList.size() - 1) {
			atomicInteger.set(0);
		}
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * 获取广告数据
	 */
	private void requestAdvData() {
		HttpRequest http = new HttpRequest();
		// The session id comes from UserManager; the result reaches onSucess as an AdvDataEntity.
		RequestParams params = Params.get_Adver(UserManager.getInstance()
				.getUserData(getActivity()).getSessionId());
		http.request(getActivity(), params, AdvDataEntity.class, this);

	}

	/**
	 * 获取服务列表数据
	 */
	private void requestServiceData() {
		// This dialog is closed by the ServiceDataEntity branch of onSucess or by onFailure.
		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		RequestParams params = Params.get_User_Service_List(UserManager
				.getInstance().getUserData(getActivity()).getSessionId());
		http.request(getActivity(), params, ServiceDataEntity.class, this);
	}

	/**
	 * 请求数据成功回调函数
	 */
	@Override
	public void onSucess(EntityObject result, String json) {
		// Ads are shown only with error code 0. Service lists are handled whatever their error
		// code, and the delete branch checks the code itself.
		if (result.getErrorCode() == 0
				&& result instanceof AdvDataEntity) {
			AdvDataEntity adv = (AdvDataEntity) result;
			if (adv != null) {
				showAdvData(adv);
			}
		} else if (result instanceof ServiceDataEntity) {
			closeLoadingDialog();
			ServiceDataEntity service = (ServiceDataEntity) result;
			// Both branches show the service panel; an empty server list still shows the local
			// myCar entries.
			if (service.getResults().isEmpty()) {
				NoService.setVisibility(View.GONE);
				MyService.setVisibility(View.VISIBLE);
				// 保存车管家/车孕宝
				showServiceListDataNull();
			} else { 
				NoService.setVisibility(View.GONE);
				MyService.setVisibility(View.VISIBLE);
				// 保存车管家/车孕宝
				showServiceListData(service);
			}
			
		}else if(result instanceof ServiceDeleteEntity){
			closeLoadingDialog();
			// On success the pending item is removed, the list regrouped, and a fresh adapter
			// attached with the delete callback registered again. On failure only the pending
			// reference is dropped. checkIsListEmtpy then picks which panel shows.
			if(null != deleteEntity && result.getErrorCode() == 0){
				serviceDataList.remove(deleteEntity);
				deleteEntity = null;
				sortService();
				serviceList.setAdapter(serviceAdapter = new MyServiceAdapter(
						getActivity(), serviceDataList));
				serviceAdapter.addRightViewClickedCallback(this);
				doToast(R.string.server_remove_sucess);
			}else{
				deleteEntity = null;
			}
			checkIsListEmtpy();
		}
	}

	private void checkIsListEmtpy() {
		// The empty panel shows only when the list exists and has no items; a null list leaves the
		// service panel visible.
		if(null != serviceDataList && serviceDataList.isEmpty()){
			NoService.setVisibility(View.VISIBLE);
			MyService.setVisibility(View.GONE);
		}else{
			NoService.setVisibility(View.GONE);
			MyService.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * * 广告界面显示设置
	 */
	@SuppressLint("InflateParams")
	private void showAdvData(AdvDataEntity adv) {
		// Each ad gets its own inflated page, with its image loaded through Universal Image Loader
		// using options; the loading listener's methods do nothing.
		advDataList = adv.getResults();
		List<View> viewList = new ArrayList<View>();
		for (AdvItemEntity item : advDataList) {
			View viewItem = LayoutInflater.from(getActivity()).inflate(
					R.layout.server_ad_img, null);
			ImageView img = (ImageView) viewItem.findViewById(R.id.ad_img);
			img.setTag(item);
			img.setOnClickListener(this);
			ImageLoader.getInstance().displayImage(item.getUrl(), img, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			viewList.add(viewItem);
		}
		adverVP.setAdapter(new ViewPagerAdapter(viewList));
		initDot();
		adverVP.setOnPageChangeListener(this);
		// 设置自动轮播
		carouselThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (carouselThread == Thread.currentThread()) {
					if (carouselRunning) {
						viewHandler.sendEmptyMessage(atomicInteger.get());
						atomicOption();
					}

				}
			}
		});
		carouselThread.start();
	}

	/**
	 * 记录控制广告变化
	 */
	@SuppressLint("HandlerLeak")
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the page index sent by the carousel thread.
			adverVP.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}

	};

	/**
	 * 显示服务列表数据
	 */
	private void showServiceListData(ServiceDataEntity serviceData) {
		// The server items are grouped before myCar is inserted at index 0, so local entries lead;
		// server [A, B] with myCar [M] gives [M, A, B].
		serviceDataList = serviceData.getResults();
		sortService();
		MyServerListMananger.getInstance().setServiceDataList(serviceDataList);
		serviceDataList.addAll(0, myCar);
		serviceAdapter.refreshData(serviceDataList);
	}

	/**
	 * 服务列表数据为空
	 */
	private void showServiceListDataNull() {
		// With no server services the list is built from myCar alone.
		serviceDataList = new ArrayList<ServiceItemEntity>();
		serviceDataList.addAll(myCar);
		sortService();
		MyServerListMananger.getInstance().setServiceDataList(serviceDataList);
		serviceAdapter.refreshData(serviceDataList);
	}

	private void sortService(){
		// Lists of 0 or 1 items are left as they are. Items split into three buckets by appType
		// and classifyId, each bucket is sorted by numeric appId, and the list is refilled in
		// bucket order. E.g. classifyId "2" appId 5, classifyId "1" appId 9 and classifyId "3"
		// appId 1 end as 9, 5, 1.
		if(null != serviceDataList && serviceDataList.size() > 1){
			List<ServiceItemEntity> buyCar = new ArrayList<ServiceItemEntity>();
			List<ServiceItemEntity> protectCar = new ArrayList<ServiceItemEntity>();
			List<ServiceItemEntity> others = new ArrayList<ServiceItemEntity>();
			for(ServiceItemEntity item : serviceDataList){
				if(item.getAppType().equals("myCar")){
					buyCar.add(0,item);
				}else if(item.getAppType().equals("myCarLauncher")){
					buyCar.add(1,item);
				}else if("1".equals(item.getClassifyId())){
					buyCar.add(item);
				}else if("2".equals(item.getClassifyId())){
					protectCar.add(item);
				}else{
					others.add(item);
				}
			}
			Collections.sort(buyCar, new SortComparator());
			Collections.sort(protectCar, new SortComparator());
			Collections.sort(others, new SortComparator());
			// The list is cleared and refilled in place, so every holder of this same list object
			// sees the new order.
			serviceDataList.clear();
			serviceAdapter.notifyDataSetChanged();
			serviceDataList.addAll(buyCar);
			serviceDataList.addAll(protectCar);
			serviceDataList.addAll(others);
		}
	}
	
	/**
	 * Shared by the ad, service and delete requests, so it cannot tell which one failed; it always
	 * closes the loading dialog.
	 */
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		// A failed request rebuilds the list from myCar only while no service list has loaded.
		if (null == serviceDataList) {
			showServiceListDataNull();
		}
	}

	/**
	 * 当服务列表选项被点击事件 服务须分类处理
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Routes by the tapped item's appType: myCarLauncher needs a bound device from
		// CarBabyManager and opens ServiceWebActivity with "from" 110; myCar opens the map only
		// when bound; all other items open ServiceWebActivity with "from" 1.
		if (!com.branefen.ddhapp.common.Utils.isNetworkConnected(getActivity())) {
			doToast(getActivity().getResources().getString(
					R.string.network_disconnect));
			return;
		}
		if (serviceDataList.get(position).getAppType().equals("myCar")
				|| serviceDataList.get(position).getAppType().equals("myCarLauncher")) {
			if (serviceDataList.get(position).getAppType()
					.equals("myCarLauncher")) {
				// 此处判断用户车孕宝是否绑定
				if (!CarBabyManager.getInstance().checkHasBindOdb()) {
					doToast(R.string.car_bady_no_bind_tip_txt);
					return;
				}
				intent.putExtra("serverItem", serviceDataList.get(position));
				intent.putExtra("from", 110);
				intent.setClass(getActivity(), ServiceWebActivity.class);
				startActivity(intent);
			} else {
				if (!CarBabyManager.getInstance().checkHasBindOdb()) {
					doToast(R.string.car_bady_no_bind_tip_txt);
				} else {
					startActivity(new Intent(getActivity(),
							ServiceMapActivity.class));
				}
			}
		} else {
			intent.putExtra("serverItem", serviceDataList.get(position));
			intent.putExtra("from", 1);
			intent.setClass(getActivity(), ServiceWebActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		// The container is the view the image was requested for, cast to ImageView.
		ImageView img = (ImageView) container;
		img.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadFailed(View container, String uri, Drawable drawable) {

	}

	@Override
	public void onLoadProgress(long current, long total) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// With 3 dots and position 1, dot 1 is marked selected and dots 0 and 2 are reset.
		for (int i = 0; i < dots.length; i++) {
			dots[position]
					.setBackgroundResource(android.R.drawable.presence_online);
			if (position != i) {
				dots[i].setBackgroundResource(android.R.drawable.presence_invisible);
			}
		}
	}

	@Override
	public void rightViewClick(ServiceItemEntity entity) {
		// The item's revealed right-side view was clicked, which asks for its deletion.
		deleteServer(entity);
	}
	
	public void deleteServer(ServiceItemEntity entity){
		deleteEntity = entity;
		// Local myCar and myCarLauncher entries are refused with a toast and no request is sent.
		// Other items send a delete for their appId, and onSucess handles the result.
		if(deleteEntity.getAppType().equals("myCar") || deleteEntity.getAppType().equals("myCarLauncher")){
			doToast("\u59dd\u3086\u6e47\u9354\u2032\u7b09\u9473\u85c9\u57b9\u95c4\ufffd");
			return;
		}
		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		http.request(getActivity(), Params.getDeleteServerParam(UserManager
				.getInstance().getSessionId(), entity.getAppId(),0), ServiceDeleteEntity.class, this);
		
	}

	@Override
	public void add(ServiceItemEntity nItem) {
		// nItem is not used; the list is regrouped and redrawn as it stands.
		sortService();
		serviceAdapter.refreshData(serviceDataList);
		doToast(R.string.server_add_sucess);
		checkIsListEmtpy();
	}

	@Override
	public void remove(ServiceItemEntity nItem) {
		// Redraws serviceDataList as it stands, without regrouping.
		serviceAdapter.refreshData(serviceDataList);
		doToast(R.string.server_remove_sucess);
		checkIsListEmtpy();
	}
	
	/**
	 * 排序规则
	 */
	public class SortComparator implements Comparator<Object> {
		@Override
		public int compare(Object lhs, Object rhs) {
			ServiceItemEntity oil1 = (ServiceItemEntity) lhs;
			ServiceItemEntity oil2 = (ServiceItemEntity) rhs;
			// Orders by ascending numeric appId, so "3" comes before "12", unlike string order.
			// Each appId must parse as a decimal integer, or Integer.valueOf throws.
			return Integer.valueOf(oil1.getAppId())
					- Integer.valueOf(oil2.getAppId());
		}

	}
}
