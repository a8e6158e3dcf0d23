/*
 * Checks SDK init against a LivenessStandIn server. It covers the URL table, OSS bucket and API
 * version loaded from the server address in the config, and init failures for a config without a
 * secret or with a wrong secret at another address. It also covers the signing secret set through
 * setEncrypt and a custom UiStyle as FaceStep1Activity shows it. Each test starts its own server
 * and clears the NetApplication singleton, whose URL table and secret would otherwise carry over
 * from an earlier test.
 */
package cn.talreno.esign.tsignlivenesssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.Listener;
import cn.talreno.esign.tsignlivenesssdk.bean.SdkConfig;
import cn.talreno.esign.tsignlivenesssdk.bean.style.UiStyle;
import cn.talreno.esign.tsignlivenesssdk.enums.EnumLogo;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.Face.FaceStep1Activity;
import cn.talreno.network.NetApplication;
import cn.talreno.network.bean.UrlInfoBean;
import cn.talreno.network.enums.Sign.EnumAlgorithm;

import com.norvelin.testing.HttpClientRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** S1 init against the stand-in and its failures; S2 request signing and the UI style. */
@RunWith(HttpClientRunner.class)
public class LivenessSdkTest {

    private LivenessStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new LivenessStandIn();
        NetApplication.getInstance().Clear();
        NetApplication.getInstance().setmSignSecret("");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void initLoadsTheUrlTableFromTheServerItIsPointedAt() {
        Listener listener = standIn.init(standIn.config("s1"));
        assertEquals(listener.json.toString(), "success", listener.result);
        UrlInfoBean urls = NetApplication.getInstance().getAllUrlInfo();
        // The table follows the config's server path: the face endpoint sits under /esign, while
        // findByCert and the OSS endpoint are at the bare server root.
        String site = standIn.server.url() + "esign";
        assertEquals(site + "/openapi_tech/rest/v2/realname/reco/face", urls.techRealNameFaceUrl);
        assertEquals(standIn.server.url() + "openapi/rest/seal/findByCert", urls.sealFindByCertUrl);
        // ossEndpoint has no trailing slash while server.url() ends in one, hence the appended
        // slash.
        assertEquals(standIn.server.url(), urls.ossEndpoint + "/");
        assertEquals("esign-oss", LivenessHelper.getInstance().getOssBucketName());
        assertEquals(1, LivenessHelper.getInstance().getAppInfo().getApiVersionBean().versionCode);
        // same server and project: only the interface version is asked for
        assertEquals("success", standIn.init(standIn.config("s1")).result);
    }

    @Test
    public void initFailsWithoutAProjectOrWithTheWrongSecret() {
        // Only a project id, with no secret and no server URL; init reports failure, not error.
        Listener listener = standIn.init(new SdkConfig.Builder(RuntimeEnvironment.getApplication()).setProject_id("p1").build());
        assertEquals("failure", listener.result);
        assertEquals("success", standIn.init(standIn.config("s1")).result);
        // the server knows the project by now; another address of it makes the SDK load the table again
        listener = standIn.init(new SdkConfig.Builder(RuntimeEnvironment.getApplication()).setProject_id("p1")
                .setProject_secret("s2").setServerUrl(standIn.server.url() + "esign/").build());
        assertEquals("failure", listener.result);
        assertEquals(10501, listener.json.optInt("errCode"));
    }

    @Test
    public void signingAndStyleTakeEffect() {
        assertEquals("success", standIn.init(standIn.config("s1")).result);
        // the requests are signed with the secret given: a wrong one is refused by the server
        assertFalse(LivenessSdk.getInstance().setEncrypt(EnumAlgorithm.hmacSha256, ""));
        // A non-empty secret is accepted and signs the following requests, so the server, which
        // knows the project by s1, refuses the next init.
        assertTrue(LivenessSdk.getInstance().setEncrypt(EnumAlgorithm.hmacSha256, "not-the-secret"));
        assertEquals("failure", standIn.init(standIn.config("s1")).result);
        // Signing with s1 again makes the same init succeed.
        LivenessSdk.getInstance().setEncrypt(EnumAlgorithm.hmacSha256, "s1");
        assertEquals("success", standIn.init(standIn.config("s1")).result);

        UiStyle style = UiStyle.getDefault();
        style.setTitleBackgroundColor(R.color.tsign_red);
        style.setLogoIconOrText(EnumLogo.text);
        style.setButtonBackgroundResource(0);   // no button background of the host's own
        // The style is held by the LivenessSdk singleton, so the finally block restores the
        // default for later tests.
        LivenessSdk.getInstance().setCustomStyle(style);
        try {
            // The screen is built after setCustomStyle, so it applies the style during its own
            // setup.
            FaceStep1Activity screen = Robolectric.buildActivity(FaceStep1Activity.class).setup().get();
            int red = screen.getResources().getColor(R.color.tsign_red);
            // The title bar here and the status bar below both take the red colour resource.
            assertEquals(red, ((ColorDrawable) screen.findViewById(R.id.top_relative).getBackground()).getColor());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_logoText).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.iv_logoIcon).getVisibility());
            assertEquals(red, screen.getWindow().getStatusBarColor());
            // With 0 the start button still has a background, so 0 leaves the SDK's own in place.
            assertNotNull(screen.findViewById(R.id.btn_start).getBackground());
        } finally {
            LivenessSdk.getInstance().setCustomStyle(UiStyle.getDefault());
        }
    }
}
