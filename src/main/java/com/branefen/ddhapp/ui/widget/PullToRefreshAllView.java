/*
 * Declares its own listener interfaces and adapts each into the base class's listener, which
 * forwards the call with this view as argument. Passing null clears the base listener. All pull
 * detection is inherited from PullToRefreshView.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * {@link PullToRefreshView} for any content view (lists, grids, scroll views), whose listeners are
 * handed this view.
 */
public class PullToRefreshAllView extends PullToRefreshView {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshAllView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshAllView view);
	}

	public PullToRefreshAllView(Context context) {
		this(context, null);
	}

	public PullToRefreshAllView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
		// These setters overload the base ones rather than override them, since the parameter
		// types differ. Both stay callable, and the base keeps only the last listener set.
		super.setOnHeaderRefreshListener(listener == null ? null : new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				listener.onHeaderRefresh(PullToRefreshAllView.this);
			}
		});
	}

	public void setOnFooterRefreshListener(final OnFooterRefreshListener listener) {
		super.setOnFooterRefreshListener(listener == null ? null : new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				listener.onFooterRefresh(PullToRefreshAllView.this);
			}
		});
	}
}
