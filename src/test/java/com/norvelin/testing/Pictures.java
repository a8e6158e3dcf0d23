/*
 * Answers every MediaStore query with the JPEG paths added so far, once start() has registered
 * this provider under MediaStore's authority. add() writes a small bitmap to the app's external
 * pictures directory and puts its path at the head of the list. query() returns one DATA row per
 * path, in list order, whatever uri, projection or selection it gets. Only reads are served;
 * insert, delete and update throw.
 */
package com.norvelin.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures, for screens that pick one (Robolectric has no MediaStore): {@link #start()}
 * puts this provider in MediaStore's place; {@link #add} writes a JPEG of one colour and lists it
 * first, as MediaStore lists the newest first.
 */
public class Pictures extends ContentProvider {

    /**
     * Absolute paths, newest first; the list's size also numbers the next file name.
     */
    private final List<String> paths = new ArrayList<>();

    public static Pictures start() {
        return Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
    }

    public File add(int color) throws IOException {
        // Files are named picture0.jpg, picture1.jpg and so on, by how many pictures were added
        // before.
        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picture" + paths.size() + ".jpg");
        // Creates the directory so the first add also works when it does not exist yet.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Index 0, so the picture added last is the first row a query returns.
        paths.add(0, file.getAbsolutePath());
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the DATA column is offered, whatever projection the caller asks for.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (String path : paths) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri reports JPEG, the format add writes.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
