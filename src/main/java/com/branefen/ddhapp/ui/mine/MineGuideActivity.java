/*
 * Shows a three-page intro pager with a dot indicator per page. Tapping the button on the last
 * page either clears the first-launch flag and opens login, or simply closes the screen. A flag
 * set in finish tells onDestroy whether to stop UpdateDownloadService.
 */
package com.branefen.ddhapp.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.ViewPagerAdapter;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.service.UpdateDownloadService;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class MineGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

	private ViewPager viewPager;
	private List<View> viewList = new ArrayList<View>();
	private View viewPage1, viewPage2, viewPage3;
	private List<ImageView> docList = new ArrayList<ImageView>();
	private ImageView scanView;
	/**
	 * Remains true unless finish runs, so the update service is stopped only when the activity is
	 * destroyed without finish being called.
	 */
	private boolean cencleService = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_page);
	}

	@Override
	public void setUpViews() {
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.myViewPager);
		viewPager.setOnPageChangeListener(this);
		viewPage1 = LayoutInflater.from(this)
				.inflate(R.layout.welcome_page1, null);
		viewList.add(viewPage1);
		viewPage2 = LayoutInflater.from(this).inflate(R.layout.welcome_page2,
				null);
		viewList.add(viewPage2);
		viewPage3 = LayoutInflater.from(this).inflate(R.layout.welcome_page3,
				null);
		viewList.add(viewPage3);
		
		// Pages are shown in the order they were added: welcome_page1, welcome_page2,
		// welcome_page3.
		viewPager.setAdapter(new ViewPagerAdapter(viewList));
		ImageView doc1 = (ImageView)findViewById(R.id.doc_1);
		ImageView doc2 = (ImageView)findViewById(R.id.doc_2);
		ImageView doc3 = (ImageView)findViewById(R.id.doc_3);
		docList.add(doc1);
		docList.add(doc2);
		docList.add(doc3);
		
		// Called by hand so that the first dot is highlighted before any swipe happens.
		onPageSelected(0);
		
		viewPage3.findViewById(R.id.btn_enter_app).setOnClickListener(this);
	}

	// 获取旋转的动画
	private Animation getAnimation() {
		// Spins around the view's own center, one full turn every 2000 ms; a repeat count of -1
		// repeats forever, and the linear interpolator keeps the speed even.
		Animation rotateAnimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(2000); // 设置动画持续时间
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setRepeatCount(-1);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		return rotateAnimation;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// The bound of 3 matches the three dots: when position is 1, doc2 gets the selected image
		// and the other two get the plain one.
		for(int i = 0;i<3;i++){
			if(i==position){
				docList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.index_sgm_select));
			}else{
				docList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.index_sgm));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// "from" equal to 1 marks the first launch; the first-time flag is cleared before
		// LoginActivity is started.
		if(getIntent().getExtras().getInt("from")==1){//为第一次进入应用
			Config.setIsFirstTime(this, false);
			Intent intent = new Intent(MineGuideActivity.this, LoginActivity.class);
			startActivity(intent);
			this.finish();
		}else{
			finish();
		}
	}
	@Override
	public void finish() {
		super.finish();
		// Set after super.finish so onDestroy sees false and leaves the update service running.
		cencleService = false;
	}

	@Override
	protected void onDestroy() {
		if(cencleService){
			Intent intent = new Intent(this, UpdateDownloadService.class);
			stopService(intent);
		}
		super.onDestroy();
	}
	
}
