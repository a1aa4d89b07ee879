package com.branefen.ddhapp.entity;

/** E-dog database counts: all items and the items on the device. */
public class EdogDataCountEntityItem {

	private int totalItems;
	private int curItems;

	public int getTotalItems() {
		return totalItems;
	}

	public int getCurItems() {
		return curItems;
	}
}
