/*
 * The login reply: the session id, on top of the fields inherited from EntityObject.
 */
package com.branefen.ddhapp.entity;

/**
 * 登录结果(glsx.common.account.login)，本地也保存为登录信息
 */
public class LoginData extends EntityObject {

	private String sessionId;

	public String getSessionId() {
		return sessionId;
	}

}
