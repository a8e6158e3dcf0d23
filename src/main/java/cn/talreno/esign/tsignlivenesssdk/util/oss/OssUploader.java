/*
 * Uploads photos or files to Alibaba Cloud OSS under random object keys. init builds one shared
 * client whose credential provider fetches temporary credentials from the network layer, so init
 * must run before either upload method or the static client is still null. Both upload methods
 * build a put request for the bucket configured in LivenessHelper. upload attaches the optional
 * progress callback, sends the request asynchronously, logs the result and forwards it to the
 * optional listener.
 */
package cn.talreno.esign.tsignlivenesssdk.util.oss;

import android.content.Context;
import android.util.Log;

import cn.talreno.esign.tsignlivenesssdk.LivenessHelper;
import cn.talreno.esign.tsignlivenesssdk.util.IdUtil;
import cn.talreno.network.NetClient;
import cn.talreno.network.util.common.JsonUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.json.JSONObject;

public class OssUploader {

    /**
     * oss上传服务
     */
    private static OSSClient ossClient;

    /**
     * 初始化oss
     *
     * @param context
     */
    public static void init(Context context) {
        /**
         * oss token获取
         */
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {

            @Override
            public OSSFederationToken getFederationToken() {
                // The OSS SDK calls this when it needs credentials; a missing field becomes an
                // empty string rather than an error.
                JSONObject jsonObject = NetClient.getSecurityToken();

                String keyId = JsonUtils.getString(jsonObject, "keyId", "");
                String keySecret = JsonUtils.getString(jsonObject, "keySecret", "");
                String token = JsonUtils.getString(jsonObject, "securityToken", "");
                String expiration = JsonUtils.getString(jsonObject, "expiration", "");

                return new OSSFederationToken(keyId, keySecret, token, expiration);
            }

        };

        // Calling init again replaces the shared client for all later uploads.
        ossClient = new OSSClient(context, LivenessHelper.getInstance().getOssHost(), credentialProvider);
    }

    /**
     * Byte方式文件上传
     *
     * @param bytes
     */
    public static void ossDoUploadByte(byte[] bytes, OSSProgressCallback<PutObjectRequest> progressCallback, OSSCompletedCallback<PutObjectRequest, PutObjectResult> listener) {
        // A new UUID is the object key, so each call writes a new object. The caller can only get
        // the key from the request's object key in the callbacks.
        String uuid = IdUtil.createUUID();
        PutObjectRequest put = new PutObjectRequest(LivenessHelper.getInstance().getOssBucketName(), uuid, bytes);
        upload(progressCallback, listener, put);
    }


    /**
     * File方式文件上传
     *
     * @param filepath
     */
    public static void ossDoUploadFile(String filepath, OSSProgressCallback<PutObjectRequest> progressCallback, OSSCompletedCallback<PutObjectRequest, PutObjectResult> listener) {
        String uuid = IdUtil.createUUID();
        // filepath names a local file that the SDK reads during the upload.
        PutObjectRequest put = new PutObjectRequest(LivenessHelper.getInstance().getOssBucketName(), uuid, filepath);
        upload(progressCallback, listener, put);
    }

    private static void upload(OSSProgressCallback<PutObjectRequest> progressCallback, OSSCompletedCallback<PutObjectRequest, PutObjectResult> listener, PutObjectRequest put) {
        if (progressCallback != null) {
            put.setProgressCallback(progressCallback);
        }
        // The call returns at once; the outcome arrives in the wrapper below, which logs it before
        // delegating.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                if (listener != null) {
                    listener.onSuccess(request, result);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Either exception may be null. A client exception covers local failures such as
                // network errors, and a service exception carries the server's error details; both
                // are passed on unchanged.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                if (listener != null) {
                    listener.onFailure(request, clientExcepion, serviceException);
                }
            }
        });
    }

}
