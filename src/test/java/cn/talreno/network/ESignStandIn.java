package cn.talreno.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.talreno.network.bean.UrlInfoBean;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Consumer;

import org.json.JSONObject;

import standin.StandInServer;

/**
 * The server stand-in in-process with NetClient pointed at its e-sign API through the settings
 * (bootstrap URLs, host and port, the URL table), and a callback that a test waits on.
 */
class ESignStandIn {

    final StandInServer server;

    ESignStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    /**
     * Runs the bootstrap against the stand-in and fills the URL table from its answer, as the
     * liveness SDK's ApiInfoLoader does: every endpoint at the answer's host and port.
     */
    JSONObject bootstrap(String projectId, String projectSecret) throws Exception {
        NetApplication app = NetApplication.getInstance();
        app.Clear();
        app.setIsLogin(false);
        app.setProjectId(projectId);
        app.setProjectSecret(projectSecret);
        app.setUrlGetApiInfo(server.url() + "esign/tgmonitor/rest/app!getAPIInfo");
        app.setUrlGetInterfaceVersion(server.url() + "esign/tgmonitor/version/getInterfaceVersion");
        JSONObject answer = ok(cb -> NetClient.getAPIInfo("cn.talreno.demo", "", "1.0", 0, "", "test", cb));
        app.setHostIp(answer.getString("host"));
        app.setHostPort(answer.getInt("port"));
        String site = "http://" + answer.getString("host") + ":" + answer.getString("port") + "/esign";
        UrlInfoBean urls = new UrlInfoBean(answer.getString("host"), answer.getString("port"));
        for (Field field : UrlInfoBean.class.getFields()) {
            String url = (String) field.get(urls);
            if (url.startsWith("http")) {
                field.set(urls, site + url.replaceFirst("^https?://[^/]+", ""));
            } else if (url.startsWith("/")) {
                field.set(urls, site + url);
            }
        }
        // The loader reads neither of these from the table: file/save keeps its own path at the
        // answer's host, the event-cert seal is set from the table's entry by the caller.
        String host = "http://" + answer.getString("host") + ":" + answer.getString("port");
        urls.fileSaveUrl = host + "/openapi/rest/file/save";
        urls.techSealAddFileByEventCertUrl = host + answer.getString("techAddFileSealByEventCertUrl");
        app.setAllUrlInfo(urls);
        return answer;
    }

    /** An account made through the client (add, SMS code, password) and logged in; its id. */
    String signUp(String name, String idNo, String mobile, String email, String password) throws Exception {
        ok(cb -> NetClient.addAccount(name, idNo, mobile, email, cb));
        ok(cb -> NetClient.sendCodeMsg(mobile, 0, cb));
        ok(cb -> NetClient.setPassword(mobile, server.esign.lastCode(mobile), email, "0", password, 1, cb));
        return ok(cb -> NetClient.getOauth2Token(mobile, password, "0", "0", "android", 1.0, "9", "test", cb))
                .getString("accountId");
    }

    /** Makes the call and waits for onComplete. */
    static JSONObject ok(Consumer<Callback> call) throws InterruptedException {
        Reply reply = new Reply();
        call.accept(reply);
        return reply.ok();
    }

    /** Makes the call and waits for onError. */
    static JSONObject error(Consumer<Callback> call) throws InterruptedException {
        Reply reply = new Reply();
        call.accept(reply);
        return reply.error();
    }

    void stop() {
        server.stop();
    }

    /** A callback a test waits on; the main looper runs meanwhile, as on a phone. */
    static class Reply implements Callback {
        JSONObject json;
        boolean completed;
        boolean done;

        @Override
        public void onComplete(JSONObject json) {
            this.json = json;
            completed = true;
            done = true;
        }

        @Override
        public void onError(JSONObject json) {
            this.json = json;
            done = true;
        }

        @Override
        public void onCancel(JSONObject json) {
        }

        JSONObject await() throws InterruptedException {
            for (int i = 0; i < 300 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(5);
            }
            assertTrue("no callback", done);
            return json;
        }

        JSONObject ok() throws InterruptedException {
            await();
            assertTrue(String.valueOf(json), completed);
            return json;
        }

        JSONObject error() throws InterruptedException {
            await();
            assertTrue(String.valueOf(json), !completed);
            return json;
        }
    }
}
