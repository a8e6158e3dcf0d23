package com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod;

/**
 * Stand-in for the RxRetrofit fork's download states.
 */
public enum DownState {
    START, DOWN, ERROR, FINISH
}
