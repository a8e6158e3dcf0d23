/*
 * Shared string keys for JSON and request fields, URL scheme names and a set of integer error
 * codes. They are compile-time constants, so code using them gets the values inlined and must be
 * rebuilt after a change.
 */
package cn.talreno.esign.tsignlivenesssdk.constants;

@SuppressWarnings("All")
public class SdkConstants {
    // common keys
    public static final String HTTPS_SCHEME = "https";
    public static final String HTTP_SCHEME = "http";

    public static final String SESSION_ID_KEY = "sessionId1";
    public static final String FILE_PATH_KEY = "filePath";
    public static final String BACK_ID_CARD_PATH_KEY = "backIdCardPath";

    public static final String ERR_CODE_KEY = "errCode";
    public static final String MSG_KEY = "msg";

    public static final String SERVICE_ID_KEY = "serviceId";
    public static final String EVIDENCE_ID_KEY = "evidenceId";
    public static final String NAME_KEY = "name";
    public static final String ID_NO_KEY = "idNo";
    public static final String VALIDITY_KEY = "validity";
    public static final String ID_CARD_KEY = "id_card";

    /**
     * This set shares no value with the codes in ErrorCodes.
     */
    public static final int ERROR_NETWORK = 5004;
    public static final int ERROR_SERVER = 5001;
    public static final int ERROR_TIMEOUT = 1030;
    public static final int ERROR_AUTH = 2022;
    public static final int ERROR_INVALID_PARAM = 1007;

    public static final int ERROR_UNKNOWN_DEFAULT = 10000;
    public static final int ERROR_CANCELLED = 10101;

    public static final String RESULT_DATA_KEY = "resultData";

}
