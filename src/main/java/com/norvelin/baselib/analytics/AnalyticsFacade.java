/*
 * Static entry point that analytics calls go through: each method first refreshes the shared
 * analyser field from SingletonRegistry for the current analyserType, then forwards the call. The
 * default type is UmengAnalyser. setAnalyser swaps the type, and later calls reuse the one
 * registered instance of that class.
 */
package com.norvelin.baselib.analytics;

import android.content.Context;

public class AnalyticsFacade {

    /**
     * Reassigned by getAnalyserInstance before each forwarded call, so it holds the instance for
     * analyserType at the time of the call.
     */
    private static Analyser analyser;
    /**
     * Each get on the registry creates an instance of this class on first use, through its public
     * no-argument constructor.
     */
    private static Class<? extends Analyser> analyserType = UmengAnalyser.class;

    public static void onActivityResume(Context context) {
        getAnalyserInstance();
        analyser.onActivityResume(context);
    }

    public static void onActivityPause(Context context) {
        getAnalyserInstance();
        analyser.onActivityPause(context);
    }

    public static void onFragmentPageStart(String pageName) {
        getAnalyserInstance();
        analyser.onFragmentPageStart(pageName);
    }

    public static void onFragmentPageEnd(String pageName) {
        getAnalyserInstance();
        analyser.onFragmentPageEnd(pageName);
    }

    public static void onEvent(Context context, String eventId) {
        getAnalyserInstance();
        analyser.onEvent(context, eventId);
    }

    public static void reportError(Context context, Throwable throwable) {
        getAnalyserInstance();
        analyser.reportError(context, throwable);
    }

    /**
     * Unlike the others this is an instance method, so it is called on an AnalyticsFacade object.
     */
    public  void onKillProcess(Context context){
        getAnalyserInstance();
        analyser.onKillProcess(context);
    }

    public static void setDebugMode(boolean debugMode) {
        getAnalyserInstance();
        analyser.setDebugMode(debugMode);
    }


    /**
     * Resolves the analyser set by setAnalyser (UmengAnalyser by default) through the registry on
     * every call; if reflective creation fails, a new unregistered UmengAnalyser is used, so the
     * result is never null.
     */
    public static Analyser getAnalyserInstance() {
        try {
            analyser = SingletonRegistry.get(analyserType);
        } catch (InstantiationException e) {
            e.printStackTrace();
            analyser = new UmengAnalyser();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            analyser = new UmengAnalyser();
        }
        return analyser;
    }
    public static void setAnalyser(Class<Analyser> analyserClass) {
        try {
            analyser = SingletonRegistry.get(analyserClass);
            // The type changes only after an instance was created; if creation fails, the previous
            // type stays in use.
            analyserType = analyserClass;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
