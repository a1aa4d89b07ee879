package com.branefen.ddhapp.ui.carbaby;

import android.view.View;

import com.branefen.ddhapp.adapter.ViewPagerAdapter;

import java.util.List;

/** Pages made ahead of time, one view a page: a {@link ViewPagerAdapter}. */
public class GuidePageAdapter extends ViewPagerAdapter {

	public GuidePageAdapter(List<View> pageViews) {
		super(pageViews);
	}
}
