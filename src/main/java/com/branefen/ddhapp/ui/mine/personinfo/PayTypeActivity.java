/*
 * Asks the server for payment data for the order, then hands it to the Alipay or WeChat SDK.
 * Alipay's blocking call runs on a worker thread, and its result comes back through mHandler.
 * WeChat's outcome arrives as a broadcast caught by wxReceiver. Both success paths end in paid(),
 * which also sets a static flag and closes the page.
 */
package com.branefen.ddhapp.ui.mine.personinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.branefen.ddhapp.R;
import com.branefen.ddhapp.alipay.AliOrderPaypack;
import com.branefen.ddhapp.alipay.PayResult;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShopAlipayEntity;
import com.branefen.ddhapp.entity.ShopAlipayEntityItem;
import com.branefen.ddhapp.entity.WeiXinPayEntity;
import com.branefen.ddhapp.entity.WeiXinPayItemEntity;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.shop.AcknowledgementOfOrderActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Pays an activity's order (extra orderId) with Alipay or WeChat Pay (glsx.ddcb.mobile.payOrder).
 * When paid it broadcasts PublicClass.PAY_ACTION with flag 2 and the orderId, so the activity list
 * marks the row paid.
 */
public class PayTypeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Action wxReceiver listens for; any broadcast with it counts as a paid order, since the
	 * receiver never reads the intent.
	 */
	private static final String WEIXIN_PAY_SUCCESS = "WEIXIN_PAY_SUCCESS";
	/**
	 * 0 when the extra is missing.
	 */
	private int orderId;
	private IWXAPI api;

	/**
	 * Created with no Looper during activity construction, so it runs on the main thread; only
	 * resultStatus "9000" leads to paid(), and any other value toasts the failure hint.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			PayResult payResult = new PayResult((String) msg.obj);
			if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
				paid();
			} else {
				doToast(R.string.pay_type_failed);
			}
		}
	};

	private BroadcastReceiver wxReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			paid();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getIntExtra("orderId", 0);
		api = WXAPIFactory.createWXAPI(this, AcknowledgementOfOrderActivity.APP_ID, false);
		api.registerApp(AcknowledgementOfOrderActivity.APP_ID);
		// Registered here and unregistered in onDestroy, so it listens for the whole life of the
		// page.
		registerReceiver(wxReceiver, new IntentFilter(WEIXIN_PAY_SUCCESS));
		setContentView(R.layout.activity_pay_type);
	}

	@Override
	public void setUpViews() {
		((TextView) findViewById(R.id.titleView)).setText(R.string.pay_type_title);
		findViewById(R.id.returnView).setOnClickListener(this);
		findViewById(R.id.pay_alipay).setOnClickListener(this);
		findViewById(R.id.pay_wxpay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.pay_alipay:
			// The pay type string and entity class go together: the reply is parsed as the class
			// given here.
			payOrder("alipay", ShopAlipayEntity.class);
			break;
		case R.id.pay_wxpay:
			payOrder("wxpay", WeiXinPayEntity.class);
			break;
		}
	}

	/** Asks for the order's payment of the given type and starts it, or shows why not. */
	private void payOrder(String payType, Class<? extends EntityObject> entityType) {
		showLoadingDialog("");
		httpRequest(Params.payOrder(orderId, payType), entityType, new RequestResultCallBack() {
			@Override
			public void onSucess(EntityObject result, String json) {
				closeLoadingDialog();
				// A non-zero code gives null; otherwise any result that is not Alipay's is cast to
				// the WeChat entity, which holds because payOrder is only called with those two
				// classes.
				Object item = result.getErrorCode() != 0 ? null : result instanceof ShopAlipayEntity
						? ((ShopAlipayEntity) result).getResults() : ((WeiXinPayEntity) result).getResults();
				if (item instanceof ShopAlipayEntityItem) {
					alipay((ShopAlipayEntityItem) item);
				} else if (item instanceof WeiXinPayItemEntity) {
					wxpay((WeiXinPayItemEntity) item);
				} else {
					// Also reached when a successful reply carries null results, so the server
					// message is shown.
					doToast(result.getMsg());
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				closeLoadingDialog();
				doToast(R.string.pay_type_failed);
			}
		});
	}

	private void wxpay(WeiXinPayItemEntity wx) {
		PayReq req = new PayReq();
		req.appId = wx.getAppid();
		req.partnerId = wx.getPartnerid();
		req.prepayId = wx.getPrepayid();
		req.nonceStr = wx.getNoncestr();
		// The SDK request takes the timestamp as text.
		req.timeStamp = String.valueOf(wx.getTimestamp());
		req.packageValue = wx.getPackageStr();
		req.sign = wx.getSign();
		api.sendReq(req);
	}

	private void alipay(ShopAlipayEntityItem item) {
		String sign = item.getSign();
		try {
			// UTF-8 is always supported, so the catch is not reached and the encoded sign is used.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		// Order info, the quoted encoded sign and the sign type, joined by &.
		final String payInfo = AliOrderPaypack.getInstance().getOrderInfo(item) + "&sign=\"" + sign + "\"&"
				+ AliOrderPaypack.getInstance().getSignType();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// pay() does not return until the Alipay flow ends, so it runs off the main thread
				// and its result string is posted to mHandler as msg.obj.
				String result = new PayTask(PayTypeActivity.this).pay(payInfo);
				mHandler.sendMessage(mHandler.obtainMessage(0, result));
			}
		}).start();
	}

	/**
	 * Shared by both payment paths; the static flag is set before the broadcast is sent.
	 */
	private void paid() {
		PublicClass.findDiDiApplyPaySuccessFlag = true;
		Intent intent = new Intent(PublicClass.PAY_ACTION);
		intent.putExtra("flag", 2);
		intent.putExtra("orderId", orderId);
		sendBroadcast(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(wxReceiver);
		super.onDestroy();
	}
}
