/*
 * Resolves a URL to the file Glide keeps in its disk cache, downloading it on a background thread
 * if needed. The absolute path is then reported through a PathCallback on the main thread.
 * setCallBack has to be called before execute, because deliverPath calls the callback without
 * checking it.
 */
package com.norvelin.baselib.widget.imageloader.cachepath;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

import java.io.File;

public class DownloadPathTask extends AsyncTask<String, Integer, File> {
    private final Context context;

    private PathCallback callBack;

    public void setCallBack(PathCallback callBack) {
        this.callBack = callBack;
    }

    public DownloadPathTask(Context context) {
        this.context = context;
    }

    @Override
    protected File doInBackground(String... params) {
        return downloadFile(params);
    }


    @Override
    protected void onPostExecute(File file) {
        deliverPath(file);
    }


    protected File downloadFile(String... url) {
        // Only the first argument is used; executing with no arguments throws
        // ArrayIndexOutOfBoundsException on the worker thread.
        String imageUrl = url[0];
        File futureFile = null;
        try {
            // get() blocks until the file is ready, which is why this runs inside doInBackground
            // and not on the main thread.
            futureFile = Glide.with(context)
                    .load(imageUrl)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (Exception ex) {
            // download failure leaves the result null
        }
        return futureFile;
    }

    protected void deliverPath(File futureFile) {
        // A null file means the download failed, and in that case the callback is skipped
        // entirely.
        if (futureFile != null) {
            callBack.getPathByUrl(futureFile.getAbsolutePath());
        }
    }
}
