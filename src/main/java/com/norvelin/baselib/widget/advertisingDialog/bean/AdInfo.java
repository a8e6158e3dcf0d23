/*
 * A bean holding the image address that AdDialog loads with Glide for one pager page.
 */
package com.norvelin.baselib.widget.advertisingDialog.bean;

/**
 * One advertisement page: its image.
 */
public class AdInfo {

    private String activityImg;

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }
}
