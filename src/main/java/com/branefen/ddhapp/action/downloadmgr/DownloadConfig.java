/*
 * Holds the settings one DownloadHelper reads: source URL, target file path, callback, a resume
 * flag, and the running flag that stopIt clears to end the read loop.
 */
package com.branefen.ddhapp.action.downloadmgr;

/**
 * 下载参数
 */
public class DownloadConfig {
	/**
	 * Starts true so a helper built from a fresh config runs; the helper copies it into its own
	 * flag at construction and again in stopIt.
	 */
	private boolean isDownloadIng= true;
	private boolean autoResume;
	private String downloadUrl;
	private String tagPath;
	private DownloadCallback callback;

	public boolean isDownloadIng() {
		return isDownloadIng;
	}
	public void setDownloadIng(boolean isDownloadIng) {
		this.isDownloadIng = isDownloadIng;
	}
	public boolean isAutoResume() {
		return autoResume;
	}
	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getTagPath() {
		return tagPath;
	}
	public void setTagPath(String tagPath) {
		this.tagPath = tagPath;
	}
	public DownloadCallback getCallback() {
		return callback;
	}
	public void setCallback(DownloadCallback callback) {
		this.callback = callback;
	}
}
