/*
 * One article of the car-use list. Its id, title, picture and view count are read-only. Only
 * commentStatus, praiseNum and boringNum have setters, so a row's rating state and counts can be
 * changed in place.
 */
package com.branefen.ddhapp.entity;

/** One article of glsx.ddcb.mobile.usecarlist. */
public class CarServiceHotNewsMoreEntityItem {
	private int id;
	private String title;
	private String pictureUrl;
	/** 0 praised, 1 stamped, anything else not yet rated. */
	private int commentStatus;
	/**
	 * praiseNum and boringNum are counters kept next to commentStatus, and their setters accept
	 * any int.
	 */
	private int praiseNum;
	private int boringNum;
	private int viewNum;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public int getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(int commentStatus) {
		this.commentStatus = commentStatus;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public int getBoringNum() {
		return boringNum;
	}

	public void setBoringNum(int boringNum) {
		this.boringNum = boringNum;
	}

	public int getViewNum() {
		return viewNum;
	}
}
