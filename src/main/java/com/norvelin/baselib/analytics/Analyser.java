/*
 * Contract for an analytics backend, covering activity and fragment page lifecycle, custom events,
 * error reports, a process-kill hook and a debug switch.
 */
package com.norvelin.baselib.analytics;

import android.content.Context;

public interface Analyser {

    void setDebugMode(boolean debugMode);

    void onActivityResume(Context context);

    void onActivityPause(Context context);

    void onFragmentPageStart(String pageName);

    void onFragmentPageEnd(String pageName);

    void onEvent(Context context, String eventId);

    void reportError(Context context, Throwable throwable);

    void onKillProcess(Context context);

}
