/*
 * Checks the rules under every NetClient call against a fresh ESignStandIn server per test. The
 * signature test switches the app's algorithm and secret; the server accepts the matching HMAC
 * secret or RSA key and answers BAD_SIGNATURE otherwise. stop() puts hmacSha256 and an empty
 * secret back, so each test starts from that setting. The routing test gives the client answers
 * without errCode, a non-JSON page, a 404 and no server at all, then reads the errCode, errShow,
 * statusCode and msg each one produces in the error callback.
 */
package cn.talreno.network;

import static cn.talreno.network.ESignStandIn.error;
import static cn.talreno.network.ESignStandIn.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Base64;

import cn.talreno.network.enums.Sign.EnumAlgorithm;

import com.norvelin.testing.HttpClientRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.AppApi;
import standin.ESignApi;

/** The rules every NetClient call rests on: request signing and how answers reach the callback. */
@RunWith(HttpClientRunner.class)
public class NetRulesTest {

    private ESignStandIn standIn;
    private final NetApplication app = NetApplication.getInstance();

    @Before
    public void start() throws Exception {
        standIn = new ESignStandIn();
        standIn.bootstrap("p1", "secret1");
    }

    @After
    public void stop() {
        // Settings live on the singleton application, so they are reset for the tests that follow.
        app.setmAlgorithm(EnumAlgorithm.hmacSha256);
        app.setmSignSecret("");
        standIn.stop();
    }

    @Test
    public void signatureHeaderFollowsTheAlgorithm() throws Exception {
        app.setmAlgorithm(EnumAlgorithm.hmacSha256);
        // The secret matches the one passed to bootstrap, so the call passes; with another secret
        // the server answers BAD_SIGNATURE.
        app.setmSignSecret("secret1");
        ok(NetClient::getInterfaceVersion);
        app.setmSignSecret("secret2");
        assertEquals(ESignApi.BAD_SIGNATURE, error(NetClient::getInterfaceVersion).getInt("errCode"));

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair project = generator.generateKeyPair();
        // Project p1 is switched to RSA with the public key; the private key goes to the app
        // base64-encoded with line breaks.
        standIn.server.esign.useRsaKey("p1", Base64.encodeToString(project.getPublic().getEncoded(), Base64.NO_WRAP));
        app.setmAlgorithm(EnumAlgorithm.rsa);
        app.setmSignSecret(Base64.encodeToString(project.getPrivate().getEncoded(), Base64.DEFAULT));
        ok(NetClient::getInterfaceVersion);
        // A private key from a new key pair does not match the registered public key, so the call
        // is refused.
        app.setmSignSecret(Base64.encodeToString(generator.generateKeyPair().getPrivate().getEncoded(), Base64.DEFAULT));
        assertEquals(ESignApi.BAD_SIGNATURE, error(NetClient::getInterfaceVersion).getInt("errCode"));
    }

    @Test
    public void answersOtherThanSuccessGoToOnError() throws Exception {
        // A failed login reaches onError with REFUSED and the server's message.
        JSONObject refused = error(cb -> NetClient.getOauth2Token("nobody", "x", "0", "0", "android", 1.0, "9", "t", cb));
        assertEquals(ESignApi.REFUSED, refused.getInt("errCode"));
        assertEquals("用户名或密码错误", refused.getString("msg"));

        // An answer that is a plain number, with no errCode, still goes to onError and keeps the
        // number as "data".
        standIn.server.app.on("POST version", call -> 3);
        app.setUrlGetInterfaceVersion(standIn.server.url() + "version");
        JSONObject noErrCode = error(NetClient::getInterfaceVersion);
        assertEquals(3, noErrCode.getInt("data"));

        // A non-JSON page gives errCode -1 with errShow false.
        standIn.server.app.on("POST page", call -> new AppApi.Raw("text/html", "<html/>".getBytes(StandardCharsets.UTF_8)));
        app.setUrlGetInterfaceVersion(standIn.server.url() + "page");
        JSONObject notJson = error(NetClient::getInterfaceVersion);
        assertEquals(-1, notJson.getInt("errCode"));
        assertFalse(notJson.getBoolean("errShow"));

        // An unknown path gives errCode -2 and carries the HTTP status, 404.
        app.setUrlGetInterfaceVersion(standIn.server.url() + "esign/nowhere");
        JSONObject notFound = error(NetClient::getInterfaceVersion);
        assertEquals(-2, notFound.getInt("errCode"));
        assertEquals(404, notFound.getInt("statusCode"));

        // With the server stopped, the call fails with errCode -1, errShow true and the
        // connection-failure message.
        standIn.stop();
        JSONObject down = error(NetClient::getInterfaceVersion);
        assertEquals(-1, down.getInt("errCode"));
        assertTrue(down.getBoolean("errShow"));
        assertEquals("服务器连接失败", down.getString("msg"));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.pdf");
        Files.write(file.toPath(), new byte[1]);
        Bundle upload = new Bundle();
        upload.putString("PARAM_UPLOAD_FILEPATH", file.getPath());
        // An upload fails the same way, with errCode -1, when the server is down.
        assertEquals(-1, error(cb -> NetClient.uploadDocument(RuntimeEnvironment.getApplication(), upload, cb)).getInt("errCode"));
    }
}
