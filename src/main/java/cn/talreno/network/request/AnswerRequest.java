/*
 * Posts a security-question answer, as index and answer, to accountValidateQuestionUrl and passes
 * the reply to the callback through the BaseRequest handler.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class AnswerRequest extends BaseRequest {

    public AnswerRequest(int index, String answer, cn.talreno.network.Callback calllback){
        super(calllback);
        String url = NetApplication.getInstance().getAllUrlInfo().accountValidateQuestionUrl;
        Map<String, Object> map = new HashMap<>();
        map.put("index", index);
        map.put("answer", answer);
        pendingTask = new NetRequest(this, url, map, MSG_REQUEST);
        // The task runs 100 ms later on this handler's thread, so the constructor returns before
        // it starts.
        postDelayed(pendingTask, 100);
    }
}
