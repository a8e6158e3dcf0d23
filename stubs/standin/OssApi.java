package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Alibaba Cloud OSS, for the OSS Android SDK's PutObject: the SDK puts a bucket at an
 * IP endpoint into the path ("PUT /esign-oss/&lt;key&gt;"). A put is signed with an STS key that
 * the e-sign API's securityToken route issued (header "Authorization: OSS keyId:signature", the
 * key's security token in "x-oss-security-token"); the bytes are kept under bucket/key. The JDK's
 * server sends header names in its own case ("Etag"), which the SDK does not read back.
 */
public class OssApi implements HttpHandler {

    public static final String BUCKET = "esign-oss";

    /** "bucket/key" to the bytes put there. */
    public final Map<String, byte[]> objects = new HashMap<>();
    private final ESignApi esign;

    OssApi(ESignApi esign) {
        this.esign = esign;
        esign.oss = this;
    }

    /** The object put under the key in the bucket, or null. */
    public byte[] object(String key) {
        return objects.get(BUCKET + "/" + key);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String resource = exchange.getRequestURI().getPath();
        byte[] body = AppApi.read(exchange.getRequestBody());
        String refusal = "PUT".equals(exchange.getRequestMethod()) ? refusal(exchange, resource) : "MethodNotAllowed";
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        if (refusal != null) {
            byte[] out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + refusal + "</Code><Message>" + refusal
                    + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>" + exchange.getRequestHeaders().getFirst("Host")
                    + "</HostId></Error>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
            exchange.sendResponseHeaders("MethodNotAllowed".equals(refusal) ? 405 : 403, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
            return;
        }
        objects.put(resource.substring(1), body);
        try {
            StringBuilder etag = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                etag.append(String.format("%02X", b));
            }
            exchange.getResponseHeaders().set("ETag", "\"" + etag + "\"");
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    /** Null when the put is signed with an issued STS key and its token, else the OSS error code. */
    private String refusal(HttpExchange exchange, String resource) {
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        int colon = authorization.indexOf(':');
        if (!authorization.startsWith("OSS ") || colon < 0) {
            return "AccessDenied";
        }
        JSONObject key = esign.records.get("sts:" + authorization.substring(4, colon));
        if (key == null) {
            return "InvalidAccessKeyId";
        }
        if (!key.getString("securityToken").equals(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
            return "InvalidSecurityToken";
        }
        Map<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (header.getKey().toLowerCase().startsWith("x-oss-")) {
                ossHeaders.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
        }
        StringBuilder toSign = new StringBuilder(exchange.getRequestMethod()).append('\n')
                .append(header(exchange, "Content-MD5")).append('\n')
                .append(header(exchange, "Content-Type")).append('\n')
                .append(header(exchange, "Date")).append('\n');
        for (Map.Entry<String, String> header : ossHeaders.entrySet()) {
            toSign.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        toSign.append(resource);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getString("keySecret").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
            return signature.equals(authorization.substring(colon + 1)) ? null : "SignatureDoesNotMatch";
        } catch (Exception e) {
            return "SignatureDoesNotMatch";
        }
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }
}
