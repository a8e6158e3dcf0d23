package com.norvelin.modle.index.product.sxb.bean;

import java.io.Serializable;

/**
 * An image or file kept on the server: the id the app sends back when it refers to it, the
 * address it is fetched from, and the description it was uploaded with.
 */
public class UploadImageBean implements Serializable {

    private String id;
    private String requestUrl;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
