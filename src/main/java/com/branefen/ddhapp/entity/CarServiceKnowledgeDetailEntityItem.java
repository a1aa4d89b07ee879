/*
 * One article in detail form, with its HTML content. Only viewNum can be changed, through its
 * setter.
 */
package com.branefen.ddhapp.entity;

/** One article of glsx.ddcb.mobile.usecardetail. */
public class CarServiceKnowledgeDetailEntityItem {
	private int id;
	private String title;
	private String pictureUrl;
	/** HTML of the article. */
	private String content;
	/** 0 praised, 1 stamped, anything else not yet rated. */
	private int commentStatus;
	private int praiseNum;
	/**
	 * viewNum is an Integer, unlike praiseNum, so it can be null, and unboxing a null viewNum into
	 * an int throws NullPointerException.
	 */
	private Integer viewNum;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getContent() {
		return content;
	}

	public int getCommentStatus() {
		return commentStatus;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public Integer getViewNum() {
		return viewNum;
	}

	public void setViewNum(Integer viewNum) {
		this.viewNum = viewNum;
	}
}
