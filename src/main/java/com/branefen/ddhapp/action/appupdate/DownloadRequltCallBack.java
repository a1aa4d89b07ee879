/*
 * Receives download events and only logs them: failures log their message, and progress keeps the
 * latest byte counts in total and current and logs them; start and success do nothing.
 */
package com.branefen.ddhapp.action.appupdate;

import android.content.Context;

import com.branefen.ddhapp.action.downloadmgr.DownloadCallback;
import com.branefen.ddhapp.common.Logger;

/**
 * 下载新版本的回调接口
 */
public class DownloadRequltCallBack implements DownloadCallback {
	private final Context context;
	private final String tag = "DownloadCallBack";
	private long total;
	private long current;

	public DownloadRequltCallBack(Context context) {
		this.context = context;
	}

	@Override
	public void downloadStart() {

	}

	@Override
	public void downloadFailure(String msg) {
		Logger.i(tag, msg);
	}

	@Override
	public void downloadSucess(String absPath) {
	}

	@Override
	public void downloadProgress(String absPath, long current, long total) {
		this.total = total;
		this.current = current;
		// The path and count are joined with no separator, e.g. a path ending in app.temp at 512
		// of 1024 bytes logs app.temp512/1024.
		Logger.i(tag, absPath + "" + current + "/" + total);
	}
}
