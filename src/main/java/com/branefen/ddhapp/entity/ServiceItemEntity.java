/*
 * Describes one service app through seven strings: id, logo URL, name, description, classify id,
 * link and type. The copy method builds a separate instance from these values. toString prints
 * them all in one line. The class extends EntityObject and is Serializable with a fixed version
 * id.
 */
package com.branefen.ddhapp.entity;

import java.io.Serializable;

public class ServiceItemEntity extends EntityObject implements Serializable {

    /**
     * Fixed serialization version; changing it breaks reading instances serialized under value 1.
     */
    private static final long serialVersionUID = 1L;

    private String appId;
    private String appLogoUrl;
    private String appName;
    private String appDesc;
    private String classifyId;
    private String appLink;
    private String appType;

    /**
     * Builds a new instance through the setters, filling only the seven fields declared in this
     * class. Because they are immutable Strings, a later setter call on either object leaves the
     * other unchanged. Any inherited state on the copy is just what a freshly constructed instance
     * has.
     */
    public ServiceItemEntity copy() {
        ServiceItemEntity n = new ServiceItemEntity();
        n.setAppId(getAppId());
        n.setAppLogoUrl(getAppLogoUrl());
        n.setAppName(getAppName());
        n.setAppDesc(getAppDesc());
        n.setClassifyId(getClassifyId());
        n.setAppLink(getAppLink());
        n.setAppType(getAppType());
        return n;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    @Override
    public String toString() {
        // Null fields print as the text null; an entity with only appId set to 7 yields
        // "ServiceItemEntity [appId=7, appLogoUrl=null, appName=null, ...]".
        return "ServiceItemEntity [appId=" + appId + ", appLogoUrl=" + appLogoUrl + ", appName=" + appName
                + ", appDesc=" + appDesc + ", classifyId=" + classifyId + ", appLink=" + appLink + ", appType="
                + appType + "]";
    }

}
