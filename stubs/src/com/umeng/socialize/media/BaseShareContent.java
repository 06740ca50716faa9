// Stand-in for the Umeng social share SDK v4 BaseShareContent: text, title, link and image shared to one platform.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {
    private final SHARE_MEDIA platform;
    private String shareContent;
    private String title;
    private String targetUrl;
    private UMImage shareImage;

    protected BaseShareContent(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    /** The platform this content is for, null for SMS. */
    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public UMImage getShareImage() {
        return shareImage;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }
}
