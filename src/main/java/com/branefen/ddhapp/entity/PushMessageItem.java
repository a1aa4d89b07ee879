/*
 * Holds one push message: a long notification id, a time description, title, content, a
 * PushMessageJson package and a string message id. Each field has one plain getter and setter and
 * no validation.
 */
package com.branefen.ddhapp.entity;

public class PushMessageItem {
    private long notifiyId;
    private String timeDes;
    private String title;
    /**
     * Capitalized field name; getContent and setContent are its only accessors.
     */
    private String Content;
    private PushMessageJson messagePkg;
    private String messageId;

    public long getNotifiyId() {
        return notifiyId;
    }

    public void setNotifiyId(long notifiyId) {
        this.notifiyId = notifiyId;
    }

    public String getTimeDes() {
        return timeDes;
    }

    public void setTimeDes(String timeDes) {
        this.timeDes = timeDes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        // The parameter is lowercase content, so Content here names the field without a this
        // prefix; renaming the parameter to Content would make this assignment target the
        // parameter instead.
        Content = content;
    }

    public PushMessageJson getMessagePkg() {
        return messagePkg;
    }

    public void setMessagePkg(PushMessageJson messagePkg) {
        this.messagePkg = messagePkg;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
