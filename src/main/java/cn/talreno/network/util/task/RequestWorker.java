package cn.talreno.network.util.task;

import android.os.Handler;
import android.os.Message;

import cn.talreno.network.request.BaseRequest;
import cn.talreno.network.util.common.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request that NetRequest starts on a thread of its own. The answer goes back to the
 * request's handler as a message whose data holds it under "result": under the task's reply code,
 * or under MSG_CONNECT_FAILED when nothing came back. A sender never throws: a failure comes back
 * as the error JSON it makes (BaseHttpSender.MakeJSONError, or errCode -2 for another status).
 */
public abstract class RequestWorker implements Runnable {

    protected final Handler handler;
    protected final String url;

    protected RequestWorker(Handler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    /** Sends the request on this thread and returns what the sender gives back. */
    protected abstract String send();

    protected int replyCode() {
        return BaseRequest.MSG_JSON_RESULT;
    }

    @Override
    public void run() {
        String result = send();
        Message msg = handler.obtainMessage(StringUtils.isEmpty(result) ? BaseRequest.MSG_CONNECT_FAILED : replyCode());
        msg.getData().putString("result", result);
        handler.sendMessage(msg);
    }

    /**
     * The request classes put numbers, booleans and JSON arrays into their parameter maps; the
     * senders take text. Null values are left out.
     */
    protected static Map<String, String> texts(Map<String, ?> params) {
        Map<String, String> texts = new LinkedHashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    texts.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return texts;
    }
}
