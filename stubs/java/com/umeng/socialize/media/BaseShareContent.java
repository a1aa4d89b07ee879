// Stand-in for the Umeng social share SDK (com.umeng.socialize): what is shared on one platform.
package com.umeng.socialize.media;

/**
 * Stores share text, link, title and image; only text and link are readable.
 */
public abstract class BaseShareContent {

    private String shareContent;
    private String targetUrl;
    private String title;
    private UMImage shareImage;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }
}
