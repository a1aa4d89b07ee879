/*
 * Sign-up form for an activity. Details such as id, cost, payment text, notice and origin screen
 * arrive as intent extras. Name, mobile and sex are pre-filled from the user profile in
 * UserManager, and the user can toggle sex. The name and phone are validated before a join request
 * is sent. On success the form sets PublicClass.findDiDiApplySuccessFlag, opens the payment page
 * (status 1) or the success page (status 2), and finishes itself.
 */
package com.branefen.ddhapp.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.FindEngageMentApplyEntity;
import com.branefen.ddhapp.entity.MineInfoEntity;
import com.branefen.ddhapp.entity.MineMessageAllEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.mine.personinfo.PayTypeActivity;

/**
 * 活动报名页面
 */

public class FindEngagementApplyActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack{
	
	//标题栏
	private TextView titleName;
	
	//声明控件
	private EditText applyName;      //姓名输入框
	private EditText applyMobile;
	private ImageView applySex;	
	
	private TextView activityCostText;            //费用
	private TextView applyWayText;        //支付方式
	private TextView applyNoticeText;    //注意事项
	private TextView applyNumText;          //人数
	
    // 表示男士  
	private static final int IS_MALE = 1;  
	// 表示女士  
	private static final int IS_FEMALE = 2;

	/**
	 * Read from the activityId extra with a default of 0, then sent with the request and forwarded
	 * to the next screen.
	 */
	private int activityId = 0;
	private int sexFlag = 1;//1,2,男1 女2	
	/**
	 * Nothing in this class changes it, so every request sends 1 participant.
	 */
	private int joinNum = 1;
	/**
	 * Integer payment type sent in the request. It is separate from payType1, which is display
	 * text taken from the type extra.
	 */
	private int payType = 1;
	
	//传递过来的参数
	private String trueName;//真实姓名
	private String phone;//手机号
	private String nowTime;
	private String applyTime;
	private String url;
	private String title;
	private String startTime;
	private String endTime;
	private String payCost;
	private String payType1;
	private String adds;
	private String applyNotice;
	/**
	 * Passed on unchanged to the payment or success screen.
	 */
	private String from;
	
