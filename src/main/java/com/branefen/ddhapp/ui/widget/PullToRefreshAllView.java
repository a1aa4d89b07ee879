package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Same as {@link PullToRefreshView} for any content view (lists, grids, scroll views), with the
 * pull-down refresh that can be switched off.
 */
public class PullToRefreshAllView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshAllView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshAllView view);
	}

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private boolean mHeaderRefreshing, mFooterRefreshing;
	private boolean mEnablePullRefresh = true;
	private float mDownY;
	private final int mTouchSlop;

	public PullToRefreshAllView(Context context) {
		this(context, null);
	}

	public PullToRefreshAllView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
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

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = e.getY();
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = e.getY() - mDownY;
			View content = getChildCount() > 0 ? getChildAt(0) : null;
			if (dy > mTouchSlop && mEnablePullRefresh && PullToRefreshView.atTop(content)
					&& mOnHeaderRefreshListener != null && !mHeaderRefreshing) {
				mHeaderRefreshing = true;
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else if (dy < -mTouchSlop && PullToRefreshView.atBottom(content)
					&& mOnFooterRefreshListener != null && !mFooterRefreshing) {
				mFooterRefreshing = true;
				mOnFooterRefreshListener.onFooterRefresh(this);
			}
		}
		return false;
	}
}
