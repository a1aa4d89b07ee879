/*
 * Holds one saved login account: the account id (the phone number), its password and an auto-login
 * flag. It is a plain bean, read and written through its getters and setters.
 */
package com.branefen.ddhapp.entity;

/**
 * 本地保存的登录账号：账号(手机号)、密码、是否自动登录
 */
public class AccountInfoEntity {

	private String accountId;
	private String password;
	private boolean autoLogin;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}
}
