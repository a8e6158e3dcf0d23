/*
 * Sends one HTTP request through Apache HttpClient and returns the answer body as a string, or a
 * JSON error object instead of throwing. Subclasses pick the HTTP method in getHttpRequest and
 * extend the headers in initHeader. sendHttps calls those two in that order, then applies the
 * timeout, adds the session cookie and executes. The headers carry mode, project id and a
 * signature of the body, built by encrypt from settings on the NetApplication singleton. Both
 * error shapes share the errCode, errShow and msg keys: errCode -2 means a non-200 answer and -1
 * means a caught exception.
 */
package cn.talreno.network.util.config;

import cn.talreno.network.NetApplication;
import cn.talreno.network.enums.Sign.EnumAlgorithm;
import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.common.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import cn.talreno.network.util.sign.secret.SecretSigner;
import cn.talreno.network.util.sign.rsa.RsaSignUtil;

/**
 * Http请求方式基本实现
 *
 * 基本的常量和公共方法
 */
public class BaseHttpSender implements HttpRequestBuilder {
    /**
     * Connect and read timeout in milliseconds, 60000 = one minute; it seeds timeout, which
     * JsonPostHttpSender's int constructor overwrites per instance.
     */
    public static final int DEFAULT_TIMEOUT = 60000;

    // 请求结果的编码
    protected static final String CHARSET = "utf-8";
    /**
     * Static, so turning it on affects every sender at once; when true the subclasses also pass
     * each request and answer, unstripped, to AppLogger.write.
     */
    public static boolean DEBUG = false;

    // 超时时间
    protected int timeout = DEFAULT_TIMEOUT;

    /**
     * Taken from the runtime class, so a JsonPostHttpSender instance logs under
     * "JsonPostHttpSender".
     */
    protected String tag = getClass().getSimpleName();

    /**
     * This default throws a RuntimeException, which sendHttps catches in its generic branch and
     * returns as an errCode -1 JSON, so a plain BaseHttpSender cannot send anything.
     */
    @Override
    public HttpRequestBase getHttpRequest(String url, HttpEntity entity)
            throws UnsupportedEncodingException {
        // 子类必须实现
        throw new RuntimeException(getClass().getSimpleName()
                + "must Impl " + HttpRequestBuilder.class.getCanonicalName());
    }

    /**
     * Headers shared by the subclasses that call super; MultipartHttpSender overrides without
     * calling it, so its requests get none of them.
     */
    @Override
    public void initHeader(HttpRequestBase httpPost, HttpEntity entity) {
        // 默认携带的 Authorization 头
        httpPost.addHeader("Authorization", "token of sampleuser");
        httpPost.addHeader("User-Agent", "tseal_json");
        // setHeader replaces any earlier header of the same name, whereas addHeader would add a
        // second one.
        httpPost.setHeader("X-timevale-mode", NetApplication.getInstance().getmSignModel().value());
        // 添加 企业 projectId
        httpPost.setHeader("X-timevale-project-id", NetApplication.getInstance().getProjectId());
        // 添加 加密串
        String encry = encrypt(entity);
        // Empty when there is no body or no sign secret, as decided in encrypt.
        httpPost.setHeader("X-timevale-signature", encry);
        httpPost.setHeader("X-timevale-signature-algorithm", NetApplication.getInstance().getmAlgorithm().value());
    }

    /**
     * 加密
     *
     * @param entity
     * @return
     */
    public String encrypt(HttpEntity entity) {
        // Stays empty and is returned as-is when the entity is null (GET and DELETE pass null) or
        // the configured secret is empty; this guard also keeps a null entity away from
        // getMsgString.
        String e = "";
        // 密钥加密
        if (entity == null
                || StringUtils.isEmpty(NetApplication.getInstance().getmSignSecret())) {
            return e;
        }

        // Only the rsa value goes to RsaSignUtil; every other algorithm value falls through to
        // SecretSigner; both sign the body text from getMsgString with the secret and CHARSET.
        if (NetApplication.getInstance().getmAlgorithm() == EnumAlgorithm.rsa) {
            // RSA签名算法
            e = RsaSignUtil.sign(getMsgString(entity), NetApplication
                    .getInstance().getmSignSecret(), CHARSET);
        } else {
            e = SecretSigner.encode(getMsgString(entity), NetApplication
                    .getInstance().getmSignSecret(), CHARSET);
        }

        // Line breaks are removed so the signature fits into a single header value.
        if (!StringUtils.isEmpty(e)) {
            // 去换行
            e = e.replace("\n", "");
        }
        return e;
    }

    /**
     * 获取http body 体内的消息字符串
     *
     * @param entity
     * @return
     */
    public String getMsgString(HttpEntity entity) {
        // If reading the entity fails, this placeholder text is returned, so it is what gets
        // signed and logged in place of the body.
        String m = "参数解析失败";
        try {
            m = EntityUtils.toString(entity);
        } catch (IOException e) {
            AppLogger.error(getClass().getSimpleName(), "参数解析失败", e);
        }
        return m;
    }

