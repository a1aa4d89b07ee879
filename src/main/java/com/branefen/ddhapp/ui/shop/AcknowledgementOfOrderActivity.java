/*
 * Confirms and pays for one shop order. It loads the default delivery address, and it loads the
 * product either from the intent (from == 1) or by fetching goods detail for proid (any other
 * value). It then shows the payment options allowed by the product's pay type. Taps on WeChat,
 * Alipay or points reuse a payment payload fetched earlier, or request one through doBuy for a new
 * order or the repay requests for an existing orderid. The Alipay result comes back through
 * mHandler, and WeChat success arrives as a broadcast acted on in onResume. Both end by returning
 * the order id to the caller (from == 2) or by opening purchase history.
 */
package com.branefen.ddhapp.ui.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.branefen.ddhapp.R;
import com.branefen.ddhapp.alipay.AliOrderPaypack;
import com.branefen.ddhapp.alipay.PayResult;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineUserAddrListEntityItem;
import com.branefen.ddhapp.entity.ShopAlipayEntity;
import com.branefen.ddhapp.entity.ShopAlipayEntityItem;
import com.branefen.ddhapp.entity.ShopGoodsDetailEntity;
import com.branefen.ddhapp.entity.ShopGoodsItemEntity;
import com.branefen.ddhapp.entity.ShopUserAddrListEntityItem;
import com.branefen.ddhapp.entity.WeiXinPayEntity;
import com.branefen.ddhapp.entity.WeiXinPayItemEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.login.RegistActivtiyManager;
import com.branefen.ddhapp.ui.mine.MineUserAddrListActivity;
import com.branefen.ddhapp.ui.widget.AutofitTextView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AcknowledgementOfOrderActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

	/**
	 * Broadcast action that myReceiver listens for; the sender of the WeChat success broadcast
	 * must use exactly this string.
	 */
	private static final String ACTION = "WEIXIN_PAY_SUCCESS";
	public static final String APP_ID = "";
	/**
	 * Message codes for mHandler: SDK_PAY_FLAG carries the Alipay result string posted by the pay
	 * thread, and the object of an SDK_CHECK_FLAG message is shown as a toast.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	private ImageView back;
	private View lay;
	private View addrLay;

	private View view;
	private TextView mName;
	private TextView mPhone;
	private TextView mAddress;
	private TextView nullAddress;

	private TextView proName;
	private AutofitTextView proKing;
	private TextView proPrice;
	private ImageView shopImg;
	private View payLay;

	private EditText tx;
	private Button scoreBtn;
	private ImageView wxImg;
	private ImageView aliImg;

	/**
	 * Product id taken from the intent; getData sends it in the goods detail request.
	 */
	private int proid;
	/**
	 * Currently selected delivery address; null shows the empty-address placeholder and makes
	 * doBuy stop before sending anything.
	 */
	private MineUserAddrListEntityItem item;
	private ShopGoodsItemEntity goodsItem;
	private IWXAPI api;
	/**
	 * Alipay payload from the last successful order or repay response; once set, Alipay taps call
	 * pay() again without a new request.
	 */
	private ShopAlipayEntity entity;
	/**
	 * WeChat prepay data from the last successful response; once set, WeChat taps resend it
	 * through sendPayReq without a new request.
	 */
	private WeiXinPayItemEntity wxEntity;
	/**
	 * Set only when from == 2; used by both repay requests and returned to the caller after a
	 * successful payment.
	 */
	private String orderid;
	/**
	 * Payment kind chosen before doBuy: 1 WeChat, 2 Alipay, 3 points; doBuy resets it to 0 once
	 * its request is sent.
	 */
	private int payid = 0;

	/**
	 * Stays 1 until myReceiver sees the WeChat success broadcast and sets it to 0, which onResume
	 * then acts on.
	 */
	private int wxPayStatus = 1;

	/**
	 * Created during activity construction on the main thread, so the result posted from the pay
	 * thread is handled on the UI thread, where setResult, finish and toasts are allowed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				/**
				 * 对于支付结果，请商户以自己后台收单为准。所以这里仅做展示支付结果用途。
				 **/
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// A repay (from == 2) reports pay = 0 and the order id back to the caller; a
					// new purchase goes to purchase history instead.
					if (from == 2) {
						Intent intent = new Intent();
						Bundle mBundle = new Bundle();
						mBundle.putInt("pay", 0);
						mBundle.putString("orderid", orderid);
						intent.putExtras(mBundle);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						finishPage();
					}
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(AcknowledgementOfOrderActivity.this, "", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						doToast("");
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(AcknowledgementOfOrderActivity.this, "" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};
	/**
	 * Entry mode from the "from" extra: 1 buys the item passed in the intent, 2 repays orderid.
	 * With any other value the product is fetched, but WeChat and Alipay taps do nothing until a
	 * payload exists.
	 */
	private int from = 0;

	/**
	 * 接收微信支付成功的广播
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The receiver only flips the flag; the work happens in onResume, once this screen is
			// back in the foreground.
			if (intent.getAction().equals(ACTION)) {
				wxPayStatus = 0;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Callers must pass extras; a missing "from" reads as 0 and takes the goods detail path in
		// setUpViews.
		from = getIntent().getExtras().getInt("from");
		if (from == 1) {
			goodsItem = (ShopGoodsItemEntity) getIntent().getSerializableExtra("item");
			proid = getIntent().getExtras().getInt("id");
		} else if (from == 2) {
			proid = getIntent().getExtras().getInt("id");
			orderid = getIntent().getExtras().getString("orderid");
		}
		setContentView(R.layout.activity_acknowledgement_of_order);
		addToActivityManager();
		// The api object is what sendPayReq uses; the result of registerApp is only logged, and
		// failure does not stop the screen.
		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		if (api.registerApp(APP_ID)) {
			Logger.e("tag", "");
		}
		// Registered here and unregistered in onDestroy, so the broadcast is still received while
		// this screen sits in the background during a WeChat payment.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		registerReceiver(myReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Same outcome as Alipay success in mHandler: return the order id to the caller for a
		// repay, otherwise open purchase history.
		if (wxPayStatus == 0) {

			if (from == 2) {
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putInt("pay", 0);
				mBundle.putString("orderid", orderid);
				intent.putExtras(mBundle);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				finishPage();
			}

		}
	}

	@Override
	public void setUpViews() {
		back = (ImageView) findViewById(R.id.new_back);
		back.setOnClickListener(this);

		lay = findViewById(R.id.addr_lay);
		addrLay = findViewById(R.id.shop_addr_lay);
		view = findViewById(R.id.addr_left_view);
		mName = (TextView) findViewById(R.id.user_name_tx);
		mPhone = (TextView) findViewById(R.id.user_phone_tx);
		mAddress = (TextView) findViewById(R.id.addr_tx);
		nullAddress = (TextView) findViewById(R.id.default_addr_null);

		proName = (TextView) findViewById(R.id.textView2);
		proKing = (AutofitTextView) findViewById(R.id.goods_icon);
		proPrice = (TextView) findViewById(R.id.textView6);
		shopImg = (ImageView) findViewById(R.id.imageView1);
		tx = (EditText) findViewById(R.id.shop_liuy);
		payLay = findViewById(R.id.shop_pay_lay);
		wxImg = (ImageView) findViewById(R.id.imageView2);
		aliImg = (ImageView) findViewById(R.id.imageView3);
		scoreBtn = (Button) findViewById(R.id.user_add_addr_btn);

		scoreBtn.setOnClickListener(this);
		wxImg.setOnClickListener(this);
		aliImg.setOnClickListener(this);
		view.setOnClickListener(this);

		// The address request and the product load run independently; both answers come back
		// through onSucess and are told apart by entity type.
		requestDefaultAddr();

		// With from == 1 goodsItem already came from the intent; otherwise the detail response
		// fills it and calls initProductUI.
		if (from == 1) {
			initProductUI();
		} else {
			getData();
		}

	}

	/**
	 * Switches between the filled address block and the "no address" placeholder; it is called
	 * after every address load or selection.
	 */
	private void initAddrUI() {
		if (item != null) {
			mName.setText("" + item.getReceiveName());
			mPhone.setText(item.getPhoneNumber());
			mAddress.setText("" + item.getAddress());
			nullAddress.setVisibility(View.GONE);
			addrLay.setVisibility(View.VISIBLE);
		} else {
			addrLay.setVisibility(View.GONE);
			nullAddress.setVisibility(View.VISIBLE);
		}

	}

	private void initProductUI() {

		// Does nothing while goodsItem is null, so it is safe to call before the detail response
		// arrives.
		if (goodsItem != null) {
			lay.setVisibility(View.VISIBLE);
			// 更改商品图片
			ImageRequest imageRequest = new ImageRequest();
			imageRequest.getImgage(this, shopImg, goodsItem.getPictureUrl0(), new ImageRequestCallBack() {

				@Override
				public void onLoadFailed(View container, String uri, Drawable drawable) {
					ImageView img = (ImageView) container;
					img.setImageDrawable(getResources().getDrawable(R.drawable.loadfail));

				}

				@Override
				public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
					ImageView img = (ImageView) container;
					img.setImageBitmap(bitmap);

				}

				@Override
				public void onLoadProgress(long current, long total) {

				}

			});
			// 更改商品名称
			proName.setText(goodsItem.getProdName());

			// 更改商品支付方式
			int id = goodsItem.getPayType();
			// Pay type 1 shows only the points button, and types 2 and 3 show only the
			// WeChat/Alipay panel. Any other value leaves both at their layout defaults.
			switch (id) {
			case 1:
				payLay.setVisibility(View.GONE);
				scoreBtn.setVisibility(View.VISIBLE);
				break;
			case 2:
				scoreBtn.setVisibility(View.GONE);
				payLay.setVisibility(View.VISIBLE);
				break;
			case 3:
				scoreBtn.setVisibility(View.GONE);
				payLay.setVisibility(View.VISIBLE);
				break;
			}
			// 更改积分和原价
			proKing.setText(String.valueOf(goodsItem.getSalesJifen()));
			// The cash price row shows only for a positive price: a salesPrice of 0 hides it and
			// leaves just the points value.
			if (goodsItem.getSalesPrice() > 0) {
				proPrice.setVisibility(View.VISIBLE);
				proPrice.setText("" + String.valueOf(goodsItem.getSalesPrice()));
			} else {
				proPrice.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * The answer lands in the ShopUserAddrListEntityItem branch of onSucess, which replaces item
	 * and refreshes the address view.
	 */
	private void requestDefaultAddr() {
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getDefaultAddr(), ShopUserAddrListEntityItem.class, this);
	}

	private void getData() {
		// 加载框
		showLoadingDialog(null);
		// 提交网络请求
		RequestParams param2 = Params.getGoodsDetailParam(proid);
		httpRequest(param2, ShopGoodsDetailEntity.class, this);
	}

	/**
	 * Asks the server for a fresh Alipay payload for the existing orderid; the ShopAlipayEntity
	 * branch of onSucess stores it and calls pay() at once.
	 */
	private void requestRepay() {
		// 加载框
		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getMallorderRepay(orderid, "alipay"), ShopAlipayEntity.class, this);
	}

	/**
	 * WeChat counterpart of requestRepay; the WeChatPayEntity branch of onSucess stores the prepay
	 * data and calls sendPayReq.
	 */
	private void requestWeiXinRepay() {
		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getMallorderRepay(orderid, "wxpay"), WeiXinPayEntity.class, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_back:
			finish();
			break;
		// Passes the current address id, or 0 when none is selected, to the address list; the
		// chosen address returns through onActivityResult.
		case R.id.addr_left_view:
			// 地址管理
			Intent intent = new Intent(this, MineUserAddrListActivity.class);
			Bundle bundle = new Bundle();
			if (item != null) {
				bundle.putInt("addr", item.getId());
			} else {
				bundle.putInt("addr", 0);
			}

			intent.putExtras(bundle);
			startActivityForResult(intent, 100);
			break;
		// 微信支付
		case R.id.imageView2:
			// Cached prepay data is resent on later taps, so a second tap after a cancelled
			// payment does not submit the order again.
			if (wxEntity != null) {
				sendPayReq();
			} else {

				if (from == 1) {
					payid = 1;
					doBuy();
				} else if (from == 2) {
					requestWeiXinRepay();
				}

			}
			break;
		// 支付宝支付
		case R.id.imageView3:
			if (entity != null) {
				pay();
			} else {
				if (from == 1) {
					payid = 2;
					doBuy();
				} else if (from == 2) {
					requestRepay();
				}

			}

			break;
		// 积分支付
		case R.id.user_add_addr_btn:
			// Points payment always goes through doBuy whatever the value of from, so it needs
			// both goodsItem and item to be set.
			payid = 3;
			doBuy();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle b = null;
		// Dispatches on resultCode, not requestCode. RESULT_OK brings the chosen address, 101
		// reports a deleted address id, and 102 asks for the default address to be reloaded; data
		// must be non-null for RESULT_OK and 101.
		switch (resultCode) {
		case RESULT_OK: {
			b = data.getExtras();
			if (b == null) {
				break;
			}
			// The address is replaced from the "item" extra; if that extra is absent item becomes
			// null and the placeholder is shown.
			item = (MineUserAddrListEntityItem) data.getSerializableExtra("item");
			initAddrUI();
			break;
		}
		case 101: {
			b = data.getExtras();
			if (b != null && item != null) {
				// The default address is reloaded only when the deleted address is the one
				// selected here; deleting another address keeps the current choice.
				if (b.getInt("delAddress") == item.getId()) {
					requestDefaultAddr();
				}
			}
			break;
		}
		case 102:
			requestDefaultAddr();
			break;
		}
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// Shared callback for the address, goods detail and both repay requests; doBuy uses its
		// own callbacks, so order responses never reach this method.
		if (result != null && result.getErrorCode() == 0) {

			if (result instanceof ShopUserAddrListEntityItem) {
				ShopUserAddrListEntityItem entity = (ShopUserAddrListEntityItem) result;
				item = entity.getResults();
				initAddrUI();
			} else if (result instanceof ShopGoodsDetailEntity) {
				ShopGoodsDetailEntity entity = (ShopGoodsDetailEntity) result;
				// Takes the first element of the detail list, so the server must return at least
				// one entry.
				goodsItem = entity.getResults().get(0);
				if (goodsItem != null) {
					initProductUI();
				}
			} else if (result instanceof ShopAlipayEntity) {
				// Assigns the field entity (the other branches declare a local of the same name)
				// so pay() and later Alipay taps can read it.
				entity = (ShopAlipayEntity) result;
				pay();
			} else if (result instanceof WeiXinPayEntity) {
				WeiXinPayEntity wxEnt = (WeiXinPayEntity) result;
				wxEntity = wxEnt.getResults();
				// 开始微信支付
				sendPayReq();
			} else {
				doToast(result.getMsg());
			}

		} else {
			doToast(result.getMsg());
		}

	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
	}

	/**
	 * 下订单
	 * 
	 */
	public void doBuy() {
		// Both an address and a product are required before any order is submitted; a missing one
		// shows a toast and nothing is sent.
		if (item == null) {
			doToast("");
			return;
		}
		if (goodsItem == null) {
			doToast("");
			return;
		}
		// Payment tag sent to the server with the order: "wxpay" for 1, "alipay" for 2, "none" for
		// anything else.
		String tag = "";
		if (payid == 1) {
			tag = "wxpay";
		} else if (payid == 2) {
			tag = "alipay";
			// The Alipay button stays disabled while the order request is in flight; every
			// callback in the WeChat and Alipay branches enables it again.
			aliImg.setEnabled(false);
		} else {
			tag = "none";
		}

		if (payid == 1) {
			// 加载框
			showLoadingDialog("");
			// 提交网络请求 微信
			RequestParams params = Params.getSubmitGoodsParam(goodsItem.getId(), goodsItem.getProdCode(), String.valueOf(item.getId()), tag, tx.getText().toString());
			// A private callback keeps this response out of the activity's onSucess; on success
			// the prepay data is cached in wxEntity and sent to WeChat straight away.
			httpRequest(params, WeiXinPayEntity.class, new RequestResultCallBack() {

				@Override
				public void onSucess(EntityObject result, String jsonstring) {
					// 取消加载框
					closeLoadingDialog();
					if (result != null && result.getErrorCode() == 0) {
						WeiXinPayEntity entity = (WeiXinPayEntity) result;
						if (entity != null && entity.getResults() != null) {
							wxEntity = entity.getResults();
							// 开始微信支付
							sendPayReq();
						} else {
							doToast("");
						}
					} else {
						doToast(result.getMsg());
					}
					aliImg.setEnabled(true);
				}

				@Override
				public void onFailure(int errorCode, String errorMsg) {
					doToast("");
					aliImg.setEnabled(true);
					// 取消加载框
					closeLoadingDialog();
				}
			});

		} else if (payid == 2) {
			// 加载框
			showLoadingDialog("");
			// 提交网络请求 支付宝接口
			RequestParams params = Params.getSubmitGoodsParam(goodsItem.getId(), goodsItem.getProdCode(), String.valueOf(item.getId()), tag, tx.getText().toString());
			// On success the response is cached in the field entity before pay() runs, so a later
			// Alipay tap retries without submitting a new order.
			httpRequest(params, ShopAlipayEntity.class, new RequestResultCallBack() {

				@Override
				public void onSucess(EntityObject result, String jsonstring) {
					// 取消加载框
					closeLoadingDialog();
					if (result != null && result.getErrorCode() == 0) {
						entity = (ShopAlipayEntity) result;
						if (entity != null && entity.getResults() != null) {
							pay();
						} else {
							doToast("");
						}
					} else {
						doToast(result.getMsg());
					}
					aliImg.setEnabled(true);
				}

				@Override
				public void onFailure(int errorCode, String errorMsg) {
					doToast("");
					aliImg.setEnabled(true);
					// 取消加载框
					closeLoadingDialog();
				}
			});

		} else if (payid == 3) {
			// 加载框
			showLoadingDialog("");
			// 提交网络请求
			RequestParams params = Params.getSubmitGoodsParam(goodsItem.getId(), goodsItem.getProdCode(), String.valueOf(item.getId()), "none", tx.getText().toString());
			// A points order needs no payment step, so the response is parsed as a plain
			// EntityObject and success goes straight to finishPage.
			httpRequest(params, EntityObject.class, new RequestResultCallBack() {

				@Override
				public void onSucess(EntityObject result, String jsonstring) {
					// 取消加载框
					closeLoadingDialog();
					if (result != null && result.getErrorCode() == 0) {

						finishPage();
					} else {
						doToast(result.getMsg());
					}

				}

				@Override
				public void onFailure(int errorCode, String errorMsg) {
					// 取消加载框
					closeLoadingDialog();
				}
			});

		}

		// Reset as soon as the request is sent, before any response; none of the callbacks read
		// payid.
		payid = 0;
	}

	/**
	 * Builds the Alipay order string: order info from AliOrderPaypack, then the URL-encoded sign
	 * and the sign type. For example, info "a=1" with sign "x+y" gives
	 * a=1&sign="x%2By"&sign_type="RSA".
	 */
	public void pay() {

		if (entity == null) {
			doToast("");
			return;
		}
		ShopAlipayEntityItem item = entity.getResults();
		if (item == null) {
			doToast("");
			return;
		}
		String info = AliOrderPaypack.getInstance().getOrderInfo(item);
		Logger.e("tag 5", info);
		String sign = item.getSign();
		try {
			// UTF-8 is a charset every Java runtime must support, so the catch does not run in
			// practice and sign keeps its encoded value.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		/**
		 * 仅需对sign 做URL编码
		 */
		final String payInfo = info + "&sign=\"" + sign + "\"&" + getSignType();

		Logger.e("tag", payInfo);
		// PayTask.pay returns the result string directly, so it runs on its own thread and hands
		// the string to mHandler as an SDK_PAY_FLAG message.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(AcknowledgementOfOrderActivity.this);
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

	/**
	 * Opens purchase history, then tears down the activities registered with
	 * RegistActivtiyManager, then finishes this screen.
	 */
	private void finishPage() {
		startActivity(ShopBuyHistoryListActivity.class);
		RegistActivtiyManager.getInstance().destoryAll();
		finish();
	}

	private void sendPayReq() {
		// Copies the server's prepay fields into a PayReq, with the timestamp turned into a
		// String. In this screen, success is seen only through the ACTION broadcast handled by
		// myReceiver.
		if (wxEntity == null) {
			doToast("");
			return;
		}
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

	@Override
	protected void onDestroy() {
		// Matches the registerReceiver call in onCreate; it must run before super.onDestroy.
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}
}
