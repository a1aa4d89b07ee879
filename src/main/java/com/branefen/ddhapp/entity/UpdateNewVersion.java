/*
 * Read-only holder for a server version: an int versionCode, description text and a download URL.
 */
package com.branefen.ddhapp.entity;

/**
 * 服务器上的新版本
 */
public class UpdateNewVersion {

	/**
	 * An unset code reads as 0.
	 */
	private int versionCode;
	private String versionDesc;
	private String downloadUrl;

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionDesc() {
		return versionDesc;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
