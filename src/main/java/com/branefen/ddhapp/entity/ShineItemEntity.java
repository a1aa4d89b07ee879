/*
 * Carries one shared post shown in a list: the poster's profile and car, the card's text, image
 * and picture ids, its counters, and its review and comment state. It also has public boolean
 * flags that callers set directly. Most values sit in private fields behind plain getters and
 * setters. The card fields are public and also have accessors, so either route reads and writes
 * the same value. It is Serializable with a fixed version id of 1.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/**
 * 分享信息列表
 */
public class ShineItemEntity extends EntityObject implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * Per-item flags start false on each new instance and have no accessors, so callers read and
	 * write them as fields; being non-transient, they are serialized with the rest of the object.
	 */
	public boolean hasGood = false;
	public boolean hasBoring = false;
	public boolean hasInform = false; // 是否被举报
	public boolean hasShare = false;
	/**
	 * Nothing in this class ties loadPhoto to isLoadPhoto, so each must be set on its own.
	 */
	public boolean loadPhoto = false;
	public boolean isLoadPhoto = false;
	
	private String userId;
	private String userImg;
	private String userName;
	/**
	 * The added counts are strings, unlike the int totals interestNum, boringNum and shareNum
	 * below, so callers must parse them before any arithmetic and may get null.
	 */
	private String addShareNum;
	private String addBoringNum;
	private String addInterestNum;
	/**
	 * Primitive int, so an unset value reads as 0; the same holds for the other int fields here.
	 */
	private int sex;
	private String birthday;
	private String brandLogo;
	private String carBrand;
	private String carSeries;

	/**
	 * Public fields that also have getters and setters below; a direct write and a setter call
	 * change the same value.
	 */
	public String cardId;
	public String smailUrl;
	public String cardImg;
	public String content;
	public String pictId;
	private int humanReviewStatus;
	private String label;
	private String sendCardTime;
	private String commentNum;
	/**
	 * Stored as a double; it reads as 0.0 until set.
	 */
	private double pixelProportion;
	private int subjectId; // 话题ID
	private int interestNum;
	private int boringNum;
	private int shareNum; // 分享数
	private int commentStatus;
	/**
	 * Starts at 2 instead of the int default 0 that commentStatus gets, so a fresh item already
	 * reports a current comment status of 2.
	 */
	private int curCommentStatus = 2; // 当前评论状态
	
	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getCarSeries() {
		return carSeries;
	}

	public void setCarSeries(String carSeries) {
		this.carSeries = carSeries;
	}
	
	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getSmailUrl() {
		return smailUrl;
	}

	public void setSmailUrl(String smailUrl) {
		this.smailUrl = smailUrl;
	}

	public String getCardImg() {
		return cardImg;
	}

	public void setCardImg(String cardImg) {
		this.cardImg = cardImg;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPictId() {
		return pictId;
	}

	public void setPictId(String pictId) {
		this.pictId = pictId;
	}

	@Override
	public String toString() {
		// The text covers only the card fields and the hasGood and hasBoring flags; user, counter
		// and status fields are left out.
		return "ShineEntity [cardId=" + cardId + ", smailUrl=" + smailUrl + ", cardImg=" + cardImg + ", content="
				+ content + ", pictId=" + pictId + ", localPhotoUrl=" + "" + ", hasGood=" + hasGood + ", hasBoring="
				+ hasBoring + "]";
	}

	public String getSendCardTime() {
		return sendCardTime;
	}

	public void setSendCardTime(String sendCardTime) {
		this.sendCardTime = sendCardTime;
	}

	public int getInterestNum() {
		return interestNum;
	}

	public void setInterestNum(int interestNum) {
		this.interestNum = interestNum;
	}

	public int getBoringNum() {
		return boringNum;
	}

	public void setBoringNum(int boringNum) {
		this.boringNum = boringNum;
	}

	public int getShareNum() {
		return shareNum;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	public int getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(int commentStatus) {
		this.commentStatus = commentStatus;
	}

	public double getPixelProportion() {
		return pixelProportion;
	}

	public void setPixelProportion(double pixelProportion) {
		this.pixelProportion = pixelProportion;
	}

	public int getCurCommentStatus() {
		return curCommentStatus;
	}

	public void setCurCommentStatus(int curCommentStatus) {
		this.curCommentStatus = curCommentStatus;
	}

	public int getHumanReviewStatus() {
		return humanReviewStatus;
	}

	public void setHumanReviewStatus(int humanReviewStatus) {
		this.humanReviewStatus = humanReviewStatus;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * The getter is isCheck and the setter is setCheck, so bean-style tools see a boolean property
	 * named check.
	 */
	private boolean isCheck;
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getAddShareNum() {
		return addShareNum;
	}

	public void setAddShareNum(String addShareNum) {
		this.addShareNum = addShareNum;
	}

	public String getAddBoringNum() {
		return addBoringNum;
	}

	public void setAddBoringNum(String addBoringNum) {
		this.addBoringNum = addBoringNum;
	}

	public String getAddInterestNum() {
		return addInterestNum;
	}

	public void setAddInterestNum(String addInterestNum) {
		this.addInterestNum = addInterestNum;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	
}
