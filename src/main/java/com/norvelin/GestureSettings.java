/*
 * Three fixed key strings, a mutable static error count and page size, and a constant first page
 * index of 0.
 */
package com.norvelin;

public class GestureSettings {
    public static final String STATUS_KEY = "GESTURE_STATUS";
    public static final String LOCK_KEY = "GESTURE_LOCK";
    public static final String PASSWORD_KEY = "GESTURE_PASSWORD";
    public static int errorCount = 0;
    public static int pageSize = 20; //每页条数
    public static final int firstPage = 0;
}
