package com.branefen.ddhapp.entity;

/** One e-dog warning switch: type 1 to 5, value 1 on or 0 off. */
public class EdogTipsStatusEntityItem {

	private int type;
	private int value;

	public int getType() {
		return type;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
