/*
 * Stores each value in its own file named by the key's hash code, after an 8-byte header holding
 * the expiry time in milliseconds. Strings go as UTF-8 and objects through Java serialization,
 * both onto the same byte path, and every read comes back through getAsBinary, which checks and
 * enforces the expiry.
 */
package com.norvelin.baselib.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Key-value cache kept in files under the app's cache folder, so values outlive the process.
 * Strings, byte arrays and Serializable objects; an entry put with a lifetime in seconds reads as
 * absent (null) once that time has passed.
 */
public class DataCache {

    private final File dir;

    private DataCache(File dir) {
        this.dir = dir;
    }

    /**
     * Each call makes the folder if needed and returns a new instance; instances share only the
     * folder, so entries written through one are read through another.
     */
    public static DataCache get(Context context) {
        File dir = new File(context.getCacheDir(), "DataCache");
        dir.mkdirs();
        return new DataCache(dir);
    }

    public void put(String key, String value) {
        put(key, value, -1);
    }

    /**
     * @param saveSeconds lifetime in seconds; a negative value keeps the entry until it is replaced
     */
    public void put(String key, String value, int saveSeconds) {
        put(key, value.getBytes(StandardCharsets.UTF_8), saveSeconds);
    }

    public void put(String key, byte[] value) {
        put(key, value, -1);
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // If serialization fails nothing is written and an earlier entry for the key stays.
        put(key, bytes.toByteArray(), -1);
    }

    private void put(String key, byte[] value, int saveSeconds) {
        // Negative lifetimes get Long.MAX_VALUE, which the clock never passes; otherwise the
        // product is taken in long, so 60 seconds gives now + 60000 ms.
        long expiry = saveSeconds < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + saveSeconds * 1000L;
        // The stream truncates any earlier file for the key, header included; a write failure is
        // only printed.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(expiry);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        byte[] value = getAsBinary(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    public Object getAsObject(String key) {
        byte[] value = getAsBinary(key);
        if (value == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(value))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] getAsBinary(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // An expired entry is deleted by the read that finds it; the stream is closed first so
            // the file is not held open while deleting.
            if (in.readLong() < System.currentTimeMillis()) {
                in.close();
                file.delete();
                return null;
            }
            // The value is everything after the 8-byte expiry header.
            byte[] value = new byte[(int) file.length() - 8];
            in.readFully(value);
            return value;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
