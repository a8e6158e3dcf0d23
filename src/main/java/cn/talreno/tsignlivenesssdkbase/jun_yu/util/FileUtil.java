/*
 * Reads a whole file into memory.
 */
package cn.talreno.tsignlivenesssdkbase.jun_yu.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * The contents of a file; empty when it cannot be read.
     */
    public static byte[] GetBytes(String path) {
        File file = new File(path);
        // The buffer is sized from file.length(), which is 0 for a missing file; opening it then
        // fails and an empty array is returned.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // A file that shrinks mid-read stops the loop at end of stream.
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
        return data;
    }
}
