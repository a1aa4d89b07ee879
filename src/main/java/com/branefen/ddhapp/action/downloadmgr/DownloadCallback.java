/*
 * Events a download reports: start, failure message, finished file path, and byte progress.
 */
package com.branefen.ddhapp.action.downloadmgr;

/**
 * 下载结果回调接口
 */
public interface DownloadCallback {
	void downloadStart();
	void downloadFailure(String errorMsg);
	void downloadSucess(String absPath);
	void downloadProgress(String absPath,long current, long total);
}
