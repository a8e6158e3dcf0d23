/*
 * Base for every request class here: an Android Handler that keeps the caller's callback and the
 * Runnable each subclass builds and posts. handleMessage parses the result string as JSON and
 * calls onComplete or onError depending on its errCode. Parse failures and connection failures
 * become a JSONObject with errCode -1, so callers see one error shape.
 */
package cn.talreno.network.request;

import android.os.Handler;
import android.os.Message;

import cn.talreno.network.Callback;
import cn.talreno.network.NetClient;
import cn.talreno.network.util.common.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Handler that holds the callback and the task to post. It turns MSG_JSON_RESULT (and an
 * upload's MSG_RETCODE_RESULT) and MSG_CONNECT_FAILED into callback calls; other codes get no
 * action here.
 */
public class BaseRequest extends Handler {
    protected final String className = getClass().getSimpleName();

    protected cn.talreno.network.Callback callback;

    /**
     * Subclasses here hand MSG_REQUEST, MSG_RETCODE_RESULT or MSG_FORM_POST to NetRequest as its
     * type argument.
     */
    public static final int MSG_DOWNLOAD_DONE = 2;
    public static final int MSG_DOWNLOAD_REQUEST_DONE = 3;
    public static final int MSG_RETCODE_RESULT = 7;
    public static final int MSG_JSON_RESULT = 1;
    public static final int MSG_REQUEST = 102;

    public static final int MSG_CONNECT_FAILED = 101;
    public static final int MSG_DELETE = 107;
    public static final int MSG_JSON_POST = 106;
    public static final int MSG_JSON_PUT = 105;
    public static final int MSG_GET = 104;
    public static final int MSG_TYPE_100 = 100;
    public static final int MSG_FORM_POST = 108;


    /**
     * Each subclass constructor sets this and posts it on this handler with a 100 ms delay.
     */
    protected Runnable pendingTask;
    private NetClient dispatcher;

    /**
     * The implicit no-argument Handler constructor binds to the calling thread's Looper, so a
     * request must be created on a thread that has one, such as the main thread; messages are then
     * handled on that thread.
     */
    public BaseRequest(cn.talreno.network.Callback callback) {
        this.callback = callback;
    }

    protected void onPrepared(int respCode) {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

            case MSG_RETCODE_RESULT:
            case MSG_JSON_RESULT: {

                String jsonStr = msg.getData().getString("result");

                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Valid JSON without an errCode key counts as an error and is passed on
                    // unchanged.
                    if (!jsonObject.has("errCode")) {
                        if (callback != null) {
                            callback.onError(jsonObject);
                        }
                        return;
                    }
                    // The third argument, 100, is nonzero, so it leads to onError; for example
                    // {"errCode":0} calls onComplete and {"errCode":3} calls onError.
                    int errCode = JsonUtils.getInt(jsonObject, "errCode", 100);
                    if (errCode == 0) {
                        if (callback != null) {
                            callback.onComplete(jsonObject);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(jsonObject);
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        // A result that is not valid JSON is reported as errCode -1 with errShow
                        // false, carrying the parser's message.
                        JSONObject exception = new JSONObject();
                        try {
                            exception.put("errCode", -1);
                            exception.put("msg", e.getMessage());
                            exception.put("errShow", false);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        callback.onError(exception);
                    }
                }
            }
            break;

            case MSG_CONNECT_FAILED: {
                if (callback != null) {
                    // A connection failure is reported as errCode -1 with errShow true and a fixed
                    // message text.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("errCode", -1);
                        jsonObject.put("msg", "服务器连接失败");
                        jsonObject.put("errShow", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onError(jsonObject);
                }
            }
            break;
        }
    }
}
