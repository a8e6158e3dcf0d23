/*
 * Downloads a file to local storage on a DownloadThread that starts 200 ms after construction, and
 * reports the saved path to the callback. The first constructor downloads a given URL to a given
 * path. The other two build a signed download URL from a signId, saving either under the PDF
 * download directory for that signId or at a path the caller gives. handleMessage lets the parent
 * handle every message first. It then turns a finished download into a result for onComplete, and
 * when a request reply carries a url, it starts another download of that url.
 */
package cn.talreno.network.request;

import android.os.Message;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.util.DownloadThread;
import cn.talreno.network.util.Sha1Utils;
import cn.talreno.network.util.AppLogger;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载文件请求类
 */
public class FileDownloadTask extends BaseRequest{
    public static final int MODE_NONE = 0;
    public static final int MODE_ACTIVE = 1;
    public static int DEFAULT_TIMEOUT = 1000;
    private NetRequest pollRequest;
    private String tag = getClass().getSimpleName();
    private String signId;
    private String filePath;

    /**
     * 下载文件请求类
     */
    public FileDownloadTask(String fileStorePath, final String url, int mode, cn.talreno.network.Callback callback) {
        super(callback);
        // A null or empty url returns before anything is scheduled, so no download thread starts.
        if (url == null || url.isEmpty()) return;
        this.filePath = fileStorePath;
        AppLogger.i(tag, "开始下载文件:" + filePath+"  result :"+url);
        // The runnable reads the filePath field when it runs, 200 ms later, so the thread gets
        // whatever path is set at that moment.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                new DownloadThread(FileDownloadTask.this, url, FileDownloadTask.this.filePath, 180).start();
            }
        }, 200);
    }
    public FileDownloadTask(String signId, cn.talreno.network.Callback callback) {
        super(callback);
        // signId is stored even when the constructor then returns early for a null or empty id,
        // and in that case no download is scheduled.
        this.signId=signId;
        if (signId == null || signId.isEmpty()) return;
        String param = "?id="+ NetApplication.getInstance().getDeviceUuid();
        param+="&signId="+signId;
        param+="&secret=";
        try {
             // The secret is SHA-1 over the device id twice, the download path, the device id
             // again and the signId. With device id u and signId s1, the input is
             // uu/esign/rest/standard-sign!downloadFileus1, and the query is
             // ?id=u&signId=s1&secret=<hash>. If hashing throws, the trace is printed and the URL
             // keeps an empty secret.
             param+=Sha1Utils.SHA1(
                    NetApplication.getInstance().getDeviceUuid()
                    +NetApplication.getInstance().getDeviceUuid()
                    +"/esign/rest/standard-sign!downloadFile"
                    +NetApplication.getInstance().getDeviceUuid()
                    +signId
            );
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // getFullUrl turns the relative path and its query into the request URL, and the file is
        // saved in the download directory for this signId.
        final String result =NetApplication.getInstance().getFullUrl("/esign/rest/standard-sign!downloadFile" + param);
        this.filePath = NetApplication.getInstance().getDirectoryDownPdf(signId);
        AppLogger.i(tag, "开始下载文件:" + filePath+"  result :"+result);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                new DownloadThread(FileDownloadTask.this, result, FileDownloadTask.this.filePath, 180).start();
            }
        }, 200);
    }
    /**
     * Builds the same signed URL as the signId-only constructor, but writes the file to
     * fileStorePath instead of the signId directory.
     */
    public FileDownloadTask(String fileStorePath, String signId, cn.talreno.network.Callback callback) {
        super(callback);
        this.signId=signId;
        if (signId == null || signId.isEmpty()) return;
        String param = "?id="+ NetApplication.getInstance().getDeviceUuid();
        param+="&signId="+signId;
        param+="&secret=";
        try {
            param+=Sha1Utils.SHA1(
                    NetApplication.getInstance().getDeviceUuid()
                            +NetApplication.getInstance().getDeviceUuid()
                            +"/esign/rest/standard-sign!downloadFile"
                            +NetApplication.getInstance().getDeviceUuid()
                            +signId
            );
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String result =NetApplication.getInstance().getFullUrl("/esign/rest/standard-sign!downloadFile" + param);
        this.filePath =fileStorePath;
        AppLogger.i(tag, "开始下载文件:" + filePath+"  result :"+result);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                new DownloadThread(FileDownloadTask.this, result, FileDownloadTask.this.filePath, 180).start();
            }
        }, 200);
    }
    /**
     * Every message reaches the parent handler first, and only the two download messages are then
     * handled again here.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_DOWNLOAD_DONE://下载文件完成
                String thumbPath = msg.getData().getString("image_file");
                AppLogger.i(tag, "下载文件完成:" + filePath+"  result :"+thumbPath);
                if (thumbPath != null && !thumbPath.isEmpty()) {
                }
                // Without a callback, the finished download is only logged. The result is
                // {"ret":0,"path":...}, and org.json drops a null value, so a missing image_file
                // yields just {"ret":0}.
                if (callback != null) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("ret", 0);
                        json.put("path", thumbPath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onComplete(json);
                }
                break;
            case MSG_DOWNLOAD_REQUEST_DONE://下载文件请求操作完成
                String result = msg.getData().getString("result");
                try {
                    JSONObject json = new JSONObject(result);
                    if (!json.has("url")){
                        postDelayed(pollRequest, 1000);
                    }else {
                        // When the reply has a url, the destination is reset to the PDF directory
                        // for signId, replacing any path the caller gave. The download then starts
                        // 2 s later, and the return leaves before the break.
                        final String url=json.getString("url");
                        filePath = NetApplication.getInstance().getDirectoryDownPdf(signId);
                        AppLogger.i(tag, "开始下载打印图片:" + filePath+"  result :"+url);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new DownloadThread(FileDownloadTask.this, url, FileDownloadTask.this.filePath, 180).start();
                            }
                        }, 2000);
                        return;
                    }


                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed, and nothing more is
                    // scheduled for it here.
                    e.printStackTrace();
                }

                break;
        }
    }
}
