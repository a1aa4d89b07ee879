/*
 * Shows one shop order, whose id arrives as the "id" int extra. setUpViews binds the views and
 * requests the order. onSucess stores the result in itemEntity, and initUI fills the screen from
 * it. itemEntity is shared state: the product button asks for the product's online status through
 * shopStatusCallback, and toDetail opens the product only if it is online. The logistics button
 * hands itemEntity to the logistics screen. Until the order has loaded, getDataStatus does
 * nothing.
 */
package com.branefen.ddhapp.ui.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShopGoodsItemEntity;
import com.branefen.ddhapp.entity.ShopOrderItemEntity;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShopOrderDetailStatusActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

	private ImageView back;

	private TextView title;

	private ImageView indexImg;

	private TextView orderTitle;

	private TextView orderCause;

	private TextView orderAmount;

	private TextView orderFfreight;

	private TextView orderId;

	private TextView orderTime;

	private TextView userName;

	private TextView userPhone;

	private TextView userAddr;

	private ImageView proImg;

	private TextView proName;

	private TextView integral;

	private TextView price;

	/**
	 * Order id from the launching intent. Bundle.getInt gives 0 when the key is absent.
	 */
	private int id;

	private View orderSuccessLay;

	private View orderRefuseLay;

	private View toLogistics;

	private View toShopDetail;

	private View phoneMe;

	private TextView logisticsInfo;

	/**
	 * Set only by onSucess of the detail request. Read by initUI, getDataStatus, toDetail and the
	 * logistics click.
	 */
	private ShopGoodsItemEntity itemEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		id = extras.getInt("id");
		setContentView(R.layout.activity_shop_order_detail_status);
		addToActivityManager();
	}

	@Override
	public void setUpViews() {
		back = (ImageView) findViewById(R.id.returnView);
		title = (TextView) findViewById(R.id.titleView);
		title.setText("\u7481\u3220\u5d1f\u7487\ufe3d\u510f");
		indexImg = (ImageView) findViewById(R.id.imageView1);
		orderTitle = (TextView) findViewById(R.id.tv_order_title);
		orderCause = (TextView) findViewById(R.id.tv_shop_cause);
		orderAmount = (TextView) findViewById(R.id.tv_shop_amount);
		orderFfreight = (TextView) findViewById(R.id.tv_shop_freight);
		orderId = (TextView) findViewById(R.id.tv_shop_order_id);
		orderTime = (TextView) findViewById(R.id.tv_shop_order_time);
		orderRefuseLay = findViewById(R.id.layout3);
		orderSuccessLay = findViewById(R.id.relativeLayout2);
		toLogistics = findViewById(R.id.to_logistic);
		toShopDetail = findViewById(R.id.to_shop_detail);
		phoneMe = findViewById(R.id.layout4);
		userName = (TextView) findViewById(R.id.textView8);
		userPhone = (TextView) findViewById(R.id.textView9);
		userAddr = (TextView) findViewById(R.id.textView11);
		logisticsInfo = (TextView) findViewById(R.id.tv_logistic_info);
		integral = (TextView) findViewById(R.id.goods_icon);
		proImg = (ImageView) findViewById(R.id.imageView3);
		price = (TextView) findViewById(R.id.goods_salse_price);
		proName = (TextView) findViewById(R.id.tv_order_proname);

		toShopDetail.setOnClickListener(this);
		toLogistics.setOnClickListener(this);
		back.setOnClickListener(this);
		// The request is sent only after every view is bound, because its response writes into
		// them.
		getData(id);
	}

	/**
	 * The response is parsed as ShopOrderItemEntity and delivered to this activity's own onSucess.
	 */
	public void getData(int id) {
		RequestParams params = Params.getOrderDetailParams(id);
		httpRequest(params, ShopOrderItemEntity.class, this);
	}

	/**
	 * Queries by the product id, not the order id. The reply goes to shopStatusCallback, so it
	 * never overwrites itemEntity through onSucess.
	 */
	public void getDataStatus() {
		if (itemEntity != null) {
			showLoadingDialog(null);
			RequestParams params = Params.getOrderStatusParams(itemEntity.getProdId());
			httpRequest(params, ShopOrderItemEntity.class, shopStatusCallback);
		}
	}

	/**
	 * Separate callback for the status query. Only a reply with code 0 and a non-null item reaches
	 * toDetail, and every other outcome just closes the dialog.
	 */
	RequestResultCallBack shopStatusCallback = new RequestResultCallBack() {

		@Override
		public void onSucess(EntityObject result, String json) {
			closeLoadingDialog();
			if (result != null && result.getErrorCode() == 0) {
				ShopOrderItemEntity entity = (ShopOrderItemEntity) result;
				ShopGoodsItemEntity item = entity.getResults();
				if (item != null) {
					toDetail(item.getOnlineStatus());
				}
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMsg) {
			closeLoadingDialog();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;

		case R.id.to_shop_detail:
			getDataStatus();
			break;
		case R.id.to_logistic:
			// Passes the whole order entity under "order". Before the detail response arrives,
			// this is null.
			startActivity(new Intent(this, LogisticsDetailActivity.class).putExtra("order", itemEntity));
			break;
		}
	}

	/**
	 * Status values 0 to 4 each select a title, and any other value leaves the title empty. Status
	 * 3 shows the refusal layout with the remark. Every other status shows the success layout with
	 * price plus points.
	 */
	private void initUI() {
		String title = "";
		switch (itemEntity.getOrderStatus()) {
		case 0:
			title = "\u93c8\ue045\u656e\u6d60\ufffd";
			break;
		case 1:
			title = "\u5bb8\u63d2\u5f48\u941e\ufffd";
			break;
		case 2:
			title = "\u5bb8\u63d2\u53ac\u93b9\ufffd";
			break;
		case 3:
			title = "\u5bb8\u53c9\u5ac6\u7f01\ufffd";
			break;
		case 4:
			title = "\u5bb8\u53c9\u6319\u95bf\ufffd";
			break;
		}
		orderTitle.setText(title);
		if (itemEntity.getOrderStatus() != 3) {
			orderRefuseLay.setVisibility(View.GONE);
			orderSuccessLay.setVisibility(View.VISIBLE);
			orderAmount.setText("\u951f\ufffd " + itemEntity.getSalesPrice() + " + " + itemEntity.getSalesJifen() + " \u7ec9\ue21a\u578e");
		} else {
			orderRefuseLay.setVisibility(View.VISIBLE);
			orderSuccessLay.setVisibility(View.GONE);
			orderCause.setText(itemEntity.getRemark());
		}

		orderId.setText(String.valueOf(itemEntity.getId()));
		orderTime.setText(convert(itemEntity.getCreateTime()));

		// The address is read as comma-separated fields: the first is the name, the second the
		// phone and the third the address. "a,b,c" fills all three rows.
		if (!Tools.isEmpty(itemEntity.getAddress())) {
			String[] user = itemEntity.getAddress().split(",");
			userName.setText(user[0]);
			userPhone.setText(user[1]);
			userAddr.setText(user[2]);
		}

		// The logistics row is made visible only when a track number exists. Otherwise it keeps
		// its layout default.
		if (itemEntity.getTrackNo() != null) {
			toLogistics.setVisibility(View.VISIBLE);
			logisticsInfo.setText("\u9417\u2542\u7966\u934f\ue100\u5f83\u951b\ufffd" + itemEntity.getExpressCompany() + "\n\u8e47\ue0a6\ufffd\u6391\u5d1f\u9359\u51e4\u7d30" + itemEntity.getTrackNo());
		}

		// The image loads asynchronously. Completion sets the bitmap on the container view, and a
		// failure leaves the image view as it was.
		ImageRequest imageRequest = new ImageRequest();
		imageRequest.getImgage(this, proImg, itemEntity.getPictureUrl0(), new ImageRequestCallBack() {

			@Override
			public void onLoadProgress(long current, long total) {
			}

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {
			}

			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				ImageView img = (ImageView) container;
				img.setImageBitmap(bitmap);
			}
		});
		proName.setText(itemEntity.getProdName());
		integral.setText(String.valueOf(itemEntity.getSalesJifen()));
		price.setText("\u951f\ufffd " + itemEntity.getSalesPrice());
	}

	/**
	 * Formats epoch milliseconds in the device time zone. "HH" is the 24-hour clock, so 14:05
	 * prints as 14:05.
	 */
	public String convert(long mill) {
		Date date = new Date(mill);
		String strs = "";
		try {
			// A formatting error is caught, so the method returns an empty string instead of
			// throwing.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			strs = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strs;
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		// Logs the raw JSON of every detail response, including failed ones.
		Logger.e("tag", " " + json);
		if (result != null && result.getErrorCode() == 0) {
			ShopOrderItemEntity entity = (ShopOrderItemEntity) result;
			itemEntity = entity.getResults();
			if (itemEntity != null) {
				initUI();
			}
		}
	}

	/**
	 * getData shows no dialog, so there is nothing to close. A failed load leaves the views at
	 * their layout defaults.
	 */
	@Override
	public void onFailure(int errorCode, String errorMsg) {

	}

	/**
	 * Opens the product page only when status is 1; any other value shows a toast instead. The
	 * page receives the product id, from = 2 (an order's product) and the order status as "statu".
	 */
	private void toDetail(int status) {
		if (status != 1) {
			doToast("\u935f\u55d7\u6427\u5bb8\u8e6d\u7b05\u93cb\ufffd!");
			return;
		}
		Intent intent = new Intent(this, ShopProductDetail.class);
		intent.putExtra("id", itemEntity.getProdId());
		intent.putExtra("from", 2);
		intent.putExtra("statu", itemEntity.getOrderStatus());
		startActivity(intent);
	}
}
