package com.branefen.ddhapp.entity;

/** One message of a type (glsx.ddcb.mobile.getMyMessageList); sendTime is also the paging cursor. */
public class CarErrorMyMessageTypeItemEntity {

	private String title;
	private String content;
	private String sendTime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getSendTime() {
		return sendTime;
	}
}
