/*
 * Holds one upgrade result around its new-version details, which may be null.
 */
package com.branefen.ddhapp.entity;

/**
 * 升级结果中的一项
 */
public class UpdateList {

	private UpdateNewVersion newVersion;

	public UpdateNewVersion getNewVersion() {
		return newVersion;
	}
}
