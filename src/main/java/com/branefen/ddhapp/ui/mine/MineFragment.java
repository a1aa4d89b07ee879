/*
 * Builds the "mine" tab: it shows the user's name, avatar, check-in state and car brand logo, and
 * routes taps to other screens or web pages. User info is taken from the UserManager cache, or
 * fetched over HTTP when the cache is empty. The fetched result arrives in onSucess, which stores
 * it in the cache and then displays it. Car binding info, requested once through FirstRequest, is
 * saved through Config and matched against the bound device by getItem to choose whose brand logo
 * to load. Image loads report back to onLoadCompleted, and a broadcast receiver registered in
 * onActivityCreated and unregistered in onDestroy refreshes the avatar from the cache.
 */
package com.branefen.ddhapp.ui.mine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.common.Utils;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineMessageAllEntity;
import com.branefen.ddhapp.entity.UserCarInfoNewEntity;
import com.branefen.ddhapp.entity.UserCarInfoNewEntityItemSB;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.iface.PushMessageListener;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseFragment;
import com.branefen.ddhapp.ui.carservice.CarServiceWebActivity;
import com.branefen.ddhapp.ui.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.ddhapp.ui.shop.ShopActivity;
import com.branefen.ddhapp.ui.widget.CircleImageView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener,
		 RequestResultCallBack, ImageRequestCallBack, PushMessageListener{
    
	private View mainView;
	private TextView titleName,userName;
	private View item_mineInfo, item_setting, item_device, item_shine,item_acitivity;
	private TextView signTx;
	private ImageView signImg;
	private LinearLayout signSubmit;
	
	/**
	 * Car binding result from the most recent successful car-info request; stays null until then.
	 */
	private UserCarInfoNewEntity obd = null;
	
	private CircleImageView userCarType;
	private CircleImageView userHeadIcon;
	/**
	 * Latch for FirstRequest so the car and user requests run only once per fragment instance.
	 */
	private boolean  firstReq = false;
	/**
	 * Kept so onDestroy can unregister the same receiver instance that registBroadcast registered.
	 */
	private RefreshUI updateUiBroad;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the view itself; mainView is
		// kept because setUpViews finds every child through it, so onCreateView must run first.
		mainView = inflater.inflate(R.layout.tab_mine, container, false);
		return mainView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are set up before the receiver is registered, since RefreshUI writes into
		// userHeadIcon.
		setUpViews();
		// 注册广播
		registBroadcast();
	}
	
	//进入主ui 初始化的数据
	public void FirstRequest(){
		
		if(!firstReq){
			firstReq = true;
    		//request obd info
    		requestCarInfo();
    		
    		//获取用户详细信息
    		requestUserInfo();
    	}
		
		
	}
	
	/**
	 * 注册广播
	 */
	private void registBroadcast() {
		IntentFilter updateUiFilter = new IntentFilter("com.branefen.ddhapp.UPDATE_UI");
		// Only broadcasts whose action matches this filter reach RefreshUI.onReceive.
		getActivity().registerReceiver(updateUiBroad = new RefreshUI(), updateUiFilter);
	}
	
	/**
	 * 初始化
	 */
	public void setUpViews() {
		titleName = (TextView) mainView.findViewById(R.id.titleView);
		titleName.setText("\u93b4\u6220\u6b91");
		mainView.findViewById(R.id.returnView).setVisibility(View.GONE);
		
		mainView.findViewById(R.id.mine_my_indent).setOnClickListener(this);
		mainView.findViewById(R.id.mine_item_shop).setOnClickListener(this);
		
		item_shine = mainView.findViewById(R.id.mine_my_shine);
		item_acitivity = mainView.findViewById(R.id.mine_my_activity);
		item_mineInfo = mainView.findViewById(R.id.mine_item_selfinfo);
		item_setting = mainView.findViewById(R.id.mine_item_set);
		item_device = mainView.findViewById(R.id.mine_item_myDevice);
		
		item_device.setOnClickListener(this);
		item_shine.setOnClickListener(this);
		item_acitivity.setOnClickListener(this);
		item_mineInfo.setOnClickListener(this);
		item_setting.setOnClickListener(this);
		
		mainView.findViewById(R.id.my_mine_car).setOnClickListener(this);
		mainView.findViewById(R.id.my_mine_address).setOnClickListener(this);
		mainView.findViewById(R.id.mine_item_car_setting).setOnClickListener(this);
		mainView.findViewById(R.id.mine_item_message).setOnClickListener(this);
		
		userCarType = (CircleImageView) mainView.findViewById(R.id.iv_car_type_icon);
		userHeadIcon = (CircleImageView) mainView.findViewById(R.id.iv_head_icon);
		userName = (TextView) mainView.findViewById(R.id.tv_name);
		signSubmit = (LinearLayout) mainView.findViewById(R.id.sign_layout);
		signImg = (ImageView) mainView.findViewById(R.id.signimg);
		signTx = (TextView) mainView.findViewById(R.id.sign_title);
		signSubmit.setOnClickListener(this);
		
		userHeadIcon.setOnClickListener(this);
		
		// This shows cached user data at once, or starts a fetch whose result comes back through
		// onSucess.
		requestUserInfo();
	}
	
	
	/**
	 * 获得用户信息
	 */
	public void requestUserInfo(){
		
		// When the cache is empty the request's result is stored by onSucess via setUserAllMsg, so
		// later calls take the cached branch and make no request.
		MineMessageAllEntity info = UserManager.getInstance().getUserAllMsg();
		if(info == null){
		HttpRequest http = new HttpRequest();
		http.request(getActivity(), Params.getUserInfoParam(UserManager.getInstance().getSessionId())
				, MineMessageAllEntity.class, this);
		}else {
		     displayUserMsg(UserManager.getInstance().getUserAllMsg());
		}
	}
	
	//总是通过接口重新获得用户信息
	public void requestUserInfos(){
		// The result also goes through onSucess, so it replaces the cached entity and the
		// displayed data.
		HttpRequest http = new HttpRequest();
		http.request(getActivity(), Params.getUserInfoParam(UserManager.getInstance().getSessionId())
				, MineMessageAllEntity.class, this);
	}
	
	    @SuppressLint("NewApi")
		private void signUI(){
		
		    signTx.setText("\u5bb8\u832c\ue137\u9352\ufffd");
		    signTx.setTextColor(getResources().getColor(R.color.mine_sign_ok));
	
			signImg.setImageResource(R.drawable.sign_ok);
			
			// Disabling the layout stops a second check-in request from being sent; signUINO turns
			// it back on.
			signSubmit.setEnabled(false);
			signSubmit.setFocusable(false);
		
	}
	    
	 @SuppressLint("NewApi") 
	  private void signUINO(){
		
		    signTx.setText("\u7edb\u60e7\u57cc");
		    signTx.setTextColor(getResources().getColor(R.color.mine_sign));
	
			signImg.setImageResource(R.drawable.sign);
			
			 signSubmit.setEnabled(true);
		     signSubmit.setFocusable(true);
		
	}
	 
	 
	   /**
	    * Returns a grayscale version of the drawable: a saturation of 0 in the ColorMatrix leaves
	    * only luminance.
	    */
	   private Drawable huidu(int id){
		    
		    Drawable drawable = this.getResources().getDrawable(id);  
		    //必须加上下面一行代码，对资源进行mutate，  
		    //否则会改变所有具有该资源的控件和预览图  
		    drawable.mutate();  
		    ColorMatrix cMatrix = new ColorMatrix();  
		    cMatrix.setSaturation(0);  
		  
		    ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cMatrix);  
		    drawable.setColorFilter(colorFilter);  
		    
		    return drawable;
	   }

	   
	   

	  /**
	   * 签到请求
	   */
	    private void requestSign(){
	    	
	    	// The event is recorded before the request, so it is logged even when the check-in
	    	// fails.
	    	uploadEvent("event_checkin");
	    	
	    	// The dialog is closed in both branches of signcallback.
	    	showLoadingDialog("");
	    	HttpRequest http = new HttpRequest();
			http.request(getActivity(), Params.getSignParam()
					, EntityObject.class, signcallback);
	    }
	    
	    
	    
	    /**
		 * 签到回调
		 */
		RequestResultCallBack signcallback = new RequestResultCallBack() {
			@Override
			public void onSucess(EntityObject result, String json) {
				
				closeLoadingDialog();
				if (result.getErrorCode() == 0) {
					signUI();
					doToast("\u7edb\u60e7\u57cc\u93b4\u612c\u59db\u951b\ufffd");
				}

			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				
				closeLoadingDialog();

			}
		};
		
	@Override
	public void onClick(View v) {
		// Every tap is dropped with a toast while offline, including taps that only open local
		// screens.
		if (!Utils.isNetworkConnected(getActivity())) {
			doToast(getActivity().getResources().getString(R.string.network_disconnect));
			return;
		}
		
		switch (v.getId()) {
		case R.id.sign_layout:
			requestSign();
			break;
		case R.id.mine_item_selfinfo:
			toMineDetailInfo();
			break;
			
		case R.id.mine_item_shop:
			goShop();
			break;
		case R.id.mine_my_indent:
			// Builds SERVER_URL + "/html5/order.html?session=<sid>&from=app&version=v3-1"; with
			// sid "abc" the query part becomes "?session=abc&from=app&version=v3-1". The session
			// id is appended as is.
			String sid = UserManager.getInstance().getUserData(
					DiDiApplication.getInstance()).getSessionId();
			String path = Common.SERVER_URL + "/html5/order.html";

			StringBuffer sb = new StringBuffer();
			sb.append(path);
			sb.append("?session=");
			sb.append(sid);
			sb.append("&from=");
			sb.append("app");
			sb.append("&version=v3-1");

			Intent intent = new Intent();
			intent.putExtra("url", sb.toString());
			intent.putExtra("load", true);
			intent.setClass(getActivity(),
					CarServiceWebActivity.class);
			startActivity(intent);
			
			break;
			
		case R.id.mine_my_activity:
			toMyAcitivity();
			break;
		case R.id.mine_my_shine:
			startActivity(MineShineActivity.class);
			break;
		case R.id.mine_item_myDevice:
			toMyDevice();
			break;
			
		case R.id.my_mine_car:
			to_car_setting();
			break;
		
		case R.id.my_mine_address:
			startActivity(MineUserAddrListActivity.class);
			break;
		case R.id.mine_item_set:
			toSetting();
			break;
		case R.id.mine_item_car_setting:
			checkOdbBeforeStartActivity(MineCarSettingActivity.class);
			break;
		case R.id.mine_item_message:
			startActivity(MineMessageBox.class);
			break;
		}
	}
	
	private void goShop(){
		
		startActivity(ShopActivity.class);
	}
	
	private void checkOdbBeforeStartActivity(Class<?> cls){
		startActivity(cls);
	}

	private void toMyAcitivity() {
		startActivity(MineMyAcitivityAcitivity.class);
	}

	private void toSetting() {
		startActivity(MineSetting.class);
	}

	private void toMineDetailInfo() {
		Intent intent = new Intent(getActivity(), PersonInfoDetailActivity.class);
		// The profile screen gets the account id stored in Config together with from = 0.
		intent.putExtra("accountId", Config.getAccountId());
		intent.putExtra("from",0);
		startActivity(intent);
	}

	private void toMyDevice() {
		startActivity(MinieDeviceActivity.class);
	}

	/**
	 * Does nothing for a null entity. The name falls back to the mobile number when the nickname
	 * is empty, the avatar loads only for a non-empty portrait URL, and isAttend picks the
	 * checked-in or not-checked-in state.
	 */
	private void  displayUserMsg(MineMessageAllEntity entity){
		if(entity !=null){
		    
			String icon = null;
			if (entity.getUserAccountInfo() != null) {
				String nickname = entity.getUserAccountInfo().getNickName();
			    if(Tools.isEmpty(nickname)){
			    	userName.setText(entity.getUserAccountInfo().getMobile());
			    }else {
			    	userName.setText(entity.getUserAccountInfo().getNickName());
				}
			}
			
			if(entity.getUserDetailInfo() != null){
				icon = entity.getUserDetailInfo().getPortrait();
				
			}
			
			if(!Tools.isEmpty(icon)){
				getHeadIcon(icon);
			}
			
			//显示签到按钮
			if(entity.isAttend()){
			
				signUI();
				
			}else {
				
				signUINO();
			}
		}
	}
	
	/**
	 * 获取图标
	 */
	private void getBrandLogo(UserCarInfoNewEntityItemSB entity){
	
		
		// getCarInfo() is assumed non-null here; getItem only returns entries whose car info
		// passed a null check.
		String logo = entity.getCarInfo().getBrandLogo();
		
		if(!Tools.isEmpty(logo)){
			ImageRequest imgReq = new ImageRequest();
			// The bitmap comes back through onLoadCompleted, which sets it on userCarType.
			imgReq.getImgage(getActivity(), userCarType, logo, this);
		}
		
	}
	
	
	
	/**
	 * 获取头像
	 */
	public void getHeadIcon(String url){
		ImageRequest imgReq = new ImageRequest();
		imgReq.getImgage(getActivity(), userHeadIcon, url, this);
	}
	
	/**
	 * 请求车辆信息
	 */
	public void requestCarInfo() {
		RequestParams params = Params.getUserInfoMsgParam();
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(getActivity(), params, UserCarInfoNewEntity.class,
				this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		
		// One callback serves both the user-info and car-info requests and picks the branch by
		// runtime type; null results, non-zero error codes and other types are ignored.
		if (result != null && result.getErrorCode() == 0 && result instanceof MineMessageAllEntity )
	    {
			MineMessageAllEntity entity = (MineMessageAllEntity)result;
            //保存个人信息
			UserManager.getInstance().setUserAllMsg(entity);
		   displayUserMsg(entity);
		   
	    }else if(result != null && result.getErrorCode() == 0 && result instanceof UserCarInfoNewEntity ){
			
	    	 // Saved before matching so that onResume can later read the binding back from Config
	    	 // without a request.
	    	 obd = (UserCarInfoNewEntity) result;

				//保存绑定信息
				saveBind(obd);
	    	
	     	UserCarInfoNewEntityItemSB obditem = getItem(obd);
			if(obditem != null){
				getBrandLogo(obditem);
			}	
		}
	}
	
	private void saveBind(UserCarInfoNewEntity obd){
		Config.saveUserBindMessage(getActivity(), obd);
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		
	}

	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		
		// Both image requests share this callback, so the target is chosen by view identity; any
		// other container is ignored.
		if(container == userCarType) {
			userCarType.setImageBitmap(bitmap);
		}else if(container == userHeadIcon){
			userHeadIcon.setImageBitmap(bitmap);
		}
		
	}

	@Override
	public void onLoadFailed(View container, String uri, Drawable drawable) {
		
	}

	@Override
	public void onLoadProgress(long current, long total) {
		
	}
	
	@Override
	public void onDestroy() {
		userHeadIcon.destory();
		// Pairs with registBroadcast; the receiver is registered on the same activity.
		getActivity().unregisterReceiver(updateUiBroad);
		super.onDestroy();
	}
	
	/**
	 * 更新UI广播 
	 */
	class RefreshUI extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// The broadcast carries no data, so only the avatar is reloaded, from the cached
        	// entity.
        	MineMessageAllEntity info = UserManager.getInstance().getUserAllMsg();
        	if(info != null && info.getUserDetailInfo() != null){
        		getHeadIcon(info.getUserDetailInfo().getPortrait());
        	}
        }
    }; 
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The name is re-read from the cache on each resume, so edits made on other screens appear
		// when the user returns.
		MineMessageAllEntity mineInfo = UserManager.getInstance().getUserAllMsg();
		if(mineInfo != null && mineInfo.getUserAccountInfo() != null ) {
			String nickName = mineInfo.getUserAccountInfo().getNickName();
			if (Tools.isEmpty(nickName)) {
				userName.setText(mineInfo.getUserAccountInfo().getMobile());
			} else {
				userName.setText(mineInfo.getUserAccountInfo().getNickName());
			}
		}
		// Uses the binding saved by saveBind, so the logo can show before any new car request
		// completes.
		UserCarInfoNewEntity obd = Config.getUserBindMessage(getActivity());
		UserCarInfoNewEntityItemSB obditem = getItem(obd);
		
		if(obditem != null){
			getBrandLogo(obditem);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MineMsgManager.getInstance(getActivity()).unRegistPushMessageListener(this);
	};

	@Override
	public void receiveNewMessage() {
	}
	
	/**
	 * Returns the result entry whose car userId equals the bound device's userId, and only when
	 * bindStatus is 1; otherwise it returns null. With several matches the last one wins: for
	 * entry userIds [5, 7, 5] and device userId 5, the third entry is returned.
	 */
	private UserCarInfoNewEntityItemSB getItem(UserCarInfoNewEntity entity){
		UserCarInfoNewEntityItemSB sb = null;
		CarDeviceBindInfoItem item = Config.getDeviceSNs();
	       
        if(entity != null && item != null){
            // Cleared first so that a match from an earlier call is never returned.
            subData = null;
            List<UserCarInfoNewEntityItemSB> carInfo = entity.getResults();
       	if(item != null && item.getBindStatus() == 1)
       	{
			if(carInfo != null && carInfo.size()>0){
				for(UserCarInfoNewEntityItemSB sub:carInfo){
					if(sub.getCarInfo()!=null){
						// A null userId counts as 0, so it matches a device whose userId is 0.
						int i = sub.getCarInfo().getUserId() == null ? 0 : sub.getCarInfo().getUserId();
	            		int j = item.getUserId();
	            		if(i==j){
	            			subData = sub;
	            		}
	            	}
            	}
				
				}
			}
            sb = subData;
        }
       	return sb;
	}
	
	
	
	  /*车辆设置*/
	  public void to_car_setting() {
			Intent intent = new Intent();
			intent.setClass(getActivity(), MineSettingCarActivity.class);
			startActivity(intent);
		}

	   /**
	    * Scratch holder for the match found by getItem.
	    */
	   private UserCarInfoNewEntityItemSB subData;
	
}
