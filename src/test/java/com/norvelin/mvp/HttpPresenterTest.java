/*
 * Sends requests through HttpPresenter the way the screens do and checks what reaches the HttpView
 * callbacks, which this class implements itself. setUp registers echo, login, me and refuse routes
 * on the server and starts a LoginActivity as the presenter's context. send() clears result, error
 * and tag, starts the request, then waits until onNext or onError has filled result or error.
 * Uploads go through the same wait, but the request starts only when compression calls goHttp. The
 * tests cover the login redirect and the kept session, refusals, a missing path, an unreachable
 * server, image uploads and a download through DownloadManager.
 */
package com.norvelin.mvp;

import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.api.UrlPostRequest;
import com.norvelin.api.UrlPutRequest;
import com.norvelin.api.upload.CompressListener;
import com.norvelin.api.upload.MultiImageFormUploadRequest;
import com.norvelin.api.upload.SingleImageUploadRequest;
import com.norvelin.modle.mine.login.LoginActivity;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.request.BaseRequest;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.AppApi;

/** Requests made the way the screens make them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpPresenterTest extends WithStandIn implements HttpView {

    private LoginActivity activity;
    private HttpPresenter presenter;
    /**
     * The last onNext answer; it stays null when onError came instead.
     */
    private String result;
    private ApiException error;
    /**
     * The message string onNext or onError received; a request's setMothed value shows up here.
     */
    private String tag;
    /**
     * Counts showProg calls over the whole test and is never reset, so it is 1 after the first
     * request.
     */
    private int progressShown;

    @Before
    public void setUp() throws Exception {
        // The echo routes return what the request sent: the query for GET, the JSON body for POST
        // and PUT.
        server.app.on("GET echo", call -> call.query);
        server.app.on("POST echo", call -> call.json());
        server.app.on("PUT echo", call -> call.json());
        server.app.on("POST login", call -> {
            // Stores the posted name in the session; GET me reads it back as the user id.
            call.session.put("userId", call.json().getString("name"));
            return "登录成功";
        });
        server.app.on("GET me", call -> call.userId());
        server.app.on("GET refuse", call -> {
            // A Refusal carries the code and message that must reach onError as an ApiException.
            throw new AppApi.Refusal(500, "余额不足");
        });
        activity = Robolectric.setupActivity(LoginActivity.class);
        // This class is the presenter's view, so its callbacks fill the fields above.
        presenter = new HttpPresenter(this);
    }

    @Test
    public void getPostAndPutAnswersReachOnNext() throws Exception {
        UrlGetRequest get = new UrlGetRequest();
        get.setUrl("echo?name=张三");
        get.setMothed("Echo");
        // The query in the URL reaches the server as the name parameter, and the tag equals the
        // method name set on the request.
        assertEquals("张三", JSON.parseObject(send(get)).getString("name"));
        assertEquals("Echo", tag);
        assertEquals(1, progressShown);

        UrlPostRequest post = new UrlPostRequest();
        post.setUrl("echo");
        post.setMap(Collections.<String, Object>singletonMap("amount", 12.5));
        assertEquals(12.5, JSON.parseObject(send(post)).getDoubleValue("amount"), 0);
        // Without setMothed the tag arrives as an empty string, not null.
        assertEquals("", tag);

        UrlPutRequest put = new UrlPutRequest();
        put.setUrl("echo");
        put.setMap(Collections.<String, Object>singletonMap("ignored", 1));
        // With both a map and an object set, the PUT body is the object; the map's key is absent
        // from what the server got.
        put.setObj(Collections.singletonMap("address", "上海"));
        JSONObject sent = JSON.parseObject(send(put));
        assertEquals("上海", sent.getString("address"));
        assertNull(sent.get("ignored"));
    }

    @Test
    public void notLoggedInOpensLoginAndTheSessionIsKept() throws Exception {
        UrlGetRequest me = new UrlGetRequest();
        me.setUrl("me");
        // Before login, me fails with error code 0 and no result, and the app starts
        // LoginActivity.
        assertNull(send(me));
        assertEquals(0, error.getCode());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        UrlPostRequest login = new UrlPostRequest();
        login.setUrl("login");
        login.setMap(Collections.<String, Object>singletonMap("name", "张三"));
        send(login);
        // The session made by login is kept for the next request, so me now answers with the
        // posted name.
        assertEquals("张三", send(me));
    }

    @Test
    public void refusalsAndNetworkFailuresReachOnError() throws Exception {
        UrlGetRequest refuse = new UrlGetRequest();
        refuse.setUrl("refuse");
        refuse.setMothed("Refuse");
        assertNull(send(refuse));
        assertEquals(500, error.getCode());
        assertEquals("余额不足", error.getDisplayMessage());
        assertEquals("Refuse", tag);

        UrlGetRequest missing = new UrlGetRequest();
        missing.setUrl("no/such/path");
        send(missing);
        // An unknown path ends in error code 1, the same code an unreachable server gives below.
        assertEquals(1, error.getCode());

        // Port 0 makes the socket bind a free port; the socket is closed before the request, so
        // nothing listens there and the connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            com.wzgiceman.rxretrofitlibrary.retrofit_rx.ServerUrls.baseUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        send(refuse);
        assertEquals(1, error.getCode());
        // Only the presence of a message is checked, not its wording.
        assertTrue(error.getDisplayMessage().length() > 0);
    }

    @Test
    public void uploadedImagesComeBackById() throws Exception {
        final SingleImageUploadRequest single = new SingleImageUploadRequest(activity);
        single.setDescription("营业执照");
        // The request starts from the listener's goHttp once compression finishes, so send()
        // cannot be used here.
        compressThenSend(single, new Runnable() {
            @Override
            public void run() {
                single.setCompressFile(image("license.jpg"), listener(single));
            }
        });
        JSONObject stored = JSON.parseObject(result);
        assertEquals("upload", tag);
        assertEquals("营业执照", stored.getString("description"));
        // The bytes served at requestUrl must equal the request's compressed imageFile.
        assertTrue(Arrays.equals(Files.readAllBytes(single.imageFile.toPath()), StandIn.fetch(stored.getString("requestUrl"))));

        final MultiImageFormUploadRequest batch = new MultiImageFormUploadRequest(activity);
        compressThenSend(batch, new Runnable() {
            @Override
            public void run() {
                batch.setCompressFile(Arrays.asList(image("a.jpg"), image("b.jpg")), listener(batch));
            }
        });
        JSONArray files = JSON.parseArray(result);
        // Both images go up in one form request and come back as two entries with distinct ids,
        // each serving a non-empty file.
        assertEquals(2, files.size());
        Map<String, Object> ids = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            ids.put(files.getJSONObject(i).getString("id"), i);
            assertTrue(StandIn.fetch(files.getJSONObject(i).getString("requestUrl")).length > 0);
        }
        assertEquals(2, ids.size());
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        final byte[] apk = new byte[100000];
        // A seeded Random gives the same 100000-byte payload on every run.
        new java.util.Random(7).nextBytes(apk);
        // Raw serves the bytes with an octet-stream type instead of a JSON answer.
        server.app.on("GET app.apk", call -> new AppApi.Raw("application/octet-stream", apk));
        // Arrays, because the anonymous listener cannot assign to plain local variables.
        final long[] progress = new long[2];
        final boolean[] done = new boolean[1];
        File saved = new File(activity.getCacheDir(), "down/app.apk");
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadInfo info = new com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadInfo(
                "app.apk", new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.DownloadListener<com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadInfo>() {
            @Override
            public void onNext(com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadInfo down) {
                // result is reused here to carry the saved path.
                result = down.getSavePath();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }

            @Override
            public void updateProgress(long readLength, long countLength) {
                progress[0] = readLength;
                progress[1] = countLength;
            }
        });
        // The save path is set before startDown, under the activity's cache directory.
        info.setSavePath(saved.getAbsolutePath());
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadManager.getInstance().startDown(info);
        idleUntil(() -> done[0]);
        assertEquals(saved.getAbsolutePath(), result);
        assertTrue(Arrays.equals(apk, Files.readAllBytes(saved.toPath())));
        // The last progress report gives both read and total equal to the payload size.
        assertEquals(apk.length, progress[0]);
        assertEquals(apk.length, progress[1]);
        assertEquals(com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownState.FINISH, info.getState());
    }

    private String send(BaseRequest request) throws Exception {
        // Clearing all three first lets the wait below tell this call's answer from an earlier
        // one.
        result = null;
        error = null;
        tag = null;
        presenter.startHttp(activity, request);
        idleUntil(() -> result != null || error != null);
        // Null when the call ended in onError.
        return result;
    }

    private void compressThenSend(BaseRequest request, Runnable compress) throws Exception {
        result = null;
        compress.run();
        idleUntil(() -> result != null || error != null);
    }

    private CompressListener listener(final BaseRequest request) {
        return new CompressListener() {
            @Override
            public void compressStart() {
            }

            @Override
            public void compressError() {
                // A compression failure becomes an ApiException with code -1, so the wait in
                // compressThenSend still ends.
                error = new ApiException(null, -1, "compress");
            }

            @Override
            public void goHttp() {
                // Starts the request once compression is done, as the screens do.
                presenter.startHttp(activity, request);
            }
        };
    }

    private File image(String name) {
        File file = new File(activity.getCacheDir(), name);
        // An 800x600 bitmap in one colour, written as a JPEG at quality 90; a write failure fails
        // the test.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2B6FE0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file;
    }


    @Override
    public void showProg() {
        progressShown++;
    }

    @Override
    public void dismissProg() {
    }

    @Override
    public void onNext(String result, String message) {
        this.result = result;
        this.tag = message;
    }

    @Override
    public void onError(ApiException e, String message) {
        this.error = e;
        this.tag = message;
    }
}
