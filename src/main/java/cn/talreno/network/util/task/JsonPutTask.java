/*
 * Sends the JSON object as a UTF-8 PUT body through PutHttpSender; the answer comes back under the
 * default JSON reply code.
 */
package cn.talreno.network.util.task;

import android.os.Handler;

import cn.talreno.network.util.config.BaseHttpSender;
import cn.talreno.network.util.config.PutHttpSender;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * A PUT of a JSON body (what 105).
 */
public class JsonPutTask extends RequestWorker {

    private final JSONObject json;

    public JsonPutTask(Handler handler, String url, JSONObject json) {
        super(handler, url);
        this.json = json;
    }

    @Override
    protected String send() {
        try {
            return new PutHttpSender().sendHttps(url, new StringEntity(json.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // StringEntity declares this exception; it becomes the sender's error JSON, so run
            // still delivers a result instead of throwing.
            return BaseHttpSender.MakeJSONError(false, e.getMessage());
        }
    }
}
