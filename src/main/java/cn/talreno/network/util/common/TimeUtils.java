package cn.talreno.network.util.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The clock as the logger and the request signing read it.
 */
public class TimeUtils {

    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** One log file per day is named with this pattern. */
    public static final String DAY_FORMAT = "yyyy-MM-dd";

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTimeInString() {
        return getCurrentTimeInString(DEFAULT_FORMAT);
    }

    public static String getCurrentTimeInString(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(getCurrentTimeInLong()));
    }
}
