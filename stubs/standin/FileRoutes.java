package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in routes for the app's files: "file/upload" (one part "file", with "businessType" and
 * "description") and "file/batchUpload" (every part that carries a file name) take multipart
 * uploads and keep the bytes; each file then answers at "GET file/&lt;id&gt;". An upload answers
 * with {id, requestUrl, description} per file.
 */
public class FileRoutes {

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*(\\S+)");

    private final AppApi app;
    private final String baseUrl;
    private final Map<String, Map<String, Object>> stored = new HashMap<>();
    private int lastId;

    public FileRoutes(AppApi app, String baseUrl) {
        this.app = app;
        this.baseUrl = baseUrl;
        app.on("POST file/upload", call -> {
            Map<String, Part> parts = new HashMap<>();
            for (Part part : parts(call)) {
                parts.put(part.name, part);
            }
            if (parts.get("file") == null) {
                throw new AppApi.Refusal(400, "没有上传文件");
            }
            return store(parts.get("file"), parts.containsKey("description") ? parts.get("description").text() : "");
        });
        app.on("POST file/batchUpload", call -> {
            List<Map<String, Object>> stored = new ArrayList<>();
            for (Part part : parts(call)) {
                if (part.fileName != null) {
                    stored.add(store(part, ""));
                }
            }
            if (stored.isEmpty()) {
                throw new AppApi.Refusal(400, "没有上传文件");
            }
            return stored;
        });
    }

    private Map<String, Object> store(Part part, String description) {
        String id = String.valueOf(++lastId);
        String type = part.contentType != null ? part.contentType : "application/octet-stream";
        byte[] bytes = part.bytes;
        app.on("GET file/" + id, call -> new AppApi.Raw(type, bytes));
        Map<String, Object> answer = new HashMap<>();
        answer.put("id", id);
        answer.put("requestUrl", baseUrl + "file/" + id);
        answer.put("description", description);
        stored.put(id, answer);
        return answer;
    }

    /** What the upload of this id answered ({id, requestUrl, description}), or null for none. */
    public Map<String, Object> file(String id) {
        return stored.get(id);
    }

    /** One part of a multipart/form-data body. */
    static class Part {
        String name;
        String fileName;
        String contentType;
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    static List<Part> parts(AppApi.Call call) throws AppApi.Refusal {
        String type = call.contentType == null ? "" : call.contentType;
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) {
            throw new AppApi.Refusal(400, "不是文件上传");
        }
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0];
        byte[] body = call.body;
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        // The body begins with the first delimiter, without its line break.
        int pos = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0) + boundary.length() + 2;
        while (pos >= boundary.length() + 2 && pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int end = indexOf(body, delimiter, headerEnd + 4);
            if (headerEnd < 0 || end < 0) {
                throw new AppApi.Refusal(400, "上传内容不完整");
            }
            String headers = new String(body, pos + 2, headerEnd - pos - 2, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = group(NAME, headers);
            part.fileName = group(FILE_NAME, headers);
            part.contentType = group(TYPE, headers);
            part.bytes = Arrays.copyOfRange(body, headerEnd + 4, end);
            parts.add(part);
            pos = end + delimiter.length;
        }
        return parts;
    }

    private static String group(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
