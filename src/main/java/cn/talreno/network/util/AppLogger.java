package cn.talreno.network.util;

import android.os.Environment;
import android.util.Log;

import cn.talreno.network.util.common.FileUtils;
import cn.talreno.network.util.common.StringUtils;
import cn.talreno.network.util.common.TimeUtils;
import cn.talreno.network.util.config.BaseHttpSender;

import java.io.File;
import java.util.Date;

public class AppLogger {

    /**
     * Built once when the class loads, from external storage.
     */
    public static String logDir = Environment.getExternalStorageDirectory()
            + "/tsign/log/";

    /**
     * write 写log日记
     *
     * @param message log内容
     */
    public static void write(String message) {

        // Appends to a file named per day, so each day's messages share one file.
        FileUtils.writeFile(logDir + "log"
                        + TimeUtils.getCurrentTimeInString(TimeUtils.DAY_FORMAT)
                        + ".txt",
                "【"
                        + TimeUtils.getCurrentTimeInString()
                        + "】"
                        + "=================================" + message + "\r\n\r\n",
                true
        );
    }


    /**
     * d 输出调试信息
     *
     * @param tag String
     * @param msg String
     */
    public static void d(String tag, String msg) {
        // All the logcat helpers below print only when BaseHttpSender.DEBUG is true.
        if (BaseHttpSender.DEBUG) {
            Log.d(tag, msg);
        }
    }

    /**
     * e 输出错误信息
     *
     * @param tag String
     * @param msg String
     */
    public static void e(String tag, String msg) {
        if (BaseHttpSender.DEBUG) {
            Log.e(tag, msg);
        }
    }

    /**
     * e 输出错误信息
     *
     * @param tag String
     * @param msg String
     * @param tr  Throwable
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (BaseHttpSender.DEBUG) {
            Log.e(tag, msg, tr);
        }
    }

    /**
     * i 输出信息
     *
     * @param tag String
     * @param msg String
     */
    public static void i(String tag, String msg) {
        if (BaseHttpSender.DEBUG) {
            Log.i(tag, msg);
        }
    }

    /**
     * info 输出信息, as i
     */
    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    /**
     * error 输出错误信息, as e
     */
    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    /**
     * v 输出详细信息
     *
     * @param tag String
     * @param msg String
     */
    public static void v(String tag, String msg) {
        if (BaseHttpSender.DEBUG) {
            Log.v(tag, msg);
        }
    }

    /**
     * w 输出警告信息
     *
     * @param tag String
     * @param msg String
     */
    public static void w(String tag, String msg) {
        if (BaseHttpSender.DEBUG) {
            Log.w(tag, msg);
        }
    }

    /**
     * 删除今天、昨天和前天以外的日志文件
     */
    public static void clearLog() {
        // Builds the three file paths to keep, for today, yesterday and the day before.
        Date today = new Date();
        String todayLog = logDir + "log"
                + DateUtils.DateToString(today)
                + ".txt";
        Date yesterday=DateUtils.AddDays(new Date(),-1);
        String yesterdayLog= logDir + "log"
                +DateUtils.DateToString(yesterday)
                + ".txt";
        Date dayBeforeYesterday=DateUtils.AddDays(new Date(),-2);
        String dayBeforeYesterdayLog= logDir + "log"
                +DateUtils.DateToString(dayBeforeYesterday)
                + ".txt";
        // Matching uses absolute paths, so the names must be built the same way write builds them,
        // or the current logs are deleted too.
        File folder = new File(logDir);
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (!StringUtils.isEquals(files[i].getAbsolutePath(), todayLog)&&!StringUtils.isEquals(files[i].getAbsolutePath(), yesterdayLog)&&!StringUtils.isEquals(files[i].getAbsolutePath(), dayBeforeYesterdayLog)) {
                    // Every other entry in the folder is deleted, including files not written by
                    // this class. A non-empty subdirectory fails to delete, and it is still
                    // logged.
                    files[i].delete();
                    d("delete", files[i].getAbsolutePath());
                }
            }
        }
    }

}
