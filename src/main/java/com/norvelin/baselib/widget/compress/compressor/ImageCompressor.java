package com.norvelin.baselib.widget.compress.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Shrinks a photo before upload: decoded at the largest power-of-two reduction that keeps it at
 * least 612 x 816, saved as JPEG at quality 80 under the app's cache folder with the same name.
 */
public class ImageCompressor {

    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;
    private static final int QUALITY = 80;

    private static volatile ImageCompressor defaultInstance;

    private final File outDir;

    private ImageCompressor(Context context) {
        outDir = new File(context.getCacheDir(), "compressed");
    }

    public static ImageCompressor getDefault(Context context) {
        if (defaultInstance == null) {
            synchronized (ImageCompressor.class) {
                if (defaultInstance == null) {
                    defaultInstance = new ImageCompressor(context.getApplicationContext());
                }
            }
        }
        return defaultInstance;
    }

    /** Compresses when subscribed; emits the compressed file, or an error for a file that is no image. */
    public Observable<File> compressToFileAsObservable(final File file) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws IOException {
                return compressToFile(file);
            }
        });
    }

    private File compressToFile(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= MAX_WIDTH && options.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        outDir.mkdirs();
        File out = new File(outDir, file.getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
