package com.umeng.socialize;

/**
 * Stand-in for Umeng share's global settings (the share SDK is not served).
 */
public class Config {

    public static boolean DEBUG = false;
}
