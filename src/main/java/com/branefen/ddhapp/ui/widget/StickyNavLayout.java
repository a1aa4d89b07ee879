package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branefen.ddhapp.R;

/**
 * Vertical layout of a top view, a tab strip and the pager (id_stickynavlayout_viewpager). Dragging
 * up first scrolls the top view away, leaving the tab strip stuck at the top; dragging down at the
 * top of the page's list (id_stickynavlayout_innerscrollview) brings it back. Each scroll reports
 * how far it is collapsed as 0..255 through onSlide.
 */
public class StickyNavLayout extends LinearLayout {

	public interface OnTouchEventMoveListenre {
		void onSlide(int currentY);
	}

	private OnTouchEventMoveListenre mListener;
	private boolean mInControl = true;
	private View mTop, mViewPager;
	private int mTopViewHeight;
	private float mLastY;
	private boolean mDragging;
	private final int mTouchSlop;

	public StickyNavLayout(Context context) {
		this(context, null);
	}

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnTouchEventMoveListenre(OnTouchEventMoveListenre listener) {
		mListener = listener;
	}

	/** false: the layout stops taking drags for itself */
	public void setInControl(boolean inControl) {
		mInControl = inControl;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTop = getChildAt(0);
		mViewPager = findViewById(R.id.id_stickynavlayout_viewpager);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mViewPager != null && mTop != null) {
			// the pager fills the height left below the tab strip once the top view is scrolled away
			int others = 0;
			for (int i = 1; i < getChildCount(); i++) {
				if (getChildAt(i) != mViewPager) {
					others += getChildAt(i).getMeasuredHeight();
				}
			}
			ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
			int h = Math.max(0, getMeasuredHeight() - others);
			if (lp.height != h) {
				lp.height = h;
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
			mTopViewHeight = mTop.getMeasuredHeight();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mInControl) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mLastY;
			if (Math.abs(dy) > mTouchSlop) {
				boolean collapsed = getScrollY() >= mTopViewHeight;
				if (!collapsed || (dy > 0 && innerAtTop())) {
					mDragging = true;
					mLastY = ev.getY();
					return true;
				}
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mLastY;
			if (!mDragging && Math.abs(dy) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				scrollBy(0, (int) -dy);
				mLastY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return true;
	}

	@Override
	public void scrollTo(int x, int y) {
		y = Math.max(0, Math.min(y, mTopViewHeight));
		if (y != getScrollY()) {
			super.scrollTo(x, y);
		}
		if (mListener != null && mTopViewHeight > 0) {
			mListener.onSlide(y * 255 / mTopViewHeight);
		}
	}

	/** the shown page's list is scrolled to its top */
	private boolean innerAtTop() {
		if (!(mViewPager instanceof ViewGroup)) {
			return true;
		}
		ViewGroup pager = (ViewGroup) mViewPager;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == pager.getScrollX()) {
				View inner = page.findViewById(R.id.id_stickynavlayout_innerscrollview);
				return inner == null || !inner.canScrollVertically(-1);
			}
		}
		return true;
	}
}
