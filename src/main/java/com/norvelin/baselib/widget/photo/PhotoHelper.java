/*
 * A single shared instance keeps the file locations between starting a picture intent and handling
 * its result. Camera and crop intents get an output file under the app's external Pictures folder,
 * or its internal files folder when there is none. That file is passed as a FileProvider content
 * URI from API 24 and as a file URI before. The crop methods set photoFile before launching, so
 * the caller reads it in onActivityResult. getPathByUri turns a returned album URI into a file
 * path.
 */
package com.norvelin.baselib.widget.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera (result request code 3), picks one from the album (4) or crops
 * the camera picture (5). The camera writes {@link #cameraFile}; {@link #photoFile} is the latest
 * picture: the camera's, or the crop's.
 */
public class PhotoHelper {

    private static final PhotoHelper instance = new PhotoHelper();

    /**
     * Kept between calls, so the result handler can still find the picture; takePictureByCrop uses
     * it as its input.
     */
    public File cameraFile;
    public File photoFile;

    public static PhotoHelper getInstance() {
        return instance;
    }

    public void takePictureByCamera(Activity activity) {
        cameraFile = newFile(activity, "camera");
        photoFile = cameraFile;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full picture straight to this file instead of returning a
        // thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri(activity, cameraFile));
        // Lets the camera app write through the content URI used from API 24.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 3);
    }

    public void takePictureByAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 4);
    }

    public void takePictureByAlbumAndCrop(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(cropExtras(activity, intent), 4);
    }

    /** Crops the picture the camera took last. */
    public void takePictureByCrop(Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // cameraFile must have been set by an earlier takePictureByCamera.
        intent.setDataAndType(uri(activity, cameraFile), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(cropExtras(activity, intent), 5);
    }

    /** The file behind a picked or cropped picture; a picture only a provider holds is copied to the cache. */
    public String getPathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the provider for the stored file path. A missing cursor, an empty result or a null
        // value falls through to copying the picture.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Reached when the query gave no path or threw: the picture's bytes go to a new cache file
        // named by the current time, and that file's path is returned.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Returns null when the stream cannot be opened or the copy fails.
            return null;
        }
    }

    private Intent cropExtras(Activity activity, Intent intent) {
        // Each crop gets a fresh output file and photoFile points to it, so after a crop the
        // caller reads the cropped picture there.
        photoFile = newFile(activity, "crop");
        intent.putExtra("crop", "true");
        // Asks the crop activity for a square 600 x 600 JPEG written to photoFile rather than
        // returned as data.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri(activity, photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    private static File newFile(Context context, String prefix) {
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // folder is used then.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // Names such as "camera_<millis>.jpg" give each call a new file.
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    private static Uri uri(Context context, File file) {
        // From API 24 a file URI passed to another app throws, so a FileProvider URI with the
        // authority "<package>.fileprovider" is used; that provider must be declared for this
        // package.
        return Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
    }
}
