/*
 * Serializable holder for the title, text, image URL or bytes, and link of one share, handed to
 * each ShareDisplayer method.
 */
package com.norvelin.baselib.widget.share.core;

import android.text.TextUtils;

import java.io.Serializable;

public class ShareParams implements Serializable{
    private String title;
    private String content;
    /**
     * Starts empty and setImageUrl never stores null, so readers can use it without a null check.
     */
    private String imageUrl = "";
    private String shareUrl;
    private byte[] imageByte;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        // Null and empty input are both stored as empty text; for example, setImageUrl(null)
        // leaves getImageUrl() returning an empty string.
        this.imageUrl = TextUtils.isEmpty(imageUrl) ? "" : imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public byte[] getImageByte() {
        return imageByte;
    }

    public void setImageByte(byte[] imageByte) {
        this.imageByte = imageByte;
    }

    @Override
    public String toString() {
        // The image bytes are left out of this text.
        return "ShareParams{" +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }
}
