/*
 * Two one-shot flags guard the triggers. onTouchEvent checks on finger-up for a downward pull at
 * the top. The scroll listener checks when scrolling stops whether the last position is visible.
 * Each sets its flag before calling its listener. The caller must clear it with the matching
 * complete method before that trigger can fire again.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and load-more: pulling down while the first row is at the top
 * calls the refresh listener; resting the list on its last row (the footer) calls the load
 * listener. Each fires once until onRefreshComplete() / onLoadComplete().
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	private OnRefreshListener refreshListener;
	private OnLoadListener loadListener;
	private boolean refreshing, loading;
	private float downY;
	/**
	 * Minimum downward travel between ACTION_DOWN and ACTION_UP that counts as a pull.
	 */
	private final int pullDistance;
	private final TextView footer;

	public CustomListView(Context context) {
		this(context, null);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		footer.setText("...");
		// Not selectable, but still counted by getCount, so the last position is always the
		// footer.
		addFooterView(footer, null, false);
		// Set through super so this view is its own scroll listener. A later setOnScrollListener
		// call from outside would replace it and stop load-more.
		super.setOnScrollListener(this);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setonLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	public void onLoadComplete() {
		loading = false;
	}

	public void setVisibleFooterView() {
		footer.setVisibility(VISIBLE);
	}

	public void setHideFooterView() {
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// At the top means position 0 is shown and its top is not pushed above the padding. An
			// empty list counts as at the top.
			boolean atTop = getFirstVisiblePosition() == 0
					&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
			// With a touch slop of 8 px the pull distance is 32. Down at y 100 and up at y 140
			// gives 40, so refresh fires if none is running.
			if (atTop && ev.getY() - downY > pullDistance && !refreshing && refreshListener != null) {
				refreshing = true;
				refreshListener.onRefresh();
			}
			break;
		}
		// The event still goes to ListView, so normal scrolling is unaffected.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loading fires only while the footer is visible, so setHideFooterView turns load-more
		// off. getCount includes the footer, so getCount() - 1 is its position.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& footer.getVisibility() == VISIBLE && !loading && loadListener != null) {
			loading = true;
			loadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
