package com.norvelin.baselib.widget.banner;

/**
 * Told which picture of a Banner was tapped.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
