/*
 * Uploads one file plus optional text fields as a multipart/form-data POST over HttpURLConnection
 * and returns the server's reply as a string. The constructor only stores the target URL and file
 * name. Send_Now then supplies the open stream and the fields, and doUpload writes the body and
 * reads the reply with readStream. doUpload also turns connection failures into JSON error strings
 * through BaseHttpSender.MakeJSONError. The stream and fields live in instance fields between
 * those calls, so one instance serves one upload at a time.
 */
package cn.talreno.network.http;

import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.CharsetConverter;
import cn.talreno.network.util.config.BaseHttpSender;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

/**
 * 文件上传客户端
 */
public class FileUploader {

    // 表单数据分界线
    private static final String bound = "*****";
    // 换行符
    private static final String lineEnd = "\r\n";

    /**
     * Used as the log tag when the response body is logged.
     */
    private String tag = getClass().getSimpleName();

    //页面URL
    private URL url;
    //数据流
    private FileInputStream fileStream = null;
    //多个表单内容
    private Map<String, String> formFields;
    //标签
    private String label;
    //缓冲区
    private byte[] buffer;
    //文件名
    private String fileName;
    // 上传的文件名
    private String logInfo;

    /**
     * @param Url      网址
     * @param FilePath 上传文件名
     */
    public FileUploader(String Url, String FilePath, String UploadedFileName) {
        // FilePath becomes the filename in the file part's header; UploadedFileName is only
        // written to the log.
        try {
            url = new URL(Url); // 构造URL
            fileName = FilePath;
            logInfo = UploadedFileName;
            AppLogger.info("HttpFileUpload Request", url + "     " + fileName + "       " + logInfo);
        } catch (Exception ex) {
            AppLogger.info("HttpFileUpload", "URL Malformatted");
        }
    }

    /**
     * @param fStream   二进制流
     * @param formFields 文本框内容
     */
    public String Send_Now(FileInputStream fStream, Map<String, String> formFields) {
        // Send_Now must follow construction. It stores the stream and the fields, and doUpload
        // closes that stream in its finally block, so callers should not reuse it afterwards.
        fileStream = fStream;
        this.formFields = formFields;
        return doUpload();
    }

