package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The app's own API (the relative paths of ApiPaths and the screens). Each area registers its
 * routes with {@link #on}; a route answers from what the stand-in stores. Answers go out in one
 * envelope: {"code":200,"data":...} on success, {"code":401} when the caller is not logged in,
 * {"code":&lt;other&gt;,"msg":...} for a refusal. The session is a cookie.
 */
public class AppApi implements HttpHandler {

    public static final int OK = 200;
    public static final int NOT_LOGGED_IN = 401;

    public interface Route {
        Object answer(Call call) throws Refusal;
    }

    /** A refusal the client sees as an error with this code and message. */
    public static class Refusal extends Exception {
        public final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A raw answer (a page, an image, a file) sent as it is, outside the envelope. */
    public static class Raw {
        public final String contentType;
        public final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request as a route sees it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String contentType;
        public final byte[] body;
        public final Map<String, Object> session;

        Call(String method, String path, Map<String, String> query, String contentType, byte[] body,
             Map<String, Object> session) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.contentType = contentType;
            this.body = body;
            this.session = session;
        }

        /** The JSON body, or an empty object. */
        public JSONObject json() {
            if (body.length == 0) {
                return new JSONObject();
            }
            return JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        }

        /** The logged-in user's id; refuses with 401 when nobody is logged in. */
        public String userId() throws Refusal {
            Object id = session.get("userId");
            if (id == null) {
                throw new Refusal(NOT_LOGGED_IN, "未登录");
            }
            return (String) id;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Map<String, Object>> sessions = new HashMap<>();

    /** Registers a route under "METHOD path", e.g. "GET index" or "POST user/login". */
    public void on(String methodAndPath, Route route) {
        routes.put(methodAndPath, route);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Route route = routes.get(exchange.getRequestMethod() + " " + path);
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (route == null) {
            out = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, out.length);
        } else {
            Call call = new Call(exchange.getRequestMethod(), path, query(exchange.getRequestURI().getRawQuery()),
                    exchange.getRequestHeaders().getFirst("Content-Type"), read(exchange.getRequestBody()),
                    session(exchange));
            JSONObject envelope = new JSONObject();
            try {
                Object data = route.answer(call);
                if (data instanceof Raw) {
                    type = ((Raw) data).contentType;
                    out = ((Raw) data).bytes;
                } else {
                    envelope.put("code", OK);
                    envelope.put("data", data);
                    out = null;
                }
            } catch (Refusal refusal) {
                envelope.put("code", refusal.code);
                envelope.put("msg", refusal.getMessage());
                out = null;
            }
            if (out == null) {
                out = envelope.toJSONString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, out.length);
        }
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> session(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String id = null;
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("SID") && sessions.containsKey(kv[1])) {
                    id = kv[1];
                }
            }
        }
        if (id == null) {
            id = UUID.randomUUID().toString();
            sessions.put(id, new HashMap<String, Object>());
            exchange.getResponseHeaders().add("Set-Cookie", "SID=" + id + "; Path=/");
        }
        return sessions.get(id);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
