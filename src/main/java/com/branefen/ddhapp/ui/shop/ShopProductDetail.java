/*
 * Shows the detail screen for one shop product. The product id, an origin flag and, for origin 2,
 * an order status come from the intent extras, and the goods detail is requested again on every
 * resume. The network callback stores the response and calls initData, which fills the texts, sets
 * the buy button and rebuilds the banner pager. A Handler runnable counts tempTime down once a
 * second and calls initData(1) when it runs out, so the sale state is evaluated again. A Timer
 * advances the banner every TIME_DT ms, and onDestroy stops both.
 */
package com.branefen.ddhapp.ui.shop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.ViewPagerAdapter;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShopGoodsDetailEntity;
import com.branefen.ddhapp.entity.ShopGoodsItemEntity;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShopProductDetail extends BaseActivity implements View.OnClickListener, RequestResultCallBack {
	private View view;
	private Dialog dialog;
	private TextView dialogMsg;
	private ShopGoodsDetailEntity result;
	private ShopGoodsItemEntity item;
	private ViewPager adViewPager;
	private List<View> adViewList;
	private LinearLayout docContainer;
	private List<ImageView> docList;
	private Timer timer;
	/**
	 * Both the first delay and the repeat period of the banner auto-scroll, in milliseconds.
	 */
	private final int TIME_DT = 4000;
	DisplayImageOptions options;
	private Button btnBuy;
	/**
	 * dataFrom picks the rendering branch in initData; orderStatu is read only when dataFrom is 2
	 * and stays 0 otherwise.
	 */
	private int id,dataFrom,orderStatu;
	long time = System.currentTimeMillis();
	/**
	 * Remaining countdown in milliseconds; initData sets it and the runnable lowers it by 1000 per
	 * tick.
	 */
	long tempTime = 0l;
	/**
	 * These three views are assigned inside initData, so set() must not run before initData has
	 * run once.
	 */
	private TextView hoursTx;
	private TextView minTx;
	private TextView secTx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.adver_loading).showImageForEmptyUri(R.drawable.adver_loading).showImageOnFail(R.drawable.adver_loading).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(0)).build();
		// getExtras() must be non-null here; a missing int key reads as 0.
		id = getIntent().getExtras().getInt("id");
		dataFrom = getIntent().getExtras().getInt("from");
		if(dataFrom == 2) {
			 orderStatu = getIntent().getExtras().getInt("statu");
		}
		setContentView(R.layout.activity_shop_product_detail);
		addToActivityManager();
	}

	@Override
	public void setUpViews() {
		((TextView) findViewById(R.id.titleView)).setText(R.string.shop_pro_detail);
		findViewById(R.id.returnView).setOnClickListener(this);
		btnBuy = (Button) findViewById(R.id.btn_buy);
		// The button starts enabled until the response arrives and initData decides its real
		// state.
		btnBuy.setBackgroundResource(R.drawable.selector_btn_enalbel);
		btnBuy.setEnabled(true);
		adViewPager = (ViewPager) findViewById(R.id.ad_viewpager);
		docContainer = (LinearLayout) findViewById(R.id.doc_container);
		adViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int idx) {
				// Keeps the dot indicator in step with the page the user swiped to.
				setCurrentSelectItem(idx);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Drops any pending countdown tick before reloading; otherwise the new initData would post
		// a second chain and tempTime would drop by two seconds per second.
		handler.removeCallbacks(runnable);
		getData();
	}

	private void getData() {
		showLoadingDialog(null);
		RequestParams params = Params.getGoodsDetailParam(id);
		// The result arrives in onSucess or onFailure, both of which close the loading dialog.
		httpRequest(params, ShopGoodsDetailEntity.class, this);
	}

	private void initAdViewPager() {
		// item is still null until initData has found at least one result, and then nothing is
		// built.
		if (item != null) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			adViewList = new ArrayList<View>();
			docList = new ArrayList<ImageView>();
			// Old dots are cleared because this runs again after each successful load.
			docContainer.removeAllViews();
			List<String> picList = item.getBannerImageList();
			if (picList != null) {
				for (String url : picList) {
					// Each banner URL gets one pager page and one dot; all dots share the same
					// layoutParams with 5 px margins.
					View view = LayoutInflater.from(this).inflate(R.layout.shop_ad_view, null, false);
					ImageView image = (ImageView) view.findViewById(R.id.ad_image);
					adViewList.add(view);
					ImageLoader.getInstance().displayImage(url, image, options);
					ImageView doc = new ImageView(this);
					doc.setImageResource(R.drawable.doc_u);
					layoutParams.setMargins(5, 5, 5, 5);
					doc.setLayoutParams(layoutParams);
					docList.add(doc);
					docContainer.addView(doc);
				}
			}
			adViewPager.setAdapter(new ViewPagerAdapter(adViewList));
			// startScroll creates its Timer only while timer is null, so a reload does not add a
			// second auto-scroll.
			startScroll();
		}
	}

	/**
	 * 设置当前item
	 * 
	 * @param idx
	 */
	private void setCurrentSelectItem(int idx) {
		// Resets every dot, then highlights only idx, which must be below docList.size().
		for (ImageView doc : docList) {
			doc.setImageResource(R.drawable.doc_u);
		}
		docList.get(idx).setImageResource(R.drawable.doc_s);
	}

	/**
	 * tmp is 0 after a network response and 1 when the countdown expires; with 1, the status comes
	 * only from the close sell time: 1 before it, else 3.
	 */
	private void initData(int tmp) {
		View allLay = findViewById(R.id.de_shop_all_lay);
		View mShopStLay = findViewById(R.id.de_shop_lay);
		TextView StartTimeTx = (TextView) findViewById(R.id.de_shop_time);
		TextView status = (TextView) findViewById(R.id.de_shop_status);
		View mShopTimeLay = findViewById(R.id.de_shop_bf_lay);
		TextView proNameTx = (TextView) findViewById(R.id.de_shop_title);
		hoursTx = (TextView) findViewById(R.id.de_shop_hours);
		minTx = (TextView) findViewById(R.id.de_shop_min);
		secTx = (TextView) findViewById(R.id.de_shop_sec);

		TextView proName = (TextView) findViewById(R.id.product_name);
		TextView proCount = (TextView) findViewById(R.id.product_count);
		TextView proIntroduce = (TextView) findViewById(R.id.product_introduce);
		TextView proExchLimit = (TextView) findViewById(R.id.product_trade_terms);
		TextView proTimeLimit = (TextView) findViewById(R.id.product_time_limit);
		TextView goods_icon = (TextView)findViewById(R.id.goods_icon);
		TextView goods_salse = (TextView)findViewById(R.id.goods_salse_price);
		TextView goods_price = (TextView)findViewById(R.id.goods_price);
		// Without at least one result, no view changes and the banner is not rebuilt.
		if (result != null && result.getResults() != null&&result.getResults().size()>0) {
			item = (ShopGoodsItemEntity) result.getResults().get(0);
			proName.setText(item.getProdName());
			proCount.setText(item.getInvenCount()+"");
			proIntroduce.setText(item.getProdDesc());
			proExchLimit.setText(item.getTradeTerms());
			// Shows the open time and the close time on two lines.
			proTimeLimit.setText(Tools.getDateByTime("yyyy-MM-dd HH:mm", item.getOpenTime())+"\n"+
					Tools.getDateByTime("yyyy-MM-dd HH:mm", item.getCloseTime()));
			goods_icon.setText(String.valueOf(item.getSalesJifen()));
			
			// The sale price is shown only when positive; the list price below is always struck
			// through.
			if (item.getSalesPrice()>0) {
				goods_salse.setVisibility(View.VISIBLE);
				goods_salse.setText(""+String.valueOf(item.getSalesPrice()));
			}else {
				goods_salse.setVisibility(View.GONE);
			}
			
			goods_price.setText(""+String.valueOf(item.getProdPrice()));
			// The strike-through flag is OR-ed in, so the paint's other flags are kept.
			goods_price.getPaint().setFlags(goods_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			if (dataFrom==1) {
				//普通
				if (item.getTimeLimitedType()!=1) {
					if (item.getInvenCount()>0) {
						// Only status values 1, 2 and 3 are handled; any other value leaves the
						// views as they were.
						int statu =  Utils.getParseTime(item);
						if(tmp == 1)
							statu = System.currentTimeMillis() < item.getCloseSellTime() ? 1 : 3;
						switch (statu) {
						case 1:
							mShopStLay.setBackgroundResource(R.color.red);
							String timesr = Tools.getDateByTime("yyyy-MM-dd HH:mm",item.getCloseSellTime());
							// The date pattern yields "date time", so index 1 keeps only the HH:mm
							// part.
							StartTimeTx.setText(timesr.split(" ")[1]);
							status.setText("");
							proNameTx.setText("");
							// This countdown measures against the device clock, while case 2
							// measures against the server time from the response.
							tempTime = item.getCloseSellTime()-System.currentTimeMillis();
							// The first tick comes after one second and lowers tempTime before
							// showing it; for example, 5500 ms shows as 00:00:04.
							handler.postDelayed(runnable, 1000);
							
							mShopTimeLay.setVisibility(View.VISIBLE);
							StartTimeTx.setVisibility(View.VISIBLE);
							//判断积分
							if (item.getSalesJifen()<=IntegralManager.getInstance().getTotalIntegral()) {
								btnBuy.setEnabled(true);
								btnBuy.setText(R.string.shop_buy_right_now);
								btnBuy.setBackgroundResource(R.drawable.selector_shop_bt_bg);
							}else{
								btnBuy.setEnabled(false);
								btnBuy.setText(R.string.shop_no_point);
								btnBuy.setBackgroundResource(R.drawable.selector_btn_enalbel);
								
							}
							break;
						case 2:
							mShopStLay.setBackgroundResource(R.color.red);
							String timesrr = Tools.getDateByTime("yyyy-MM-dd HH:mm",item.getOpenSellTime());
							StartTimeTx.setText(timesrr.split(" ")[1]);
							// The server time from the response sets the time until opening, so a
							// wrong device clock does not shift it.
							tempTime = item.getOpenSellTime()-item.getServerTime();
							handler.postDelayed(runnable, 1000);
							mShopTimeLay.setVisibility(View.VISIBLE);
							StartTimeTx.setVisibility(View.VISIBLE);
							status.setText("");
							proNameTx.setText("");
							btnBuy.setEnabled(false);
							btnBuy.setText("");
							btnBuy.setBackgroundResource(R.drawable.selector_btn_enalbel);
							
							break;
						case 3:
							mShopTimeLay.setVisibility(View.INVISIBLE);
							mShopStLay.setBackgroundResource(R.color.gray);
							StartTimeTx.setVisibility(View.GONE);
							status.setText("");
							btnBuy.setEnabled(false);
							btnBuy.setText("");
							btnBuy.setBackgroundResource(R.drawable.selector_btn_enalbel);
							
							break;
						}
					}else {
						// Items with no stock get the same grey, disabled state as status 3.
						mShopTimeLay.setVisibility(View.INVISIBLE);
						mShopStLay.setBackgroundResource(R.color.gray);
						StartTimeTx.setVisibility(View.GONE);
						status.setText("");
						btnBuy.setEnabled(false);
						btnBuy.setText("");
						btnBuy.setBackgroundResource(R.drawable.selector_btn_enalbel);
					}
					allLay.setVisibility(View.VISIBLE);
				}else {
					//限时
					allLay.setVisibility(View.GONE);
					//判断兑换方式
					int type = item.getPayType();
					// Pay types 1 and 3 need enough points; type 2 always enables the button;
					// other types keep the button's current state.
					switch (type) {
					case 1:
						if (item.getSalesJifen()>IntegralManager.getInstance().getTotalIntegral()) {
							btnBuy.setEnabled(false);
							btnBuy.setText(R.string.shop_no_point);
							btnBuy.setBackgroundResource(R.drawable.selector_btn_enalbel);
						}else {
							btnBuy.setEnabled(true);
							btnBuy.setText(R.string.shop_buy_right_now);
							btnBuy.setBackgroundResource(R.drawable.selector_shop_bt_bg);
						}
						break;
					case 2:
						btnBuy.setEnabled(true);
						btnBuy.setText(R.string.shop_buy_right_now);
						btnBuy.setBackgroundResource(R.drawable.selector_shop_bt_bg);
						break;
					case 3:
						if (item.getSalesJifen()>IntegralManager.getInstance().getTotalIntegral()) {
							btnBuy.setEnabled(false);
							btnBuy.setText(R.string.shop_no_point);
							btnBuy.setBackgroundResource(R.drawable.selector_btn_enalbel);
						}else {
							btnBuy.setEnabled(true);
							btnBuy.setText(R.string.shop_buy_right_now);
							btnBuy.setBackgroundResource(R.drawable.selector_shop_bt_bg);
						}
						break;

					default:
						break;
					}
				}
			}else if (dataFrom==2) {
				//历史记录
				btnBuy.setEnabled(false);
				btnBuy.setBackgroundResource(R.drawable.selector_btn_enalbel);
				// Order status 0 and 4 give blank text, 1 to 3 give their own strings, and any
				// other value falls back to shop_pro_statu0.
				if (orderStatu == 0) {
					btnBuy.setText("");
				}else if (orderStatu == 1) {
					btnBuy.setText(R.string.shop_pro_statu1);
				}else if (orderStatu == 2) {
					btnBuy.setText(R.string.shop_pro_statu2);
				}else if (orderStatu == 3) {
					btnBuy.setText(R.string.shop_pro_statu3);
				}else if (orderStatu == 4) {
					btnBuy.setText("");
				}else {
					btnBuy.setText(R.string.shop_pro_statu0);
				}
			}
			// The banner is rebuilt after every successful render, including the reload that runs
			// when the countdown ends.
			initAdViewPager();
		}
	}
	public void onSucess(EntityObject result, String contextJsonStr) {
		closeLoadingDialog();
		// A nonzero error code leaves the screen as it was, apart from the closed loading dialog.
		if (result.getErrorCode() == 0) {

			if (result instanceof ShopGoodsDetailEntity) {
				this.result = (ShopGoodsDetailEntity) result;
				initData(0);
			}
		}
	}

	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
	}


	private void closeDialogDelay(final boolean ok) {
		// Waits 1.5 s on a Timer thread, then moves to the UI thread, because dismissing the
		// dialog and starting an activity touch the UI.
		new Timer().schedule(new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeBuyDialog();
						if (ok) {
							startActivity(ShopBuyHistoryListActivity.class);
							finish();
						}
					}
				});
			}
		}, 1500);
	}
	/**
	 * Logs an event and opens the order confirmation screen with from=1 and the current item; item
	 * is null if no data has loaded yet.
	 */
	public void showBuyPerformDialog(View view){
		
		
		uploadEvent("event_exchange");
		Intent intents = new Intent(this,
				AcknowledgementOfOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("from", 1);
		bundle.putSerializable("item", item);
		intents.putExtras(bundle);
		startActivity(intents);
	}
	/**
	 * 关闭兑换Dialog
	 */
	private void closeBuyDialog() {
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			// The banner timer is stopped before finishing so it no longer posts page changes.
			stopTimer();
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		stopTimer();
		// Removes the pending countdown tick, so no tick updates views or calls initData after
		// destroy.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	private void startScroll() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				int currentIndex;

				@Override
				public void run() {
					// Runs on the Timer thread and wraps from the last page back to 0; with 3
					// pages, index 2 goes to 0.
					currentIndex = adViewPager.getCurrentItem();
					if (currentIndex == adViewList.size() - 1) {
						currentIndex = 0;
					} else {
						currentIndex += 1;
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// setCurrentItem has to run on the UI thread, so the index is handed
							// over through runOnUiThread.
							adViewPager.setCurrentItem(currentIndex, true);
						}
					});
				}
			}, TIME_DT, TIME_DT);
		}
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Lowers tempTime, then either shows the rest and reposts itself, or stops and reloads
			// with initData(1) once it reaches 0 or below.
			tempTime -= 1000;
			if (tempTime>0) {
				set(tempTime);
				handler.postDelayed(this, 1000);
			}else {
				handler.removeCallbacks(runnable);
				//重新加载
				initData(1);
			}

		}
	};

	public  void set(long time) {
		// Whole days are folded into the hour count; 90061000 ms gives day 1 and hour 1+24, so it
		// shows 25:01:01.
		long day = time / 60/60/24 / 1000;
		long hour = time / 1000 % 86400 / 3600+day*24;
		long minute = time / 1000 % 86400 % 3600 / 60;
		long second = time / 1000 % 86400 % 3600 % 60;

		String hourStr = timeStrFormat(String.valueOf(hour));
		String minStr = timeStrFormat(String.valueOf(minute));
		String secStr = timeStrFormat(String.valueOf(second));

		hoursTx.setText(hourStr);
		minTx.setText(minStr);
		secTx.setText(secStr);
	}

	/**
	 * Pads a single digit with a leading zero, so "5" becomes "05"; longer strings such as "25"
	 * are returned as they are.
	 */
	private static String timeStrFormat(String timeStr) {
		switch (timeStr.length()) {
		case 1:
			timeStr = "0" + timeStr;
			break;
		}

		return timeStr;
	}
}
