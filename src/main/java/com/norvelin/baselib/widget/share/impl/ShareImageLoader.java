/*
 * Fetches a remote image synchronously through Universal Image Loader and shrinks it so its
 * quality-30 JPEG form lands near 32 KB, falling back to a bundled default picture. downloadImage
 * writes the default into a static cache, initialises the shared loader, loads the URL, and
 * replaces the cache with the resized bitmap when the load succeeds. The cache and loader fields
 * are static, so concurrent calls share and overwrite them.
 */
package com.norvelin.baselib.widget.share.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.norvelin.baselib.AppResources;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;

public class ShareImageLoader {
    /**
     * Result of the most recent downloadImage call; each call first resets it to the default
     * picture.
     */
    private static Bitmap cachedBitmap;
    private static ImageLoader imageLoader;

    private static Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    private static void setCachedBitmap(Bitmap bitmap) {
        cachedBitmap = bitmap;
    }

    // Loads on the calling thread, which must not be the main one, and returns the loaded image, or the default image if loading fails.
    public static Bitmap downloadImage(Context context, String imgUrl) {
        // The default is decoded on every call, even when the load then succeeds.
        setCachedBitmap(BitmapFactory.decodeResource(context.getResources(), AppResources.mipmap.imageload_default));
        imageLoader = initLoader(context);
        Bitmap bitmap = imageLoader.loadImageSync(imgUrl);
        // A failed load gives null and leaves the default image as the cached bitmap.
        if (bitmap != null) {
            setCachedBitmap(limitSize(bitmap));
        }
        return getCachedBitmap();
    }

    private static ImageLoader initLoader(Context context) {
        imageLoader = ImageLoader.getInstance();
        configureLoader(context);
        return imageLoader;
    }

    private static void configureLoader(Context context) {
        imageLoader.init(createConfig(context));
        // Lets the shared loader instance fetch from the network.
        imageLoader.denyNetworkDownloads(false);
    }

    private static ImageLoaderConfiguration createConfig(Context context) {
        // Five loader threads at priority 4, with at most one decoded size per image kept in
        // memory. It is built on the application context, not the caller's.
        return new ImageLoaderConfiguration.Builder(context.getApplicationContext()).threadPoolSize(5).threadPriority(4).denyCacheImageMultipleSizesInMemory().build();
    }

    // Scales the bitmap down when its JPEG size (quality 30) exceeds 32 KB.
    private static Bitmap limitSize(Bitmap bitmap) {
        double maxsize = 32.0d;
        Bitmap bt;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        byte[] b = baos.toByteArray();
        // Integer division runs before the cast: 33,791 bytes gives 32, which is not above 32, so
        // no scaling; 130,000 bytes gives 126.
        double newkb = (double) (b.length / 1024);
        if (newkb > maxsize) {
            double i = newkb / maxsize;
            // Dividing each side by sqrt(i) divides the pixel count by i. For example, 126 KB
            // gives i = 3.9375 and sqrt about 1.98, so 1000×800 becomes about 504×403.
            bt = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(i), bitmap.getHeight() / Math.sqrt(i));
        } else {
            bt = bitmap;
        }
        return bt;
    }

    /**
     * Scales each axis by target over current size and copies through Bitmap.createBitmap with
     * filtering on. The result's size is the target as rounded by the platform.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / width, ((float) newHeight) / height);
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }
}
