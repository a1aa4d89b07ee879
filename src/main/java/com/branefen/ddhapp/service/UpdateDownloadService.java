/*
 * Started service that passes the url and versionCode extras to DownloadNewVersion and stops
 * itself when that download reports success or failure. Its start and progress callbacks do
 * nothing.
 */
package com.branefen.ddhapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.branefen.ddhapp.action.downloadmgr.DownloadCallback;
import com.branefen.ddhapp.action.downloadmgr.DownloadNewVersion;

/**
 * 后台下载新版本apk；extras: url(下载地址), versionCode。下载结束后停止。
 */
public class UpdateDownloadService extends Service implements DownloadCallback {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, or one without url, starts no download; versionCode falls back to 0 when
		// absent.
		if (intent != null && intent.getStringExtra("url") != null) {
			DownloadNewVersion.getInstance(getApplicationContext()).update(intent.getStringExtra("url"),
					intent.getIntExtra("versionCode", 0), this);
		}
		// If the process is killed, the system does not restart this service on its own.
		return START_NOT_STICKY;
	}

	@Override
	public void downloadStart() {
	}

	@Override
	public void downloadFailure(String errorMsg) {
		stopSelf();
	}

	@Override
	public void downloadSucess(String absPath) {
		stopSelf();
	}

	@Override
	public void downloadProgress(String absPath, long current, long total) {
	}
}
