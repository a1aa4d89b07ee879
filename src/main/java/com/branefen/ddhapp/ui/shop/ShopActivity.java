/*
 * Runs a shop screen with a pull-to-refresh area, an ad pager that advances on its own with dot
 * indicators, three fixed featured-goods slots, two goods grids and a points button. setUpViews
 * wires the views, fills viewList through initNeededView and calls getData, which sends the ad and
 * goods requests; onResume requests the points total. Every response arrives at onSucess, which
 * picks a handler by the entity's runtime type. initProList splits goods by exchange type into
 * proMap, which the grid click listeners later read. The Timer created by startScroll moves the
 * pager and is cancelled on return or destroy.
 */
package com.branefen.ddhapp.ui.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.SayWebActivity;
import com.branefen.ddhapp.adapter.ShopGridAdapter;
import com.branefen.ddhapp.adapter.ViewPagerAdapterWebAd;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineIntegralEntity;
import com.branefen.ddhapp.entity.ShopAdEntity;
import com.branefen.ddhapp.entity.ShopAdEntityItem;
import com.branefen.ddhapp.entity.ShopGoodsEntity;
import com.branefen.ddhapp.entity.ShopGoodsItemEntity;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.iface.WebAdPageCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.mine.MineIntegralActivity;
import com.branefen.ddhapp.ui.widget.ButtonDrawCenter;
import com.branefen.ddhapp.ui.widget.NoScrollGridView;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ShopActivity extends BaseActivity implements OnClickListener,
		RequestResultCallBack {
	private ViewPager adViewPager;
	private DisplayImageOptions options2;
	/**
	 * One dot per ad, in the same order as adList and adViewList, so a pager position indexes all
	 * three.
	 */
	private List<ImageView> docList;
	private LinearLayout adDocContainer;
	private ButtonDrawCenter point;
	private NoScrollGridView gridView1;
	private NoScrollGridView gridView2;
	/**
	 * Replaced by each ad response; the ad click callback indexes it by pager position.
	 */
	private List<ShopAdEntityItem> adList;
	private final String PRO_TYPE1 = "pro_type1";
	private final String PRO_TYPE2 = "pro_type2";
	/**
	 * Created on the first goods response; maps PRO_TYPE1 and PRO_TYPE2 to their item lists, which
	 * the grid listeners read by position.
	 */
	private Map<String, List<ShopGoodsItemEntity>> proMap;
	/**
	 * Holds the three fixed containers in the order left, right top, right bottom, so slot i shows
	 * item i of the type-1 list.
	 */
	private List<View> viewList = new ArrayList<View>();
	private Timer timer;
	private TextView title;
	private List<View> adViewList;
	private ShopGridAdapter gridAdapter1;
	private ShopGridAdapter gridAdapter2;
	/**
	 * Reads the item that setItemData stores as the view's tag; a container that was never filled
	 * has a null tag, so the click is ignored.
	 */
	private OnClickListener itemViewClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			ShopGoodsItemEntity _item = (ShopGoodsItemEntity) v.getTag();
			if (_item != null) {
				toIntroducePage(_item);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows one drawable while loading and another when the URI is empty or loading fails, and
		// caches images in memory and on disk; the fade-in lasts 0 ms.
		options2 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shop_loading)
				.showImageForEmptyUri(R.drawable.shop_loading_failed)
				.showImageOnFail(R.drawable.shop_loading_failed)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(0)).build();
		setContentView(R.layout.activity_shop);
	}

	@Override
	protected void onResume() {
		uploadEvent("event_shop");
		super.onResume();
		// Shows the total held by IntegralManager at once; getJIFen then requests the current
		// value, and setJiFen replaces it when the response arrives.
		setPointValue(IntegralManager.getInstance().getTotalIntegral());
		getJIFen();
	}

	@Override
	public void setUpViews() {
		title = (TextView) findViewById(R.id.titleView);
		title.setText(R.string.my_shop);
		findViewById(R.id.returnView).setOnClickListener(this);
		point = (ButtonDrawCenter) findViewById(R.id.shop_point);
		point.setOnClickListener(this);
		// Placeholder until a points value is known.
		setPointValue(0);
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.shop_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull reloads both ads and goods; onSucess and onFailure call refreshComplete
				// to close the header.
				getData();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
		// 更多配置的可参照源码中attrs.xml中的declare-styleable标签并在布局中设置相应属性
		mPtrFrame.setResistance(4.7f);
		// With setPullToRefresh(false), refresh starts on release once the pull passes 1.2 times
		// the header height, and the header stays shown while loading.
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		adViewPager = (ViewPager) findViewById(R.id.ad_viewpager);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		findViewById(R.id.shop_introduce).setOnClickListener(this);
		adDocContainer = (LinearLayout) findViewById(R.id.ad_doc_container);
		setFocus();
		gridView1 = (NoScrollGridView) findViewById(R.id.gridView1);
		gridView2 = (NoScrollGridView) findViewById(R.id.gridView2);
		gridView1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The first three type-1 items fill the fixed slots and gridView1 holds
				// list1.subList(3, ...), so grid position p is list index p + 3; tapping the
				// second cell (p = 1) opens list1.get(4).
				List<ShopGoodsItemEntity> list = proMap.get(PRO_TYPE1);
				ShopGoodsItemEntity _item = list.get(position + 3);
				toIntroducePage(_item);
			}
		});
		gridView2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// gridView2 holds the whole type-2 list, so the position maps straight to the list
				// index.
				List<ShopGoodsItemEntity> list = proMap.get(PRO_TYPE2);
				ShopGoodsItemEntity _item = list.get(position);
				toIntroducePage(_item);
			}
		});

		adViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int current) {
						// Keeps the dots in step with both manual swipes and timer moves.
						setCurrentSelectItem(current);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});

		mAdFrameLayout = (FrameLayout) findViewById(R.id.fl_viewpager_layout);
		PublicClass.setWidgetPara(mAdFrameLayout, PublicClass.SETTING_WIDTH_16,
				PublicClass.SETTING_HEIGHT_5, this);
		// Must run before getData so viewList holds its three slots before any goods response
		// arrives.
		initNeededView();
		getData();
	}

	private void setFocus() {
		title.setFocusable(true);
		title.setFocusableInTouchMode(true);
		title.requestFocus();
	}

	/**
	 * Builds the three featured slots: a big item layout in the left container and a normal one in
	 * each right container. All share itemViewClick and stay hidden until initProList fills them.
	 */
	private void initNeededView() {
		LinearLayout view = (LinearLayout) findViewById(R.id.shop_left_container);
		View childView = LayoutInflater.from(this).inflate(
				R.layout.shop_goods_item_big, null);
		viewList.add(view);
		view.addView(childView);
		view.setOnClickListener(itemViewClick);
		view.setVisibility(View.GONE);
		view = (LinearLayout) findViewById(R.id.shop_right_top_container);
		childView = LayoutInflater.from(this).inflate(R.layout.shop_goods_item,
				null);
		viewList.add(view);
		view.addView(childView);
		view.setOnClickListener(itemViewClick);
		view.setVisibility(View.GONE);
		view = (LinearLayout) findViewById(R.id.shop_right_bottom_container);
		childView = LayoutInflater.from(this).inflate(R.layout.shop_goods_item,
				null);
		viewList.add(view);
		view.addView(childView);
		view.setOnClickListener(itemViewClick);
		view.setVisibility(View.GONE);
	}

	private PtrClassicFrameLayout mPtrFrame;
	private ScrollView scrollView;
	private FrameLayout mAdFrameLayout;

	/**
	 * Joins the label, a space and the number in a red font, parsed as HTML; 120 points shows the
	 * label followed by a red "120".
	 */
	private void setPointValue(int points) {
		String s = this.getString(R.string.shop_point_count) + " "
				+ "<font color='red'>" + points + "</font>";
		point.setText(Html.fromHtml(s));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			// The timer is cancelled before finishing so its task stops posting page changes.
			stopTimer();
			finish();
			break;
		case R.id.shop_introduce:
			startActivity(ShopIntroduceActivity.class);
			break;
		case R.id.shop_point:
			startActivity(MineIntegralActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * Both requests report to this activity; whichever response arrives first closes the loading
	 * dialog.
	 */
	private void getData() {
		showLoadingDialog(null);
		// Passes 0 and Integer.MAX_VALUE as the range arguments for the ad list.
		RequestParams param1 = Params.getShopAdListParam(0, Integer.MAX_VALUE);
		httpRequest(param1, ShopAdEntity.class, this);
		RequestParams param2 = Params.getShopGoodsListParam(0,
				Integer.MAX_VALUE, Config.getVersonCode(this));
		httpRequest(param2, ShopGoodsEntity.class, this);
	}

	private void getJIFen() {
		RequestParams param = Params.getIntegralParam();
		httpRequest(param, MineIntegralEntity.class, this);
	}

	/**
	 * A null entity or null results returns early, so the pager keeps its previous pages.
	 * Otherwise it builds one page and one dot per ad, sets an adapter that reports clicks to
	 * callback, starts the timer and marks dot 0.
	 */
	private void initAdViewPager(ShopAdEntity adEntity) {
		if (adEntity == null || adEntity.getResults() == null)
			return;
		adList = adEntity.getResults();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		adViewList = new ArrayList<View>();
		docList = new ArrayList<ImageView>();
		// Clears the old dots so a refresh does not add a second set.
		adDocContainer.removeAllViews();
		View view;
		ImageView imageView;
		for (ShopAdEntityItem item : adList) {
			view = LayoutInflater.from(this).inflate(
					R.layout.shop_ad_view_index, null, false);
			imageView = (ImageView) view.findViewById(R.id.ad_image);
			adViewList.add(view);

			ImageLoader.getInstance()
					.displayImage(item.getPictureUrl0(), imageView, options2);

			ImageView doc = new ImageView(this);
			doc.setImageResource(R.drawable.doc_u);
			// The same params object is reused for every dot, each getting a margin of 5 on all
			// sides.
			params.setMargins(5, 5, 5, 5);
			doc.setLayoutParams(params);
			docList.add(doc);
			adDocContainer.addView(doc);
		}
		adViewPager.setAdapter(new ViewPagerAdapterWebAd(this, adViewList,
				callback));
		// startScroll creates a timer only while none exists, so repeated refreshes do not stack
		// timers.
		startScroll();
		setCurrentSelectItem(0);
	}

	/**
	 * Resets every dot to the unselected drawable, then marks the one at current; the size check
	 * skips marking when there are no ads.
	 */
	private void setCurrentSelectItem(int current) {
		for (ImageView imageView : docList) {
			imageView.setImageResource(R.drawable.doc_u);
		}
		if (docList.size() > 0) {
			docList.get(current).setImageResource(R.drawable.doc_s);
		}
	}

	/**
	 * In milliseconds: the delay before the first advance and the period between advances.
	 */
	private final int TIME_DT = 4000;

	/**
	 * The task runs on the Timer's own thread; it reads the current page and wraps from the last
	 * page to 0, so with 3 ads the pages go 0, 1, 2, 0. The smooth page change is posted to the UI
	 * thread because views may only be changed there.
	 */
	private void startScroll() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				int currentIndex;

				@Override
				public void run() {
					currentIndex = adViewPager.getCurrentItem();
					if (currentIndex == adViewList.size() - 1) {
						currentIndex = 0;
					} else {
						currentIndex = currentIndex + 1;
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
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

	@Override
	protected void onDestroy() {
		// Cancels the timer so its task stops touching the pager once the activity is gone.
		stopTimer();
		super.onDestroy();
	}

	/**
	 * Builds a new adapter on every call and fills it with the whole type-2 list.
	 */
	private void initGridView(List<ShopGoodsItemEntity> list) {
		gridAdapter2 = new ShopGridAdapter(this, gridView2);
		gridView2.setAdapter(gridAdapter2);
		gridAdapter2.updateGrid(list);
	}

	@Override
	public void onSucess(EntityObject entity, String json) {
		// Runs for each of the three response types; refresh and dialog close in every case, and a
		// non-zero error code leaves the shown data unchanged.
		mPtrFrame.refreshComplete();
		closeLoadingDialog();
		if (entity.getErrorCode() == 0) {
			if (entity instanceof ShopAdEntity) {
				initAdViewPager((ShopAdEntity) entity);
			} else if (entity instanceof ShopGoodsEntity) {
				initProList((ShopGoodsEntity) entity);
			} else if (entity instanceof MineIntegralEntity) {
				setJiFen((MineIntegralEntity) entity);
			}
		}
		setFocus();
	}

	/**
	 * An empty total stores 0; otherwise Integer.valueOf parses it, so "250" stores 250 and
	 * non-numeric text throws NumberFormatException.
	 */
	private void setJiFen(MineIntegralEntity entity) {
		IntegralManager _m = IntegralManager.getInstance();
		if (Tools.isEmpty(entity.getTotalJiFen())) {
			_m.setTotalIntegral(0);
		} else {
			_m.setTotalIntegral(Integer.valueOf(entity.getTotalJiFen()));
		}
		setPointValue(_m.getTotalIntegral());
	}

	private void initProList(ShopGoodsEntity entity) {
		if (proMap == null) {
			proMap = new HashMap<String, List<ShopGoodsItemEntity>>();
		}
		List<ShopGoodsItemEntity> list = entity.getResults();
		List<ShopGoodsItemEntity> list1 = new ArrayList<ShopGoodsItemEntity>();
		List<ShopGoodsItemEntity> list2 = new ArrayList<ShopGoodsItemEntity>();
		// Items whose exchange type is neither 1 nor 2 are dropped.
		for (ShopGoodsItemEntity item : list) {
			if (item.getExchType() == 1) {
				list1.add(item);
			} else if (item.getExchType() == 2) {
				list2.add(item);
			}
		}
		proMap.put(PRO_TYPE1, list1);
		proMap.put(PRO_TYPE2, list2);
		// Each product group is shown only when its list has items.
		if (list1.size() > 0) {
			View t = findViewById(R.id.product1_group);
			t.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.product1_group).setVisibility(View.GONE);
		}
		if (list2.size() > 0) {
			View t = findViewById(R.id.product2_group);
			t.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.product2_group).setVisibility(View.GONE);
		}
		if (list1.size() > 0) {
			// With three or more items, the first item whose recoType is 2 is moved to the front
			// so it fills the big left slot. For example [A, B, C(reco 2), D] becomes [C, A, B,
			// D]: slots show C, A, B and the grid shows D.
			if (list1.size() >= 3) {
				// 首先找到recoType==2的商品，移到首位
				for (int i = 0; i < list1.size(); i++) {
					ShopGoodsItemEntity item = list1.get(i);
					if (item.getRecoType() == 2) {
						list1.remove(item);
						list1.add(0, item);
						// Stops after the first match; the list was just changed, so the loop must
						// not go on.
						break;
					}
				}
				for (int i = 0; i < 3; i++) {
					ShopGoodsItemEntity item = list1.get(i);
					View view = viewList.get(i);
					view.setVisibility(View.VISIBLE);
					setItemData(item, view);
				}
				gridAdapter1 = new ShopGridAdapter(this, gridView1);
				gridView1.setAdapter(gridAdapter1);
				// subList is a view of list1 from index 3; with exactly three items the grid gets
				// an empty list.
				gridAdapter1.updateGrid(list1.subList(3, list1.size()));
			} else {
				// With fewer than three items, no reordering happens; the first n slots are filled
				// and the rest hidden. With 2 items, left and right-top show and right-bottom is
				// hidden.
				for (int i = 0; i < list1.size(); i++) {
					ShopGoodsItemEntity item = list1.get(i);
					View view = viewList.get(i);
					view.setVisibility(View.VISIBLE);
					setItemData(item, view);
				}
				for (int i = list1.size(); i < viewList.size(); i++) {
					viewList.get(i).setVisibility(View.GONE);
				}
				// Clears any items a previous response left in the grid.
				gridView1.setAdapter(null);
			}
		}
		// The type-2 grid is rebuilt only when there are items; otherwise its group is already
		// hidden.
		if (list2.size() > 0) {
			initGridView(list2);
		}
	}

	/**
	 * Fills one featured slot from an item. When timeLimitedType is not 1 a badge is shown: in
	 * stock, Utils.getParseTime picks one of three background and text pairs, and any other result
	 * leaves the badge as it was; out of stock uses the end background. Type 1 hides the badge but
	 * keeps its space.
	 */
	private void setItemData(ShopGoodsItemEntity item, View view) {
		TextView from = ((TextView) view.findViewById(R.id.goods_from)), imageView = ((TextView) view
				.findViewById(R.id.goods_type_image));
		TextView goods_name = ((TextView) view.findViewById(R.id.goods_name)), goods_icon = ((TextView) view
				.findViewById(R.id.goods_icon)), goods_sale = ((TextView) view
				.findViewById(R.id.goods_sale)), goods_price = ((TextView) view
				.findViewById(R.id.goods_price));
		ImageView goods_image_show = ((ImageView) view
				.findViewById(R.id.goods_image_show));
		from.setText(item.getProdBrand());
		if (item.getTimeLimitedType() != 1) {
			imageView.setVisibility(View.VISIBLE);
			if (item.getInvenCount() > 0) {
				int _d = Utils.getParseTime(item);
				switch (_d) {
				case 1:
					imageView.setBackgroundResource(R.drawable.shopdobg);
					imageView.setText("\u6939\ue0ff\u7b02\u93b6\ufffd");
					break;
				case 2:
					imageView.setBackgroundResource(R.drawable.shopbebg);
					imageView.setText("\u9357\u51b2\u76a2\u5bee\ufffd\u93b6\ufffd");
					break;
				case 3:
					imageView.setBackgroundResource(R.drawable.shopendbg);
					imageView.setText("\u93b6\u3223\u5598\u7f01\u64b4\u6f6b");
					break;
				}
			} else {
				imageView.setBackgroundResource(R.drawable.shopendbg);
				imageView.setText("\u93b6\u3220\u539c\u6d5c\ufffd");
			}
		} else {
			imageView.setVisibility(View.INVISIBLE);
		}
		goods_name.setText(item.getProdName());
		goods_icon.setText(String.valueOf(item.getSalesJifen()));
		// The sale price is shown only when it is above 0.
		if (item.getSalesPrice() > 0) {
			goods_sale.setVisibility(View.VISIBLE);
			goods_sale.setText("\u951f\ufffd" + String.valueOf(item.getSalesPrice()));
		} else {
			goods_sale.setVisibility(View.GONE);
		}
		goods_price.setText("\u951f\ufffd" + String.valueOf(item.getProdPrice()));
		// ORs in the strike-through flag so the paint's other flags stay set.
		goods_price.getPaint().setFlags(goods_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// itemViewClick reads this tag to know which item to open.
		view.setTag(item);
		ImageLoader.getInstance().displayImage(item.getPictureUrl0(),
				goods_image_show, options2);
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// Only the refresh, dialog and focus are handled here. Shown data stays as it was.
		mPtrFrame.refreshComplete();
		closeLoadingDialog();
		setFocus();
	}

	/**
	 * Opens the detail screen with the item id and a "from" value of 1; ad pages use 2.
	 */
	private void toIntroducePage(ShopGoodsItemEntity item) {
		Intent intent = new Intent(this, ShopProductDetail.class);
		intent.putExtra("id", item.getId());
		intent.putExtra("from", 1);
		startActivity(intent);
	}

	/**
	 * Takes a View to fit the click-handler signature and opens the purchase history list.
	 */
	public void toHistoryList(View v) {
		startActivity(ShopBuyHistoryListActivity.class);
	}

	/**
	 * Given to ViewPagerAdapterWebAd; the position indexes adList, which has the same order as the
	 * pages. An empty jump URL does nothing, and isNeedNavigate is added only when non-empty,
	 * parsed with Integer.parseInt, so non-numeric text throws NumberFormatException.
	 */
	WebAdPageCallBack callback = new WebAdPageCallBack() {

		@Override
		public void toAdWebPage(int position) {
			if (adList != null) {
				int current = position;
				String url = adList.get(current).getJumpUrl();
				if (!Tools.isEmpty(url)) {
					Intent intent = new Intent(ShopActivity.this,
							SayWebActivity.class);
					intent.putExtra("from", 2);
					intent.putExtra("url", adList.get(current).getJumpUrl());
					String nav = adList.get(current).getIsNeedNavigate();
					if (!Tools.isEmpty(nav)) {
						intent.putExtra("isNeedNavigate", Integer.parseInt(nav));
					}
					startActivity(intent);
				}
			}
		}
	};
}
