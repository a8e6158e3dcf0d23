package cn.talreno.network.util;

import cn.talreno.network.util.common.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day arithmetic for the log files; a day is written as AppLogger.write names its file.
 */
public class DateUtils {

    public static String DateToString(Date date) {
        return new SimpleDateFormat(TimeUtils.DAY_FORMAT, Locale.CHINA).format(date);
    }

    public static Date AddDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
