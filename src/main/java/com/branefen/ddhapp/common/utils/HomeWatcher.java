/*
 * Turns the system broadcast that closes system dialogs into home-key and recent-apps callbacks.
 * setOnHomePressedListener must run before startWatch, which registers only once a receiver
 * exists. stopWatch unregisters that receiver and must follow a startWatch, because unregistering
 * a receiver that was never registered throws IllegalArgumentException.
 */
package com.branefen.ddhapp.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听Home键(系统广播 ACTION_CLOSE_SYSTEM_DIALOGS)
 */
public class HomeWatcher {

	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

	private Context mContext;
	private IntentFilter mFilter;
	private OnHomePressedListener mListener;
	private InnerRecevier mRecevier;

	public interface OnHomePressedListener {
		public void onHomePressed();

		public void onHomeLongPressed();
	}

	public HomeWatcher(Context context) {
		mContext = context;
		mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
		// Creates a new receiver each time; calling this between startWatch and stopWatch would
		// make stopWatch unregister the new, unregistered one.
		mRecevier = new InnerRecevier();
	}

	public void startWatch() {
		if (mRecevier != null) {
			mContext.registerReceiver(mRecevier, mFilter);
		}
	}

	public void stopWatch() {
		if (mRecevier != null) {
			mContext.unregisterReceiver(mRecevier);
		}
	}

	class InnerRecevier extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			// A missing reason, or any reason other than these two, is ignored.
			if (reason != null && mListener != null) {
				if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
					mListener.onHomePressed();
				} else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
					mListener.onHomeLongPressed();
				}
			}
		}
	}
}
