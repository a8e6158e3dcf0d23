/*
 * Declares the two callbacks shared by every SDK view callback: one delivers a message to show,
 * one reports a login event.
 */
package cn.talreno.esign.tsignlivenesssdk.view.callback;

public interface BaseCallback {
    void onShowMessage(String message);

    void onLogin();
}
