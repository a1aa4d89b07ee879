/*
 * Holds one topic-detail card: its id, image, text, send time, the interest, boring and share
 * counts, and a human review status, each behind a plain getter and setter. It implements
 * Android's Parcelable so it can be placed in a Parcel. describeContents returns 0, which signals
 * that the contents hold no special objects such as file descriptors.
 */
package com.branefen.ddhapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 话题详情 */
public class ShineSubjectDetail implements Parcelable{
	
	private String cardId;
	private String cardImg;
	private String content;
	private String sendCardTime;
	private int interestNum;
	/**
	 * Field and accessors spell the name boringnNum, so any name-based mapping has to use that
	 * exact spelling.
	 */
	private int boringnNum;
	private int shareNum;		// 分享数
	private int humanReviewStatus;
	
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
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
	public int getBoringnNum() {
		return boringnNum;
	}
	public void setBoringnNum(int boringnNum) {
		this.boringnNum = boringnNum;
	}
	public int getShareNum() {
		return shareNum;
	}
	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}
	public int getHumanReviewStatus() {
		return humanReviewStatus;
	}
	public void setHumanReviewStatus(int humanReviewStatus) {
		this.humanReviewStatus = humanReviewStatus;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
