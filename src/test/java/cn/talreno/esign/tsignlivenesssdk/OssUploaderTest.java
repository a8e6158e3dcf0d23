/*
 * Uploads bytes through LivenessHelper.ossDoUploadByte and reads them back from the OSS of the
 * server the SDK was last initialised with. put waits for the callback and returns the object key,
 * or a text naming the failure. The test initialises against two servers in turn and checks that
 * each upload lands on the current one.
 */
package cn.talreno.esign.tsignlivenesssdk;

import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cn.talreno.network.NetApplication;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.norvelin.testing.HttpClientRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** S6 uploads through the OSS SDK with the STS key of the server the SDK was initialised with. */
@RunWith(HttpClientRunner.class)
public class OssUploaderTest {

    private String put(byte[] bytes) {
        // A one-element array lets the anonymous callback store its result, since a captured local
        // must be effectively final.
        String[] key = new String[1];
        LivenessHelper.ossDoUploadByte(bytes, null, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                key[0] = request.getObjectKey();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException client, ServiceException service) {
                // A failure also fills the slot, so the wait ends and the lookup gets this text
                // instead of timing out.
                key[0] = "failed: " + client + " " + service;
            }
        });
        until(() -> key[0] != null);
        return key[0];
    }

    @Test
    public void uploadsGoToTheOssOfTheServerInUse() throws Exception {
        LivenessStandIn first = new LivenessStandIn();
        LivenessStandIn second = new LivenessStandIn();
        try {
            NetApplication.getInstance().Clear();
            NetApplication.getInstance().setmSignSecret("");
            assertEquals("success", first.init(first.config("s1")).result);
            byte[] photo = "photo one".getBytes();
            // object returns the bytes stored under that key on this server, so equality shows
            // where the upload went.
            assertArrayEquals(photo, first.server.oss.object(put(photo)));

            // another server: the OSS client follows its host
            assertEquals("success", second.init(second.config("s1")).result);
            photo = "photo two".getBytes();
            assertArrayEquals(photo, second.server.oss.object(put(photo)));
        } finally {
            // Both servers are stopped even when an assertion fails.
            first.stop();
            second.stop();
        }
    }
}
