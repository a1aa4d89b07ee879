package com.branefen.ddhapp.entity;

/** The newest message of one type (glsx.ddcb.mobile.getNewestmessage) and its unread count. */
public class CarErrorMyMessageNewItemEntity {

	private String title;
	private String content;
	private String createTime;
	/** 1 to 9. */
	private int messageType;
	private int count;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getMessageType() {
		return messageType;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
