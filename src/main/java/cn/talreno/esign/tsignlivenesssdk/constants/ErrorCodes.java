/*
 * Defines the integer result codes the SDK reports, maps them to message strings and builds a
 * small JSON error object. parseToError turns a server comparison result string into one of the
 * 105xx codes, and getMessage looks up that code's text in the static table. getJsonObject packs a
 * code and a message under the errCode and msg keys.
 */
package cn.talreno.esign.tsignlivenesssdk.constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorCodes {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_USER_CANCEL = 1;
    public static final int RESULT_USER_CANCEL_LIVENESS = 2;

    public static final int ERR_FETCH_URL_LIST = 10501; //获取接口地址列表失败
    public static final int ERR_UPLOAD_OSS = 10502; //上传文件到oss失败
    public static final int ERR_LIVENESS_DATA = 10503; //无法获取活体检测数据包
    public static final int ERR_SIGN_KEY_MISSING = 10504;
    public static final int ERR_IDENTITY_MISMATCH = 10505;//身份信息比对失败
    public static final int ERR_COMPARE_EXCEPTION_CODE = 10506; //公安库网纹照比对失败
    public static final int ERR_CAPTURE_FACE_MISMATCH = 10507;//抓拍照比对失败
    public static final int ERR_COMPARE_ABNORMAL = 10508;//比对异常
    public static final int ERR_UNKNOWN = 10509; //未知异常
    public static final int ERR_OCR_FAILED = 10510; //OCR识别失败
    public static final int ERR_NAME_ID_MISMATCH = 10511; //姓名和身份证不匹配
    public static final int ERR_ID_NOT_IN_REGISTRY = 10512; //身份信息在公安库中不存在
    public static final int ERR_UPLOAD_SERVER = 10513; //上传到服务器失败

    /**
     * Filled once by the static block. ERR_SIGN_KEY_MISSING has no entry, so getMessage returns an
     * empty string for it, as it does for any unknown code.
     */
    static Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(RESULT_SUCCESS, "成功");
        MESSAGES.put(RESULT_USER_CANCEL, "用户取消操作");
        MESSAGES.put(RESULT_USER_CANCEL_LIVENESS, "用户取消操作_活体检测");

        MESSAGES.put(ERR_FETCH_URL_LIST, "获取接口地址列表失败");
        MESSAGES.put(ERR_UPLOAD_OSS, "上传文件到oss失败");
        MESSAGES.put(ERR_LIVENESS_DATA, "无法获取活体检测数据包");
        MESSAGES.put(ERR_IDENTITY_MISMATCH, "身份信息比对失败");
        MESSAGES.put(ERR_COMPARE_EXCEPTION_CODE, "公安库网纹照比对失败");
        MESSAGES.put(ERR_CAPTURE_FACE_MISMATCH, "抓拍照比对失败");
        MESSAGES.put(ERR_COMPARE_ABNORMAL, "比对异常");
        MESSAGES.put(ERR_UNKNOWN, "未知异常");
        MESSAGES.put(ERR_OCR_FAILED, "OCR识别失败");
        MESSAGES.put(ERR_NAME_ID_MISMATCH, "姓名和身份证不匹配");
        MESSAGES.put(ERR_ID_NOT_IN_REGISTRY, "身份信息在公安库中不存在");
        MESSAGES.put(ERR_UPLOAD_SERVER, "上传到服务器失败");
    }
    /**
     * Any string not listed falls through to ERR_UNKNOWN, while "COMPARE_IDNO_NOTEXIST" yields
     * 10512. A null argument throws NullPointerException, because a switch on a String calls
     * hashCode.
     */
    public static int parseToError(String identityCompareCode) {
        int errorCode = ERR_UNKNOWN;
        switch (identityCompareCode) {
            case "COMPARE_IDNO_NAME_NOTMATCH":
                errorCode = ERR_NAME_ID_MISMATCH;
                break;
            case "COMPARE_IDNO_NOTEXIST":
                errorCode = ERR_ID_NOT_IN_REGISTRY;
                break;
            case  "COMPARE_SWAT_IDCARD":
                errorCode = ERR_COMPARE_EXCEPTION_CODE;
                break;
            case  "COMPARE_CAPTURE_FACE":
                errorCode = ERR_CAPTURE_FACE_MISMATCH;
                break;
            case  "COMPARE_EXCEPTION":
                errorCode = ERR_COMPARE_ABNORMAL;
                break;
        }
        return errorCode;
    }

    /**
     * A JSONException from put is only printed, so the returned object can lack a key. A null msg
     * leaves msg out, since org.json removes a key when put is given a null value.
     */
    public static JSONObject getJsonObject(int errCode, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SdkConstants.ERR_CODE_KEY, errCode);
            jsonObject.put(SdkConstants.MSG_KEY, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * The containsKey check makes unknown codes give an empty string instead of null.
     */
    public static String getMessage(int code) {
        return MESSAGES.containsKey(code) ? MESSAGES.get(code) : "";
    }
}
