/*
 * Analyser backed by the Umeng MobclickAgent SDK: each method forwards its arguments unchanged to
 * the matching static MobclickAgent call. The class keeps no state of its own, so the single
 * registry instance serves every caller.
 */
package com.norvelin.baselib.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UmengAnalyser implements Analyser {
    @Override
    public void setDebugMode(boolean debugMode) {
        MobclickAgent.setDebugMode(debugMode);
    }

    @Override
    public void onActivityResume(Context context) {
    MobclickAgent.onResume(context);
    }

    @Override
    public void onActivityPause(Context context) {
    MobclickAgent.onPause(context);
    }

    @Override
    public void onFragmentPageStart(String pageName) {
    // Fragment pages are tracked by name as page start and end, with the name supplied by the
    // caller through the facade.
    MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onFragmentPageEnd(String pageName) {
    MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onEvent(Context context, String eventId) {
    MobclickAgent.onEvent(context,eventId);
    }

    @Override
    public void reportError(Context mContext, Throwable e) {
        MobclickAgent.reportError(mContext,e);
    }

    @Override
    public void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

}
