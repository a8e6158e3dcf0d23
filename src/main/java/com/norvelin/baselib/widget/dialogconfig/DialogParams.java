/*
 * Mutable holder for a dialog's title, message, positive and negative texts, and flags for
 * cancelling and showing the negative option. Each getter returns what its setter last stored,
 * without validation.
 */
package com.norvelin.baselib.widget.dialogconfig;

public class DialogParams {

    /**
     * Both flags default to true, so a new instance is cancelable and shows the negative option
     * until a setter changes that.
     */
    private boolean cancelable =true;
    private boolean showNegative = true;
    /**
     * These four texts stay null until set; no default text is supplied here.
     */
    private String title;
    private String message;
    private String positive;
    private String negative;

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isShowNegative() {
        return showNegative;
    }

    public void setShowNegative(boolean showNegative) {
        this.showNegative = showNegative;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPositive() {
        return positive;
    }

    public void setPositive(String positive) {
        this.positive = positive;
    }

    public String getNegative() {
        return negative;
    }

    public void setNegative(String negative) {
        this.negative = negative;
    }
}
