/*
 * Static helpers that load a URL into an ImageView with Glide through the application context
 * stored in a static field, so requests are not bound to any activity lifecycle. Each loader uses
 * one drawable as both placeholder and error image and caches all variants on disk; they differ in
 * the bitmap transformation passed in: none, circle crop, rounded corners, square crop or blur.
 * clearCache empties the memory and disk caches on separate threads. The inner CacheSizeTask adds
 * up file and directory sizes off the main thread and writes the formatted total into a TextView.
 */
package com.norvelin.baselib.widget.imageloader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norvelin.baselib.AppContext;
import com.norvelin.baselib.AppResources;

import java.io.File;
import java.util.Arrays;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils {
    /**
     * Read once when the class is initialized, so a later change in what AppContext returns is not
     * seen by any helper here.
     */
    private static Context appContext = AppContext.getApplication();
    private static int defaultPlaceholder = AppResources.drawable.imageload_default;


    public static void load(ImageView imageView, String url) {
        // Same as the three-argument form with the shared default drawable.
        load(imageView, url, defaultPlaceholder);
    }

    public static void load(ImageView imageView, String url, int defaultResId) {
        Glide.with(appContext)
                .load(url)
                .placeholder(defaultResId)
                .error(defaultResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadCircle(ImageView imageView, String url) {
        Glide.with(appContext)
                .load(url)
                .placeholder(defaultPlaceholder)
                .error(defaultPlaceholder)
                .centerCrop()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(Glide.get(appContext).getBitmapPool()))
                .into(imageView);
    }

    public static void loadRoundCorner(ImageView imageView, String url) {
        // The corner transformation is given a radius of 30 and a margin of 20, both in pixels.
        Glide.with(appContext)
                .load(url)
                .placeholder(defaultPlaceholder)
                .error(defaultPlaceholder)
                .centerCrop()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new RoundedCornersTransformation(Glide.get(appContext).getBitmapPool(), 30, 20))
                .into(imageView);
    }

    public static void loadSquare(ImageView imageView, String url) {
        Glide.with(appContext).load(url)
                .placeholder(defaultPlaceholder)
                .error(defaultPlaceholder)
                .centerCrop()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropSquareTransformation(Glide.get(appContext).getBitmapPool()))
                .into(imageView);
    }


    /**
     * "Transform" here means the blurred variant below, using the default drawable.
     */
    public static void loadTransform(ImageView imageView, String url) {
        loadTransform(imageView, url, defaultPlaceholder);
    }

    public static void loadTransform(ImageView imageView, String url, int defaultResId) {
        // The blur transformation is given a radius of 25.
        Glide.with(appContext)
                .load(url)
                .placeholder(defaultResId)
                .error(defaultResId)
                .centerCrop()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new BlurTransformation(appContext, Glide.get(appContext).getBitmapPool(), 25))
                .into(imageView);
    }


    /**
     * Both clears are only scheduled here, and the method returns before either finishes; the two
     * run independently, so neither waits for the other.
     */
    public static void clearCache() {
        // Clear Memory 此方法必须在UI线程里调用
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearMemory();
            }
        });
        // Clear Disk 此方法必须在某个后台线程里调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        }).start();
    }


    /**
     * A non-static inner class, so an instance can only be created through a GlideUtils instance.
     */
    class CacheSizeTask extends AsyncTask<File, Long, Long> {
        private final TextView textView;

        public CacheSizeTask(TextView textView) {
            this.textView = textView;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work starts, so the label changes at
            // once.
            textView.setText("Calculating...");
        }

        @Override
        protected Long doInBackground(File... params) {
            return computeSize(params);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            updateProgress(values);
        }

        @Override
        protected void onPostExecute(Long size) {
            showSize(size);
        }

        protected void updateProgress(Long... values) {
        }

        /**
         * Publishes the running total before adding each argument, so progress lags by one item:
         * for two files of 10 and 5 bytes it publishes 0 and then 10, and returns 15.
         * updateProgress is empty, so these reports leave the view unchanged.
         */
        protected Long computeSize(File... params) {
            long size = 0;
            try {
                for (File param : params) {
                    publishProgress(size);
                    size += sizeOf(param);
                }
            } catch (RuntimeException e) {
                final String message = String.format("Cannot get size of %s: %s", Arrays.toString(params), e);
                // The error text is posted to the main looper because this code runs on the worker
                // thread, where views must not be touched.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText("error");
                        Toast.makeText(textView.getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
                // The zero still reaches onPostExecute, so showSize then writes the formatted zero
                // size into the same TextView.
                size = 0;
            }
            return size;
        }

        protected void showSize(Long size) {
            // formatFileSize turns the byte count into a unit string such as kB or MB using the
            // view's context.
            String text = Formatter.formatFileSize(textView.getContext(), size);
            textView.setText(text);
        }

        /**
         * A null entry counts as 0, a plain file counts as its length, and a directory adds up its
         * children recursively; listFiles returning null is treated as an empty directory. For
         * example, a directory holding a 4-byte file and a subfolder with a 6-byte file gives 10.
         */
        private long sizeOf(File dir) {
            if (dir == null) {
                return 0;
            }
            if (!dir.isDirectory()) {
                return dir.length();
            }
            long result = 0;
            File[] children = dir.listFiles();
            if (children != null)
                for (File child : children)
                    result += sizeOf(child);
            return result;
        }
    }

}
