/*
 * Holds one network call's settings and, when run, picks a worker task by the what code and starts
 * it on a new thread, passing along the Handler it was given. Request classes build one in their
 * constructor and hand it to postDelayed. As a result run itself executes on the handler's thread,
 * and only the worker thread does the network I/O. Most constructors expand a URL lacking an http:
 * or https: prefix using NetApplication's host IP and port.
 */
package cn.talreno.network.http;

import android.os.Handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.request.BaseRequest;
import cn.talreno.network.util.task.FileUploadTask;
import cn.talreno.network.util.task.FormPostTask;
import cn.talreno.network.util.task.GetTask;
import cn.talreno.network.util.task.JsonPutTask;
import cn.talreno.network.util.task.JsonPostTask;
import cn.talreno.network.util.task.ParamPostTask;
import cn.talreno.network.util.task.DeleteTask;
import cn.talreno.network.util.task.RequestWorker;
import cn.talreno.network.util.common.StringUtils;
import cn.talreno.network.util.config.BaseHttpSender;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求 任务 启动, 返回数据 转到 返回线程.
 */
public class NetRequest implements Runnable {

    private Handler handler;
    private String url;
    private Map<String, String> params;
    /**
     * Starts as an empty map, so the upload branch of run has one even when no constructor sets
     * it. Only the constructor taking two maps replaces it, possibly with null, which run then
     * refills.
     */
    private Map<String, String> extraParams = new HashMap<String, String>();
    /**
     * Selects the worker in run; it must be one of the BaseRequest MSG_ codes handled there, or
     * run throws.
     */
    private int what = 1;
    private JSONObject jsonParams;
    private String tag = this.getClass().getSimpleName();

    /**
     * Passed on only for MSG_JSON_POST; the other tasks get no timeout from here.
     */
    private int timeout = BaseHttpSender.DEFAULT_TIMEOUT;


    public NetRequest(Handler handler, String url,
                      int what, JSONObject jsonParams) {
        this.url = url;
        this.jsonParams = jsonParams;
        this.what = what;
        this.handler = handler;
        if (params != null) {
            params.put("token", NetApplication.getInstance().getToken());
            params.put("equipId", NetApplication.getInstance().getDeviceUuid());
            params.put("md5", NetApplication.getInstance().getTokenMD5());
        }
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            this.url = "http://" + NetApplication.getInstance().getHostIp() + ":" + NetApplication.getInstance().getHostPort() + this.url;

        }
    }


    public NetRequest(Handler handler, String url,
                      int what, JSONObject jsonParams, int timeout) {
        this.url = url;
        this.jsonParams = jsonParams;
        this.what = what;
        this.handler = handler;
        this.timeout = timeout;
        if (params != null) {
            params.put("token", NetApplication.getInstance().getToken());
            params.put("equipId", NetApplication.getInstance().getDeviceUuid());
            params.put("md5", NetApplication.getInstance().getTokenMD5());
        }
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            this.url = "http://" + NetApplication.getInstance().getHostIp() + ":" + NetApplication.getInstance().getHostPort() + this.url;

        }
    }


    public NetRequest(Handler handler, String url, Map params,
                      int what) {
        this.url = url;
        this.params = params;
        this.what = what;
        this.handler = handler;
        if (params != null) {
            // An existing token is kept, while equipId and md5 are always overwritten. Because the
            // field refers to the caller's own map, these keys remain in that map after the call.
            if (!params.containsKey("token")) {//如果没有token,则添加
                params.put("token", NetApplication.getInstance().getToken());
            }
            params.put("equipId", NetApplication.getInstance().getDeviceUuid());
            params.put("md5", NetApplication.getInstance().getTokenMD5());
        }

        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            this.url = "http://" + NetApplication.getInstance().getHostIp() + ":" + NetApplication.getInstance().getHostPort() + this.url;

        }
    }

    // 不自动添加
    public NetRequest(Handler handler, String url, Map<String, String> params, int what, boolean hasToken) {
        this.url = url;
        this.params = params;
        this.what = what;
        this.handler = handler;
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            this.url = "http://" + NetApplication.getInstance().getHostIp() + ":" + NetApplication.getInstance().getHostPort() + this.url;
        }
    }

    public NetRequest(Handler handler, String url, Map<String, String> params, Map<String, String> extraParams,
                      int what) {
        // This constructor does no URL prefixing and adds nothing to params, so a relative url
        // reaches the task unchanged.
        this.url = url;
        this.params = params;
        this.what = what;
        this.handler = handler;
        this.extraParams = extraParams;
    }

    @Override
    public void run() {
        RequestWorker task = null;
        // MSG_RETCODE_RESULT is the upload case: a file entry in params is copied into
        // extraParams, and FileUploadTask receives extraParams and params in that order.
        if (this.what == BaseRequest.MSG_RETCODE_RESULT) {
            String file = params.get("file");
            if (extraParams == null) {
                extraParams = new HashMap<String, String>();
            }
            if (!StringUtils.isEmpty(file)) {
                extraParams.put("file", file);
            }
            task = new FileUploadTask(handler, url, extraParams, params);
        } else if (this.what == BaseRequest.MSG_FORM_POST) {
            task = new FormPostTask(handler, url, params);
        } else if (this.what == BaseRequest.MSG_REQUEST) {
            task = new ParamPostTask(handler, url, params);
        } else if (this.what == BaseRequest.MSG_JSON_POST) {
            task = new JsonPostTask(handler, url, jsonParams, timeout);
        } else if (this.what == BaseRequest.MSG_GET) {
            task = new GetTask(handler, url);
        } else if (this.what == BaseRequest.MSG_JSON_PUT) {
            task = new JsonPutTask(handler, url, jsonParams);
        } else if (this.what == BaseRequest.MSG_DELETE) {
            task = new DeleteTask(handler, url);
        } else {
            // An unknown code fails with a RuntimeException before any worker thread starts.
            throw new RuntimeException("没有mWhat的值不可取, mWhat=" + what);
        }

        // Each run starts a fresh thread, so running the same instance twice sends the request
        // twice.
        new Thread(task).start();
    }
}
