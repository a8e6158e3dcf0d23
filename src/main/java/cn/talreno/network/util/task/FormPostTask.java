/*
 * Posts the request's parameters as a form through FormPostHttpSender, with the answer delivered
 * under the default JSON reply code.
 */
package cn.talreno.network.util.task;

import android.os.Handler;

import cn.talreno.network.util.config.FormPostHttpSender;

import java.util.Map;

/**
 * A form POST (what 108) of the request's parameters.
 */
public class FormPostTask extends RequestWorker {

    /**
     * Kept as given and turned to text only when sent.
     */
    private final Map<String, ?> params;

    public FormPostTask(Handler handler, String url, Map<String, ?> params) {
        super(handler, url);
        this.params = params;
    }

    @Override
    protected String send() {
        return new FormPostHttpSender().sendHttps(url, texts(params));
    }
}
