/*
 * One system message: its title, content and creation time, all read-only strings.
 */
package com.branefen.ddhapp.entity;

/** One system message (glsx.ddcb.mobile.getMessageList). */
public class CarErrorSystemMessageItem {

	private String title;
	private String content;
	private String createTime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}
