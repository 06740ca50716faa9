package com.melnotia.financeapp.entities;

/**
 * One attachment cell of a post (a photo path and its thumbnail), built by the circle adapters
 * from CircleMassage.getAttach().
 */
public class AttachEntity {

    private String attachPath;
    private String attachType;
    private String thumbnail;

    public String getAttachPath() {
        return attachPath;
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }

    public String getAttachType() {
        return attachType;
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