    /**
     * Turns a string map into a flat JSON object string for the request logs; a null or empty map
     * gives "{}".
     */
    public String MapToString(Map<String, String> map) {
        JSONObject json = new JSONObject();
        if (map != null && !map.isEmpty()) {
            Set<Entry<String, String>> set = map.entrySet();
            Iterator<Entry<String, String>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, String> more = i.next();
                try {
                    // An entry that fails is printed and skipped; the remaining entries are still
                    // added.
                    json.put(more.getKey(), more.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json.toString();
    }

    public String sendHttps(String url, HttpEntity entity) {
        String result = null;
        try {
            // 构建请求
            HttpRequestBase httpRequest = this.getHttpRequest(StringUtils.replaceBlankAndBreakLine(url),entity);
            // Must run after the request exists; it gets the same entity, so the signature covers
            // the body that is actually sent.
            this.initHeader(httpRequest, entity);

            // Connect and socket-read timeouts share one value, so with the default both a stalled
            // connect and a silent server each wait up to 60000 ms.
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, this.timeout);
            HttpConnectionParams.setSoTimeout(params, this.timeout);
            // A new factory instance is created on every call and given these params.
            HttpClient client = (new HttpClientFactory()).initHttpClient(params);
            AddCookies(httpRequest);
            HttpResponse httpResponse = client.execute(httpRequest);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // Only 200 counts as success; any other 2xx, such as 201, goes into the wrapped branch
            // with errCode -2.
            if (statusCode == HttpStatus.SC_OK) {
                // The raw body is returned unchanged; a 200 without an entity would raise a
                // NullPointerException, which the last catch turns into an errCode -1 JSON.
                result = this.readStream(httpResponse.getEntity().getContent(), CHARSET);
            } else {
                // A non-200 body is wrapped, e.g. status 404 gives
                // {"errCode":-2,"msg":<body>,"errShow":false,"statusCode":404}; an answer with no body
                // (204, 304) gives an empty msg.
                result = httpResponse.getEntity() == null ? "" : this.readStream(httpResponse.getEntity().getContent(), CHARSET);
                JSONObject obj = new JSONObject();
                try {
                    obj.put("errCode", -2);
                    obj.put("msg", result);
                    obj.put("errShow", false);
                    obj.put("statusCode", statusCode);
                    result = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Encoding and protocol failures keep the raw exception message, with errShow false.
            result = MakeJSONError(false, e.getMessage());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            result = MakeJSONError(false, e.getMessage());
        } catch (UnknownHostException e) {
            e.printStackTrace();
            // errShow is true only for the fixed network messages and false wherever the raw
            // exception message is used; UnknownHostException is an IOException, so its catch has
            // to come before the IOException one.
            result = MakeJSONError(true, "无法连接到服务器");
        } catch (IOException e) {
            e.printStackTrace();
            // 捕获常见的网络异常代码
            if (e instanceof HttpHostConnectException) {
                result = MakeJSONError(true, "服务器连接失败");
            } else if (e instanceof ConnectTimeoutException) {
                result = MakeJSONError(true, "网络连接超时");
            } else if (e instanceof SocketTimeoutException) {
                result = MakeJSONError(true, "等待应答信息超时");
            } else if (e instanceof SSLException) {
                result = MakeJSONError(true, "网络连接异常");
            } else {
                result = MakeJSONError(false, e.getMessage());
            }
        } catch (Exception e) {
            // Any other exception, such as the RuntimeException from the base getHttpRequest or a
            // NullPointerException, becomes errCode -1 with errShow false.
            result = MakeJSONError(false, e.getMessage());
        }
        return result;
    }

    /**
     * 每次请求都将JSESSIONID 加在cookie里面
     *
     * @param http
     */
    public void AddCookies(HttpRequestBase http) {
            // The value is read from NetApplication on each request, and saveCookies is what
            // stores it there; a null value yields the literal "JSESSIONID=null;".
            http.addHeader("cookie", "JSESSIONID=" + NetApplication.getInstance().getCookie() + ";");
    }

    /**
     * 读返回值
     *
     * @param inSream
     * @param charsetName
     * @return
     */
    protected String readStream(InputStream inSream, String charsetName) {
        // Buffers the whole stream in 1024-byte chunks and decodes the bytes only once at the end,
        // so a multibyte character split across two chunks still decodes correctly.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        String result = "";
        boolean failed = false;
        if (inSream != null){
            try {
                while ((len = inSream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                // An unknown charset name throws UnsupportedEncodingException, an IOException, so
                // it lands in the catch below and result stays "".
                result = new String(outStream.toByteArray(), charsetName);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }else{
            failed = true;
        }
        try {
            if (inSream != null) inSream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns "" for a null stream or for any read or decode failure; otherwise it returns the
        // decoded body.
        return failed?"":result;
    }

    /**
     * 生成异常字符串信息
     *
     * @param isErrShow
     * @param msg
     * @return
     */
    public static String MakeJSONError(boolean isErrShow, String msg) {
        // For example, MakeJSONError(true, "x") yields an object with errCode -1, errShow true and
        // msg "x".
        JSONObject obj = new JSONObject();
        try {

            obj.put("errCode", -1);
            obj.put("errShow", isErrShow);
            obj.put("msg", msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();

    }

    /**
     * Walks the cookies from last to first and writes every one named jsessionid, in any case,
     * into NetApplication; each match overwrites the last, so with [JSESSIONID=a, jsessionid=b]
     * the stored value ends as a. The store must be non-null.
     */
    protected void saveCookies(BasicCookieStore sendCookieStore) {
        List<Cookie> cookies = sendCookieStore.getCookies();

        if (!cookies.isEmpty()) {
            for (int i = cookies.size(); i > 0; i--) {
                Cookie cookie = cookies.get(i - 1);
                if (cookie.getName().equalsIgnoreCase("jsessionid")) {
                    NetApplication.getInstance().setCookie(cookie.getValue());
                }
            }
        }
    }
}
