/*
 * Holds the package name read from a downloaded apk file, with a getter and a setter.
 */
package com.branefen.ddhapp.entity;

/**
 * 已下载apk文件的包信息
 */
public class ApkInfo {

	private String pkgName;

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
}
