package com.branefen.ddhapp.ui.carservice;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.alipay.AliOrderPaypack;
import com.branefen.ddhapp.alipay.PayResult;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ServiceSinaShareEntity;
import com.branefen.ddhapp.entity.ServiceSinaShareItemEntity;
import com.branefen.ddhapp.entity.ShopAlipayEntity;
import com.branefen.ddhapp.entity.ShopAlipayEntityItem;
import com.branefen.ddhapp.entity.WeiXinPayEntity;
import com.branefen.ddhapp.entity.WeiXinPayItemEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.iface.RequestSinaResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.login.LoginActivity;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class CarServiceWebActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {
	private WebView mWebView;
	private WebSettings webSettings;
	private String url;
	private String payType;
	private ShopAlipayEntity entity;
	private IWXAPI api;
	/**
	 * Broadcast action that marks a finished WeChat payment; myReceiver listens for it from
	 * showWebView until onDestroy.
	 */
	private static final String ACTION = "WEIXIN_PAY_SUCCESS";
	public static final String APP_ID = "";
	/**
	 * Set by payType and read later by paySuccessLoadUrl, so it must survive from the pay request
	 * until the payment result comes back.
	 */
	private String orderId;
	private WeiXinPayItemEntity wxEntity;
	/**
	 * 1 means idle; 0 means the success broadcast arrived and the page has not yet been told.
	 * onResume consumes the 0 and resets it to 1.
	 */
	private int wxPayStatus = 1;
	/**
	 * Taken from the "load" extra, defaulting to true; it decides both whether page loads show a
	 * loading dialog and how the back key behaves.
	 */
	private boolean loadFlag = true;
	private UMSocialService mController;
	/**
	 * Prefix placed before the page title in the text shared by shareUrl; empty when the intent
	 * has no "title" extra.
	 */
	private String fromTitle = "";

	// 支付宝消息标识
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	Handler mHandlers = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_web);
	}

	@Override
	public void setUpViews() {
		// The extras must be read before showWebView runs, because it loads url at its end.
		loadFlag = getIntent().getBooleanExtra("load", true);
		url = getIntent().getStringExtra("url");
		if (getIntent().hasExtra("title")) fromTitle = getIntent().getStringExtra("title");

		
		mWebView = (WebView) findViewById(R.id.wb);
		webSettings = mWebView.getSettings();//初始化设置

		showWebView();
	}

	private void showWebView()
	{
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setBlockNetworkLoads(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		MyWebChromeClient mMyWebChromeClient = new MyWebChromeClient();
		mWebView.setWebChromeClient(mMyWebChromeClient);

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.indexOf("ddcb://") < 0) {
					// only the app's own pages get the bridge; other sites open in the browser
					if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(Common.SERVER_URL).getHost())) {
						view.loadUrl(url);
					} else {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				} else {
					setUrl(url);
				}

				// Returning true for every URL means the WebView never navigates by itself;
				// same-host pages are loaded explicitly above.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
				// With loadFlag false, page loads run without the native loading dialog.
				if (loadFlag)
				{
					showLoadingDialog(null);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (loadFlag)
				{
					closeLoadingDialog();
				}
			}
		});

		api = WXAPIFactory.createWXAPI(CarServiceWebActivity.this, APP_ID, false);
		if (api.registerApp(APP_ID)) {
			Logger.e("tag", "");
		}
		// The receiver registered here is unregistered in onDestroy; the two calls must stay
		// paired or the activity leaks or throws on unregister.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		registerReceiver(myReceiver, filter);
		// Page scripts reach the methods of DemoJavaScriptInterface through the global name
		// "android", e.g. android.backToApp().
		mWebView.addJavascriptInterface(new DemoJavaScriptInterface(), "android");
		mWebView.loadUrl(url);
	}
	
	/**
	 * Type 0 closes the main screen, opens login and finishes this page; type 1 opens
	 * TrafficPeccancyActivity with info "1"; any other value does nothing.
	 */
	private void jumpToActivity(int type)
	{
		switch(type)
		{
            //type 0:登陆页面
            case 0:
                MainActivity.getInstance().doExit();
                startActivity(LoginActivity.class);
                finish();
                break;
            case 1:
                Intent intent1 = new Intent();
                intent1.putExtra("info", "1");
                intent1.setClass(this, TrafficPeccancyActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
		}
	}
	
	/**
	 * Builds query parameters for the short-link request made by goShare; only source and url_long
	 * are added, and access_token is accepted but not placed in the query.
	 */
	private RequestParams getAppCardComments(String source,String access_token ,String url_long) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("source", source);
		map.put("url_long", url_long);
		RequestParams params = new RequestParams();

		Iterator<String> key = map.keySet().iterator();

		while (key.hasNext()) {
			String key_s = key.next();
			params.addQueryStringParameter(key_s, map.get(key_s));
		}

		return params;
	}

	private void setUrl(String url) {
		String[] ddjb = url.split("ddcb://");
		String[] date = ddjb[1].split("####");

 		if ("home".equals(date[0])) {
            finish();
		} else if ("pay".equals(date[0])) {
			payType(date[1]);
		} else if ("call".equals(date[0])) {
			callMobile(date[1]);
		}
	}

	/**
	 * Uses the text after the first "=", so "mobile=123456" opens the dialer with 123456 filled
	 * in; the call is not placed automatically.
	 */
	private void callMobile(String date) {
		String mobileNum = date.split("=")[1];
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNum));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

	/**
	 * Parses "k=v&k=v" data into a map. Pairs that do not split into exactly two parts are
	 * dropped, and a repeated key keeps its last value.
	 */
	private void payType(String date) {

		Map<String, String> map = new HashMap<String, String>();
		String[] payData = date.split("&");

		for (int i = 0; i < payData.length; i++) {
			if (payData[i] != null && !"".equals(payData[i])) {
				String[] keyValue = payData[i].split("=");
				if (keyValue != null && keyValue.length == 2) {
					map.put(keyValue[0], keyValue[1]);
				}
			}
		}

		String session = UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId();
		String pageSession = map.get("session");
		// Payment starts only when the page's session equals the logged-in user's session id; on a
		// mismatch, or when the key is missing, nothing happens and no message is shown.
		if (pageSession != null && !"".equals(pageSession) && pageSession.equals(session)) {

			payType = map.get("payMethod");
			orderId = map.get("orderId");
			// A payMethod other than "alipay" or "wxpay" is ignored after orderId and payType have
			// already been stored.
			if ("alipay".equals(payType)) {
				requestAlipay(orderId, payType);
			}
			else if ("wxpay".equals(payType)) {
				requestWechat(orderId, payType);

			}
		}
	}

	/**
	 * The loading dialog shown here is closed in onSucess or onFailure. The server is sent the
	 * literal "wxpay", not the payType argument.
	 */
	private void requestWechat(String orderId, String payType) {

		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		http.request1(CarServiceWebActivity.this, Params.getServiceorderRepay(orderId, "wxpay"), WeiXinPayEntity.class, this);
	}

	/**
	 * Same flow as requestWechat, but the reply is parsed as ShopAlipayEntity, which routes it to
	 * pay() in onSucess.
	 */
	private void requestAlipay(String orderId, String payType) {

		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		http.request1(CarServiceWebActivity.this, Params.getServiceorderRepay(orderId, "alipay"), ShopAlipayEntity.class, this);
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION)) {
				wxPayStatus = 0;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the receiver is removed, and both happen before the
		// superclass teardown.
		mWebView.destroy();
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The WeChat result is applied here instead of in the receiver, so the page is only
		// updated once this activity is back in the foreground.
		if (wxPayStatus == 0) {
			paySuccessLoadUrl();
			wxPayStatus = 1;
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// When the WebView has history and loadFlag is true, the page's own androidback() decides
		// what back means; otherwise the WebView goes back one page. Either way super is skipped,
		// so the activity stays open. With no history, the default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			if (loadFlag)
			{
				mWebView.loadUrl("javascript:androidback()");
			}
			else
			{
				mWebView.goBack(); // goBack()表示返回WebView的上一页面
			}
			return result;
		}
		return super.onKeyDown(keyCode, event);

	}
	
	
	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();

		// The reply type decides the payment path; errorCode 0 means success. Any failure shows
		// the server message, or a fixed string when result is null.
		if (result != null && result.getErrorCode() == 0 && result instanceof ShopAlipayEntity) {
			entity = (ShopAlipayEntity) result;
			pay();
		} else if (result != null && result.getErrorCode() == 0 && result instanceof WeiXinPayEntity) {

			WeiXinPayEntity wxEnt = (WeiXinPayEntity) result;
			wxEntity = wxEnt.getResults();
			sendPayReq();
		} else {
			doToast(result == null ? getString(R.string.pay_type_failed) : result.getMsg());
		}

	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		doToast(errorMsg);
	}

	/**
	 * Builds payInfo as orderInfo + &sign="<URL-encoded sign>"&sign_type="RSA" and runs the
	 * blocking PayTask.pay on a new thread. The raw result string is posted to mHandler as
	 * SDK_PAY_FLAG.
	 */
	public void pay() {
		if (entity == null) {
			doToast("");
		} else {
			ShopAlipayEntityItem item = entity.getResults();
			if (item == null) {
				doToast("");
			} else {
				String orderInfo = AliOrderPaypack.getInstance().getOrderInfo(item);
				Logger.e("tag 5", orderInfo);
				String sign = item.getSign();
				try {
					// If encoding fails, the unencoded sign is still used, because the assignment
					// only happens on success.
					sign = URLEncoder.encode(sign, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
				Logger.e("tag", payInfo);
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {
						// 构造PayTask 对象
						PayTask alipay = new PayTask(CarServiceWebActivity.this);
						// 调用支付接口，获取支付结果
						String result = alipay.pay(payInfo);
						Message msg = new Message();
						msg.what = SDK_PAY_FLAG;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};

				// 必须异步调用
				Thread payThread = new Thread(payRunnable);
				payThread.start();

			}

		}

	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread and can show toasts and
	 * call into the WebView.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(CarServiceWebActivity.this, "", Toast.LENGTH_SHORT).show();
					// Only status 9000 notifies the page; 8000 (pending) leaves the page
					// unchanged.
					paySuccessLoadUrl();

				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(CarServiceWebActivity.this, "", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						doToast("");
					}
				}
				break;
			}

			case SDK_CHECK_FLAG:
				Toast.makeText(CarServiceWebActivity.this, "" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Copies the server's prepay fields into a PayReq, converting the timestamp to a string.
	 * Success is seen only through the ACTION broadcast handled by myReceiver.
	 */
	private void sendPayReq() {
		if (wxEntity == null) {
			doToast("");
		} else {
			PayReq req = new PayReq();
			req.appId = wxEntity.getAppid();
			req.partnerId = wxEntity.getPartnerid();
			req.prepayId = wxEntity.getPrepayid();
			req.nonceStr = wxEntity.getNoncestr();
			req.timeStamp = String.valueOf(wxEntity.getTimestamp());
			req.packageValue = wxEntity.getPackageStr();
			req.sign = wxEntity.getSign();
			api.sendReq(req);
		}
	}

	private void paySuccessLoadUrl() {
		// Calls the page-defined function payToJump. orderId is inserted without quotes, so the
		// script is valid only when the id is a plain JavaScript literal such as a number.
		mWebView.loadUrl("javascript:payToJump(" + orderId + ")");
	}

	/**
	 * JavaScript调用的java代码 JS调用Android代码
	 *
	 */
	final class DemoJavaScriptInterface {
		
		@JavascriptInterface
		public void call(final String tel) {
			// Methods called from JavaScript run on a WebView background thread, so starting the
			// dialer is posted to the main-thread handler.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					CarServiceWebActivity.this.startActivity(intent);
				}
			});
		}
		
		@JavascriptInterface
		public void back() {
			doToast("\u93c9\u30e8\u569c\u6769\u65bf\u6d16\u95bf\ufffd");
		}

		/**
		 * Asks the server for a short link to url, then opens the share panel. Every outcome ends
		 * in exactly one shareUrl call: a null result, an empty list, no item with isResult true,
		 * or a request failure all share the long url, and the first successful item supplies the
		 * short link.
		 */
		@JavascriptInterface
		public void goShare(final String url, final String imgUrl, final String title, final String content) {
			HttpRequest request = new HttpRequest();
			request.request2(CarServiceWebActivity.this, getAppCardComments("",
					"", url), ServiceSinaShareEntity.class, new RequestSinaResultCallBack() {

						@Override
						public void onSucess(ServiceSinaShareEntity result, String json) {
							boolean flag = true;
							if (result == null || "".equals(result)) {
								shareUrl(url, imgUrl, title, content, "");
								flag = false;
							} else {
								ServiceSinaShareEntity mServiceSinaShareEntity = result;
								List<ServiceSinaShareItemEntity> list = mServiceSinaShareEntity.getUrls();
								if (list != null && list.size() != 0) {
									for (ServiceSinaShareItemEntity item : list) {
										if (item.isResult()) {
											shareUrl(url, imgUrl, title, content, item.getUrl_short());
											flag = false;
											break;
										}
									}
								} else {
									shareUrl(url, imgUrl, title, content, "");
									flag = false;
								}
							}

							if (flag) {
								shareUrl(url, imgUrl, title, content, "");
							}
						}

						@Override
						public void onFailure(int errorCode, String errorMsg) {
							shareUrl(url, imgUrl, title, content, "");
						}

					});

		}

		@JavascriptInterface
		public void backToApp() {
			CarServiceWebActivity.this.finish();
		}

		@JavascriptInterface
		public void openNewWeb(String url) {
			Logger.i("", "url = " + url);
			Intent intent = new Intent();
			intent.setClass(CarServiceWebActivity.this, CarServiceWebActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}

		/**
		 * 1 shows the loading dialog with content, 0 closes it, and null or any other value is
		 * ignored.
		 */
		@JavascriptInterface
		public void showProgressView(Integer flag, String content) {
			if (flag != null) {
				if (flag == 1) {
					CarServiceWebActivity.this.showLoadingDialog(content);
				} else if (flag == 0) {
					CarServiceWebActivity.this.closeLoadingDialog();
				}
			}
		}
		
		@JavascriptInterface
        public void jumpToNativeApp(int type) {
		    jumpToActivity(type);
        } 
	}

	/**
	 * A non-empty shortUrl replaces url for every platform. Each platform's content is set on the
	 * shared UMSocialService from the application before the panel opens.
	 */
	private void shareUrl(String url, String pigUrl, String title, String content, String shortUrl) {

        if (!Tools.isEmpty(shortUrl))
        	url = shortUrl;

		mController = DiDiApplication.getUMSocial();
		String sr = "" + fromTitle + "" + title;// 分享内容

		UMImage urlImage = new UMImage(this, pigUrl);// 网络图片
		// 以下是微信参数
		String appID = "";// 微信APPID
		String appKey = "";// 微信Key
		String appQQID = "";
		String appQQKey = "";

		// 微信分享
		UMWXHandler wxHandler = new UMWXHandler(this, appID, appKey);
		wxHandler.addToSocialSDK();
		// 微信好友分享
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(sr);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareImage(urlImage);
		// 设置微信好友分享内容
		mController.setShareMedia(weixinContent);

		// 微信朋友圈分享
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appKey);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(sr);
		circleMedia.setTitle(sr);
		circleMedia.setTargetUrl(url);
		circleMedia.setShareImage(urlImage);
		mController.setShareMedia(circleMedia);

		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(CarServiceWebActivity.this, appQQID, appQQKey);
		qqSsoHandler.addToSocialSDK();
		// QQ的分享对象设置
		QQShareContent qqShare = new QQShareContent();
		qqShare.setShareContent(sr);
		qqShare.setTargetUrl(url);
		qqShare.setShareImage(urlImage);
		mController.setShareMedia(qqShare);

		// QQ空间的分享对象设置
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent("");
		qzone.setShareImage(urlImage);

		// 设置QQ空间的分享内容
		mController.setShareMedia(qzone);

		// 新浪微博
		SinaShareContent sina = new SinaShareContent();
		sina.setShareContent(sr + url);// 文字+连接
		sina.setTargetUrl(url);
		sina.setShareImage(urlImage);
		mController.setShareMedia(sina);

		// 腾讯微博分享
		TencentWbShareContent tencentweibo = new TencentWbShareContent();
		tencentweibo.setShareContent(sr);
		// The Tencent Weibo target is the image URL, not the page URL.
		tencentweibo.setTargetUrl(pigUrl);
		tencentweibo.setShareImage(urlImage);
		mController.setShareMedia(tencentweibo);

		// TENCENT and QZONE are removed from the panel, so the contents set for them above are not
		// offered to the user.
		mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE);

		// 打开分享列表
		mController.openShare(this, false);
		mController.getConfig().closeToast();
	}

	/**
	 * Shows JavaScript alerts as native dialogs. The dialog cannot be cancelled, so the script
	 * stays paused until OK calls confirm; returning true tells the WebView the alert has been
	 * handled.
	 */
	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult jsResult) {

			// android 客户端处理js中alert
			// message 是alert中的内容
			new AlertDialog.Builder(view.getContext()).setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							jsResult.confirm();
						}
					}).setCancelable(false).create().show();

			return true;
		}

	}

}
