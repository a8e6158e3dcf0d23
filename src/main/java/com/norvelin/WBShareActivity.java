/*
 * Empty subclass, so all share-callback handling is inherited from the library's base activity.
 */
package com.norvelin;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
