package com.branefen.ddhapp.entity;

import java.io.Serializable;

/** One violation record of glsx.ddcb.mobile.getWzcxIllegalRecordList. */
public class TrafficPeccancyEntityItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String date;
	private String area;
	private String act;
	/** Fine, an integer in a string. */
	private String money;
	/** Points, an integer in a string. */
	private String fen;

	public String getDate() {
		return date;
	}

	public String getArea() {
		return area;
	}

	public String getAct() {
		return act;
	}

	public String getMoney() {
		return money;
	}

	public String getFen() {
		return fen;
	}
}
