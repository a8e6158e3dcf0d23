/*
 * Describes one banner: the image to show, the detail page to open, a title, a sort code, and the
 * title, text, link and image used for sharing. The fields are plain, with matching getters and
 * setters and no checks. IndexResponse uses this class for its banners and its activity entry, and
 * MineResponse uses it for its invitation entry.
 */
package com.norvelin.modle.main.bean;

import java.io.Serializable;

public class IndexBannerBean implements Serializable {
    private String imageUrl;
    private String detailUrl;
    private String title;
    private int sortCode;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImage;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String url){
        imageUrl = url;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String url){
        detailUrl = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {this.title = title;}

    /**
     * Reads 0 when never set; nothing in this class orders banners by it.
     */
    public int getSortCode(){
        return sortCode;
    }

    public void setSortCode(int sortCode){
        this.sortCode = sortCode;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }
}
