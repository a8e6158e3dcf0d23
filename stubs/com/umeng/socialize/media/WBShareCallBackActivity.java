package com.umeng.socialize.media;

import android.app.Activity;

/**
 * Stand-in for Umeng share's Sina Weibo callback screen (the share SDK is not served): a plain
 * Activity that does nothing.
 */
public class WBShareCallBackActivity extends Activity {
}
