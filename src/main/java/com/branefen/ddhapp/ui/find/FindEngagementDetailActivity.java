/*
 * Shows the details of one engagement activity. setUpViews reads activityId and "from" from the
 * launching intent, binds the views, builds two FindDetailTogetherView tab pages and a
 * FindDetailCommentView, and calls request(), which fetches a ShineGetDiscoverDateInfoEntity with
 * this activity as the callback. onSucess stores the result in mShineGetDiscoverDateInfo, and
 * initDate fills the fields, chooses the button label and status icon from "from", asks the child
 * views to load their lists and builds the picture carousel. apply(), sharePic and the address
 * click all read the stored info, so they do nothing useful before a response arrives. Static
 * PublicClass flags are cleared in onCreate and read in onResume, so other screens can tell this
 * one that an apply, a cancel or a comment happened.
 */
package com.branefen.ddhapp.ui.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.ViewPagerAdapter;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineGetDiscoverDateInfo;
import com.branefen.ddhapp.entity.ShineGetDiscoverDateInfoEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.XCRoundImageViewByXfermode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click listener, tab page-change listener and HTTP result callback; its
 * page-change methods are empty, so tab highlighting changes only through initTogethAndAttention.
 */
public class FindEngagementDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, RequestResultCallBack {
	private ViewPager viewPager;
	private List<View> viewList;
	private FindDetailTogetherView mFindDetailTogetherView;
	private FindDetailTogetherView mFindDetailAttentionView;
	private RelativeLayout togetherTitleLayout ;
	private RelativeLayout attentionTitleLayout ;
	private View togetherLine;
	private View attentionLine;
	private TextView togetherTitle;
	private TextView attentionTitle;
	private LinearLayout viewPagerComment;
	private FindDetailCommentView mFindDetailDetailView ;
	private Button apply;
	/**
	 * True while the full description (detailContent2) is shown; a detail_close_layout click flips
	 * it, and every data load resets it to false.
	 */
	private boolean detailCloseFlag = false;
	/**
	 * One of the button labels; apply() compares the current label text with this and with
	 * concleName to decide which screen to open.
	 */
	private String applyName = "";
	/**
	 * The second label, set when isJoinActivity is 1, when arriving from MineMyAcitivityAcitivity,
	 * or after the apply-success flag is seen in onResume.
	 */
	private String concleName = "\u93cc\u30e7\u6e45\u93b6\u30e5\u6095\u6dc7\u2103\u4f05";
	private TextView detailMoney;  
	private ImageView detailStatus; 
	private TextView detailTitle;
	private TextView detailDate;
	private TextView detailAdds;
	private TextView detailDistance;
	private TextView detaiFinallyEndtime;
	private TextView titleName;
	private TextView detailJoinWay;
	private TextView detailCommentNum;
	private TextView detailContent1;
	private TextView detailContent2;
	private LinearLayout detailCloseLayout;
	private ImageView detailClose ;
	private XCRoundImageViewByXfermode iconCar;
	private View iconLine;
	private LinearLayout iconLayout;
	private TextView text;
	private UMSocialService mController;
	/**
	 * Null until the first successful response; share, apply and the address click each check it
	 * before use.
	 */
	private ShineGetDiscoverDateInfo mShineGetDiscoverDateInfo;
	private List<View> adViewList ;	// 焦点广告栏
	/**
	 * One reused field for every navigation intent built in onClick and apply().
	 */
	Intent intent;
	/**
	 * Defaults to 0 when the extra is missing; it is sent as a string in requests and as an int to
	 * the other screens.
	 */
	private int activityId;
	private ViewPager adViewPager ;
	/**
	 * Created only by the first startScroll call and cancelled in onDestroy.
	 */
	private Timer timer;
	private LinearLayout adDocContainer;
	/**
	 * One dot per carousel picture, in the same order as adViewList, so a page index from the ad
	 * pager picks the matching dot.
	 */
	private List<ImageView> docList ;
	/**
	 * Never null: an absent extra becomes an empty string, and then initDate sets neither the
	 * label nor the status icon.
	 */
	private String from;
	
