/*
 * Holds string keys that name request parameters for file uploads and file signing, along with a
 * sentinel int.
 */
package cn.talreno.network;

public class RequestParams {
    /**
     * A marker value of -1, kept apart from the string keys below it.
     */
    public static final int NONE = -1;
    // Request params for uploading files
    public static final String UPLOAD_FILE_PATH = "PARAM_UPLOAD_FILEPATH";
    public static final String UPLOAD_URI = "PARAM_UPLOAD_URI";
    public static final String UPLOAD_FILE_NAME = "PARAM_UPLOAD_FILE_NAME";
    public static final String UPLOAD_FILE_SUFFIX = "PARAM_UPLOAD_FILE_SUFFIX";
    public static final String UPLOAD_FILE_ORDERNUM = "PARAM_UPLOAD_FILE_ORDERNUM";

    // Request params for sign file
    public static final String SIGN_FILE_ID = "PARAM_SIGN_FILE_ID";
    public static final String SIGN_POSTTYPE = "PARAM_SIGN_POSTTYPE";
    public static final String SIGN_POS = "PARAM_SIGN_POS";
    public static final String SIGN_AUTHTYPE = "PARAM_SIGN_AUTYTYPE";
    public static final String SIGN_RETURNURL = "PARAM_SIGN_RETURNURL";
    public static final String SIGN_NOTIFYURL = "PARAM_SIGN_NOTIFYURL";
    public static final String SIGN_SINGLEPAY = "PARAM_SIGN_SINGLEPAY";
}
