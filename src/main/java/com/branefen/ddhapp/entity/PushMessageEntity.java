/*
 * Groups push messages under one day: a long date, a display string dateDes and the child items
 * for that day. It does not extend EntityObject, and the list is stored and returned by reference.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class PushMessageEntity {
	private long date;
	private String dateDes;
	private List<PushMessageItem> childList;
	public long getDate() {
		return date;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public List<PushMessageItem> getChildList() {
		return childList;
	}
	public void setChildList(List<PushMessageItem> childList) {
		this.childList = childList;
	}
	public String getDateDes() {
		return dateDes;
	}
	public void setDateDes(String dateDes) {
		this.dateDes = dateDes;
	}
}
