/*
 * One grid entry: a label and a drawable resource id. A missing name reads as an empty string, and
 * picId defaults to 0.
 */
package com.norvelin.baselib.widget.share.dialog;

public class ShareItem {
    private String name;
    private int picId;

    public String getName() {
        return this.name == null ? "" : this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPicId() {
        return this.picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }
}
