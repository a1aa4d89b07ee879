/*
 * Shows a user's profile page: a header with avatar, nickname, car brand and follow and fan
 * counts, above three swipeable tabs held in a StickyNavLayout. setUpViews reads the target
 * accountId from the Intent, builds the tabs, then asks the server for the profile; onSucess
 * routes the reply to initUserDate, or to the follow toggle when the reply is any other entity. A
 * shared attentionType decides what the header button does: it opens the own-profile editor,
 * follows, or confirms an unfollow through OkOrNoDialog. Dragging the sticky layout fades the
 * title bar and status bar in, and a broadcast receiver refreshes the avatar while the screen is
 * alive.
 */
package com.branefen.ddhapp.ui.mine.personinfo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.common.Utils;
import com.branefen.ddhapp.entity.CarDeviceBindInfoItem;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineMessageAllEntity;
import com.branefen.ddhapp.entity.PersonInfoDetailEntity;
import com.branefen.ddhapp.entity.UserCarInfoNewEntity;
import com.branefen.ddhapp.entity.UserCarInfoNewEntityItem;
import com.branefen.ddhapp.entity.UserCarInfoNewEntityItemSB;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.iface.UpdateClickCallback;
import com.branefen.ddhapp.ui.LoadView;
import com.branefen.ddhapp.ui.mine.MineDetailInfo;
import com.branefen.ddhapp.ui.widget.CircleImageView;
import com.branefen.ddhapp.ui.widget.OkOrNoDialog;
import com.branefen.ddhapp.ui.widget.StickyNavLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoDetailActivity extends FragmentActivity implements View.OnClickListener, RequestResultCallBack, UpdateClickCallback {
	/**
	 * Action string for the broadcast that registBroadcast listens for; senders must use this
	 * exact value to refresh the avatar here.
	 */
	public static final String UPDATE_HEAD_ICON = "com.branefen.ddhapp.UPDATE_UI";
	
	private TextView mShineText, mActivityText, mPraiseText;
	private ImageView back, mTabLine;
	
	private TextView userNameText, userCarNameText;
	private TextView userAttetionNumText, userFansNumText;
	private TextView title;
	private CircleImageView userLogo;
	private CircleImageView userCarLogo;
	private LoadView loadView;
	
	private LinearLayout shineLayout;
	private LinearLayout activityLayout;
	private LinearLayout praiseLayout;
	private LinearLayout layoutAttention;
	private LinearLayout layoutFans;
	private LinearLayout updateLayout;
	private LinearLayout layoutCar;
	
	private RelativeLayout titleLayout;
	
	private StickyNavLayout mStickyNavLayout;
	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	/**
	 * Fixed order: shine, activity, praise. Pager positions 0, 1 and 2 and the onClickItem indexes
	 * all depend on this order.
	 */
	private List<Fragment> mFragments = new ArrayList<Fragment>();
	/**
	 * Display width in pixels, set by initTabLine; the tab cursor is a third of it wide and is
	 * moved in steps of a third.
	 */
	private int screenWidth;
	/**
	 * Last page reported by onPageSelected; onPageScrolled uses it to tell which way the cursor is
	 * moving.
	 */
	private int currentIndex;
	PersonInfoDetailMyShineFragment mPersonInfoDetailMyShineFragment;
	PersonInfoDetailMyActivityFragment mPersonInfoDetailMyActivityFragment;
	PersonInfoDetailMyPraiseFragment mPersonInfoDetailMyPraiseFragment;
	private Drawable bgTitleDrawable;
	/**
	 * Defaults to "0" when the Intent has no accountId, and is overwritten with the server's
	 * account id once the profile loads.
	 */
	private String accountId = "0";
	private OkOrNoDialog mOkOrNoDialog = null;
	//1:已关注 2:未关注 3:自己
	private int attentionType = 3;
	/**
	 * Guard set before a follow or unfollow request and cleared in onSucess or onFailure, so
	 * repeated taps send only one request at a time.
	 */
	private boolean attentionRequesting = false;
	/**
	 * Local copy of the fan count, adjusted by one after each successful follow toggle so the
	 * label updates without reloading the profile.
	 */
	private int fansNum = 0;
	private String name;
	
	private SystemBarTintManager mTintManager;
	/**
	 * Intent extra "from"; when it is 1 the activity tab is opened once the profile reply arrives.
	 */
	private int from = 0;

	private RefreshUI updateUiBroad;
	
	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Status bar tinting is set up only on KitKat and later, so mTintManager stays null below
		// that; every later use repeats the same SDK check. Alpha starts at 0 to match the
		// transparent title bar.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			mTintManager = new SystemBarTintManager(this);
			mTintManager.setStatusBarTintEnabled(true);
			mTintManager.setNavigationBarTintEnabled(false);
			mTintManager.setStatusBarTintResource(R.drawable.main_title_bag);
			mTintManager.setStatusBarAlpha(0);
		}
		loadView = new LoadView(this);
		// The content view must be set before setUpViews, which looks up every view by id.
		setContentView(R.layout.person_info_detail);
		setUpViews();
		registBroadcast();
	}

	public void setUpViews(){
		// Reads the extra once for the null check and again for the value; a missing extra becomes
		// "0".
		accountId = getIntent().getStringExtra("accountId") == null?"0":getIntent().getStringExtra("accountId");
		from = getIntent().getIntExtra("from", 0);
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(PersonInfoDetailActivity.this);
		
		updateLayout = (LinearLayout) findViewById(R.id.update_layout);
		updateLayout.setOnClickListener(PersonInfoDetailActivity.this);
		
		title = (TextView) findViewById(R.id.titleView);
		
		layoutAttention = (LinearLayout) findViewById(R.id.layout_attention);
		layoutAttention.setOnClickListener(PersonInfoDetailActivity.this);
		layoutFans = (LinearLayout) findViewById(R.id.layout_fans);
		layoutFans.setOnClickListener(PersonInfoDetailActivity.this);
		layoutCar = (LinearLayout) findViewById(R.id.car_layout);
		
		userLogo = (CircleImageView) findViewById(R.id.user_logo);
		userCarLogo = (CircleImageView) findViewById(R.id.user_car_logo);
		userNameText = (TextView) findViewById(R.id.user_name);
		userCarNameText = (TextView) findViewById(R.id.user_car_name);
		userAttetionNumText = (TextView) findViewById(R.id.user_attetion_num);
		userFansNumText = (TextView) findViewById(R.id.user_fans_num);
		mShineText = (TextView) findViewById(R.id.text_shine);
		mActivityText = (TextView) findViewById(R.id.text_activity);
		mPraiseText = (TextView) findViewById(R.id.text_praise);
		mStickyNavLayout = (StickyNavLayout) findViewById(R.id.layout);
		
		// currentY is passed straight on as an alpha, so the listener expects values in 0 to 255.
		// bgTitleDrawable is assigned a few lines below, which is fine because this callback only
		// fires once the user drags.
		mStickyNavLayout.setOnTouchEventMoveListenre(new StickyNavLayout.OnTouchEventMoveListenre() {
			
			@Override
			public void onSlide(int currentY) {
				bgTitleDrawable.setAlpha(currentY);
				updateTitleAlpha(currentY);
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
					// Fades the status bar toward a fixed light colour in step with the title bar;
					// at currentY 255 it is fully opaque.
					int color = Color.argb(currentY, 233, 237, 246);
					mTintManager.setStatusBarTintColor(color);
					mTintManager.setStatusBarAlpha(currentY);
				}
			}
		});
		
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		bgTitleDrawable = titleLayout.getBackground();
		bgTitleDrawable.setAlpha(0);
		shineLayout = (LinearLayout) findViewById(R.id.person_info_my_shine);
		activityLayout = (LinearLayout) findViewById(R.id.person_info_my_activity);
		praiseLayout = (LinearLayout) findViewById(R.id.person_info_my_praise);
		shineLayout.setOnClickListener(PersonInfoDetailActivity.this);
		activityLayout.setOnClickListener(PersonInfoDetailActivity.this);
		praiseLayout.setOnClickListener(PersonInfoDetailActivity.this);
		mPersonInfoDetailMyShineFragment = new PersonInfoDetailMyShineFragment();
		mPersonInfoDetailMyActivityFragment = new PersonInfoDetailMyActivityFragment();
		mPersonInfoDetailMyPraiseFragment = new PersonInfoDetailMyPraiseFragment();
		
		// Each fragment gets the account id before it is added to the pager, so their own requests
		// target the same user.
		mPersonInfoDetailMyShineFragment.setAccountId(accountId);
		mPersonInfoDetailMyActivityFragment.setAccountId(accountId);
		mPersonInfoDetailMyPraiseFragment.setAccountId(accountId);
		
		mFragments.add(mPersonInfoDetailMyShineFragment);
		mFragments.add(mPersonInfoDetailMyActivityFragment);
		mFragments.add(mPersonInfoDetailMyPraiseFragment);
		
		mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		
		//位置游标
		initTabLine();
		
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
		{
			@Override
			public Fragment getItem(int position) 
			{
				return mFragments.get(position);
			}

			@Override
			public int getCount() 
			{
				return mFragments.size();
			}
		};
		
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
		{
			@Override
			public void onPageScrollStateChanged(int state) 
			{
				
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
			{
			    LinearLayout.LayoutParams lp = null ;
				// 情况一、从第一项滑向第二项
				if(currentIndex == 0 && position == 0)
				{
					lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
					// Forward drag from page 0: with screenWidth 1080 each step is 360, so
					// positionOffset 0.5 puts the margin at 180.
					lp.leftMargin = (int) ( positionOffset * (screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));
				}
				// 情况二、从第二项滑向第一项
				else if(currentIndex == 1 && position ==0) 
				{
					lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
					// Backward drag from page 1: position is 0 and positionOffset falls from 1 to
					// 0. With offset 0.25 and width 1080 the margin is -0.75*360 + 360 = 90.
					lp.leftMargin = (int) (-(1 - positionOffset)*(screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));
				}
				// 情况三、从第二项滑向第三项
				else if (currentIndex == 1 && position == 1) 
				{
					lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
					lp.leftMargin = (int) (positionOffset*(screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));
				}
				// 情况四、从第三项滑到第二项
				else if (currentIndex == 2&& position == 1) 
				{
					lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
					lp.leftMargin = (int) (-(1 - positionOffset)*(screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));
				}
				else if (currentIndex == 2 && position == 2)
				{
					lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
					// Already on the last page, so the cursor is pinned to the third slot at 2 *
					// (screenWidth / 3).
					lp.leftMargin = (int) (currentIndex * (screenWidth / 3));
				}
				// Pairs of currentIndex and position not listed above leave the cursor where it
				// is.
				if (lp != null)
				{
					mTabLine.setLayoutParams(lp);
				}
			}
			@Override
			public void onPageSelected(int position) 
			{
				// All three labels go back to the normal colour before the selected one is
				// highlighted, and the selected fragment is asked to load its data.
				resetTextView();
				switch (position) {
				case 0:
					mShineText.setTextColor(getResources().getColor(R.color.person_info_detail_table_text_color_click));
					mPersonInfoDetailMyShineFragment.initRequest();
					break;
				case 1:
					mActivityText.setTextColor(getResources().getColor(R.color.person_info_detail_table_text_color_click));
					mPersonInfoDetailMyActivityFragment.initRequest();
					break;
				case 2:
					mPraiseText.setTextColor(getResources().getColor(R.color.person_info_detail_table_text_color_click));
					mPersonInfoDetailMyPraiseFragment.initRequest();
					break;
				default:
					break;
				}
				
				currentIndex = position;
			}
		});
		// The profile request is sent first; setAttetion then shows the own-profile button,
		// because attentionType starts at 3, until the reply gives the real follow state.
		requestUserInfo();
		setAttetion();
	}
	
	private void requestUserInfo() {
		// The loading view stays up until onSucess or onFailure closes it.
		showLoadingDialog("");
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(PersonInfoDetailActivity.this, 
				Params.getPageDetail(accountId), 
				PersonInfoDetailEntity.class, 
				PersonInfoDetailActivity.this);
	}
	
	@SuppressWarnings("deprecation")
	protected void updateTitleAlpha(int battey){
		// Placeholder only; both branches below overwrite it.
		int alpha = battey * 2;
		if(battey < 123){
			alpha = battey * 2;
			if(alpha > 255){
				alpha = 255;
			}
			updateLayout.setVisibility(View.VISIBLE);
			title.setVisibility(View.GONE);
			back.setBackgroundResource(R.drawable.person_info_detail_back);
			back.getBackground().setAlpha(255 - alpha);
			updateLayout.getBackground().setAlpha(255 - alpha);
		}else{
			alpha = (battey - 123) * 2;
			if(alpha > 255){
				alpha = 255;
			}
			updateLayout.setVisibility(View.GONE);
			title.setVisibility(View.VISIBLE);
			back.setBackgroundResource(R.drawable.selector_back);
			back.getBackground().setAlpha(alpha);
		}
		
		// The header counts are disabled only when the header is fully scrolled away, which is
		// value 255.
		if(battey == 255){
			layoutAttention.setEnabled(false);
			layoutFans.setEnabled(false);
		}else{
			layoutAttention.setEnabled(true);
			layoutFans.setEnabled(true);
		}
	}

	/**
	 * 初始化动的游标
	 */
	private void initTabLine()
	{
		mTabLine = (ImageView) findViewById(R.id.id_tab_line);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
		// The cursor is one tab wide, a third of the screen, so its left margin alone places it
		// over a tab.
		lp.width = screenWidth / 3;
		mTabLine.setLayoutParams(lp);
	}
	
	/**
	 * 重置颜色
	 */
	protected void resetTextView() {
		mShineText.setTextColor(getResources().getColor(R.color.person_info_detail_table_text_color));
		mActivityText.setTextColor(getResources().getColor(R.color.person_info_detail_table_text_color));
		mPraiseText.setTextColor(getResources().getColor(R.color.person_info_detail_table_text_color));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.update_layout:
			if(!Utils.isNetworkConnected(this)){
				doToast(getResources().getString(R.string.network_disconnect));
				return;
			}
			// Followed: confirm first, and the dialog's ok() sends the unfollow. Not followed:
			// follow at once. Own profile: open the profile editor.
			if(attentionType == 1){
				// Confirmation text built around the nickname that initUserDate or onResume stored
				// in name.
				String messageString = "\u9359\u6828\u79f7\u934f\u866b\u655e" + name +"\u935a\u694b\u7d35";
				showDialog(messageString);
			}else if(attentionType == 2){
				requestToAttention();
			}else if(attentionType == 3){
				Intent intent = new Intent(this, MineDetailInfo.class);
				startActivity(intent);
			}
			break;
		case R.id.person_info_my_shine:
			onClickItem(0);
			break;
		case R.id.person_info_my_activity:
			onClickItem(1);
			break;
		case R.id.person_info_my_praise:
			onClickItem(2);
			break;
		// The two count layouts open the same list screen; the "type" extra is 1 for the followed
		// list and 2 for the fans list.
		case R.id.layout_attention:
			if(!Utils.isNetworkConnected(this)){
				doToast(getResources().getString(R.string.network_disconnect));
				return;
			}
			Intent intent1 = new Intent(this, PersonInfoDetailFansAcitivity.class);
			intent1.putExtra("accountId", accountId);
			intent1.putExtra("type", 1);
			intent1.putExtra("name", name);
			startActivity(intent1);
			break;
		case R.id.layout_fans:
			if(!Utils.isNetworkConnected(this)){
				doToast(getResources().getString(R.string.network_disconnect));
				return;
			}
			Intent intent2 = new Intent(this, PersonInfoDetailFansAcitivity.class);
			intent2.putExtra("accountId", accountId);
			intent2.putExtra("type", 2);
			intent2.putExtra("name", name);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	

	private void requestToAttention() {
		// Drops the tap while any follow or unfollow request is still running; the guard is shared
		// with requestCancelAttention.
		if(attentionRequesting){
			return;
		}
		attentionRequesting = true;
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(PersonInfoDetailActivity.this, Params.toAttention(accountId),
				EntityObject.class, PersonInfoDetailActivity.this);
	}
	
	private void requestCancelAttention() {
		if(attentionRequesting){
			return;
		}
		attentionRequesting = true;
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(PersonInfoDetailActivity.this, Params.cancelAttention(accountId),
				EntityObject.class, PersonInfoDetailActivity.this);
	}

	public void onClickItem(int mNum)
	{
		// Moving the pager calls onPageSelected, which loads the tab; the tab's header data is
		// then refreshed too. Indexes other than 0 to 2 do nothing.
		if(0==mNum)
		{
			mViewPager.setCurrentItem(mNum);
			mPersonInfoDetailMyShineFragment.updateHeaderDate();
		}else if(1==mNum)
		{
			mViewPager.setCurrentItem(mNum);
			mPersonInfoDetailMyActivityFragment.updateHeaderDate();
		}else if(2==mNum)
		{
			mViewPager.setCurrentItem(mNum);
			mPersonInfoDetailMyPraiseFragment.updateHeaderDate();
		}
	}
	
	@SuppressLint("NewApi")
	private void blur(Bitmap bkg, RelativeLayout view) {
		// Draws the background at a quarter of its size before blurring. A 1080x400 bitmap becomes
		// 270x100, and the canvas is shifted by the view's position divided by 4 so that the part
		// behind the view lands at the origin.
		float scaleFactor = 4;
		float radius = 20;
		Bitmap overlay = Bitmap.createBitmap((int) (bkg.getWidth() / scaleFactor), (int) (bkg.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);

		// The reduced bitmap goes to FastBlur.doBlur with radius 20, and the returned bitmap
		// becomes the view's background.
		overlay = FastBlur.doBlur(overlay, (int) radius, true);
		view.setBackground(new BitmapDrawable(getResources(), overlay));
	}
	
	public void setInControl(boolean isInControl){
		mStickyNavLayout.setInControl(isInControl);
	}

	@Override
	public void onSucess(EntityObject result, String httpUrl) {
		closeLoadingDialog();
		// Only the profile request returns PersonInfoDetailEntity; any other result is taken as
		// the reply to a follow or unfollow request.
		if(result instanceof PersonInfoDetailEntity){
			if(result.getErrorCode() == 0){
				initUserDate((PersonInfoDetailEntity)result);
			}else{
				doToast(result.getMsg());
			}
			// Runs even when the server reports an error, so the activity tab still opens when the
			// screen was started with from 1.
			if(from == 1){
				mViewPager.setCurrentItem(1);
			}
		}else{
			// The guard is cleared whatever the error code is, so the user can try again after a
			// refused request.
			attentionRequesting = false;
			if(result.getErrorCode() == 0){
				// The result is applied against the state from before the tap: a follow becomes an
				// unfollow and the fan count drops by one, and the reverse. The new state also
				// switches the button image.
				if(attentionType == 1){
					attentionType = 2;
					setAttetion();
					doToast("\u9359\u6828\u79f7\u934f\u866b\u655e\u93b4\u612c\u59db\u951b\ufffd");
					fansNum --;
					userFansNumText.setText("" + fansNum);
				}else if(attentionType == 2){
					attentionType = 1;
					setAttetion();
					doToast("\u5a23\u8bf2\u59de\u934f\u866b\u655e\u93b4\u612c\u59db\u951b\ufffd");
					fansNum ++;
					userFansNumText.setText("" + fansNum);
				}else{
					doToast(result.getMsg());
				}
				
			}
		}
	}

	private void initUserDate(PersonInfoDetailEntity result) {
		if(result != null){
			// Name, avatar and car are filled only for other users; for the signed-in user
			// onResume fills them from the cached account data instead.
			if(!accountId.equals(Config.getAccountId())){
				ImageLoader.getInstance().displayImage(result.getUserImg(), userLogo, DiDiApplication.options);
				userNameText.setText(result.getNickName());
				name = result.getNickName();
				ImageLoader.getInstance().displayImage(result.getBrandLogo(), userCarLogo, DiDiApplication.options);
				userCarNameText.setText(result.getCarBrand());
				// The car row is shown only when both the brand name and the logo URL are present
				// and not empty.
				if (result.getCarBrand() == null
						|| "".equals(result.getCarBrand())
						|| result.getBrandLogo() == null
						|| "".equals(result.getBrandLogo())) {
					layoutCar.setVisibility(View.GONE);
				} else {
					layoutCar.setVisibility(View.VISIBLE);
				}
			}
			userAttetionNumText.setText("" + result.getAttentionsNum());
			userFansNumText.setText("" + result.getFansNum());
			// The shown account id is replaced by the server's value, which later follow requests
			// and the broadcast check use.
			accountId = result.getAccountId() + "";
			fansNum = result.getFansNum();
			// The server's follow flag uses the same codes as attentionType: 1, 2 or 3.
			attentionType = result.getBeAttetion();
			setAttetion();
		}
	}
	
	private void setAttetion(){
		// Codes outside 1 to 3 leave the previous button background in place.
		if(attentionType == 1){
			updateLayout.setBackgroundResource(R.drawable.person_info_detail_unattention);
		}else if(attentionType == 2){
			updateLayout.setBackgroundResource(R.drawable.person_info_detail_attention);
		}else if(attentionType == 3){
			updateLayout.setBackgroundResource(R.drawable.person_info_detail_update);
		}
	}
	
	@Override
	public void onFailure(int errorCode, String info) {
		closeLoadingDialog();
		// Clears the follow guard even when the profile request is the one that failed; this is
		// harmless because that request never sets it.
		attentionRequesting = false;
	}
	
	private void showDialog(String message) {
		// One dialog is created lazily and reused; setBack wires its buttons to ok() and cancel()
		// in this activity.
		if (mOkOrNoDialog == null) {
			mOkOrNoDialog = OkOrNoDialog.createDialog(PersonInfoDetailActivity.this);
		}
		mOkOrNoDialog.setMessage(message);
		mOkOrNoDialog.setBack(this);
		mOkOrNoDialog.show();
	}

	@Override
	public void ok() {
		requestCancelAttention();
	}

	@Override
	public void cancel() {
	}
	
	public void doToast(String msg) {
		// Skips messages that Tools.isEmpty reports as empty, so a server error with no text shows
		// no toast.
		if (!Tools.isEmpty(msg)) {
			Toast.makeText(PersonInfoDetailActivity.this, msg,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	public void showLoadingDialog(String msg) {
		loadView.showView(msg);
	}
	
	
	public void closeLoadingDialog() {
		loadView.dismessView();
	}

    /**
     * 注册广播
     */
    private void registBroadcast() {
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the activity.
        IntentFilter filter = new IntentFilter(UPDATE_HEAD_ICON);
        updateUiBroad = new RefreshUI();
        registerReceiver(updateUiBroad, filter);
    }
	    
    public void getHeadIcon(String url){
		ImageLoader.getInstance().displayImage(url, userLogo, DiDiApplication.options);
	}

    class RefreshUI extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
        	MineMessageAllEntity info = UserManager.getInstance().getUserAllMsg();
        	// Refreshes only when this page shows the signed-in user and the cached account data
        	// has detail info.
        	if(accountId.equals(Config.getAccountId()) && info != null && info.getUserDetailInfo() != null){
        		getHeadIcon(info.getUserDetailInfo().getPortrait());
        	}
        }
    }
    
    @Override
    public void onDestroy() {
    	userLogo.destory();
        // Must stay paired with registerReceiver in registBroadcast, or the receiver outlives the
        // activity.
        unregisterReceiver(updateUiBroad);
        super.onDestroy();
    }
    
    @Override
	public void onResume()
	{
	    super.onResume();
		// Runs only for the signed-in user, on every resume, so changes made in the profile editor
		// show up on return. Name, avatar and car are each refreshed only when their cached data
		// is present.
		if(accountId.equals(Config.getAccountId())){
			MineMessageAllEntity mineInfo = UserManager.getInstance().getUserAllMsg();
			if(mineInfo!=null&&mineInfo.getUserAccountInfo()!=null)
			{
				String strName=mineInfo.getUserAccountInfo().getNickName();
				if(!Tools.isEmpty(strName)){
					name = strName;
					userNameText.setText(strName);
				}
				
			}
			
			if(mineInfo!=null&&mineInfo.getUserDetailInfo()!=null)
			{
				getHeadIcon(UserManager.getInstance().getUserAllMsg().getUserDetailInfo().getPortrait());
			}
			// The car row for the signed-in user comes from the stored car binding data and not
			// from the profile reply.
			UserCarInfoNewEntity obd = Config.getUserBindMessage(this);
			UserCarInfoNewEntityItemSB obditem = getItem(obd);
			if(obditem!=null&&obditem.getCarInfo()!=null)
			{
				getBrandLogo(obditem.getCarInfo());
			}
		}	
	}
    
    /**
	 * 获取绑定设备
	 */
	private UserCarInfoNewEntityItemSB getItem(UserCarInfoNewEntity entity) {
		UserCarInfoNewEntityItemSB item = null;

		CarDeviceBindInfoItem mCarDeviceBind = Config.getDeviceSNs();

		// Returns null unless both the car list and the stored device info exist and the device is
		// bound (status 1).
		if (entity != null && mCarDeviceBind != null) {
			item = null;

			List<UserCarInfoNewEntityItemSB> list = entity.getResults();
			if (mCarDeviceBind != null
					&& mCarDeviceBind.getBindStatus() == 1) {
				if (list != null && list.size() > 0) {
					for (UserCarInfoNewEntityItemSB sb : list) {
						if (sb.getCarInfo() != null) {
							// A car with no user id counts as user 0. Every entry is checked, so
							// if several match, the last one wins.
							int mUserId = sb.getCarInfo().getUserId() == null ? 0 : sb
									.getCarInfo().getUserId();

							int mCarUserId = mCarDeviceBind.getUserId();

							if (mUserId == mCarUserId) {
								item = sb;
							}
						}
					}
				}
			}

		}

		return item;
	}

	/**
	 * 获取车型标志
	 */
	private void getBrandLogo(
			UserCarInfoNewEntityItem userCarInfoNewEntityItem) {
		// A null item hides the car row. If the logo or brand name is empty, the row keeps its
		// current visibility.
		if (userCarInfoNewEntityItem == null) {
			layoutCar.setVisibility(View.GONE);
		} else {
			if (Tools.isEmpty(userCarInfoNewEntityItem.getBrandLogo())
					|| Tools.isEmpty(userCarInfoNewEntityItem.getBrandName())) {

			} else {
				layoutCar.setVisibility(View.VISIBLE);
				ImageLoader
						.getInstance()
						.displayImage(
								userCarInfoNewEntityItem.getBrandLogo(),
								userCarLogo,
								DiDiApplication.options);
				userCarNameText.setText(userCarInfoNewEntityItem.getBrandName());
			}
		}
	}
	
}
