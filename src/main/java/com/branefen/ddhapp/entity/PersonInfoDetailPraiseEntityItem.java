/*
 * One praised entry on a profile: its object id, text, picture links and counts. type tells which
 * kind of object objId refers to.
 */
package com.branefen.ddhapp.entity;

/**
 * One praised car article or shine post on a profile.
 */
public class PersonInfoDetailPraiseEntityItem {

	/** 1 car article, 2 shine post */
	private int type;
	private int objId;
	private String content;
	private String picUrl;
	private String smailUrl;
	/**
	 * pixelProportion is kept as text, not as numbers.
	 */
	private String pixelProportion;
	/**
	 * interestNum, viewNum and commentNum are ints that read 0 until set.
	 */
	private int interestNum;
	private int viewNum;
	private int commentNum;

	public int getType() {
		return type;
	}

	public int getObjId() {
		return objId;
	}

	public String getContent() {
		return content;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getSmailUrl() {
		return smailUrl;
	}

	public String getPixelProportion() {
		return pixelProportion;
	}

	public int getInterestNum() {
		return interestNum;
	}

	public int getViewNum() {
		return viewNum;
	}

	public int getCommentNum() {
		return commentNum;
	}
}
