package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView whose rows hold a left view filling the row and a right view (the row layout's last
 * child) just past its right edge. Swiping a row left slides the right view in; swiping right, or
 * swiping another row, slides it out again.
 */
public class SwipeListView extends ListView {

	private float mDownX, mDownY;
	private View mOpenRow;
	private final int mTouchSlop;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
				int position = pointToPosition((int) mDownX, (int) mDownY);
				View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
				if (mOpenRow != null && mOpenRow != row) {
					mOpenRow.scrollTo(0, 0);
					mOpenRow = null;
				}
				if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
					if (dx < 0) {
						row.scrollTo(((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1).getWidth(), 0);
						mOpenRow = row;
					} else {
						row.scrollTo(0, 0);
						mOpenRow = null;
					}
				}
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
