/*
 * Holds a title, an image address, share texts and links, and a detail address. Every field starts
 * as an empty string, and two getters fall back to another field when their own is empty.
 */
package com.norvelin.modle.index.product.loans.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ApplySuccessResponse implements Serializable{

    /**
     * With these non-null defaults, the getters return "" unless null was set explicitly.
     */
    private String title = "";
    private String imageUrl = "";
    private String shareUrl = "";
    private String shareTitle = "";
    private String shareContent = "";
    private String shareImage = "";
    private String detailUrl = "";
    private String requestUrl = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        // An empty or null shareTitle falls back to title; for example, shareTitle "" with title
        // "Done" returns "Done".
        return TextUtils.isEmpty(shareTitle) ? title : shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getDetailUrl() {
        // An empty or null detailUrl falls back to requestUrl, so a reply carrying only requestUrl
        // still yields a detail link.
        return TextUtils.isEmpty(detailUrl) ? requestUrl : detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
