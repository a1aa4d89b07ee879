/*
 * Only the first child is checked. dispatchTouchEvent runs onInterceptTouchEvent on every event.
 * It records y at ACTION_DOWN, and on each ACTION_MOVE compares the travel with three touch slops
 * and checks the child's top or bottom. Interception always returns false, so the child keeps the
 * whole gesture and this view only calls listeners. A flag set before each call blocks repeats
 * until the matching complete method clears it.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Vertical layout around a list or scroll view: pulling down at the top of the content asks the
 * header listener to refresh, pulling up at its end asks the footer listener to load more. Each
 * pull fires once, until the matching on...RefreshComplete() is called.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private boolean mHeaderRefreshing, mFooterRefreshing;
	private boolean mEnablePullRefresh = true;
	private float mDownY;
	private final int mTouchSlop;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Three scaled touch slops: the vertical travel from ACTION_DOWN that counts as a pull.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	/** false: pulling down at the top does nothing */
	public void setEnablePullTorefresh(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void onHeaderRefreshComplete() {
		mHeaderRefreshing = false;
	}

	public void onFooterRefreshComplete() {
		mFooterRefreshing = false;
	}

	/** Every event passes here, also after a child has disallowed interception. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// Its return value is discarded, because it only records positions and fires listeners and
		// never intercepts.
		onInterceptTouchEvent(e);
		return super.dispatchTouchEvent(e);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = e.getY();
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			// With a slop of 8 px the threshold is 24. Moving 30 px down from the touch-down point
			// fires the header once, and later moves find the flag set.
			float dy = e.getY() - mDownY;
			View content = getChildCount() > 0 ? getChildAt(0) : null;
			if (dy > mTouchSlop && mEnablePullRefresh && atTop(content)
					&& mOnHeaderRefreshListener != null && !mHeaderRefreshing) {
				mHeaderRefreshing = true;
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else if (dy < -mTouchSlop && atBottom(content) && mOnFooterRefreshListener != null && !mFooterRefreshing) {
				mFooterRefreshing = true;
				mOnFooterRefreshListener.onFooterRefresh(this);
			}
		}
		// Never intercepts, so the content keeps scrolling during the pull.
		return false;
	}

	private static boolean atTop(View v) {
		if (v instanceof AdapterView) {
			AdapterView<?> a = (AdapterView<?>) v;
			// Empty counts as the top. Otherwise position 0 must be shown with its top not above
			// the padding.
			return a.getChildCount() == 0
					|| (a.getFirstVisiblePosition() == 0 && a.getChildAt(0).getTop() >= a.getPaddingTop());
		}
		// A null child or any other view is at the top when it is not scrolled.
		return v == null || v.getScrollY() <= 0;
	}

	private static boolean atBottom(View v) {
		if (v instanceof AdapterView) {
			AdapterView<?> a = (AdapterView<?>) v;
			int n = a.getChildCount();
			// The last item must be shown and its bottom must sit within the padded height.
			return n == 0 || (a.getLastVisiblePosition() == a.getCount() - 1
					&& a.getChildAt(n - 1).getBottom() <= a.getHeight() - a.getPaddingBottom());
		}
		if (v instanceof ScrollView && ((ScrollView) v).getChildCount() > 0) {
			// A ScrollView is at its end when the scroll offset plus its height reaches its
			// child's height.
			return v.getScrollY() + v.getHeight() >= ((ScrollView) v).getChildAt(0).getHeight();
		}
		// Any other content, or none, counts as at the end, so an upward pull on it can fire the
		// footer.
		return true;
	}
}
