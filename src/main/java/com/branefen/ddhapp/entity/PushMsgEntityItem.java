package com.branefen.ddhapp.entity;

/** One push message: its title and text. */
public class PushMsgEntityItem {

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
