/*
 * Downloads a file on its own thread through a native library and reports the outcome to a
 * Handler. The constructors store the URL, local path, handler and an optional timeout; run()
 * calls downloadFile, which creates the file if it is missing, passes the cookie from
 * NetApplication to nativeHttpDownload, and posts one Message carrying the path under
 * "image_file". A native result of 1 counts as success, and every other value is sent as a
 * connection failure.
 */
package cn.talreno.network.util;

import android.os.Handler;
import android.os.Message;

import cn.talreno.network.NetApplication;
import cn.talreno.network.request.BaseRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class DownloadThread extends Thread {
    private String url;
    private OutputStream outputStream;

    private InputStream inputStream;
    private URLConnection connection;
    private String filePath;
    private Handler handler;
    private int downloadedBytes = 0;
    private int progress;
    /**
     * Used by the three-argument constructor and passed unchanged to nativeHttpDownload.
     */
    private int timeout = 100;

    @Override
    public void run() {
        // An exception thrown before sendMessage is caught and dropped here, so in that case the
        // handler gets no message.
        try {
            downloadFile(url);
        } catch (Exception e) {
        }
    }

    public DownloadThread(Handler handler, String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
        this.handler = handler;
    }

    public DownloadThread(Handler handler, String url, String filePath, int timeout) {
        this.url = url;
        this.filePath = filePath;
        this.handler = handler;
        this.timeout = timeout;
    }

    private void downloadFile(String url) {
        String spath = filePath;

        File file = new File(spath);
        if (!file.exists()) {
            try {
                // A failed create is only printed; the native download still runs with the same
                // path.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int result = nativeHttpDownload(url, spath, NetApplication.getInstance().getCookie(), timeout);
        Message msg = new Message();
        msg.getData().putString("image_file", spath);
        // A failed download goes back as MSG_CONNECT_FAILED (101), which the request reports to
        // onError.
        if (result == 1) {
            msg.what = BaseRequest.MSG_DOWNLOAD_DONE;
        } else {
            msg.what = BaseRequest.MSG_CONNECT_FAILED;
        }
        // Handler delivers the message on the handler's own thread, not on this download thread.
        handler.sendMessage(msg);
    }

    public native void helloworld();

    /**
     * C库http下载
     *
     * @param url      下载资源的url
     * @param filepath 文件保存在本地的路径
     * @param cookie   请求中需要的cookie
     * @param timeout  超时时间
     * @return 下载结果
     */
    public native int nativeHttpDownload(String url, String filepath, String cookie, int timeout);

    static {
        // Loaded once when the class is initialized; if the library is absent,
        // UnsatisfiedLinkError is thrown on first use of the class.
        System.loadLibrary("download");
    }
}
