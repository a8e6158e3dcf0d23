package cn.talreno.network.util.task;

import android.os.Handler;

import cn.talreno.network.util.config.DeleteHttpSender;

/**
 * A DELETE (what 107) of the resource the URL names.
 */
public class DeleteTask extends RequestWorker {

    public DeleteTask(Handler handler, String url) {
        super(handler, url);
    }

    @Override
    protected String send() {
        return new DeleteHttpSender().sendHttps(url);
    }
}