	/**
	 * Uses transparent placeholders while loading and for empty or failed URLs, caches in memory
	 * and on disk, and fades in over zero milliseconds; used for both the carousel pictures and
	 * the logo.
	 */
	private DisplayImageOptions options2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options2 = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.color.transparent)
		.showImageForEmptyUri(R.color.transparent)
		.showImageOnFail(R.color.transparent)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(0))
		.build();
	    setContentView(R.layout.activity_find_engagement_detail);
	    // Clearing the shared flags here stops a signal left over from an earlier screen from
	    // changing the label on this screen's first onResume.
	    PublicClass.findDiDiApplySuccessFlag = false;
	    PublicClass.findDiDiApplyCencleFlag = false;
	    PublicClass.findDiDiApplyCommentFlag = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		 // The apply screen reported success, so the label switches to concleName and the next tap
		 // opens the success screen instead.
		 if(PublicClass.findDiDiApplySuccessFlag){
			 text.setText(concleName);
			 PublicClass.findDiDiApplySuccessFlag = false;
		 }
		
		 // A cancel was reported, so the label returns to applyName and a tap opens the apply
		 // screen again.
		 if(PublicClass.findDiDiApplyCencleFlag){
			 text.setText(applyName);
			 PublicClass.findDiDiApplyCencleFlag = false;
		 }
		 // After a new comment, only the comment list is reloaded and the shown count is bumped
		 // locally by one, instead of fetching the whole detail again.
		 if(PublicClass.findDiDiApplyCommentFlag){
			 PublicClass.findDiDiApplyCommentFlag = false;
			 mFindDetailDetailView.request();
			 comlunNum = comlunNum +1;
			 detailCommentNum.setText(comlunNum+"");
		 }
	}
	
	@Override
	public void setUpViews() {
		activityId = getIntent().getIntExtra("activityId", 0);
		// Calls getStringExtra a second time only when the first call returned non-null, mapping a
		// missing extra to an empty string.
		from = getIntent().getStringExtra("from") == null? "" : getIntent().getStringExtra("from");
		findViewById(R.id.returnView).setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleView);
		titleName.setText("");
		apply = (Button) findViewById(R.id.apply);
		apply.setOnClickListener(this);
		// The button starts enabled; initDate may disable it later when sign-up has closed.
		apply.setEnabled(true);
		apply.setBackgroundResource(R.drawable.find_didi_detail_apply_click);
		
		text = (TextView) findViewById(R.id.text);
		text.setText(applyName);
		
		detailCloseLayout = (LinearLayout) findViewById(R.id.detail_close_layout);
		detailContent1 = (TextView) findViewById(R.id.detail_content_1);
		detailContent2 = (TextView) findViewById(R.id.detail_content_2);
		detailClose = (ImageView) findViewById(R.id.detail_close);
		detailMoney = (TextView) findViewById(R.id.detail_money);
		detailStatus = (ImageView) findViewById(R.id.detail_status);
		detailTitle = (TextView) findViewById(R.id.detail_title);
		detailDate = (TextView) findViewById(R.id.detail_date);
		detailAdds = (TextView) findViewById(R.id.detail_adds);
		detailDistance = (TextView) findViewById(R.id.detail_distance);
		detaiFinallyEndtime = (TextView) findViewById(R.id.detail_finally_endtime);
		
		togetherTitleLayout = (RelativeLayout) findViewById(R.id.together_title_layout);
		attentionTitleLayout = (RelativeLayout) findViewById(R.id.attention_title_layout);
		togetherTitle = (TextView) findViewById(R.id.together_title);
		attentionTitle = (TextView) findViewById(R.id.attention_title);
		togetherLine = findViewById(R.id.together_line);
		attentionLine = findViewById(R.id.attention_line);
		
		detailJoinWay = (TextView) findViewById(R.id.detail_join_way);
		detailCommentNum = (TextView) findViewById(R.id.detail_comment_num);
		iconLine = findViewById(R.id.icon_line);
		iconLayout = (LinearLayout) findViewById(R.id.icon_layout);
		iconCar = (XCRoundImageViewByXfermode) findViewById(R.id.car_icon);
		
		detailCloseLayout.setOnClickListener(this);
		togetherTitleLayout.setOnClickListener(this);
		attentionTitleLayout.setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.comment).setOnClickListener(this);
		findViewById(R.id.detail_my_comment).setOnClickListener(this);;
		findViewById(R.id.adds_layout).setOnClickListener(this);;
		viewPager = (ViewPager) findViewById(R.id.detail_together_view);
		viewPager.setEnabled(false);
		viewList = new ArrayList<View>();
		mFindDetailTogetherView = new FindDetailTogetherView(this,FindEngagementDetailActivity.this);
		mFindDetailAttentionView = new FindDetailTogetherView(this,FindEngagementDetailActivity.this);
		// Page 0 is the together list and page 1 the attention list; initTogethAndAttention
		// selects them by these indices.
		viewList.add(mFindDetailTogetherView.getView(4));
		viewList.add(mFindDetailAttentionView.getView(3));
		viewPager.setAdapter(new ViewPagerAdapter(viewList));
		viewPager.setOnPageChangeListener(this);
		
		// 评论
		viewPagerComment = (LinearLayout) findViewById(R.id.detail_comment_view);
		mFindDetailDetailView = new FindDetailCommentView(this, this);
		viewPagerComment.addView(mFindDetailDetailView.getView());
		
		// 广告栏
		adViewPager = (ViewPager) findViewById(R.id.ad_viewpager);
		// Keeps the dot indicator in step with the carousel, whether the page changes by a swipe
		// or by the timer.
		adViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setCurrentSelectItem(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		adDocContainer = (LinearLayout) findViewById(R.id.ad_doc_container);
		// Starts on the together tab before any data arrives.
		initTogethAndAttention(true);
		request();
	}
	
	/**
	 * Every dot is reset to the unselected drawable first, so exactly one is highlighted
	 * afterwards; the size check covers a carousel with no pictures, where initAdd still calls
	 * this with index 0.
	 */
	private void setCurrentSelectItem(int index) {
		
		for (ImageView doc : docList) {
			doc.setImageResource(R.drawable.doc_u);
		}
		
		if(docList.size() > 0) docList.get(index).setImageResource(R.drawable.doc_s);
	}
	
	private Handler handler = new Handler();
	/**
	 * Milliseconds, used as both the first delay and the period of the auto-scroll.
	 */
	private final int TIME_DT = 4000;
	private void startScroll() {
		// Later calls, such as a second data load, find the timer already set and start no second
		// task.
		if(timer == null){
			timer = new Timer();
			timer.schedule(new TimerTask() {
				// Kept as a field of the task rather than a local so the inner Runnable can read
				// the value computed on the timer thread.
				int currentIndex;
				@Override
				public void run() {
					currentIndex = adViewPager.getCurrentItem();
					// Wraps around: with three pictures, page 2 goes to 0, while pages 0 and 1
					// step to 1 and 2.
					if(currentIndex == adViewList.size() - 1){
						currentIndex = 0;
					}else{
						currentIndex++;
					}
					// The timer runs on its own thread, so the page change is posted to the UI
					// thread, where views may be touched.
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
	
	/**
	 * 初始化广告栏
	 * @param arrayList
	 */
	@SuppressLint("InflateParams")
	private void initAdd(ArrayList<String> arrayList) {
		// One LayoutParams object is shared by all dots, so each dot gets the same 5-pixel margins
		// set in the loop.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		View shopAdIndex = null;
		adViewList = new ArrayList<View>();
		docList = new ArrayList<ImageView>();
		ImageView image = null;
		ImageView doc = null;
		for (int i = 0; i < arrayList.size(); i++) {
			// Inflated with no parent; the ViewPagerAdapter attaches the page later.
			shopAdIndex = LayoutInflater.from(this).inflate(R.layout.shop_ad_view_index, null,false);
			image = (ImageView) shopAdIndex.findViewById(R.id.ad_image);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			adViewList.add(shopAdIndex);
			
			// ImageLoader loads asynchronously and shows the options2 placeholder until the bitmap
			// arrives.
			ImageLoader.getInstance().displayImage(arrayList.get(i),image, options2);
			
			
			doc = new ImageView(this);
			doc.setImageResource(R.drawable.doc_u);
			lp.setMargins(5, 5, 5, 5);
			doc.setLayoutParams(lp);
			docList.add(doc);
			adDocContainer.addView(doc);
			
		}
		
		startScroll();
		// The adapter is attached only after adViewList is complete, so it sees every page.
		adViewPager.setAdapter(new ViewPagerAdapter(adViewList));
		setCurrentSelectItem(0);
	}
	/**
	 * 初始化LIine
	 * @param flag
	 */
	private void initTogethAndAttention(boolean flag){
		// True selects page 0 and highlights the together title and line; false selects page 1 and
		// highlights the attention title and line.
		if(flag){
			togetherLine.setVisibility(View.VISIBLE);
			attentionLine.setVisibility(View.INVISIBLE);
			togetherTitle.setTextColor(getResources().getColor(R.color.find_didi_engagement_money_text));
			attentionTitle.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
			viewPager.setCurrentItem(0,true);
		}else{
			togetherLine.setVisibility(View.INVISIBLE);
			attentionLine.setVisibility(View.VISIBLE);
			togetherTitle.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
			attentionTitle.setTextColor(getResources().getColor(R.color.find_didi_engagement_money_text));
			viewPager.setCurrentItem(1,true);
		}
	}
	
	
	
	/**
	 * 请求数据
	 */
	private void request(){
		// The dialog is closed in both onSucess and onFailure.
		showLoadingDialog("");
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getDiscoverDateInfo(activityId+""), ShineGetDiscoverDateInfoEntity.class ,this);
	}
	
	/**
	 * 初始化简介
	 */
	private void initDetailClose(){
		// detailContent1 and detailContent2 hold the same text; this only swaps which one is
		// visible and flips the arrow icon.
		if(detailCloseFlag){
			detailContent2.setVisibility(View.VISIBLE);
			detailContent1.setVisibility(View.GONE);
			detailClose.setImageResource(R.drawable.find_didi_detail_common_up);
		}else{
			detailContent2.setVisibility(View.GONE);
			detailContent1.setVisibility(View.VISIBLE);
			detailClose.setImageResource(R.drawable.find_didi_detail_common_down);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.share:
			sharePic(mShineGetDiscoverDateInfo);
			break;
		case R.id.comment:
			intent = new Intent();
			intent.setClass(this, FindEngagementCommentActivity.class);
			intent.putExtra("activityId", activityId);
			startActivity(intent);
			break;
		case R.id.apply:
			apply();
			break;
		case R.id.adds_layout:
			// The address screen needs the loaded address and coordinates, so the click is ignored
			// until data has arrived.
			if(mShineGetDiscoverDateInfo == null){
				break;
			}
			intent = new Intent();
			intent.setClass(this, FindEngagementAddsAcitivity.class);
			intent.putExtra("adds", mShineGetDiscoverDateInfo.getAddress());
			intent.putExtra("latitude", mShineGetDiscoverDateInfo.getLatitude());
			intent.putExtra("longitude", mShineGetDiscoverDateInfo.getLongitude());
			startActivity(intent);
			
			break;
		case R.id.detail_close_layout:
			// Flips between the collapsed and full description, then redraws through
			// initDetailClose.
			if(detailCloseFlag){
				detailCloseFlag = false;
			}else{
				detailCloseFlag = true;
			}
			initDetailClose();
			break;
		case R.id.together_title_layout:
			initTogethAndAttention(true);
			break;
		
		case R.id.attention_title_layout:
			initTogethAndAttention(false);
			break;
		case R.id.detail_my_comment:
			intent = new Intent();
			intent.setClass(this, FindEngagementCommentActivity.class);
			intent.putExtra("activityId", activityId);
			startActivity(intent);
			break;
		
		default:
			break;
		}
	}

	/**
	 * Shows a toast while no data is loaded; otherwise the current label text chooses the apply
	 * screen or the apply-success screen (opened with success false), and any other label, such as
	 * the one set for closed sign-up, opens nothing.
	 */
	private void apply() {
		if(mShineGetDiscoverDateInfo == null){
			doToast("");
			return;
		}
		
		
		if(applyName.equals(text.getText())){
			intent = new Intent();
			intent.setClass(this, FindEngagementApplyActivity.class);
			intent.putExtra("activityId",activityId);
			intent.putExtra("activityCost",mShineGetDiscoverDateInfo.getActivityCost()+"");
			intent.putExtra("url",mShineGetDiscoverDateInfo.getPicUrl1());
			intent.putExtra("title",mShineGetDiscoverDateInfo.getTitle());
			intent.putExtra("startTime",mShineGetDiscoverDateInfo.getStartTime());
			intent.putExtra("endTime",mShineGetDiscoverDateInfo.getEndTime());
			intent.putExtra("adds",mShineGetDiscoverDateInfo.getAddress());
			intent.putExtra("type",mShineGetDiscoverDateInfo.getPayWay());
			intent.putExtra("notice",mShineGetDiscoverDateInfo.getOneWord());
			intent.putExtra("nowTime",mShineGetDiscoverDateInfo.getNowTime());
			intent.putExtra("applyTime",mShineGetDiscoverDateInfo.getFinallyEndTime());
			intent.putExtra("from",from);
			startActivity(intent);
		}else if(concleName.equals(text.getText())){
			intent = new Intent();
			intent.setClass(this, FindEngagementApplySuccessActivity.class);
			intent.putExtra("startTime",mShineGetDiscoverDateInfo.getStartTime());
			intent.putExtra("endTime",mShineGetDiscoverDateInfo.getEndTime());
			intent.putExtra("url",mShineGetDiscoverDateInfo.getPicUrl1());
			intent.putExtra("title",mShineGetDiscoverDateInfo.getTitle());
			intent.putExtra("activityId",activityId);
			intent.putExtra("adds",mShineGetDiscoverDateInfo.getAddress());
			intent.putExtra("nowTime",mShineGetDiscoverDateInfo.getNowTime());
			intent.putExtra("applyTime",mShineGetDiscoverDateInfo.getFinallyEndTime());
			intent.putExtra("success", false);
			intent.putExtra("from", "FindEngagementDetailActivity");
			startActivity(intent);
		}
	}
	
	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		if(result instanceof ShineGetDiscoverDateInfoEntity){
			// A zero error code means success; any other code shows the server message and keeps
			// the earlier content.
			if(result.getErrorCode() == 0){
				mShineGetDiscoverDateInfo = ((ShineGetDiscoverDateInfoEntity) result).getResults();
				initDate(mShineGetDiscoverDateInfo);
			}else{
				doToast(result.getMsg());
			}
		}
	}
	
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
	}

	private void initDate(ShineGetDiscoverDateInfo engagement) {
		if(engagement != null){
			// The cost is compared as the string "0", so a zero cost shows the alternate text
			// instead of the number.
			if("0".equals(engagement.getActivityCost())){
				detailMoney.setText("");
			}else{
				detailMoney.setText(engagement.getActivityCost());
			}
			detailTitle.setText(engagement.getTitle());
			detailDate.setText(engagement.getStartTime()+""+engagement.getEndTime());
			detailAdds.setText(engagement.getAddress());
			detailDistance.setText("");
			detaiFinallyEndtime.setText(""+engagement.getFinallyEndTime());
			detailJoinWay.setText(engagement.getJoinWay());
			
			detailContent1.setText(engagement.getContent() == null ? "":engagement.getContent());
			detailContent2.setText(engagement.getContent() == null ? "":engagement.getContent());
			
			// The button is re-enabled on every load because the closed-sign-up branch below may
			// disable it.
			apply.setEnabled(true);
			apply.setBackgroundResource(R.drawable.find_didi_detail_apply_click);
			
			if("FindDiDiEngagementActivity".equals(from)){
				// When Tools.DateCompare of the final end time and the server's now time returns
				// true, sign-up is treated as open, and the label depends only on whether the user
				// has joined.
				if(Tools.DateCompare(engagement.getFinallyEndTime(), engagement.getNowTime())){
					// 需要相比是否已经报名
					if(engagement.getIsJoinActivity() == 1){
						text.setText(concleName);
					}else{
						text.setText(applyName);
					}
					detailStatus.setImageResource(R.drawable.find_didi_ing);
				}else{
					// 需要相比是否已经报名
					if(engagement.getIsJoinActivity() == 1){
						text.setText(concleName);
					}else{
						text.setText("\u93b6\u30e5\u6095\u7f01\u64b4\u6f6b");
						apply.setEnabled(false);
						apply.setBackgroundResource(R.drawable.find_didi_detail_apply_bg_enable);
					}
					detailStatus.setImageResource(R.drawable.find_didi_over);
				}
			}else if("MineMyAcitivityAcitivity".equals(from)){
				// From the user's own activity list the label is always concleName, and two
				// DateCompare calls against now pick the not-started, over or ongoing icon.
				text.setText(concleName);
				if(Tools.DateCompare(engagement.getStartTime(), engagement.getNowTime())){
					detailStatus.setImageResource(R.drawable.find_didi_noing);
				}else{
					if(!Tools.DateCompare(engagement.getEndTime(),engagement.getNowTime())){
						detailStatus.setImageResource(R.drawable.find_didi_activity_over);
					}else{
						detailStatus.setImageResource(R.drawable.find_didi_activity_ing);
					}
				}
			}
			// Show the expand toggle only when the description runs past three lines
			detailContent2.post(new Runnable() {
				@Override
				public void run() {
					// Run through post so the text has been laid out and getLineCount reflects its
					// wrapping; for example five lines shows the toggle and three hides it.
					if(detailContent2.getLineCount() <=3){
						detailCloseLayout.setVisibility(View.GONE);
					}else{
						detailCloseLayout.setVisibility(View.VISIBLE);
					}
					// Every load starts from the collapsed description.
					detailCloseFlag = false;
					initDetailClose();
				}
			});
			// Seeds the local count that onResume increments after a new comment.
			comlunNum = engagement.getCommentNum();
			detailCommentNum.setText(engagement.getCommentNum()+"");
			
			// When Tools.isLogo rejects the logo value, the logo row and its divider are hidden;
			// otherwise the logo is loaded into the round image view.
			if(!Tools.isLogo(engagement.getActivityLogo())){
				iconLayout.setVisibility(View.GONE);
				iconLine.setVisibility(View.GONE);
			}else{
				iconLayout.setVisibility(View.VISIBLE);
				iconLine.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(engagement.getActivityLogo(), iconCar, options2);
			}
			
			// The child views load their own lists by activityId, and only after the detail itself
			// has loaded.
			mFindDetailTogetherView.requestDate(activityId+"");
			mFindDetailAttentionView.requestDate(activityId+"");
			mFindDetailDetailView.requestDate(activityId);
			// Collects up to three non-empty picture URLs in order; for example, with only
			// pictures 1 and 3 set the carousel has two pages.
			ArrayList<String> arrayList = new ArrayList<String>();
			if(engagement.getPicUrl1() != null && !"".equals(engagement.getPicUrl1())){
				arrayList.add(engagement.getPicUrl1());
			}
			
			if(engagement.getPicUrl2() != null && !"".equals(engagement.getPicUrl2())){
				arrayList.add(engagement.getPicUrl2());
			}
			
			
			if(engagement.getPicUrl3() != null && !"".equals(engagement.getPicUrl3())){
				arrayList.add(engagement.getPicUrl3());
			}
			
			initAdd(arrayList);
			
		}
	}

	/**
	 * Comment count shown in detailCommentNum, kept here so onResume can add one without a new
	 * request.
	 */
	private int comlunNum = 0;
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}
	
	/**
	 * 一键分享
	 */
	private void sharePic(ShineGetDiscoverDateInfo mShineGetDiscoverDateInfo) {
		// Sharing needs the loaded title and picture, so it does nothing before the first
		// successful response.
		if(null == mShineGetDiscoverDateInfo){
			return;
		}
		initialUM();
		// The shared link carries activityId as its id parameter.
		String url = Common.AICHEJIANGTANGURL+"/didi-cb-admin/share/showDididate.shtml?id="+activityId;
		String sr = ""+mShineGetDiscoverDateInfo.getTitle();
		UMImage urlImage = new UMImage(this, mShineGetDiscoverDateInfo.getPicUrl1());
		
		String  appID = "";
		String  appKey = "";
		// Registers the WeChat handler, then a second handler with setToCircle for WeChat Moments,
		// each followed by its own content object.
		new UMWXHandler(this, appID, appKey).addToSocialSDK();
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(sr);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareImage(urlImage);
		mController.setShareMedia(weixinContent);
		
		UMWXHandler wxCircleHandler = new UMWXHandler(this,appID,appKey);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(sr);
		circleMedia.setTitle(sr);
		circleMedia.setTargetUrl(url);
		circleMedia.setShareImage(urlImage);
		mController.setShareMedia(circleMedia);
		
		String  appQQID = "";
		String  appQQKey = "";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,appQQID, appQQKey); 
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqShare = new QQShareContent();
		qqShare.setShareContent(sr);
		qqShare.setTargetUrl(url);
		qqShare.setShareImage(urlImage);
		mController.setShareMedia(qqShare);
		
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent("");
		qzone.setShareImage(urlImage);
		mController.setShareMedia(qzone);
		
		SinaShareContent sina = new SinaShareContent();
		// The Sina text has the link appended to the title, unlike the other platforms, which take
		// the link only as a target URL.
		sina.setShareContent(sr+url);
		sina.setTargetUrl(url);
		sina.setShareImage(urlImage);
		mController.setShareMedia(sina);
		
		TencentWbShareContent tencentweibo = new TencentWbShareContent();
		tencentweibo.setShareContent(sr);
		tencentweibo.setTargetUrl(mShineGetDiscoverDateInfo.getPicUrl1());
		tencentweibo.setShareImage(urlImage);
		mController.setShareMedia(tencentweibo);
		
		// Tencent Weibo and QZone are removed from the share panel, so the contents set for them
		// above are not offered.
		mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT,SHARE_MEDIA.QZONE);
		
		// Opens the platform chooser built from the handlers and contents registered above.
		mController.openShare(this, false);
		mController.getConfig().closeToast();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the auto-scroll task so it no longer posts page changes after the activity is
		// destroyed.
		if(timer != null){
			timer.cancel();
		}
	}

	/**
	 * 初始化分享模块
	 */
	private final void initialUM() {
		// Uses the UMSocialService held by the application and fetches it again on every share.
		mController = DiDiApplication.getUMSocial();
	}
}
