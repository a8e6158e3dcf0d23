package cn.talreno.network.util.task;

import android.os.Handler;

import cn.talreno.network.request.BaseRequest;
import cn.talreno.network.util.config.MultipartHttpSender;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A multipart upload (what 7); the answer comes back under MSG_RETCODE_RESULT. The request
 * classes disagree on which map holds the files (NetRequest moves "file" into the first, the
 * hand-sign request puts its fields there), so every value that names an existing local file goes
 * as a file part and every other one as a text part.
 */
public class FileUploadTask extends RequestWorker {

    private final Map<String, ?> extraParams;
    private final Map<String, ?> params;

    public FileUploadTask(Handler handler, String url, Map<String, ?> extraParams, Map<String, ?> params) {
        super(handler, url);
        this.extraParams = extraParams;
        this.params = params;
    }

    @Override
    protected String send() {
        Map<String, String> fields = texts(params);
        fields.putAll(texts(extraParams));
        Map<String, String> files = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (new File(entry.getValue()).isFile()) {
                files.put(entry.getKey(), entry.getValue());
            }
        }
        fields.keySet().removeAll(files.keySet());
        return new MultipartHttpSender().sendHttps(url, fields, files);
    }

    @Override
    protected int replyCode() {
        return BaseRequest.MSG_RETCODE_RESULT;
    }
}
