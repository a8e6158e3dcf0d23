package cn.talreno.network.util.task;

import android.os.Handler;

import cn.talreno.network.util.config.JsonPostHttpSender;

import org.json.JSONObject;

/**
 * A POST of a JSON body (what 106), with its own timeout in milliseconds.
 */
public class JsonPostTask extends RequestWorker {

    private final JSONObject json;
    private final int timeout;

    public JsonPostTask(Handler handler, String url, JSONObject json, int timeout) {
        super(handler, url);
        this.json = json;
        this.timeout = timeout;
    }

    @Override
    protected String send() {
        return new JsonPostHttpSender(timeout).sendHttps(url, json);
    }
}
