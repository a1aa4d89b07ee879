/*
 * Starts a background thread that posts cached GSC data through GSCHttpUtil, but only when
 * LogFileUtil reports stored data.
 */
package com.branefen.ddhapp.gsc.utils;

import android.content.Context;

public class GSCHttpTimer {
	/**
	 * Static, so each update call replaces the instance that any running thread will use.
	 */
	static GSCHttpUtil gsc;

	public void update(Context context) {
		gsc = new GSCHttpUtil(context);
		if (LogFileUtil.getGSCDatas(context) != null) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					gsc.httpPostMsg();
				}
			}).start();
		}
	}
}
