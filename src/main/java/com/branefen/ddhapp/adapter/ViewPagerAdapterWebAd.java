/*
 * Pages a fixed list of prebuilt views. Each view is added to the ViewPager when its page is
 * instantiated and removed when the page is destroyed. Tapping a page passes its position to
 * WebAdPageCallBack.toAdWebPage.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.iface.WebAdPageCallBack;

import java.util.List;

/**
 * @类说明：广告页适配器
 */
public class ViewPagerAdapterWebAd extends PagerAdapter {

	private List<View> mList = null;
	private Context context=null;
	private WebAdPageCallBack callback=null;
	public ViewPagerAdapterWebAd(Context contx, 
			List<View> list,	
			WebAdPageCallBack callbacks) {
		super();

		this.context=contx;
		mList = list;
		this.callback=callbacks;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The key object for a page is the view itself, because instantiateItem returns that view.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager pViewPager = ((ViewPager) container);
		// Looks up the view by position, so mList must keep the same order for as long as the
		// pager uses it.
		pViewPager.removeView(mList.get(position));

	}

	@Override
	public Object instantiateItem(View container, final int position) {
		
		ViewPager pViewPager = ((ViewPager) container);
		
		View v = (View) mList.get(position);
		
		pViewPager.addView(v);
		// The listener is set each time a page is instantiated and captures its final position.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Logger.e("tag", "-------------d---------------------");
				callback.toAdWebPage(position);
			}
		});
		return mList.get(position);
	}

}
