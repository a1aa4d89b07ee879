/*
 * Shows one event's signup record and the action button that fits its state. setUpViews reads the
 * event id and flags from the intent, shows the pay layout, then fires two independent requests:
 * one for the user's signup record and one for the event details. Both answers arrive in onSucess,
 * which routes them by response type. Event fields are cached in the activity so that whichever
 * answer comes second still redraws the header. initStatus writes the button label, and
 * applyButton later reads that label back to decide between going back, confirming cancellation
 * through the OK/No dialog, or opening the payment screen.
 */
package com.branefen.ddhapp.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.FindApplySuccessEntity;
import com.branefen.ddhapp.entity.FindApplySuccessEntityItem;
import com.branefen.ddhapp.entity.ShineGetDiscoverDateInfo;
import com.branefen.ddhapp.entity.ShineGetDiscoverDateInfoEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.iface.UpdateClickCallback;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.mine.personinfo.PayTypeActivity;
import com.branefen.ddhapp.ui.widget.OkOrNoDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 报名成功或者未报名的活动详情
 */
public class FindEngagementApplySuccessActivity extends BaseActivity implements View.OnClickListener,RequestResultCallBack,UpdateClickCallback{
	private TextView titleName;
	
	private TextView applySuccessTitle;
	private TextView applySuccessSubTitle;
	
	private TextView applyDate;
	private TextView applyName;
	private TextView applySex;
	private TextView applyMobile;
	private TextView applyNum;
	private TextView activityDate;
	private TextView applyTitle;
	private TextView applyCost;
	private ImageView applyIcon;
	private ImageView applySuccessImage;
	private LinearLayout successLayout;
	private TextView applyText;
	private TextView applyAdds;
	private Button apply;
	
	private int sexFlag = 1;
	
	private int activityId = 0;
	private String url = "";
	private String title = "";
	private String startTime = "";
	private String endTime = "";
	
	/**
	 * Read from the intent's "success" extra and used only in status 3, where true shows the back
	 * label instead of the cancel or closed choice.
	 */
	private boolean successFlag = false;
	/**
	 * These label strings double as button states: initStatus writes one into applyText and
	 * applyButton compares the trimmed text against them, so a label must equal its field exactly
	 * for a click to act.
	 */
	private String backAcitivty = "Back to events";
	private String cencleApple = "\u9359\u6828\u79f7\u93b6\u30e5\u6095";
	private String overApplye = "\u93b6\u30e5\u6095\u7f01\u64b4\u6f6b";
	private String goPay = "Pay now";
	private String adds = "";//活动地点
	private String from = "";
	
	private String remark;
	
	/**
	 * Both come from the event detail response and are compared by Tools.DateCompare when the
	 * status is 3.
	 */
	private String nowTime = "";
	private String applyTime = "";
	
	/**
	 * Never updated here; it only drives the first initStatus call, before any server data
	 * arrives.
	 */
	private int activityStatus = 1;
	
