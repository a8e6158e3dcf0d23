package standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in routes of the app's users: "POST user/login" checks the phone and the password's MD5
 * against the users kept here and starts the session. One user is there from the start (phone
 * 13800000000, password 123456).
 */
public class UserRoutes {

    /** A user. */
    public static class User {
        public final String id;
        public final String phone;
        public String passwordMd5;
        public boolean firstLogin = true;

        User(String id, String phone, String passwordMd5) {
            this.id = id;
            this.phone = phone;
            this.passwordMd5 = passwordMd5;
        }
    }

    /** The users by phone. */
    public final Map<String, User> users = new LinkedHashMap<>();

    public UserRoutes(AppApi app) {
        add("13800000000", md5("123456"));
        app.on("POST user/login", call -> {
            JSONObject body = call.json();
            User user = users.get(body.getString("phone"));
            if (user == null || !user.passwordMd5.equalsIgnoreCase(String.valueOf(body.getString("password")))) {
                throw new AppApi.Refusal(1, "手机号或密码错误");
            }
            call.session.put("userId", user.id);
            JSONObject answer = new JSONObject();
            answer.put("userId", user.id);
            answer.put("firstLogin", user.firstLogin);
            user.firstLogin = false;
            return answer;
        });
    }

    public User add(String phone, String passwordMd5) {
        User user = new User(String.valueOf(users.size() + 1), phone, passwordMd5);
        users.put(phone, user);
        return user;
    }

    public User byId(String id) {
        for (User user : users.values()) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
