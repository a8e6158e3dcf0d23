package cn.talreno.network.util.task;

import android.os.Handler;

import cn.talreno.network.util.config.GetHttpSender;

/**
 * A GET (what 104); the URL carries the query.
 */
public class GetTask extends RequestWorker {

    public GetTask(Handler handler, String url) {
        super(handler, url);
    }

    @Override
    protected String send() {
        return new GetHttpSender().sendHttps(url);
    }
}
