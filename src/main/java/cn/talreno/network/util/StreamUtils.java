/*
 * Reads content into memory or writes it to a file. getByteFromUrl takes the file-get URL from
 * NetApplication, appends the key, opens the stream through HttpUtils and hands it to input2byte;
 * saveToFile copies a stream to a path.
 */
package cn.talreno.network.util;

import cn.talreno.network.NetApplication;
import cn.talreno.network.util.common.HttpUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {


    public static byte[] getByteFromUrl(String key) {
        byte[] result = null;
        try {
            String bytePicUrl = NetApplication.getInstance().getAllUrlInfo().fileGetUrl;
            // The key is appended unescaped after "?key=", and 30000 is passed as the timeout
            // argument to HttpUtils.
            InputStream in = HttpUtils.getInputStreamFromUrl(NetApplication.getInstance().getFullUrl(bytePicUrl) + "?key=" + key, 30000);
            result = input2byte(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void saveToFile(String path, InputStream inputStream) throws IOException {
        // Copies in 1024-byte chunks until read returns -1; FileOutputStream creates the file or
        // overwrites it.
        byte[] b = new byte[1024];//下载文件
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        FileOutputStream fos = new FileOutputStream(path);
        int len = 0;

        while ((len = bis.read(b)) != -1) {
            fos.write(b, 0, len);
        }
        fos.close();
        bis.close();
    }
    //InputStream-->byte[]
    public static final byte[] input2byte(InputStream inStream)
            throws IOException {
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] buff = new byte[100];
        int rc = 0;
        // The loop runs while read returns a positive count, so a read of 0 ends the copy just as
        // -1 does.
        while ((rc = inStream.read(buff, 0, 100)) > 0) {
            swapStream.write(buff, 0, rc);
        }
        byte[] in_b = swapStream.toByteArray();
        closeQuietly(inStream);
        closeQuietly(swapStream);
        inStream.close();
        swapStream.close();
        return in_b;
    }

    /*
     * 关闭流并抛出异常
     */
    private static void closeQuietly(InputStream input) {
        try {
            if (input != null) {
                input.close();
            }
        } catch (IOException ioe) {
            // Close failures are rethrown unchecked, so callers of input2byte can get a
            // RuntimeException as well as IOException.
            throw new RuntimeException("IOException occurred. ", ioe);
        }
    }

    /*
     * 关闭流并抛出异常
     */
    private static void closeQuietly(ByteArrayOutputStream output) {
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException ioe) {
            throw new RuntimeException("IOException occurred. ", ioe);
        }
    }

}
