/*
 * Writes bitmaps to JPEG files and builds per-type working directories (pic, largepic, pdf, video)
 * under external storage. Each root-path method creates its directory if it is absent and returns
 * the path with a trailing slash, or null if creation fails. Each temp-file method asks its
 * root-path method first, returns null when that is null, then creates an empty file named by the
 * current millisecond time with the matching extension.
 */
package cn.talreno.esign.tsignlivenesssdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StorageUtils {

    public static void saveBitmapToJPG(Bitmap bitmap, File photo)  throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // JPEG stores no alpha, so filling white first makes transparent areas of the source come
        // out white in the file.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        // Quality 100 is the highest JPEG setting.
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        stream.close();
    }

    public static File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);

        // An existing path is returned as is, even if it is a file rather than a directory; only a
        // failed mkdirs yields null.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }
        return file;
    }

    public static File getTSignPicTmpFile() {
        String rootDir = getTSignPicRootPath();
        if (rootDir == null) {
            return null;
        }
        new File(rootDir).mkdirs();
        // A clock reading of 1234 ms gives rootDir + "1234.png"; two calls in the same millisecond
        // get the same name, and createNewFile then leaves the existing file in place.
        String name = rootDir + System.currentTimeMillis() + ".png";
        File file = new File(name);
        try {
            // A failed create is only logged, and the File object is still returned.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static String getTSignPicRootPath() {
        // The trailing slash lets callers append a file name directly.
        String rootDir = Environment.getExternalStorageDirectory() + "/tsign/pic/";
        File path = new File(rootDir, "");
        if (!path.exists()) {
            if (!path.mkdirs()) {
                return null;
            }
        }
        return rootDir;
    }

    public static String getTSignLargePicRootPath() {
        String rootDir = Environment.getExternalStorageDirectory() + "/tsign/largepic/";
        File path = new File(rootDir, "");
        if (!path.exists()) {
            if (!path.mkdirs()) {
                return null;
            }
        }
        return rootDir;
    }

    public static File getTSignPdfTmpFile() {
        String rootDir = getTSignPdfRootPath();
        if (rootDir == null) {
            return null;
        }
        new File(rootDir).mkdirs();
        String name = rootDir + System.currentTimeMillis() + ".pdf";
        File file = new File(name);
        // Unlike the picture variant, an IOException here is ignored without logging.
        try {
            file.createNewFile();
        } catch (IOException e) {
        }
        return file;
    }

    public static String getTSignPdfRootPath() {
        String rootDir = Environment.getExternalStorageDirectory() + "/tsign/pdf/";
        File path = new File(rootDir, "");
        if (!path.exists()) {
            if (!path.mkdirs()) {
                return null;
            }
        }
        return rootDir;
    }

    public static File getTSignVideoTmpFile() {
        String rootDir = getTSignVideoRootPath();
        if (rootDir == null) {
            return null;
        }
        new File(rootDir).mkdirs();
        String name = rootDir + System.currentTimeMillis() + ".mp4";
        File file = new File(name);
        // Same naming and create pattern as the other temp files, with an .mp4 extension.
        try {
            file.createNewFile();
        } catch (IOException e) {
        }
        return file;
    }

    public static String getTSignVideoRootPath() {
        String rootDir = Environment.getExternalStorageDirectory() + "/tsign/video/";
        File path = new File(rootDir, "");
        if (!path.exists()) {
            if (!path.mkdirs()) {
                return null;
            }
        }
        return rootDir;
    }

}
