package com.branefen.ddhapp;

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
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.alipay.AliOrderPaypack;
import com.branefen.ddhapp.alipay.PayResult;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShopAlipayEntity;
import com.branefen.ddhapp.entity.ShopAlipayEntityItem;
import com.branefen.ddhapp.entity.WeiXinPayEntity;
import com.branefen.ddhapp.entity.WeiXinPayItemEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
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
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class WebAddPageActivity extends BaseActivity implements View.OnClickListener,RequestResultCallBack{
	
	    private WebView mWebView;
	    private WebSettings webSettings;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// setUpViews looks up R.id.wb, so the layout set here must contain that WebView.
			setContentView(R.layout.activity_service_web);
		}

		private String url;
		/**
		 * When true, page loads show the loading dialog and the back key is handed to the page's
		 * androidback() script instead of WebView history.
		 */
		private boolean loadFlag = true;
		
		@Override
		public void setUpViews() {
			// A missing extra keeps the default true.
			loadFlag = getIntent().getBooleanExtra("load", true);
			url = getIntent().getStringExtra("url");
			mWebView = (WebView) findViewById(R.id.wb);
			webSettings = mWebView.getSettings();
			// showWebView also creates the WeChat API and registers myReceiver, which onDestroy
			// later unregisters.
			showWebView();
		}

		@SuppressLint("SetJavaScriptEnabled") 
		private void showWebView(){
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
            MyWebChromeClient myWebChromeClient = new MyWebChromeClient();
            mWebView.setWebChromeClient(myWebChromeClient);
            mWebView.setWebViewClient(new WebViewClient() {  
                 @Override  
                 public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                      if(url.indexOf("ddcb://")<0){
                    	  view.loadUrl(url);
                      }else{
                    	  setUrl(url);
                      }
                      return true;  
                 }  
                 
                 public void onPageStarted(WebView view, String url, Bitmap favicon) {
                	  super.onPageStarted(view, url, favicon);
                	  // Paired with closeLoadingDialog in onPageFinished; with loadFlag false
                	  // neither runs.
                	  if(loadFlag){
                		  showLoadingDialog(null);
                	  }
                 }
                 
                 @Override
                 public void onPageFinished(WebView view, String url) {
                         super.onPageFinished(view, url);
                         if(loadFlag){
                        	 closeLoadingDialog();
                         }
                 }
            });
            
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
    		api = WXAPIFactory.createWXAPI(this, APP_ID, false);

    		// 将应用的appId注册到微信
    		if(api.registerApp(APP_ID)){
    			Logger.e("tag", "");
    		}
    		
    		// The filter admits only ACTION, the broadcast that sets wxPayStatus to 0 after a
    		// WeChat payment succeeds.
    		IntentFilter filter = new IntentFilter();
    		filter.addAction(ACTION);
    		
    		registerReceiver(myReceiver, filter);
    		
    		// Exposed to page scripts as window.android, and added before loadUrl so the first
    		// page can already call it.
    		mWebView.addJavascriptInterface(new DemoJavaScriptInterface(), "android");
            mWebView.loadUrl(url);
        }
		
		private void setUrl(String url){
			String[] ddjb = url.split("ddcb://");
			String[] date = ddjb[1].split("####");
			if("home".equals(date[0])){
				finish();
			}else if("pay".equals(date[0])){
				payType(date[1]);
			}else if("call".equals(date[0])){
				callMobile(date[1]);
			}
		}
		
		/**
		 * Uses the second '='-separated field, so tel=10086 dials 10086; ACTION_DIAL opens the
		 * dialer with the number filled in rather than placing the call.
		 */
		private void callMobile(String date){
			String[] mobilemsg = date.split("=");
			String mobileNum = mobilemsg[1];
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + mobileNum));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		
		/**
		 * Parses data like session=abc&payMethod=alipay&orderId=42 into a map; pairs that do not
		 * split into exactly two parts on '=' are skipped, and a repeated key keeps its last
		 * value.
		 */
		private void payType(String date){
			Map<String, String> map = new HashMap<String, String>();
			String[] payData = date.split("&");
			for (int i = 0; i < payData.length; i++) {
				if(payData[i]!=null&&!"".equals(payData[i])){
						String[] keyValue = payData[i].split("=");
						if(keyValue!=null&&keyValue.length==2){
							map.put(keyValue[0], keyValue[1]);
						}
				}
			}
			String session = UserManager.getInstance()
					.getUserData(DiDiApplication.getInstance()).getSessionId();
			String pageSession = map.get("session");
			// Payment starts only when the page's session is non-empty and equals the signed-in
			// user's session id; otherwise, or for a payMethod other than alipay or wxpay, nothing
			// happens and no message is shown.
			if(pageSession!=null&&!"".equals(pageSession)){
				if(pageSession.equals(session)){
					payType = map.get("payMethod");
					// Kept in a field because paySuccessLoadUrl later passes it to the page.
					orderId = map.get("orderId");
					if("alipay".equals(payType)){
						requestAlipay(orderId,payType);
					}else if("wxpay".equals(payType)){
						requestWechat(orderId,payType);
					}
				}
			}
		}
		
		private void requestWechat(String orderId,String payType){
			showLoadingDialog(null);
			HttpRequest http = new HttpRequest();
			// The answer reaches onSucess parsed as WeiXinPayEntity, which selects the WeChat
			// branch; the dialog shown above is closed by onSucess or onFailure.
			http.request1(this, Params.getServiceorderRepay(orderId, "wxpay"),
					WeiXinPayEntity.class, this);
		}
		
		private void requestAlipay(String orderId,String payType){
			showLoadingDialog(null);
			HttpRequest http = new HttpRequest();
			// Parsed as ShopAlipayEntity, so onSucess takes the Alipay branch.
			http.request1(this, Params.getServiceorderRepay(orderId, "alipay"),
					ShopAlipayEntity.class, this);
		}
		
	    @Override
	    protected void onDestroy() {
	        mWebView.destroy();
	        unregisterReceiver(myReceiver);
	        super.onDestroy();
	     }
	 
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) { 
	        // With history, super.onKeyDown is skipped so the activity's own back handling there
	        // does not run; in load mode the page's androidback() decides what back does,
	        // otherwise WebView history is popped. Without history the default handling applies.
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
	        	boolean flag;
	        	if(loadFlag){
	        		flag = false;
	        		mWebView.loadUrl("javascript:androidback()");
	        	}else{
	        		flag = false;
	        		mWebView.goBack();
	        	}
	            return flag;  
	        }  
	         
	        return super.onKeyDown(keyCode, event);
	    } 

	@Override
	public void onClick(View v) {
	}
	
	final class DemoJavaScriptInterface {  
        /**
         * This is not called on the UI thread. Post a runnable to invoke
         * startActivity on the UI thread.
         */
		@JavascriptInterface
	    public void call(final String tel) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent2 = new Intent(Intent.ACTION_DIAL,
        					Uri.parse("tel:" + tel));
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent2);
                }
            });
        }
		
		@JavascriptInterface 
		public void back(){
			// Shows a fixed toast; nothing else happens.
			doToast("\u93c9\u30e8\u569c\u6769\u65bf\u6d16\u95bf\ufffd");
		}
		
		@JavascriptInterface 
			public void goShare(final String url,final String imgUrl,final String title,final String content){
			// shareUrl builds and opens the share panel, which touches views, so it is posted
			// through mHandler to the main thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					shareUrl(url, imgUrl, title, content);
				}
			});
		}
    }  
	
	/**
	 * Replaces the default alert with a non-cancelable dialog. Returning true tells the WebView
	 * the alert is handled, and the page's script stays blocked until confirm() runs from the OK
	 * button.
	 */
	public class MyWebChromeClient extends WebChromeClient {
		  
		public boolean onJsAlert(WebView view, String url, String message,  
	            final JsResult jsResult) {  
	         
		    final JsResult finalJsResult = jsResult;  
		    new AlertDialog.Builder(view.getContext()) 
		        .setMessage(message) 
		        .setPositiveButton(android.R.string.ok, 
		         new DialogInterface.OnClickListener() { 
		          public void onClick(DialogInterface dialog, int which) { 
		        	  finalJsResult.confirm();  
		          } 
		         }) 
		         .setCancelable(false) 
		         .create() 
		         .show();  
		          
		   return true; 
	  }  
		  
		 }  
		
		@Override
		protected void onPause() {
			super.onPause();
		}
		 
		
	    private WeiXinPayItemEntity wxEntity;
		
	    private int wxPayStatus = 1; // 0是微信支付成功 （成功时会去调url）1是不知道成功还是失败 
	    
		@Override
		protected void onResume() {
			super.onResume();
			
			// The broadcast sets 0 while WeChat is in front; when the user comes back, the success
			// callback is loaded once and the flag reset to 1 so later resumes do not repeat it.
			if(wxPayStatus == 0){
				//加载url
				paySuccessLoadUrl();
				wxPayStatus = 1;
			}
		}
		
		@Override
		public void onSucess(EntityObject result, String json) {
			closeLoadingDialog();
			// Only errorCode 0 with a known entity type starts a payment; a null result shows
			// pay_type_failed and any other result shows its own message.
			if (result != null && result.getErrorCode() == 0
					&& result instanceof ShopAlipayEntity) {
				entity = (ShopAlipayEntity) result;
				pay(); 
			}else if(result != null && result.getErrorCode() == 0 && result instanceof WeiXinPayEntity){
				final WeiXinPayEntity wxEnt = (WeiXinPayEntity)result;
				wxEntity = wxEnt.getResults();
				sendPayReq();
			}else{
				// 请求失败
				doToast(result == null ? getString(R.string.pay_type_failed) : result.getMsg());
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMsg) {
			closeLoadingDialog();
			// 请求失败
			doToast(errorMsg);
		}
		
		
		private static final int SDK_PAY_FLAG = 1;
		private static final int SDK_CHECK_FLAG = 2;

		//----------------------------------------------------------------- 支付宝支付 --------------------------------------------------------------------
		
		private ShopAlipayEntity entity;
		/**
		 * Built with the no-argument constructor while the activity is created on the main thread,
		 * so its messages and posted runnables run on the main looper, including the Alipay result
		 * sent from the worker thread.
		 */
		@SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SDK_PAY_FLAG:
				{
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					payResult.getResult();
					
					// Only 9000 calls paySuccessLoadUrl; 8000 and every other status just show a
					// toast, so the page is not told.
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 支付成功
						Toast.makeText(WebAddPageActivity.this, "", Toast.LENGTH_SHORT).show();
						paySuccessLoadUrl();
					} else if (TextUtils.equals(resultStatus, "8000")) {
						// 此处应该是支付中，有待商榷
						Toast.makeText(WebAddPageActivity.this,
								"", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						doToast("");
					}
					break;
				}
				case SDK_CHECK_FLAG:
					Toast.makeText(WebAddPageActivity.this, "" + msg.obj,
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			};
		};
		 
		/**
		 * call alipay sdk pay. 调用SDK支付
		 * 
		 */
		public void pay() {
			// 订单信息
			if(entity == null){
				doToast("");
				return;
			}
			ShopAlipayEntityItem item = entity.getResults();
			if(item == null){
				doToast("");
				return;
			}
			
			// orderInfo comes from the order item; only the sign is URL-encoded and quoted, and
			// sign_type is appended, giving orderInfo&sign="…"&sign_type="RSA".
			String orderInfo = AliOrderPaypack.getInstance().getOrderInfo(item);
			
			Logger.e("tag 5", orderInfo);
			// 订单的RSA 签名
			String sign = item.getSign();
			
			try {
				// 仅需对sign 做URL编码
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// On this exception sign stays unencoded, though Java platforms always support
				// UTF-8.
				e.printStackTrace();
			}
			
			// 完整的符合支付宝参数规范的订单信息
			final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
			Logger.e("tag", payInfo);
			// PayTask.pay blocks until the user leaves the Alipay screen, so it runs on a new
			// thread and hands its raw result string to mHandler as SDK_PAY_FLAG.
			Runnable payRunnable = new Runnable() {
				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(WebAddPageActivity.this);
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

		/**
		 * get the sign type we use. 获取签名方式
		 * 
		 */

		public String getSignType() {
			return "sign_type=\"RSA\"";
		}
		
		
		private IWXAPI api;
		public static final String APP_ID = "";
		/**
		 * Action text myReceiver filters on; the broadcast sender must use exactly this string.
		 */
		private static final String ACTION = "WEIXIN_PAY_SUCCESS";
		
		// -------------------------------------------------微信支付---------------------------------------------------------------------------	
		private void sendPayReq() {
			//拉起微信支付
			if(wxEntity == null){
				doToast("");
				return;
			}
			
	  		// Every field comes from the server's prepay response, with the timestamp turned into
	  		// a string. sendReq only hands off to WeChat, and this activity learns of success only
	  		// through the ACTION broadcast.
	  		PayReq req = new PayReq();
			req.appId			= wxEntity.getAppid();
			req.partnerId		= wxEntity.getPartnerid();
			req.prepayId		= wxEntity.getPrepayid();
			req.nonceStr		= wxEntity.getNoncestr();
			req.timeStamp		= String.valueOf(wxEntity.getTimestamp());
			req.packageValue	= wxEntity.getPackageStr();
			req.sign			= wxEntity.getSign();
	  		api.sendReq(req);
		}
		
		private String payType;
		private String orderId;

		private BroadcastReceiver myReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				
				// A match only sets the flag; the page is updated in onResume once the activity is
				// back in front.
				if(intent.getAction().equals(ACTION)){
					wxPayStatus = 0;
				}
				
			}
		};
		
		private void paySuccessLoadUrl(){
			// For orderId 42 this loads javascript:payToJump('42'); a null orderId passes the bare
			// word null.
			mWebView.loadUrl("javascript:payToJump(" + toJsString(orderId) + ")");
		}
		
		private static String toJsString(String value){
			if(value == null){
				return "null";
			}
			StringBuilder sb = new StringBuilder("'");
			for (int i = 0; i < value.length(); i++) {
				char c = value.charAt(i);
				if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')){
					sb.append(c);
				}else{
					sb.append(String.format("\\u%04x", (int) c));
				}
			}
			sb.append('\'');
			return sb.toString();
		}
		
		
		private UMSocialService mController;
		/**
		 * Registers handlers for WeChat, WeChat Moments and QQ, sets share content for each
		 * platform on the shared controller, then opens the share panel.
		 */
		private void shareUrl(String url,String pigUrl,String title,String content){
			mController = DiDiApplication.getUMSocial();
			// String concatenation turns a null title into the text null rather than throwing.
			String sr = ""+title;
			UMImage urlImage = new UMImage(WebAddPageActivity.this, pigUrl);
			//添加微信支持
			String appID = "";
			String appKey = "";
			// 添加QQ支持：
			String appQQID = "";
			String appQQKey = "";
			// 添加微信支持：
			UMWXHandler wxHandler = new UMWXHandler(WebAddPageActivity.this,appID,appKey);
			wxHandler.addToSocialSDK();
			// 设置微信分享内容
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareContent(sr);
			weixinContent.setTargetUrl(url);
			weixinContent.setShareImage(urlImage);
			mController.setShareMedia(weixinContent);
			// 支持微信朋友圈
			UMWXHandler wxCircleHandler = new UMWXHandler(WebAddPageActivity.this, appID, appKey);
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();
			// 设置微信朋友圈分享内容
			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.setShareContent(sr);
			//设置朋友圈title
			circleMedia.setTitle(sr);
			circleMedia.setShareImage(urlImage);
			circleMedia.setTargetUrl(url);
			mController.setShareMedia(circleMedia);

			// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(WebAddPageActivity.this,
					appQQID, appQQKey);
			qqSsoHandler.addToSocialSDK();

			// 设置分享内容
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setShareContent(sr);
			qqShareContent.setTargetUrl(url);
			qqShareContent.setShareImage(urlImage);
			mController.setShareMedia(qqShareContent);
			
			// 添加QQ空间
			QZoneShareContent qzone = new QZoneShareContent();
			qzone.setShareContent("");
			qzone.setShareImage(urlImage);
			mController.setShareMedia(qzone);
			
			// 新浪微博
			SinaShareContent sina = new SinaShareContent();
			// This platform gets the URL appended to the text as well as set as the target.
			sina.setShareContent(sr + url);
			sina.setTargetUrl(url);
			sina.setShareImage(urlImage);
			mController.setShareMedia(sina);
			
			//腾讯微博
			TencentWbShareContent tencentweibo = new TencentWbShareContent();
			tencentweibo.setShareContent(sr);
			tencentweibo.setTargetUrl(pigUrl);
			tencentweibo.setShareImage(urlImage);
			mController.setShareMedia(tencentweibo);
			
			// The TENCENT and QZONE entries are taken off the panel, so the content set above for
			// them is not offered.
			mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE);
			mController.openShare(WebAddPageActivity.this, false);
			mController.getConfig().closeToast();
		}
		
}
