package com.melnotia.financeapp.entities;

import java.io.Serializable;

/**
 * The link a post shares: a web page or video with its title, description and thumbnail.
 */
public class LinkAttachEntity implements Serializable {

    private String title;
    private String desc;
    private String thumbnail;
    private String link;
    private String url;
    private String content;
    private int width;
    private int height;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