	/**
	 * Taken from the signup record and forwarded to PayTypeActivity when the pay label is clicked;
	 * it stays 0 until the record loads.
	 */
	private int orderId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_engagement_apply_success);
	}
	
	@Override
	public void setUpViews() {
		successFlag = getIntent().getBooleanExtra("success", false);
		activityId = getIntent().getIntExtra("activityId", 0);
		// A missing "from" extra becomes an empty string so it can be passed on to the detail
		// screen as is.
		from = getIntent().getStringExtra("from") == null ? "" : getIntent().getStringExtra("from");
		
		findViewById(R.id.returnView).setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleView);
		titleName.setText("\u93b6\u30e5\u6095\u5a11\u581f\u4f05");
		
		applySuccessImage = (ImageView) findViewById(R.id.apply_success_image);
		applySuccessTitle = (TextView) findViewById(R.id.apply_success_title);
		applySuccessSubTitle = (TextView) findViewById(R.id.apply_success_subtitle);
		
		applyDate = (TextView) findViewById(R.id.apply_time);
		applyName = (TextView) findViewById(R.id.apply_name);
		applySex = (TextView) findViewById(R.id.apply_sex);
		applyMobile = (TextView) findViewById(R.id.apply_mobile);
		applyNum = (TextView) findViewById(R.id.apply_num);
		activityDate = (TextView) findViewById(R.id.activity_date);
		applyCost = (TextView) findViewById(R.id.apply_cost);
		applyTitle = (TextView) findViewById(R.id.apply_title);
		applyIcon = (ImageView) findViewById(R.id.imageview);
		successLayout = (LinearLayout) findViewById(R.id.success_layout);
		applyText = (TextView) findViewById(R.id.apply_text);
		applyAdds = (TextView) findViewById(R.id.detail_adds);
		apply = (Button) findViewById(R.id.apply_button);
		apply.setOnClickListener(this);
		findViewById(R.id.apply_detail).setOnClickListener(this);
		
		// The button starts enabled with its clickable background; only the closed-signup branch
		// of status 3 disables it.
		apply.setEnabled(true);
		apply.setBackgroundResource(R.drawable.find_didi_detail_apply_click);
		
		// Status 1 hides the result panel and shows the pay label until the record's real status
		// arrives.
		initStatus(activityStatus);
		
		// Both requests run at once with this activity as the callback; each shows the loading
		// dialog, and the first answer closes it.
		request();
		requestActivityDetail();
	}
	
	/**
	 *  活动详情
	 */
	private void requestActivityDetail(){
		showLoadingDialog("");
		HttpRequest http = new HttpRequest();
		// The detail parameters take the id as a string, so activityId+"" turns 42 into "42".
		http.request(FindEngagementApplySuccessActivity.this, Params.getDiscoverDateInfo(activityId+""), ShineGetDiscoverDateInfoEntity.class, this);
	}
	
	/**
	 *  我的活动情况
	 */
	private void request(){
		showLoadingDialog("");
		HttpRequest http = new HttpRequest();
		http.request(FindEngagementApplySuccessActivity.this, Params.getMyDateInfo(activityId), FindApplySuccessEntity.class, this);
	}
	
	/**
	 *  取消报名
	 */
	private void requestConcle(){
		showLoadingDialog("");
		HttpRequest http = new HttpRequest();
		// The response is parsed as a plain EntityObject, which is how onSucess tells it apart
		// from the two load responses.
		http.request(FindEngagementApplySuccessActivity.this, Params.cancelActivity(activityId), EntityObject.class, this);
	}
	
	/**
	 * 初始化数据
	 * @param mFindApplySuccessEntityItem
	 */
	private void initDate(FindApplySuccessEntityItem mFindApplySuccessEntityItem) {
		if (mFindApplySuccessEntityItem != null) {
			applyDate.setText(mFindApplySuccessEntityItem.getCreate_time() == null ? "" : mFindApplySuccessEntityItem.getCreate_time());
			applyName.setText(mFindApplySuccessEntityItem.getTrue_name() == null ? "" : mFindApplySuccessEntityItem.getTrue_name());
			// The record's sex is a numeric string; 1 selects the first branch and any other
			// number the second.
			sexFlag = Integer.parseInt(mFindApplySuccessEntityItem.getSex());
			if (1 == sexFlag) {
				applySex.setText("");
			} else {
				applySex.setText("");
			}
			applyMobile.setText(mFindApplySuccessEntityItem.getPhone_num() == null ? "" : mFindApplySuccessEntityItem.getPhone_num());
			applyNum.setText(mFindApplySuccessEntityItem.getJoin_num()+"");
			// A cost of "0" shows an empty label; any other value, such as "50", is shown
			// unchanged.
			if ("0".equals(mFindApplySuccessEntityItem.getActivity_cost())) {
				applyCost.setText("");
			} else {
				applyCost.setText(mFindApplySuccessEntityItem.getActivity_cost());
			}
			// Redraws the event header from the cached detail fields, so values from an earlier
			// detail response still appear.
			initDate();
			orderId = mFindApplySuccessEntityItem.getOrderId();
			remark = mFindApplySuccessEntityItem.getRemark();
			// Runs after remark is stored because statuses 3 and 4 put remark into the subtitle.
			initStatus(mFindApplySuccessEntityItem.getActivityStatus());
		}
	}

	private void initDate() {
		activityDate.setText(startTime + "" + endTime);
		applyTitle.setText(title == null ? "" : title);
		applyAdds.setText(adds);
		// Before the detail response arrives url is empty; the detail handler calls this again
		// with the real picture address.
		ImageLoader.getInstance().displayImage(url, applyIcon, DiDiApplication.options);
	}

	private void initActivityDetail(ShineGetDiscoverDateInfo results) {
		if (results != null) {
			startTime = results.getStartTime();
			endTime = results.getEndTime();
			title = results.getTitle();
			adds = results.getAddress();
			url = results.getPicUrl1();
			nowTime = results.getNowTime();
			applyTime = results.getFinallyEndTime();
			initDate();
		}
	}
	
	/**
	 * 活动状态(1：待支付；2：待审核；3：报名成功；4：未通过审核；5：未支付取消报名)
	 * @param status
	 */
	private void initStatus(int status){
		// Status values 1 to 5 follow the comment above; any other value leaves the screen
		// unchanged.
		switch (status) {
		case 1:
			successLayout.setVisibility(View.GONE);
			applyText.setText(goPay);
			break;
		case 2:
			successLayout.setVisibility(View.VISIBLE);
			applyText.setText(backAcitivty);
			applySuccessImage.setImageResource(R.drawable.find_didi_apple_succes);
			applySuccessTitle.setText(getResources().getString(R.string.find_engagement_apply_success_check_title));
			applySuccessSubTitle.setText(getResources().getString(R.string.find_engagement_apply_success_check_subtitle));
			break;
		case 3:
			applySuccessImage.setImageResource(R.drawable.find_didi_apple_succes1);
			applySuccessTitle.setText(getResources().getString(R.string.find_engagement_apply_success_check_success_title));
			applySuccessSubTitle.setText(remark);
			successLayout.setVisibility(View.VISIBLE);
			if (successFlag) {
				applyText.setText(backAcitivty);
			} else {
				// Without the success flag, a true DateCompare(nowTime, applyTime) shows the
				// overApplye label and disables the button with its disabled background; false
				// shows the cencleApple label.
				if (Tools.DateCompare(nowTime, applyTime)) {
					applyText.setText(overApplye);
					apply.setEnabled(false);
					apply.setBackgroundResource(R.drawable.find_didi_detail_apply_bg_enable);
				} else {
					applyText.setText(cencleApple);
				}
			}
			break;
		case 4:
			successLayout.setVisibility(View.VISIBLE);
			applyText.setText(backAcitivty);
			applySuccessImage.setImageResource(R.drawable.find_didi_apple_unsucces);
			applySuccessTitle.setText(getResources().getString(R.string.find_engagement_apply_success_uncheck_title));
			applySuccessSubTitle.setText(remark);
			break;
		case 5:
			successLayout.setVisibility(View.GONE);
			applyText.setText(backAcitivty);
			break;
		default:
			break;
		}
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
		case R.id.apply_detail:
			Intent intent = new Intent();
			intent.putExtra("activityId", activityId);
			intent.putExtra("from", from);
			intent.setClass(FindEngagementApplySuccessActivity.this, FindEngagementDetailActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * 点击的几种情况
	 */
	private void applyButton(){
		// Dispatches on the label initStatus last wrote; text matching none of the three fields
		// does nothing.
		if (backAcitivty.equals(applyText.getText().toString().trim())) {
			Intent intent2 = new Intent();
			// With CLEAR_TOP, if the event list is already in the task, the activities above it
			// are removed; finish() also ends this screen when it is not.
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.setClass(FindEngagementApplySuccessActivity.this, FindDiDiEngagementActivity.class);
			startActivity(intent2);
			finish();
		} else if (cencleApple.equals(applyText.getText().toString().trim())) {
			String message = "";
			// Confirming the dialog reaches ok(), which sends the cancel request.
			showDialog(message);
		} else if (goPay.equals(applyText.getText().toString().trim())) {
			Intent intent1 = new Intent();
			intent1.setClass(FindEngagementApplySuccessActivity.this, PayTypeActivity.class);
			intent1.putExtra("from","FindEngagementApplySuccessActivity");
			// The pay screen receives the order id and, through "from", the name of this screen.
			intent1.putExtra("orderId",orderId);
			startActivity(intent1);
		}
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// The two specific response classes are tested first, so the final EntityObject branch
		// only receives the cancel response.
		if (result instanceof FindApplySuccessEntity) {
			if (result.getErrorCode() == 0) {
				FindApplySuccessEntity mFindApplySuccessEntity = (FindApplySuccessEntity) result;
				initDate(mFindApplySuccessEntity.getResults());
			}else {
				doToast(result.getMsg());
			}
		} else if (result instanceof ShineGetDiscoverDateInfoEntity) {
			if (result.getErrorCode() == 0) {
				ShineGetDiscoverDateInfoEntity mShineGetDiscoverDateInfoEntity = (ShineGetDiscoverDateInfoEntity)result;
				initActivityDetail(mShineGetDiscoverDateInfoEntity.getResults());
			}else {
				doToast(result.getMsg());
			}
		} else if (result instanceof EntityObject) {
			if (result.getErrorCode() == 0) {
				// The static flag is left set for other screens to read, then this screen closes.
				PublicClass.findDiDiApplyCencleFlag = true;
				doToast("");
				this.finish();
			}else {
				doToast(result.getMsg());
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// A failed request only closes the loading dialog; displayed values stay as they were and
		// no message is shown.
		closeLoadingDialog();
	}
	
	/**
	 * Created on first use and reused for later cancel clicks.
	 */
	private OkOrNoDialog mOkOrNoDialog = null;
	/**
	 * 取消报名显示的dialog
	 * @param message
	 */
	private void showDialog(String message) {
		if (mOkOrNoDialog == null) {
			mOkOrNoDialog = OkOrNoDialog.createDialog(FindEngagementApplySuccessActivity.this);
		}
		mOkOrNoDialog.setMessage(message);
		// Registers this activity as the UpdateClickCallback, so OK runs ok() and the other choice
		// runs the empty cancel().
		mOkOrNoDialog.setBack(FindEngagementApplySuccessActivity.this);
		mOkOrNoDialog.show();
	}

	@Override
	public void ok() {
		requestConcle();
	}

	@Override
	public void cancel() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The shared static flag is cleared before switching to status 2, so it is applied only
		// once and later resumes leave the status alone.
		if (PublicClass.findDiDiApplyPaySuccessFlag) {
			PublicClass.findDiDiApplyPaySuccessFlag = false;
			initStatus(2);
		}
	}
}
