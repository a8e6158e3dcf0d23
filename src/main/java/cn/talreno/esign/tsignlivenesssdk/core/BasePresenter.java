package cn.talreno.esign.tsignlivenesssdk.core;

import cn.talreno.esign.tsignlivenesssdk.callback.SdkCallback;

public class BasePresenter {
    /**
     * Gives the concrete subclass name, because getClass resolves at runtime.
     */
    protected final String simpleName = getClass().getSimpleName();
    protected SdkCallback presenter;

    public BasePresenter(SdkCallback presenter) {
        this.presenter = presenter;
    }
}
