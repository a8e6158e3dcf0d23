/*
 * Describes one index product: name, description, icon URL, an availability flag, a sort code and
 * a request URL, as plain fields with getters and setters. IndexAdapter shows the name,
 * description and icon in each row and passes the whole bean to its click listener.
 */
package com.norvelin.modle.main.bean;

import java.io.Serializable;

public class IndexProductBean implements Serializable {
    private String name;
    private String description;
    private String iconUrl;
    private boolean available;
    private int sortCode;
    private String requestUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Reads false when never set.
     */
    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public int getSortCode() {
        return sortCode;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
