package cn.talreno.network.util.task;

import android.os.Handler;

import java.util.Map;

/**
 * A parameter POST (what 102), the open API's usual call: sent as a form like FormPostTask.
 */
public class ParamPostTask extends FormPostTask {

    public ParamPostTask(Handler handler, String url, Map<String, ?> params) {
        super(handler, url, params);
    }
}