	private MineMessageAllEntity mineMsg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_engagement_apply);
	}
	
	@Override
	public void setUpViews() {	
		mineMsg = UserManager.getInstance().getUserAllMsg();		
		url = getIntent().getStringExtra("url") == null ? "" : getIntent().getStringExtra("url");		
		title = getIntent().getStringExtra("title") == null ? "" : getIntent().getStringExtra("title");
		activityId = getIntent().getIntExtra("activityId", 0);
		// A missing cost defaults to "0", which initDate treats as the no-fee case and shows fixed
		// text instead of the number.
		payCost = getIntent().getStringExtra("activityCost") == null ? "0" : getIntent().getStringExtra("activityCost");
		startTime = getIntent().getStringExtra("startTime") == null ? "" : getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("startTime") == null ? "" : getIntent().getStringExtra("startTime");
		payType1 = getIntent().getStringExtra("type") == null ? "" : getIntent().getStringExtra("type");
		applyNotice = getIntent().getStringExtra("notice") == null ? "" : getIntent().getStringExtra("notice");
		adds = getIntent().getStringExtra("adds") == null ? "" : getIntent().getStringExtra("adds");
		from = getIntent().getStringExtra("from") == null ? "" : getIntent().getStringExtra("from");
		nowTime = getIntent().getStringExtra("nowTime") == null ? "" : getIntent().getStringExtra("nowTime");
		applyTime = getIntent().getStringExtra("applyTime") == null ? "" : getIntent().getStringExtra("applyTime");

		findViewById(R.id.returnView).setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleView);
		titleName.setText("\u93b6\u30e5\u6095\u6dc7\u2103\u4f05");
		findViewById(R.id.apply_button).setOnClickListener(this);

		applyName = (EditText) findViewById(R.id.apply_name);
		applyMobile = (EditText) findViewById(R.id.apply_mobile);
		applySex = (ImageView) findViewById(R.id.apply_sex);
		activityCostText = (TextView) findViewById(R.id.apply_cost);
		applyWayText = (TextView) findViewById(R.id.apply_way);
		applyNoticeText = (TextView) findViewById(R.id.apply_notice);
		applyNumText = (TextView) findViewById(R.id.apply_num);
		
		applySex.setOnClickListener(this);
		// Must run after the views are found, since it writes into them.
		initDate();
	}

	/**
	 * 初始化数据
	 */
	private void initDate() {
		MineInfoEntity AccountInfo = mineMsg.getUserAccountInfo();
		// Without account info, trueName and phone stay null, and the fields below show empty
		// text.
		if(AccountInfo != null){
			trueName = AccountInfo.getNickName();
			phone = AccountInfo.getMobile();
		}	
		applyName.setText(trueName);
		applyMobile.setText(phone);
		
		if(mineMsg.getUserDetailInfo() != null){
			// The profile's sex replaces the default of 1. initSex shows the female image only for
			// 2, so any other value shows the male image.
			sexFlag = mineMsg.getUserDetailInfo().getSex();
		}		
		initSex();
		
		applyNumText.setText(new StringBuilder().append(joinNum).toString());//初始化为1
		
		//判断活动费用值
		if("0".equals(payCost)){
			activityCostText.setText("\u934f\u5d88\u5782");
		}else{
			activityCostText.setText(payCost);	
		}	
		applyWayText.setText(new StringBuilder().append(payType1).toString());
		applyNoticeText.setText(applyNotice);
	}
	
	/**
	 * 初始化性别
	 */
	private void initSex() {
		if (IS_FEMALE == sexFlag) {			
			applySex.setImageResource(R.drawable.find_didi_apply_wuman);
		} else {			
			applySex.setImageResource(R.drawable.find_didi_apply_man);
		}
	}
	
	/**
	 * 活动报名请求
	 */
	private void request() {
		showLoadingDialog("");						
		HttpRequest http = new HttpRequest();
		// Sends the trueName and phone values last set in applyButton, not the values pre-filled
		// from the profile.
		http.request(this, Params.joinActivity(String.valueOf(activityId), trueName, sexFlag, phone, joinNum, payType, payCost), FindEngageMentApplyEntity.class, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.apply_button:
			applyButton();
			break;
		case R.id.apply_sex:
			// Toggles 1 to 2. Any other value, including one such as 0 from the profile, becomes
			// 1.
			if (sexFlag == IS_MALE) {			
				sexFlag = IS_FEMALE;
			} else{				
				sexFlag = IS_MALE;
			}
			initSex();
			break;
		}
	}
	
	private void applyButton() {
		//判断是否有姓名内容
		trueName = applyName.getText().toString().trim();
		// After trimming, whitespace-only input counts as empty, and the method stops with a
		// toast.
		if (trueName == null || "".equals(trueName)) {
			doToast("\u942a\u71b7\u7584\u6fee\u64b3\u6095\u6d93\u8679\u2516\u951b\u5c83\ue1ec\u6748\u64b3\u53c6\u951b\ufffd");
			return;
		}
		phone = applyMobile.getText().toString().trim();

		// An empty phone and a badly formatted phone each get their own message. The request is
		// sent only when both the name and phone checks pass.
		if (Tools.isEmpty(phone)) {
			doToast(R.string.login_mobile_empty);
			return;
		} else {
			if (!Tools.isMobileRight(phone)) {
				doToast(R.string.login_mobile_error);
				return;
			}
		}
		request();
	}
	
	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// Results of other types are ignored apart from the dialog being closed.
		if(result instanceof FindEngageMentApplyEntity){
			if(result.getErrorCode() == 0){
				
				FindEngageMentApplyEntity mFindEngageMentApplyEntity = (FindEngageMentApplyEntity) result;
				//1:跳到支付页面,2:已成功报名免费活动
				if(mFindEngageMentApplyEntity.getActivityStatus() == 1){
					//设置是否需要刷新标志为true
					PublicClass.findDiDiApplySuccessFlag = true;
					
					// Status 1 opens the payment page with the order id. finish removes this form,
					// so going back does not return to it.
					Intent intent = new Intent();
					intent.setClass(this, PayTypeActivity.class);
					intent.putExtra("orderId", mFindEngageMentApplyEntity.getOrderId());//订单号返回
					intent.putExtra("activityId", activityId);//活动详情的Id返回
					intent.putExtra("success", true);
					intent.putExtra("from", from);
					startActivity(intent);	
					finish();
				}else if(mFindEngageMentApplyEntity.getActivityStatus() == 2){
					
					//设置是否需要刷新标志为true
					PublicClass.findDiDiApplySuccessFlag = true;
					
					// Status 2 opens the success page without an order id. Any other status does
					// nothing and leaves the form open.
					Intent intent = new Intent();
					intent.setClass(this, FindEngagementApplySuccessActivity.class);
					intent.putExtra("activityId", activityId);//活动详情的Id返回
					intent.putExtra("success", true);
					intent.putExtra("from", from);
					startActivity(intent);	
					finish();
				}			
			}else{
				doToast(result.getMsg());
			}			
		}
	}
	
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		// Shows the error message passed to this callback.
		doToast(errorMsg);
	}
}
