package com.norvelin.widget.webview;

import java.io.Serializable;

/**
 * What WebViewActivity opens: the page, the title bar's title (the page's own title when none),
 * the logged-in user handed to the page, and whether the title bar's back button is hidden.
 */
public class WebViewBean implements Serializable {

    private String url;
    private String title;
    private String userId;
    private boolean hideBackButton;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isHideBackButton() {
        return hideBackButton;
    }

    public void setHideBackButton(boolean hideBackButton) {
        this.hideBackButton = hideBackButton;
    }
}
