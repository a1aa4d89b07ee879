/*
 * Describes one posted item with text, image links, ids and counters. Every counter and id is a
 * String, so callers parse them before doing math; for example, Integer.parseInt("1") yields a
 * share count of one. Two flags sit beside the data: a public field that starts false and a
 * private check flag. Both are kept only in memory and are changed by callers.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

/**
 * Serializable, but the code and message from EntityObject are not part of its serialized form and
 * read back as 0 and null.
 */
public class MineShineItemEntity extends EntityObject implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * sendCardTime : 08月09日
     * content : 爱驾族，独一无二的的秀车秀生活
     * interestNum : 1
     * boringNum : 0
     * shareNum : 1
     * addInterestNum : 0
     * addBoringNum : 0
     * addShareNum : 0
     * cardId : 13
     * pictId : 8104
     */

    private String cardImg;
    private String sendCardTime;
    private String content;
    /**
     * This count and the ones below it are Strings that stay null until set, so check for null
     * before parsing them.
     */
    private String interestNum;
    private String boringNum;
    private String shareNum;
    private String addInterestNum;
    private String addBoringNum;
    private String addShareNum;
    private String cardId;
    private String pictId;
    private String smailUrl;
    private String commentNum;

    /**
     * A public mutable flag with no accessor that starts false; other code reads and writes the
     * field directly. It is not transient, so Java serialization keeps its current value.
     */
    public boolean isLoadPhoto=false;

   /**
    * Starts false. Its accessors are getIsCheck and setIsCheck rather than isCheck, which matters
    * to any tool that finds properties by bean naming.
    */
   private boolean isCheck;

    public String getCardImg() {
        return cardImg;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public String getSendCardTime() {
        return sendCardTime;
    }

    public void setSendCardTime(String sendCardTime) {
        this.sendCardTime = sendCardTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInterestNum() {
        return interestNum;
    }

    public void setInterestNum(String interestNum) {
        this.interestNum = interestNum;
    }

    public String getBoringNum() {
        return boringNum;
    }

    public void setBoringNum(String boringNum) {
        this.boringNum = boringNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getAddInterestNum() {
        return addInterestNum;
    }

    public void setAddInterestNum(String addInterestNum) {
        this.addInterestNum = addInterestNum;
    }

    public String getAddBoringNum() {
        return addBoringNum;
    }

    public void setAddBoringNum(String addBoringNum) {
        this.addBoringNum = addBoringNum;
    }

    public String getAddShareNum() {
        return addShareNum;
    }

    public void setAddShareNum(String addShareNum) {
        this.addShareNum = addShareNum;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getPictId() {
        return pictId;
    }

    public void setPictId(String pictId) {
        this.pictId = pictId;
    }

    public String getSmailUrl() {
        return smailUrl;
    }

    public void setSmailUrl(String smailUrl) {
        this.smailUrl = smailUrl;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }
}
