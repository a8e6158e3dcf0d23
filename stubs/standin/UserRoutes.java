package standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in routes of the app's users: SMS codes ("GET user/getCheckCode", one per phone, good for
 * five minutes and once), "POST user/register", "POST user/login" (the phone and the password's
 * MD5 against the users kept here; starts the session), "GET user/logout", "POST
 * user/verifyPassword" (the logged-in user's password, in the body), "POST user/modifyPassword"
 * (by phone and code) and the registration agreement page ("GET agreement.html"). One user is
 * there from the start (phone 13800000000, password 123456).
 */
public class UserRoutes {

    /** How long an SMS code can be used. */
    public static final long CODE_LIFETIME_MILLIS = 5 * 60 * 1000;

    /** A user. */
    public static class User {
        public final String id;
        public final String phone;
        public String name;
        public String inviteCode;
        public String passwordMd5;
        public boolean firstLogin = true;

        User(String id, String phone, String passwordMd5) {
            this.id = id;
            this.phone = phone;
            this.passwordMd5 = passwordMd5;
        }
    }

    /** An SMS code sent to a phone. */
    private static class Code {
        final String code;
        final long expiry;

        Code(String code, long expiry) {
            this.code = code;
            this.expiry = expiry;
        }
    }

    /** The users by phone. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The last code sent to each phone. */
    private final Map<String, Code> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public UserRoutes(AppApi app) {
        add("13800000000", md5("123456"));
        app.on("GET user/getCheckCode", call -> {
            codes.put(call.query.get("phone"), new Code(String.format("%06d", random.nextInt(1000000)),
                    System.currentTimeMillis() + CODE_LIFETIME_MILLIS));
            return "验证码已发送";
        });
        app.on("POST user/register", call -> {
            JSONObject body = call.json();
            String phone = body.getString("phone");
            checkCode(phone, body.getString("checkCode"));
            if (users.containsKey(phone)) {
                throw new AppApi.Refusal(1, "该手机号已注册");
            }
            User user = add(phone, body.getString("password"));
            user.name = body.getString("name");
            user.inviteCode = body.getString("inviteCode");
            return "注册成功";
        });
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
        app.on("GET user/logout", call -> {
            call.session.remove("userId");
            return "退出成功";
        });
        app.on("POST user/verifyPassword", call -> {
            if (!byId(call.userId()).passwordMd5.equalsIgnoreCase(String.valueOf(call.json().getString("password")))) {
                throw new AppApi.Refusal(1, "密码错误");
            }
            return "验证成功";
        });
        app.on("POST user/modifyPassword", call -> {
            JSONObject body = call.json();
            checkCode(body.getString("phone"), body.getString("checkCode"));
            User user = users.get(body.getString("phone"));
            if (user == null) {
                throw new AppApi.Refusal(1, "该手机号未注册");
            }
            user.passwordMd5 = body.getString("newPassword");
            return "修改成功";
        });
        app.on("GET agreement.html", call -> new AppApi.Raw("text/html; charset=utf-8",
                ("<html><head><meta charset=\"utf-8\"><title>用户注册协议</title></head><body><h3>用户注册协议</h3>"
                        + "<p>注册即表示您同意本平台的服务条款与隐私政策。</p></body></html>").getBytes(StandardCharsets.UTF_8)));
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

    /** The code last sent to the phone and not yet used, or null. */
    public String codeFor(String phone) {
        Code code = codes.get(phone);
        return code == null ? null : code.code;
    }

    /** Refuses a code other than the one last sent to the phone, or one past its time; a right code is used up. */
    public void checkCode(String phone, String code) throws AppApi.Refusal {
        Code sent = codes.get(phone);
        if (sent == null || !sent.code.equals(code)) {
            throw new AppApi.Refusal(1, "验证码错误");
        }
        if (System.currentTimeMillis() > sent.expiry) {
            throw new AppApi.Refusal(1, "验证码已过期");
        }
        codes.remove(phone);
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
