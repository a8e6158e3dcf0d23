package com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception;

/**
 * Stand-in for the RxRetrofit fork's error: a code (0 not logged in, 1 network error, else the
 * server's refusal code) and a message fit for a toast.
 */
public class ApiException extends Exception {

    private final int code;
    private final String displayMessage;

    public ApiException(Throwable cause, int code, String displayMessage) {
        super(displayMessage, cause);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
