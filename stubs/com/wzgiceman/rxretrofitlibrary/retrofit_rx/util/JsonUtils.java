package com.wzgiceman.rxretrofitlibrary.retrofit_rx.util;

import com.alibaba.fastjson.JSON;

/**
 * Stand-in for the RxRetrofit fork's JSON helper: an answer pretty-printed for the log, or as it
 * is when it is not JSON.
 */
public class JsonUtils {

    public static String convertStr2Json(String text) {
        try {
            return JSON.toJSONString(JSON.parse(text), true);
        } catch (RuntimeException e) {
            return text;
        }
    }
}
