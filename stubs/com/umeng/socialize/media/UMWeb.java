package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's web card: a link with title, thumbnail and description.
 */
public class UMWeb {


    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
