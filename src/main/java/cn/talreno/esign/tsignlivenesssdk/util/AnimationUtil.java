/*
 * Applies the platform fade-in and fade-out transition to the activity; call it right after
 * startActivity or finish.
 */
package cn.talreno.esign.tsignlivenesssdk.util;

import android.app.Activity;

public class AnimationUtil {

    public static void FadeInFadeOut(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
