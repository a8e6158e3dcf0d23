package cn.talreno.tsignlivenesssdkbase.jun_yu.bean;

import android.content.Context;

/**
 * What one face verification collects on its way: the ID card (its OSS key, the server's service
 * id, name and number) and the result of the liveness check (passed, the self photo). One instance
 * is shared by the screens; Init starts a new verification.
 */
public class CollectInfoInstance {

    private static CollectInfoInstance instance;

    private final Context context;
    private String idCardOssKey;
    private String serviceId;
    private byte[] frontId;
    private String name;
    private String idcard;
    private boolean bodySuccess;
    private byte[] selBuffer;

    private CollectInfoInstance(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The shared instance, or null while none has been created.
     */
    public static CollectInfoInstance getInstance() {
        return instance;
    }

    /**
     * Creates the shared instance when there is none yet.
     */
    public static synchronized CollectInfoInstance getInstance(Context context) {
        if (instance == null) {
            instance = new CollectInfoInstance(context);
        }
        return instance;
    }

    /**
     * Forgets what an earlier verification collected.
     */
    public void Init() {
        idCardOssKey = null;
        serviceId = null;
        frontId = null;
        name = null;
        idcard = null;
        bodySuccess = false;
        selBuffer = null;
    }

    public Context getContext() {
        return context;
    }

    public String getIdCardOssKey() {
        return idCardOssKey;
    }

    public void setIdCardOssKey(String idCardOssKey) {
        this.idCardOssKey = idCardOssKey;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setFrontId(byte[] frontId) {
        this.frontId = frontId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    /**
     * True once the liveness check has passed.
     */
    public boolean isBodySuccess() {
        return bodySuccess;
    }

    public void setBodySuccess(boolean bodySuccess) {
        this.bodySuccess = bodySuccess;
    }

    /**
     * The self photo (JPEG) taken during the liveness check.
     */
    public byte[] getSelBuffer() {
        return selBuffer;
    }

    public void setSelBuffer(byte[] selBuffer) {
        this.selBuffer = selBuffer;
    }
}
