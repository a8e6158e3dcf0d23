/*
 * String constants identifying the banner, advertising, floating and get-redpacket activity pages.
 */
package com.norvelin.baselib.analytics;

public class ActivityPages {

    public static final String BANNER = "activity_banner";
    public static final String ADVERTISING = "activity_advertising";
    public static final String FLOATING = "activity_floating";
    public static final String GET_REDPACKET = "activity_get_redpacket";
}
