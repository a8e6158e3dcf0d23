/*
 * Sends a verification-code request, either as a GET to a URL the caller gives or as a POST of a
 * parameter map to a fixed path, and runs a resend countdown once the send succeeds. A single
 * lazily created instance is shared by every caller. Each send replaces the stored callback and
 * presenter, so progress and countdown events go to the most recent caller. The presenter reports
 * through showProg, dismissProg, onNext and onError, and onNext starts the timer, which sends each
 * tick and the finish event to the callback.
 */
package com.norvelin.modle.mine.password.verifycode;

import android.os.CountDownTimer;

import com.norvelin.api.UrlGetRequest;
import com.norvelin.api.UrlPostRequest;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.Map;

/**
 * 发送验证码管理类
 */

public class VerifyCodeManager implements HttpView {

    /**
     * volatile together with the double-checked lock in getInstance ensures that threads see a
     * fully constructed instance.
     */
    private static volatile VerifyCodeManager instance;

    /**
     * Counts whole seconds; it is reset to 60 whenever the timer is cancelled or finishes.
     */
    private int secondsLeft = 60;
    /**
     * 计时器
     */
    private CountDownTimer timer;
    private HttpStarter presenter;

    /**
     * Set only by sendVerifyCode, so the countdown and progress methods must run after a send.
     */
    private VerifyCodeCallback callback;

    private VerifyCodeManager(){

    }

    public static VerifyCodeManager getInstance(){

        if (instance == null){
            synchronized (VerifyCodeManager.class){
                if (instance == null){
                    instance = new VerifyCodeManager();
                }
            }
        }

        return instance;
    }

    /**
     * 发送验证码(根据Get请求)
     * @param activity
     * @param url
     * @param callback
     */
    public void sendVerifyCode(RxAppCompatActivity activity, String url, VerifyCodeCallback callback){
        this.callback = callback;
        presenter = new HttpPresenter(this);
        UrlGetRequest getRequest = new UrlGetRequest();
        getRequest.setUrl(url);
        presenter.startHttp(activity, getRequest);
    }

    /**
     * 发送验证码(根据Post请求)
     * @param activity
     * @param params
     * @param callback
     */
    public void sendVerifyCode(RxAppCompatActivity activity, Map<String,Object> params, VerifyCodeCallback callback){
        this.callback = callback;
        presenter = new HttpPresenter(this);

        UrlPostRequest postRequest = new UrlPostRequest();
        // The path is fixed whatever params are passed.
        postRequest.setUrl("certification/certificationInfo");
        postRequest.setMap(params);

        presenter.startHttp(activity, postRequest);
    }

    /**
     * 开始倒计时
     */
    public void startTimer(){
        // Restarting cancels the old timer and resets the count, so a new countdown always starts
        // from the full 60 seconds.
        if(timer!=null){
            timer.cancel();
            timer = null;
            secondsLeft = 60;
        }

        // With 60 seconds left this makes a 60000 ms timer that ticks every 1000 ms.
        timer = new CountDownTimer(secondsLeft*1000,1000) {

            @Override
            public void onTick(long l) {

                if(secondsLeft>0 ){

                    // Each tick lowers the count before reporting it, so the first value sent to
                    // the callback is 59.
                    secondsLeft--;

                    setVerifyCodeButton(secondsLeft);
                }else {
                    // Cancelling here resets the count, but the finish callback is not called on
                    // this path.
                    cancelTimers();
                }
            }

            @Override
            public void onFinish() {
                timerFinish();
            }
        };

        timer.start();
    }

    /**
     * 倒计时结束执行
     */
    public void timerFinish(){

        secondsLeft = 60;
        setVerifyCodeButton();
    }

    /**
     * 取消计时器
     */
    public void cancelTimers(){


        if (timer!=null){
            timer.cancel();
            timer = null;
            secondsLeft = 60;
        }
    }

    /**
     * 设置验证按钮
     */
    public void setVerifyCodeButton(int secondsLeft){

        callback.countDownTimerDuring(secondsLeft);
    }

    /**
     * 设置验证按钮
     */
    public void setVerifyCodeButton(){

        callback.countDownTimerFinish();
    }


    @Override
    public void showProg() {

        callback.showSendVerifyCodeDialog();

    }

    @Override
    public void dismissProg() {

        callback.dismissSendVerifyCodeDialog();
    }

    @Override
    public void onNext(String url, String response) {
        ToastUtils.show("发送成功");
        // The countdown starts only after a successful send; onError starts no timer.
        startTimer();
    }

    @Override
    public void onError(ApiException e, String url) {
        ToastUtils.show(e.getDisplayMessage());
    }

    /**
     * Implemented by the calling screen to show and hide the sending dialog and to update the
     * resend button.
     */
    public interface VerifyCodeCallback{
        void showSendVerifyCodeDialog();
        void dismissSendVerifyCodeDialog();
        void countDownTimerDuring(int secondsLeft);
        void countDownTimerFinish();
    }
}
