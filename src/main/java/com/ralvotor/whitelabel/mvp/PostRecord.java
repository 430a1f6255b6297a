/*
 * Has no setters, so url and caption keep the constructor's values; Article parcels each image URL
 * first, then caption.
 */
package com.ralvotor.whitelabel.mvp;

/**
 * One image of a post: its URL and caption.
 */
public class PostRecord {
    private String url;
    private String caption;

    public PostRecord(String url, String caption) {
        this.url = url;
        this.caption = caption;
    }

    public String getUrl() {
        return url;
    }

    public String getCaption() {
        return caption;
    }
}
