/*
 * Whenever scrolling comes to rest, takes the row crossing the list's vertical centre as the
 * selected item and notifies the end-of-fling listener. It registers itself as its own scroll
 * listener, so setting another OnScrollListener replaces this behaviour.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可滚动选择的列表：滚动停下时，位于中线上的一项成为选中项，并通知 OnEndFlingListener
 */
public class TosGallery extends ListView implements AbsListView.OnScrollListener {

	public interface OnEndFlingListener {
		void onEndFling(TosGallery v);
	}

	private OnEndFlingListener mOnEndFlingListener;
	/**
	 * Selected index reported by getSelectedItemPosition in place of ListView's own selection;
	 * starts at 0.
	 */
	private int mSelectedPosition = 0;

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipToPadding(false);
		setOnScrollListener(this);
	}

	public void setOnEndFlingListener(OnEndFlingListener listener) {
		mOnEndFlingListener = listener;
	}

	@Override
	public int getSelectedItemPosition() {
		return mSelectedPosition;
	}

	@Override
	public void setSelection(int position) {
		mSelectedPosition = position;
		// Recorded before scrolling, so the position reads as selected at once, before any scroll
		// settles.
		super.setSelection(position);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 首尾项也能滚到中线
		setPadding(getPaddingLeft(), h / 2, getPaddingRight(), h / 2);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// Probes one pixel below the centre, such as y = 201 in a 400 px tall list. When that
			// point hits no row, the previous selection is kept, but the listener is still called.
			int position = pointToPosition(getWidth() / 2, getHeight() / 2 + 1);
			if (position != INVALID_POSITION) {
				mSelectedPosition = position;
			}
			if (mOnEndFlingListener != null) {
				mOnEndFlingListener.onEndFling(this);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
