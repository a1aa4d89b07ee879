/*
 * Receives the pay result that the WeChat SDK delivers in the launching intent, broadcasts success
 * and closes at once.
 */
package com.branefen.ddhapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页面：支付成功时发出 WEIXIN_PAY_SUCCESS 广播，等待支付的页面收到后刷新
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String ACTION = "WEIXIN_PAY_SUCCESS";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// Passes the launching intent to the SDK, which answers through onReq or onResp on this
		// activity.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses with error code 0 count as success; cancelled or failed payments
		// close without a broadcast.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == 0) {
			sendBroadcast(new Intent(ACTION));
		}
		// Finishes for every response, paid or not, so this screen never stays open.
		finish();
	}
}
