/*
 * Base for model classes that report back through an SdkCallback held as presenter.
 */
package cn.talreno.esign.tsignlivenesssdk.core;

import cn.talreno.esign.tsignlivenesssdk.callback.SdkCallback;

public class BaseModel {
    /**
     * getClass() gives the runtime type, so this names the subclass.
     */
    protected final String simpleName = getClass().getSimpleName();
    protected SdkCallback presenter;

    public BaseModel(SdkCallback presenter) {
        this.presenter = presenter;
    }
}