    /**
     * 将代表文件内容的字节数组写出
     */
    private String doUpload() {
        // result starts empty and is replaced by either the response body or a JSON error string.
        String result = "";
        DataOutputStream dataWriter = null;
        try {
            AppLogger.error("fSnd", "Starting Http File Sending to URL");
        /* Open a HTTP connection to the URL */
            // 以post的方式打开
            HttpURLConnection conn = (HttpURLConnection) url.openConnection(); // 打开URL并返回URLConnection
            //允许Input、Output，不使用Cache
            conn.setDoInput(true);
            // setDoOutput(true) is needed before getOutputStream, which is what lets this
            // connection carry a request body.
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            /***************************************************
             * Setup Connection
             ***********************************************************/
            // 请求method方式，请求多条参数数据
            conn.setRequestMethod("POST"); // 请求方式
            // Along with the Content-Type below, these headers must be set before getOutputStream,
            // since headers cannot change once the body starts.
            conn.setRequestProperty("Connection", "Keep-Alive");

            // 请求的内容类型，表单的提交方式及编码、表单数据边界（丢失参数|数据通过别名识别）
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + bound);

            /***************************************************
             * Write Content into Post Data
             ***********************************************************/
            //向服务器传输数据的输出流管道
            dataWriter = new DataOutputStream(conn.getOutputStream());
            // Every part begins with "--" plus the boundary, and that boundary must match the one
            // declared in Content-Type or the server cannot split the parts.
            dataWriter.writeBytes("--" + bound + "\r\n");//写入文件分界线
            //传输文本框内容
            if (formFields != null) {
                //键集合
                Object[] keysArr = formFields.keySet().toArray();
                // Field order follows the map's key-set order, and the index i is also used to
                // decide whether a separator follows.
                for (int i = 0; i < formFields.keySet().size(); i++) {
                    String key = (String) keysArr[i];
                    // A field named file is skipped so it is not sent as text; the file itself
                    // goes in its own part below.
                    if ("file".equals(key)) {
                        continue;
                    } else {
                        AppLogger.error("fSnd", "key= " + key + " and value= " + formFields.get(key));
                        dataWriter.writeBytes("Content-Disposition: form-data; name=" + key + "\r\n");
                        dataWriter.writeBytes("\r\n");
                        //将字符串写入字节流（写入字符串中文乱码问题）
                        dataWriter.write(CharsetConverter.StringToByte(formFields.get(key)));
                        dataWriter.writeBytes("\r\n");
                        //如果有下一个参数，写入分割符
                        if (i < formFields.keySet().size() - 1) {
                            dataWriter.writeBytes("--" + bound + "\r\n");
                        }
                    }
                }
            }
            //传输文件内容
            if (fileStream != null) {
                // The file part is named file and carries the stored fileName, and the blank line
                // after it separates the headers from the raw bytes.
                dataWriter.writeBytes("--" + bound + "\r\n");
                dataWriter
                        .writeBytes("Content-Disposition: form-data; name=\"file\";filename=\""
                                + fileName + "\"" + lineEnd);
                dataWriter.writeBytes(lineEnd);
                AppLogger.error("fSnd", "Headers are written");
                // 创建缓冲区
                int bufferLength = Math.min(fileStream.available(), 1024);
                byte[] buff = new byte[bufferLength];
                int length = fileStream.read(buff, 0, bufferLength);
                while (length > 0) {
                    dataWriter.write(buff, 0, length);
                    bufferLength = Math.min(fileStream.available(), 1024);
                    length = fileStream.read(buff, 0, bufferLength);
                }
                dataWriter.writeBytes(lineEnd);
                fileStream.close();
            }
            /***************************************************
             * Finish Writting all file to upload
             ***********************************************************/
            dataWriter.writeBytes("--" + bound + "--" + lineEnd);
            dataWriter.flush();
            // getResponseCode completes the request and reads the status. An HTTP error status
            // makes getInputStream below throw an IOException, which the catch blocks handle.
            AppLogger.error("fSnd",
                    "File Sent, Response: " + String.valueOf(conn.getResponseCode()));

            /***************************************************
             * Get Response from the Input Stream
             ***********************************************************/
            //取得服务器响应内容
            InputStream inputStream;
            // The reply is always decoded as UTF-8; charset information in the response headers is
            // not consulted.
            String charset = "utf-8";
            inputStream = conn.getInputStream();
            result = readStream(inputStream, charset);
            AppLogger.info(tag, "返回http应答:" + result);
            dataWriter.close();

        } catch (UnknownHostException e) {
            e.printStackTrace();
            result = BaseHttpSender.MakeJSONError(true, "无法连接到服务器");
        } catch (MalformedURLException ex) {
            result = BaseHttpSender.MakeJSONError(true, "你连接的地址不存在");
            AppLogger.error("fSnd", "URL error: " + ex.getMessage(), ex);
        } catch (IOException ioe) {
            // Each recognised connection failure gets a fixed Chinese message with the flag true.
            // Any other IOException, including an HTTP error status, yields the flag false with
            // the exception's own message.
            if (ioe instanceof HttpHostConnectException) {
                result = BaseHttpSender.MakeJSONError(true, "服务器连接失败");
            } else if (ioe instanceof ConnectTimeoutException) {
                result = BaseHttpSender.MakeJSONError(true, "网络连接超时");
            } else if (ioe instanceof SocketTimeoutException) {
                result = BaseHttpSender.MakeJSONError(true, "等待应答信息超时");
            } else {
                result = BaseHttpSender.MakeJSONError(false, ioe.getMessage());
            }
            AppLogger.error("fSnd", "IO error: " + ioe.getMessage(), ioe);
        } finally {
            // Runs on success and on failure, so the request stream and file stream are closed
            // even when writing or reading throws.
            try {
                if (dataWriter != null) dataWriter.close();
                if (fileStream != null) fileStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return result;
    }

    /**
     * 输入流转换成String
     */
    protected static String readStream(InputStream input, String charset) {
        // Collects the whole stream into memory in 1024-byte reads, then decodes it with the given
        // charset. A null input gives an empty string, and a read error gives an empty string
        // instead of a partial body.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        String result;
        try {
            if (null != input) {
                while ((length = input.read(buffer)) != -1) {
                    baos.write(buffer, 0, length);
                }
            }
            result = new String(baos.toByteArray(), charset);
        } catch (IOException e) {
            e.printStackTrace();
            result = "";
        }
        try {
            // The input is closed whether or not decoding succeeded.
            if (null != input) input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
