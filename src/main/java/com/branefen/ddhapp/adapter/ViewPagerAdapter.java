/*
 * Serves a fixed list of prebuilt views to a ViewPager. instantiateItem adds the position's view
 * and returns that view as its key, so isViewFromObject needs only an identity check. destroyItem
 * removes the view again.
 */
package com.branefen.ddhapp.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/** Pages made ahead of time, one view a page. */
public class ViewPagerAdapter extends PagerAdapter {

	private List<View> mList;

	public ViewPagerAdapter(List<View> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list shows no pages.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mList.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(mList.get(position));
		return mList.get(position);
	}
}
