package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the e-sign open API that cn.talreno.network.NetClient calls, mounted at /esign/
 * (file/save also at /openapi/rest/file/save, the liveness SDK's fixed path for it):
 * the bootstrap (its URL table points every endpoint at this server), accounts, codes, passwords,
 * seals, documents, signing, templates, billing, enterprise and identity. It keeps everything in
 * memory and answers as the client reads it: {"errCode":0,...} or {"errCode":N,"msg":...}.
 * A request that carries X-timevale-signature is checked against the project's key (the project
 * secret for hmac-sha256, a public key given to {@link #useRsaKey} for rsa). Codes and mails go
 * to {@link #outbox} instead of a phone or a mailbox. Payments stay unpaid; the OCR and face
 * engines answer from the identity data this server holds.
 */
public class ESignApi implements HttpHandler {

    public static final String MOUNT = "/esign";
    /** One of the codes the liveness SDK takes as "log in again". */
    public static final int NOT_LOGGED_IN = 10000;
    public static final int BAD_SIGNATURE = 1002;
    public static final int REFUSED = 1001;

    interface Route {
        JSONObject answer(Call call) throws Refusal;
    }

    static class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A file answer (a document, a page image) sent as it is. */
    static class Raw extends JSONObject {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static class Call {
        String method;
        String path;
        /** The last path segment, for routes registered as ".../*". */
        String tail;
        String base;
        String body;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JSONObject json = new JSONObject();

        String get(String key) {
            String value = p.get(key);
            return value == null ? "" : value;
        }

        int num(String key) throws Refusal {
            try {
                return (int) Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                throw new Refusal(REFUSED, "参数错误: " + key);
            }
        }
    }

    static class Account {
        String id;
        String email = "";
        String mobile = "";
        String name = "";
        String idNo = "";
        String password;
        String signPwd;
        String equipId;
        boolean trustSign;
        JSONObject fields = new JSONObject();
        JSONObject alert = new JSONObject();
        final Map<Integer, JSONObject> seals = new LinkedHashMap<>();
        int defaultSeal;

        JSONObject view() {
            JSONObject view = new JSONObject(true);
            view.put("accountId", id);
            view.put("email", email);
            view.put("mobile", mobile);
            view.put("name", name);
            view.put("idNo", idNo);
            view.putAll(fields);
            return view;
        }
    }

    static class Doc {
        int id;
        String key = UUID.randomUUID().toString();
        String name;
        String owner;
        String source;
        String note = "";
        byte[] bytes = new byte[0];
        final Map<String, Boolean> receivers = new LinkedHashMap<>();
        final JSONArray signatures = new JSONArray();
        final JSONArray log = new JSONArray();
        boolean enterpriseSigned;

        boolean signed() {
            return !signatures.isEmpty() && !receivers.containsValue(false);
        }

        JSONObject view() {
            JSONObject view = new JSONObject(true);
            view.put("docId", id);
            view.put("docKey", key);
            view.put("docName", name);
            view.put("owner", owner);
            view.put("size", bytes.length);
            view.put("remark", note);
            view.put("signed", signed());
            view.put("receivers", new JSONObject(new LinkedHashMap<String, Object>(receivers)));
            view.put("signatures", signatures);
            return view;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private static final List<String> FILES = java.util.Arrays.asList(
            "/rest/standard-sign!downloadFile", "/openapi/rest/file/get", "/openapi/rest/doc/page");
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    /** Project id to project secret, registered by the first bootstrap of the project. */
    final Map<String, String> projects = new HashMap<>();
    final Map<String, PublicKey> rsaKeys = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<Integer, Doc> docs = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, JSONObject> ocr = new HashMap<>();
    final Map<String, JSONObject> records = new LinkedHashMap<>();
    /** The OSS stand-in, where the SDK puts the card photos that the OCR reads. */
    OssApi oss;
    /** Codes and mails sent: {"to","subject","code"}, newest last. */
    public final List<JSONObject> outbox = new ArrayList<>();

    public ESignApi() {
        bootstrap();
        accountRoutes();
        codeRoutes();
        sealRoutes();
        documentRoutes();
        signingRoutes();
        templateRoutes();
        billingRoutes();
        enterpriseRoutes();
        identityRoutes();
    }

    /** Gives the public key (X.509, Base64) that checks the rsa signatures of a project. */
    public void useRsaKey(String projectId, String publicKeyBase64) throws Exception {
        rsaKeys.put(projectId, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKeyBase64))));
    }

    /** The last code sent to an email address or a mobile number, or null. */
    public String lastCode(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).getString("to").equals(to) && outbox.get(i).containsKey("code")) {
                return outbox.get(i).getString("code");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // A. bootstrap

    /** The bootstrap keys of the relative endpoints and the paths this server answers them on. */
    private static final String[] TABLE = {
            "checkCodeUrl", "/openapi/rest/email/validate",
            "getZipSealInfoUrl", "/openapi/rest/seal/compressSeal",
            "saveAppUrl", "/esign/rest/appequip!saveAppequip",
            "sendRegEmailUrl", "/openapi/rest/email/regist",
            "getEmailCheckStatusUrl", "/openapi/rest/email/status",
            "updatePasswdUrl", "/openapi/rest/account/savepwd",
            "updateSignPwdUrl", "/openapi/rest/account/savepwd/sign",
            "getOssTokenUrl", "/openapi/rest/oss/token",
            "updateUserInfoUrl", "/openapi/rest/account/update",
            "saveFileUrl", "/openapi/rest/doc/add",
            "getAccountInfoUrl", "/openapi/rest/account/info",
            "getTaUserInfoUrl", "/openapi/rest/account/otherinfo",
            "saveReceiverInfoUrl", "/openapi/rest/doc/addReceiver",
            "saveAccountSealUrl", "/openapi/rest/seal/addSeal",
            "sendCodeEmailUrl", "/openapi/rest/email/regist/code",
            "getPdfPageUrl", "/openapi/rest/doc/image",
            "checkSignPasswdUrl", "/openapi/rest/account/validatepwd",
            "signUrl", "/openapi/rest/countersign/signPdf",
            "sendEmailUrl", "/openapi/rest/doc/sendDocEmail",
            "sendCodeMobileUrl", "/openapi/rest/mobile/random",
            "getUnReadDocsUrl", "/openapi/rest/doc/unreadcount",
            "getTypeDocListUrl", "/openapi/rest/doc/find",
            "deleteDocUrl", "/openapi/rest/doc/deleteDoc",
            "updateDefaultSealUrl", "/openapi/rest/seal/saveDefaultSeal",
            "deleteSealUrl", "/openapi/rest/seal/deleteSeal",
            "updateDocInfoUrl", "/openapi/rest/doc/updateDoc",
            "deleteReceiverInfoUrl", "/openapi/rest/doc/deleteReceiver",
            "autoCreateTempSealUrl", "/openapi/rest/seal/addTemplate",
            "createAccountUrl", "/openapi/rest/account/add",
            "saveTemplatePdf", "/openapi/rest/template/savepdf",
            "addFeedback", "/openapi/rest/feedback/add",
            "setAlertUrl", "/openapi/rest/alert/set",
            "trustSignUrl", "/openapi/rest/mobile/trustsign",
            "addOrdersUrl", "/openapi/rest/orders/add",
            "validateQuestionUrl", "/openapi/rest/account/validateQuestion",
            "checkPriceUrl", "/openapi/rest/account/validateprice",
            "downloadUrl", "/openapi/rest/doc/downurl",
            "getTemplatePageUrl", "/openapi/rest/template/page",
            "getOptlogUrl", "/openapi/rest/doc/optlog",
            "linkFaceIDCardVerifyUrl", "/openapi/rest/linkFace/idcard",
            "junyuFaceOcrUrl", "/openapi/rest/face/junyu/ocr",
            "junyuFaceAllCompareUrl", "/openapi/rest/face/junyu/allCompare",
            "junyuFaceCompareUrl", "/openapi/rest/face/junyu/compare",
            "yituFaceOcrUrl", "/openapi/rest/face/yt/ocr",
            "yituFaceCompareUrl", "/openapi/rest/face/yt/compare",
            "techAddAccountUrl", "/openapi_tech/rest/account/add",
            "techAddFileSealUrl", "/openapi_tech/rest/seal/addFileSeal",
            "techAddFileSealByEventCertUrl", "/openapi_tech/rest/seal/addFileSealByEventCert",
            "fileSaveUrl", "/openapi/rest/file/save",
            "techSignPdfUrl", "/openapi_tech/rest/sign/pdf",
            "techSaveSignedFile", "/openapi_tech/rest/doc/saveSignedFile",
            "techAddImgMergeSealUrl", "/openapi_tech/rest/seal/addImageMergeSeal",
            "eswFaceOcr", "/openapi_tech/rest/v2/realname/reco/ocr",
            "eswFaceCompare", "/openapi_tech/rest/v2/realname/reco/face",
            "eswOssGetSecurityToken", "/openapi_tech/rest/v2/oss/securityToken",
            "eswOcrDataStore", "/openapi_tech/rest/v2/realname/person/ocrNative",
    };

    private int interfaceVersion = 1;

    private void bootstrap() {
        on("/tgmonitor/rest/app!getAPIInfo", c -> {
            String known = projects.get(c.get("project_id"));
            // A project id not seen before is accepted with whatever secret it brings, and put()
            // stores that secret. From then on, only that secret passes here and in project(). The
            // real service only knows project ids it has issued.
            if (c.get("project_id").isEmpty() || known != null && !known.equals(c.get("project_secret"))) {
                throw new Refusal(REFUSED, "项目ID或密钥错误");
            }
            projects.put(c.get("project_id"), c.get("project_secret"));
            String[] hostPort = c.base.substring("http://".length()).split(":");
            JSONObject a = ok();
            a.put("host", hostPort[0]);
            a.put("port", hostPort[1]);
            a.put("host_tech", hostPort[0]);
            a.put("port_tech", hostPort[1]);
            for (int i = 0; i < TABLE.length; i += 2) {
                a.put(TABLE[i], MOUNT + TABLE[i + 1]);
            }
            String site = c.base + MOUNT;
            a.put("loginUrl", site + "/tgoauth2/authorize!login");
            a.put("logoutUrl", site + "/tgoauth2/access-token!deleteToken");
            a.put("validateTokenUrl", site + "/tgoauth2/access-token!validateToken");
            a.put("ConvertDocUrl", site + "/doc_conv_oss.php");
            a.put("ConvertDocNoOssUrl", site + "/doc_conv_file.php");
            a.put("analysisIDCardUrl", site + "/idcard/upload_idcard.php");
            a.put("addApplyAccreditUrl", site + "/tgmonitor/project/accredit!addApplyAccredit");
            a.put("accreditResultUrl", site + "/tgmonitor/project/accredit!accreditResult");
            a.put("businessAdminServerUrl", site + "/businessadmin");
            a.put("billingsystemServerUrl", site);
            a.put("pdfToImageUrl", site + "/pdf-service/rest/service/toImage");
            a.put("OSS_HOST", c.base);
            a.put("OSS_BUCKET_NAME", OssApi.BUCKET);
            a.put("latest", "1");
            a.put("sessionId", UUID.randomUUID().toString());
            a.put("data", interfaceVersion);
            return a;
        });
        on("/tgmonitor/version/getInterfaceVersion", c -> {
            if (!projects.containsKey(c.get("projectId"))) {
                throw new Refusal(REFUSED, "项目不存在");
            }
            return ok().fluentPut("data", interfaceVersion);
        });
    }

    // ---------------------------------------------------------------------------------------------
    // B. accounts

    private void accountRoutes() {
        on("/tgoauth2/authorize!login", c -> {
            project(c);
            Account a = find(c.get("username"));
            if (a == null || a.password == null || !a.password.equals(c.get("userpwd"))) {
                throw new Refusal(REFUSED, "用户名或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, a.id);
            return ok().fluentPut("token", token).fluentPut("md5", md5(token)).fluentPut("accountId", a.id);
        });
        on("/tgoauth2/access-token!deleteToken", c -> {
            project(c);
            me(c);
            tokens.remove(c.get("token"));
            return ok();
        });
        on("/tgoauth2/access-token!validateToken", c -> ok().fluentPut("accountId", me(c).id));
        on("/openapi/rest/account/info", c -> ok().fluentPut("account", me(c).view()));
        on("/openapi/rest/account/otherinfo/*", c -> {
            me(c);
            Account other = accounts.containsKey(c.tail) ? accounts.get(c.tail) : find(c.tail);
            if (other == null) {
                throw new Refusal(REFUSED, "用户不存在");
            }
            return ok().fluentPut("account", new JSONObject(true).fluentPut("accountId", other.id)
                    .fluentPut("name", other.name).fluentPut("email", other.email));
        });
        on("/openapi/rest/account/update", c -> {
            Account a = me(c);
            if (c.p.containsKey("newPwd")) {
                a.password = required(c, "newPwd");
            }
            if (c.p.containsKey("fields")) {
                JSONObject fields = jsonObject(c.get("fields"));
                for (String key : fields.keySet()) {
                    a.fields.put(key, fields.get(key));
                }
                a.name = fields.containsKey("name") ? fields.getString("name") : a.name;
            }
            return ok().fluentPut("account", a.view());
        });
        on("/esign/rest/appequip!saveAppequip", c -> {
            JSONObject equip = new JSONObject(true);
            for (String key : new String[]{"mac", "brand", "version", "os", "wifilist", "channel"}) {
                equip.put(key, c.get(key));
            }
            records.put("equip:" + c.get("equipId"), equip);
            return ok().fluentPut("equipId", c.get("equipId")).fluentPut("equip", equip);
        });
        Route add = c -> {
            JSONObject account = c.json.getJSONObject("account");
            if (account == null || account.getJSONObject("person") == null) {
                throw new Refusal(REFUSED, "账号信息不完整");
            }
            String email = account.getString("email");
            String mobile = account.getString("mobile");
            if (email == null && mobile == null || find(email) != null || find(mobile) != null) {
                throw new Refusal(REFUSED, "账号已存在或缺少邮箱和手机");
            }
            Account a = new Account();
            a.id = String.valueOf(nextId++);
            a.email = email == null ? "" : email;
            a.mobile = mobile == null ? "" : mobile;
            a.name = account.getJSONObject("person").getString("name");
            a.idNo = account.getJSONObject("person").getString("idNo");
            accounts.put(a.id, a);
            return ok().fluentPut("accountId", a.id);
        };
        on("/openapi/rest/account/add", add);
        on("/openapi_tech/rest/account/add", add);
        on("/openapi/rest/mobile/trustsign", c -> {
            me(c).trustSign = true;
            return ok();
        });
        on("/openapi/rest/account/validateQuestion", c -> {
            Account a = me(c);
            String[] answers = {a.name, a.idNo, a.mobile, a.email};
            int index = c.num("index");
            if (index < 0 || index >= answers.length || !answers[index].equals(c.get("answer"))) {
                throw new Refusal(REFUSED, "答案错误");
            }
            return ok();
        });
        on("/openapi/rest/account/validateprice", c -> {
            JSONObject order = null;
            for (JSONObject record : bills(me(c))) {
                if (record.containsKey("orderId")) {
                    order = record;
                }
            }
            if (order == null || order.getDoubleValue("amount") != Double.parseDouble(required(c, "price"))) {
                throw new Refusal(REFUSED, "金额不符");
            }
            return ok().fluentPut("orderId", order.getString("orderId"));
        });
    }

    // ---------------------------------------------------------------------------------------------
    // C. codes, D. passwords

    private void codeRoutes() {
        on("/openapi/rest/email/status", c -> {
            Account a = find(required(c, "email"));
            return ok().fluentPut("registered", a != null).fluentPut("verified", a != null && a.password != null);
        });
        on("/openapi/rest/email/regist", c -> ok().fluentPut("registered", find(required(c, "email")) != null)
                .fluentPut("type", c.get("type")));
        on("/openapi/rest/email/regist/code", c -> {
            String email = required(c, "email");
            if ("1".equals(c.get("isNew")) == (find(email) != null)) {
                throw new Refusal(REFUSED, "1".equals(c.get("isNew")) ? "邮箱已注册" : "邮箱未注册");
            }
            send(email, "验证码", true);
            return ok();
        });
        on("/openapi/rest/email/validate", c -> {
            String to = c.get("email").isEmpty() ? c.get("mobile") : c.get("email");
            checkCode(to, c.get("code"));
            return ok();
        });
        on("/openapi/rest/mobile/random", c -> {
            send(required(c, "mobile"), "短信验证码", true);
            return ok().fluentPut("isRegist", c.get("isRegist"));
        });
        on("/openapi/rest/account/savepwd", c -> {
            Account a = find(c.get("mobile").isEmpty() ? c.get("email") : c.get("mobile"));
            if (a == null) {
                throw new Refusal(REFUSED, "账号不存在");
            }
            checkCode(c.get("mobile").isEmpty() ? a.email : a.mobile, c.get("code"));
            if ("2".equals(c.get("pwdType"))) {
                a.signPwd = required(c, "newPwd");
            } else {
                a.password = required(c, "newPwd");
            }
            return ok();
        });
        on("/openapi/rest/account/savepwd/sign", c -> {
            me(c).signPwd = required(c, "newPwd");
            return ok();
        });
        on("/openapi/rest/account/validatepwd", c -> {
            Account a = me(c);
            if (a.signPwd == null || !a.signPwd.equals(c.get("newPwd"))) {
                throw new Refusal(REFUSED, "签署密码错误");
            }
            return ok();
        });
    }

    // ---------------------------------------------------------------------------------------------
    // E. seals

    private void sealRoutes() {
        on("/openapi/rest/seal/addSeal", c -> {
            Account a = me(c);
            JSONObject seal = new JSONObject(true).fluentPut("name", required(c, "url"))
                    .fluentPut("type", c.get("type")).fluentPut("sealWay", c.get("sealWay"));
            seal.put("sealData", c.get("email").isEmpty() ? base64(sealImage(c.get("type"), 120, 120))
                    : base64(png(image(c.get("email")))));
            return ok().fluentPut("sealId", addSeal(a, seal, "1".equals(c.get("isDefault"))));
        });
        on("/openapi/rest/seal/deleteSeal", c -> {
            Account a = me(c);
            if (a.seals.remove(c.num("sesealId")) == null) {
                throw new Refusal(REFUSED, "印章不存在");
            }
            return ok();
        });
        on("/openapi/rest/seal/compressSeal", c -> {
            byte[] seal = c.p.containsKey("file") ? png(image(c.get("file")))
                    : sealImage(required(c, "orginSeal"), Math.max(c.num("color"), 1), Math.max(c.num("isUpload"), 1));
            return ok().fluentPut("sealData", base64(seal)).fluentPut("size", seal.length);
        });
        on("/openapi/rest/seal/saveDefaultSeal", c -> {
            Account a = me(c);
            if (!a.seals.containsKey(c.num("sesealId"))) {
                throw new Refusal(REFUSED, "印章不存在");
            }
            a.defaultSeal = c.num("sesealId");
            return ok().fluentPut("sealId", a.defaultSeal);
        });
        on("/openapi/rest/seal/addTemplate", c -> {
            Account a = me(c);
            byte[] png = sealImage(required(c, "email") + c.get("templateName"), 160, 160);
            JSONObject answer = ok().fluentPut("sealData", base64(png));
            if ("1".equals(c.get("isSave"))) {
                JSONObject seal = new JSONObject(true).fluentPut("name", c.get("email"))
                        .fluentPut("type", c.get("templateName")).fluentPut("sealData", base64(png));
                answer.put("sealId", addSeal(a, seal, "1".equals(c.get("isDefault"))));
            }
            return answer;
        });
        Route fileSeal = c -> {
            Account a = accounts.get(required(c, "accountId"));
            if (a == null) {
                throw new Refusal(REFUSED, "账号不存在");
            }
            byte[] png = png(image(required(c, "imgB64")));
            JSONObject seal = new JSONObject(true).fluentPut("name", "file").fluentPut("color", c.get("color"))
                    .fluentPut("certId", c.get("shortCertId")).fluentPut("sealData", base64(png));
            return ok().fluentPut("sealId", addSeal(a, seal, false)).fluentPut("sealData", seal.get("sealData"));
        };
        on("/openapi_tech/rest/seal/addFileSeal", fileSeal);
        on("/openapi_tech/rest/seal/addFileSealByEventCert", fileSeal);
        on("/openapi_tech/rest/seal/addImageMergeSeal", c -> {
            me(c);
            BufferedImage main = image(c.files.get("main"));
            BufferedImage minor = image(c.files.get("minor"));
            Graphics2D g = main.createGraphics();
            g.drawImage(minor, 0, 0, main.getWidth(), main.getHeight(), null);
            g.dispose();
            return ok().fluentPut("sealData", base64(png(main)));
        });
    }

    private int addSeal(Account a, JSONObject seal, boolean isDefault) {
        int id = nextId++;
        a.seals.put(id, seal.fluentPut("sealId", id));
        if (isDefault || a.defaultSeal == 0) {
            a.defaultSeal = id;
        }
        return id;
    }

    // ---------------------------------------------------------------------------------------------
    // F. documents

    private void documentRoutes() {
        on("/rest/standard-sign!uploadFile", c -> {
            Account a = tokens.containsKey(c.get("token")) ? me(c) : null;
            if (a == null || !c.files.containsKey("myFile")) {
                return new JSONObject().fluentPut("retcode", 1).fluentPut("msg", a == null ? "未登录" : "没有文件");
            }
            Doc d = newDoc(a, c.get("fileName") + c.get("suffix"), c.files.get("myFile"));
            return new JSONObject(true).fluentPut("retcode", 0).fluentPut("fileId", d.id).fluentPut("docKey", d.key);
        });
        on("/rest/standard-sign!downloadFile", c -> {
            String id = c.get("id");
            String secret = sha1(id + id + "/esign/rest/standard-sign!downloadFile" + id + c.get("signId"));
            if (!secret.equals(c.get("secret"))) {
                throw new Refusal(REFUSED, "下载校验失败");
            }
            return new Raw("application/pdf", doc(c.num("signId")).bytes);
        });
        on("/openapi/rest/doc/add", c -> {
            Account a = me(c);
            Doc d = byKey(c.get("isConvertedPdf"));
            byte[] chunk = decode(c.get("url"));
            if (d == null) {
                d = newDoc(a, c.get("docName"), chunk == null ? new byte[0] : chunk);
                d.source = chunk == null ? c.get("url") : null;
            } else if (chunk != null) {
                d.bytes = concat(d.bytes, chunk);
            }
            return ok().fluentPut("docId", d.id).fluentPut("docKey", d.key).fluentPut("size", d.bytes.length);
        });
        // This stub does no conversion. The uploaded file, or the bytes of the document named by
        // osskey, are stored unchanged as a new document whose name ends in .pdf. A real converter
        // would produce a PDF of the source document.
        Route convert = c -> {
            Account a = me(c);
            byte[] source = c.files.containsKey("file") ? c.files.get("file") : null;
            if (source == null) {
                Doc d = byKey(required(c, "osskey"));
                if (d == null) {
                    throw new Refusal(REFUSED, "文件不存在");
                }
                source = d.bytes;
            }
            Doc pdf = newDoc(a, "converted." + (c.get("doctype").isEmpty() ? "pdf" : c.get("doctype")) + ".pdf", source);
            return ok().fluentPut("pdf_id", pdf.id).fluentPut("oss_key", pdf.key);
        };
        on("/doc_conv_oss.php", convert);
        on("/doc_conv_file.php", convert);
        on("/idcard/upload_idcard.php", c -> {
            // This only checks that the upload decodes as an image. The answer is the caller's
            // stored name and id number, whatever the card in the photo shows.
            if (image(c.files.get("file")) == null) {
                throw new Refusal(REFUSED, "不是图片");
            }
            return identity(me(c));
        });
        on("/openapi/rest/file/save", c -> {
            byte[] bytes = c.files.get("file");
            if (bytes == null) {
                throw new Refusal(REFUSED, "没有文件");
            }
            String key = UUID.randomUUID().toString();
            files.put(key, bytes);
            return ok().fluentPut("downUrl", c.base + MOUNT + "/openapi/rest/file/get?key=" + key);
        });
        on("/openapi/rest/file/get", c -> {
            Doc d = byKey(c.get("key"));
            byte[] bytes = d != null ? d.bytes : files.get(c.get("key"));
            if (bytes == null) {
                throw new Refusal(REFUSED, "文件不存在");
            }
            return new Raw("application/octet-stream", bytes);
        });
        on("/openapi/rest/doc/page", c -> {
            Doc d = doc(c.num("docId"));
            int page = c.num("pageNum");
            if (page < 1 || page > pages(d)) {
                throw new Refusal(REFUSED, "页码错误");
            }
            // The page image is always blank white at A4 proportions, width × 842 / 595 in integer
            // arithmetic. That gives 60×84 for thumb, 1240×1754 for max and 595×842 otherwise,
            // whatever the document holds. A real PDF renderer draws the page's content.
            int width = "thumb".equals(c.get("size")) ? 60 : "max".equals(c.get("size")) ? 1240 : 595;
            BufferedImage image = new BufferedImage(width, width * 842 / 595, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            return new Raw("image/png", png(image));
        });
        on("/openapi/rest/doc/image", c -> {
            Doc d = mine(c, c.num("docId"));
            int page = c.num("pageNum");
            if (page < 1 || page > pages(d)) {
                throw new Refusal(REFUSED, "页码错误");
            }
            return ok().fluentPut("url", pageUrl(c, d, page, "review")).fluentPut("pages", pages(d));
        });
        on("/openapi/rest/doc/downurl", c -> ok().fluentPut("downUrl",
                c.base + MOUNT + "/openapi/rest/file/get?key=" + mine(c, c.num("docId")).key));
        on("/openapi/rest/doc/deleteDoc", c -> {
            Doc d = mine(c, c.num("docId"));
            if (!d.owner.equals(me(c).id)) {
                throw new Refusal(REFUSED, "只能删除自己的文档");
            }
            docs.remove(d.id);
            return ok();
        });
        on("/openapi/rest/doc/updateDoc", c -> {
            Doc d = mine(c, c.num("docId"));
            d.name = c.get("docName").isEmpty() ? d.name : c.get("docName");
            d.note = c.get("url");
            log(d, me(c), c.get("opt"), c.get("reason"));
            return ok().fluentPut("doc", d.view());
        });
        on("/openapi/rest/doc/optlog", c -> ok().fluentPut("logs", mine(c, c.num("docId")).log));
        on("/openapi/rest/doc/find", c -> {
            Account a = me(c);
            List<JSONObject> found = new ArrayList<>();
            for (Doc d : docs.values()) {
                boolean keep = c.p.containsKey("docId") ? c.num("docId") == d.id : c.num("type") == 0
                        || c.num("type") == 1 && !d.signed() || c.num("type") == 2 && d.signed();
                if (visible(a, d) && keep) {
                    found.add(d.view());
                }
            }
            return page(found, c.num("startIndex"), c.num("pageSize"));
        });
        on("/openapi/rest/doc/unreadcount", c -> {
            Account a = me(c);
            int total = 0;
            int unread = 0;
            for (Doc d : docs.values()) {
                total += visible(a, d) && d.name.contains(c.get("query")) ? 1 : 0;
                unread += Boolean.FALSE.equals(d.receivers.get(a.email)) ? 1 : 0;
            }
            return ok().fluentPut("total", total).fluentPut("unread", unread);
        });
        on("/openapi/rest/doc/addReceiver", c -> {
            Doc d = mine(c, c.num("docId"));
            String email = required(c, "email");
            d.receivers.put(email, false);
            if ("1".equals(c.get("isSendMsg"))) {
                send(email, "请签署: " + d.name, false);
            }
            return ok().fluentPut("receivers", d.receivers.size());
        });
        on("/openapi/rest/doc/deleteReceiver", c -> {
            if (mine(c, c.num("docId")).receivers.remove(c.get("email")) == null) {
                throw new Refusal(REFUSED, "不是该文档的签署人");
            }
            return ok();
        });
        on("/openapi/rest/doc/sendDocEmail", c -> {
            Doc d = mine(c, c.num("docId"));
            if (!d.signed()) {
                throw new Refusal(REFUSED, "文档未签署完成");
            }
            send(accounts.get(d.owner).email, "签署完成: " + d.name + " " + c.get("payMethod"), false);
            return ok();
        });
    }

    // ---------------------------------------------------------------------------------------------
    // G. signing

    private void signingRoutes() {
        on("/openapi/rest/countersign/signPdf", c -> {
            Account a = me(c);
            Doc d = mine(c, c.num("docId"));
            if (a.signPwd == null || !a.signPwd.equals(c.get("signPwd"))) {
                throw new Refusal(REFUSED, "签署密码错误");
            }
            String sealId = c.get("sealId").isEmpty() ? String.valueOf(a.defaultSeal) : c.get("sealId");
            sign(a, d, sealId, c.get("posPage"), c.get("posX"), c.get("posY"));
            return ok().fluentPut("signed", d.signed());
        });
        on("/openapi_tech/rest/sign/pdf", c -> {
            Account a = accounts.get(required(c, "accountId"));
            Doc d = byKey(c.get("osskey"));
            if (a == null || d == null) {
                throw new Refusal(REFUSED, a == null ? "账号不存在" : "文件不存在");
            }
            JSONArray positions = JSON.parseArray(required(c, "posArray"));
            for (int i = 0; i < positions.size(); i++) {
                JSONObject pos = positions.getJSONObject(i);
                sign(a, d, pos.getString("sealId"), pos.getString("posPage"), pos.getString("posX"), pos.getString("posY"));
            }
            return ok().fluentPut("osskey", d.key).fluentPut("signatures", d.signatures.size());
        });
        on("/openapi_tech/rest/doc/saveSignedFile", c -> {
            Doc d = byKey(required(c, "osskey"));
            if (d == null || d.signatures.isEmpty()) {
                throw new Refusal(REFUSED, d == null ? "文件不存在" : "文件未签署");
            }
            Doc copy = newDoc(accounts.get(d.owner), c.get("docName"), d.bytes);
            copy.signatures.addAll(d.signatures);
            log(copy, accounts.get(d.owner), "2", c.get("signer"));
            return ok().fluentPut("docId", copy.id).fluentPut("docKey", copy.key);
        });
        on("/businessadmin/service/ba/doc/sign", c -> {
            Account a = me(c);
            checkCode(a.mobile, c.json.getString("verifyCode"));
            JSONArray ids = c.json.getJSONArray("docIds");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                Doc d = mine(c, ids.getIntValue(i));
                d.enterpriseSigned = true;
                sign(a, d, String.valueOf(a.defaultSeal), "1", "0", "0");
            }
            return ok().fluentPut("status", "success").fluentPut("entId", c.json.getString("entId"));
        });
    }

    private void sign(Account a, Doc d, String sealId, String page, String x, String y) throws Refusal {
        if (!sealId.matches("\\d+") || !a.seals.containsKey(Integer.valueOf(sealId))) {
            throw new Refusal(REFUSED, "印章不存在");
        }
        d.signatures.add(new JSONObject(true).fluentPut("accountId", a.id).fluentPut("sealId", sealId)
                .fluentPut("posPage", page).fluentPut("posX", x).fluentPut("posY", y));
        d.receivers.replace(a.email, true);
        // The signature is only a plain text line appended after the document's bytes. The file
        // therefore carries no PDF digital signature, as a real signing service's output would.
        // pages() still counts the same number of pages, since the line holds no page object.
        d.bytes = concat(d.bytes, ("\n% signed by " + a.id + " with seal " + sealId + "\n").getBytes(StandardCharsets.UTF_8));
        log(d, a, "2", "签署");
        records.put("bill:" + nextId++, new JSONObject(true).fluentPut("accountId", a.id).fluentPut("type", 1)
                .fluentPut("name", d.name).fluentPut("state", 1).fluentPut("createTime", System.currentTimeMillis()));
    }

    // ---------------------------------------------------------------------------------------------
    // H. templates, accreditation, feedback, alerts

    /** The project's contract templates: {id, name, type (0 vip, 1 standard), text}. */
    public final List<JSONObject> templates = new ArrayList<>();

    private void templateRoutes() {
        templates.add(new JSONObject(true).fluentPut("templateId", 1).fluentPut("name", "标准合同").fluentPut("type", 1)
                .fluentPut("text", "甲方与乙方约定: "));
        templates.add(new JSONObject(true).fluentPut("templateId", 2).fluentPut("name", "VIP合同").fluentPut("type", 0)
                .fluentPut("text", "VIP 甲方与乙方约定: "));
        on("/openapi/rest/template/page", c -> {
            me(c);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject t : templates) {
                if (c.num("type") < 0 || t.getIntValue("type") == c.num("type")) {
                    found.add(t);
                }
            }
            return page(found, c.num("startIndex"), c.num("pageSize"));
        });
        on("/openapi/rest/template/savepdf", c -> {
            Account a = me(c);
            for (JSONObject t : templates) {
                if (t.getIntValue("templateId") == c.num("templateId")) {
                    Doc d = newDoc(a, t.getString("name") + ".pdf", pdf(t.getString("text") + c.get("data")));
                    log(d, a, c.num("type") == 2 ? "8" : "1", "模板生成");
                    return ok().fluentPut("docId", d.id).fluentPut("docKey", d.key);
                }
            }
            throw new Refusal(REFUSED, "模板不存在");
        });
        on("/tgmonitor/project/accredit!addApplyAccredit", c -> {
            send(required(c, "mobile"), "授权申请 " + c.get("type"), true);
            records.put("accredit:" + c.get("type") + ":" + c.get("mobile"),
                    new JSONObject(true).fluentPut("email", c.get("email")).fluentPut("status", "pending"));
            return ok();
        });
        on("/tgmonitor/project/accredit!accreditResult", c -> {
            for (Map.Entry<String, JSONObject> e : records.entrySet()) {
                String mobile = e.getKey().substring(e.getKey().lastIndexOf(':') + 1);
                if (e.getKey().startsWith("accredit:" + c.get("type") + ":") && c.get("verifyCode").equals(lastCode(mobile))) {
                    e.getValue().put("status", "accredited");
                    return ok().fluentPut("status", "accredited");
                }
            }
            throw new Refusal(REFUSED, "验证码错误");
        });
        on("/openapi/rest/feedback/add", c -> {
            JSONObject feedback = new JSONObject(true);
            for (String key : new String[]{"content", "files", "contract", "version"}) {
                feedback.put(key, c.get(key));
            }
            required(c, "content");
            String id = String.valueOf(nextId++);
            records.put("feedback:" + id, feedback);
            return ok().fluentPut("id", id);
        });
        on("/openapi/rest/alert/set", c -> {
            Account a = me(c);
            for (String key : new String[]{"msg", "email", "app", "timeAlert", "alertTime"}) {
                a.alert.put(key, c.get(key));
            }
            return ok().fluentPut("alert", a.alert);
        });
    }

    // ---------------------------------------------------------------------------------------------
    // I. billing: orders stay unpaid

    private static final double CERT_PRICE = 10.0;

    private void billingRoutes() {
        on("/openapi/rest/orders/add", c -> {
            Account a = me(c);
            if (c.num("type") <= 0) {
                throw new Refusal(REFUSED, "购买数量不能为0");
            }
            return ok().fluentPutAll(order(a, c.num("type"), c.get("payType")));
        });
        Route paySign = c -> {
            me(c);
            // The pay sign is an HMAC-SHA256 of the raw body under a fixed key. No payment
            // provider checks it or would accept it as a merchant signature.
            return ok().fluentPut("sign", hmac(c.body, "stand-in merchant key"));
        };
        on("/service/bs/pay/llpay/getMysign", paySign);
        on("/service/bs/pay/ali/getMysign", paySign);
        on("/service/bs/menus", c -> {
            Account a = me(c);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject r : bills(a)) {
                boolean keep = (c.get("name").isEmpty() || r.getString("name").contains(c.get("name")))
                        && (c.get("type").isEmpty() || r.getString("type").equals(c.get("type")))
                        && (c.get("state").isEmpty() || r.getString("state").equals(c.get("state")))
                        && (c.get("createTimeS").isEmpty() || r.getLongValue("createTime") >= Long.parseLong(c.get("createTimeS")))
                        && (c.get("createTimeE").isEmpty() || r.getLongValue("createTime") <= Long.parseLong(c.get("createTimeE")))
                        && !("true".equals(c.get("noFree")) && r.getDoubleValue("amount") == 0);
                if (keep) {
                    found.add(r);
                }
            }
            return page(found, (c.num("page") - 1) * c.num("pageSize"), c.num("pageSize"));
        });
        on("/service/bs/accountmenus", c -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject r : bills(me(c))) {
                if (r.containsKey("orderId") && r.getString("isPayed").equals(c.get("isPayed"))) {
                    found.add(r);
                }
            }
            return page(found, (c.num("page") - 1) * c.num("pageSize"), c.num("pageSize"));
        });
        on("/service/bs/accountmenus/*", c -> {
            JSONObject order = records.get("order:" + c.tail);
            if (order == null || !order.getString("accountId").equals(me(c).id)) {
                throw new Refusal(REFUSED, "订单不存在");
            }
            if ("DELETE".equals(c.method)) {
                records.remove("order:" + c.tail);
            }
            return ok().fluentPut("order", order);
        });
        on("/service/bs/accountmenus/subscribe/*", c -> {
            Account a = me(c);
            JSONObject order = order(a, c.json.getIntValue("times"), "card");
            order.put("menuId", c.json.getString("menuId"));
            return ok().fluentPut("data", order);
        });
        on("/service/bs/consumeRecords", c -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject r : bills(me(c))) {
                if (r.getIntValue("type") == 1 && r.getString("name").contains(c.get("key"))
                        && (c.get("accountId").isEmpty() || c.get("accountId").equals(r.getString("accountId")))) {
                    found.add(r);
                }
            }
            return page(found, (c.num("page") - 1) * c.num("pageSize"), c.num("pageSize"));
        });
        on("/service/bs/account/orderInfo", c -> {
            Account a = accounts.get(c.get("accountId").isEmpty() ? me(c).id : c.get("accountId"));
            if (a == null) {
                throw new Refusal(REFUSED, "账号不存在");
            }
            int orders = 0;
            int consumed = 0;
            double unpaid = 0;
            for (JSONObject r : bills(a)) {
                orders += r.containsKey("orderId") ? 1 : 0;
                consumed += r.getIntValue("type") == 1 ? 1 : 0;
                unpaid += r.containsKey("orderId") ? r.getDoubleValue("amount") : 0;
            }
            return ok().fluentPut("orders", orders).fluentPut("consumed", consumed).fluentPut("unpaid", unpaid);
        });
    }

    private JSONObject order(Account a, int count, String payType) {
        String id = String.valueOf(nextId++);
        JSONObject order = new JSONObject(true).fluentPut("orderId", id).fluentPut("accountId", a.id)
                .fluentPut("name", a.name).fluentPut("count", count).fluentPut("payType", payType)
                .fluentPut("amount", count * CERT_PRICE).fluentPut("type", 2).fluentPut("state", 0)
                .fluentPut("isPayed", "false").fluentPut("createTime", System.currentTimeMillis());
        records.put("order:" + id, order);
        return order;
    }

    private List<JSONObject> bills(Account a) {
        List<JSONObject> bills = new ArrayList<>();
        for (JSONObject r : records.values()) {
            if (a.id.equals(r.getString("accountId"))) {
                bills.add(r);
            }
        }
        return bills;
    }

    // ---------------------------------------------------------------------------------------------
    // J. enterprise

    private void enterpriseRoutes() {
        Route login = c -> {
            Account a = me(c);
            if (a.equipId != null && !a.equipId.equals(c.get("equipId"))) {
                throw new Refusal(REFUSED, "设备未绑定");
            }
            a.equipId = c.get("equipId");
            return ok().fluentPut("accountId", a.id).fluentPut("equipId", a.equipId);
        };
        on("/businessadmin/service/ba/account/login", login);
        on("/businessadmin/service/ba/account/projectLogin", login);
        on("/businessadmin/service/ba/account/user", c -> ok().fluentPut("user", me(c).view()));
        on("/businessadmin/service/ba/doc", c -> entDocs(c, me(c)));
        on("/businessadmin/service/ba/doc/*", c -> ok().fluentPut("doc", doc(Integer.parseInt(c.tail)).view()));
        on("/businessadmin/service/ba/enterprise", c -> {
            me(c);
            Account ent = accounts.get(c.get("entId"));
            if (ent == null) {
                throw new Refusal(REFUSED, "企业不存在");
            }
            return entDocs(c, ent);
        });
        on("/businessadmin/service/ba/enterprise/*", c -> ok().fluentPut("doc", mine(c, Integer.parseInt(c.tail)).view()));
        on("/businessadmin/service/ba/account/position", c -> {
            me(c);
            Account a = accounts.get(required(c, "accountId"));
            if (a == null) {
                throw new Refusal(REFUSED, "账号不存在");
            }
            return ok().fluentPut("position", a.fields.containsKey("position") ? a.fields.get("position") : "contact");
        });
        on("/businessadmin/service/ba/account/sendVerifyCode", c -> {
            Account a = find(required(c, "mobile"));
            if (a == null || !c.p.containsKey("from") && a != me(c)) {
                throw new Refusal(REFUSED, "手机号不匹配");
            }
            send(a.mobile, "企业验证码", true);
            return ok().fluentPut("accountId", a.id);
        });
        on("/businessadmin/service/ba/account/sendLoginCode", c -> {
            Account a = find(required(c, "mobile"));
            if (a == null) {
                throw new Refusal(REFUSED, "手机号未注册");
            }
            a.equipId = c.get("equipId");
            send(a.mobile, "设备换绑验证码", true);
            return ok();
        });
        on("/pdf-service/rest/service/toImage", c -> {
            Doc d = byKey(required(c, "osskey"));
            if (d == null || !visible(me(c), d)) {
                throw new Refusal(REFUSED, "文件不存在");
            }
            int page = c.num("pageNum");
            if (page < 1 || page > pages(d)) {
                throw new Refusal(REFUSED, "页码错误");
            }
            return ok().fluentPut("url", pageUrl(c, d, page, c.get("imageSize")));
        });
    }

    /** iSign: waiting for this account; otherSign: its own, waiting for others; signed: done. */
    private JSONObject entDocs(Call c, Account a) throws Refusal {
        List<JSONObject> found = new ArrayList<>();
        for (Doc d : docs.values()) {
            String type = d.signed() ? "signed" : Boolean.FALSE.equals(d.receivers.get(a.email)) ? "iSign"
                    : d.owner.equals(a.id) ? "otherSign" : "";
            if (type.equals(c.get("type"))) {
                found.add(d.view());
            }
        }
        return page(found, (c.num("page") - 1) * c.num("pageSize"), c.num("pageSize"));
    }

    // ---------------------------------------------------------------------------------------------
    // K. identity, face, OCR, OSS tokens

    private void identityRoutes() {
        on("/openapi/rest/face/junyu/ocr", c -> {
            photo(c, "front_photo");
            return identity(me(c));
        });
        on("/openapi/rest/face/yt/ocr", c -> {
            photo(c, "front_photo");
            return identity(me(c)).fluentPut("session_id", c.get("session_id"));
        });
        on("/openapi/rest/linkFace/idcard", c -> {
            Account a = me(c);
            photo(c, "selfie_url");
            JSONObject data = identity(a).getJSONObject("data");
            data.put("number", a.idNo);
            return ok().fluentPut("status", "OK").fluentPut("data", data);
        });
        Route compare = c -> {
            // Matching only looks for an account with this id number and compares its name with
            // strName. No face photo is compared, unlike a real face engine, and the same answer
            // comes from all three compare paths.
            Account a = byIdNo(required(c, "strId"));
            boolean same = a != null && a.name.equals(c.get("strName"));
            JSONObject result = new JSONObject(true).fluentPut("code", same ? 0 : 1).fluentPut("info ", same ? "一致" : "不一致")
                    .fluentPut("operation_time", System.currentTimeMillis());
            return ok().fluentPut("same", same).fluentPut("response_l1", result)
                    .fluentPut("accountUid", same ? a.id : "").fluentPut("time_self", System.currentTimeMillis());
        };
        on("/openapi/rest/face/junyu/allCompare", compare);
        on("/openapi/rest/face/junyu/compare", compare);
        on("/openapi/rest/face/yt/compare", compare);
        on("/openapi_tech/rest/v2/realname/person/ocrNative", c -> {
            JSONObject stored = new JSONObject(true).fluentPut("serviceId", UUID.randomUUID().toString())
                    .fluentPut("name", required(c, "ocrName")).fluentPut("idno", required(c, "ocrIdno"));
            ocr.put(required(c, "idnoFaceImgKey"), stored);
            return ok().fluentPutAll(stored);
        });
        on("/openapi_tech/rest/v2/realname/reco/ocr", c -> {
            JSONObject stored = ocr.get(required(c, "idnoFaceImgKey"));
            if (stored == null) {
                // A photo in OSS: the card's fields from its QR code (see card)
                Map<String, String> card = card(oss.object(c.get("idnoFaceImgKey")));
                if (card == null || !card.containsKey("公民身份号码")) {
                    throw new Refusal(REFUSED, "未能识别身份证信息");
                }
                stored = new JSONObject(true).fluentPut("serviceId", UUID.randomUUID().toString())
                        .fluentPut("name", card.get("姓名")).fluentPut("idno", card.get("公民身份号码"));
                ocr.put(c.get("idnoFaceImgKey"), stored);
            }
            return ok().fluentPutAll(stored);
        });
        on("/openapi_tech/rest/v2/realname/reco/face", c -> {
            JSONObject stored = null;
            for (JSONObject o : ocr.values()) {
                stored = o.getString("serviceId").equals(c.get("serviceId")) ? o : stored;
            }
            // The check passes when a stored OCR result has this serviceId, the same name and id
            // number, and a non-empty captureFacePackageKey. The capture behind that key is never
            // read or compared with a face.
            String failure = stored == null ? "COMPARE_IDNO_NOTEXIST"
                    : !stored.getString("name").equals(c.get("name")) || !stored.getString("idno").equals(c.get("idno"))
                    ? "COMPARE_IDNO_NAME_NOTMATCH" : c.get("captureFacePackageKey").isEmpty() ? "COMPARE_CAPTURE_FACE" : null;
            JSONObject a = ok().fluentPut("result", failure == null).fluentPut("serviceId", c.get("serviceId"));
            if (failure == null) {
                a.put("evidenceId", UUID.randomUUID().toString());
            } else {
                // after a failure the other engine is suggested
                a.put("facerecoCompareFailure", failure);
                a.put("nextProvider", "JUNYU".equals(c.get("provider")) ? "YITU" : "JUNYU");
            }
            return a;
        });
        on("/openapi_tech/rest/v2/oss/securityToken", c -> {
            JSONObject token = ok().fluentPut("keyId", "STS." + UUID.randomUUID().toString().replace("-", ""))
                    .fluentPut("keySecret", UUID.randomUUID().toString().replace("-", ""))
                    .fluentPut("securityToken", UUID.randomUUID().toString())
                    .fluentPut("expiration", java.time.Instant.now().plusSeconds(3600).toString());
            records.put("sts:" + token.getString("keyId"), token);
            return token;
        });
        on("/openapi/rest/oss/token", c -> {
            Account a = me(c);
            String token = hmac(a.id + ":" + required(c, "content"), projects.isEmpty() ? a.id : projects.values().iterator().next());
            records.put("osstoken:" + token, new JSONObject().fluentPut("content", c.get("content")));
            return ok().fluentPut("osstoken", token);
        });
    }

    /**
     * What the server's OCR engine reads off a card photo (Base64 text of an image, as the SDK puts
     * it into OSS): in this stand-in world a card carries its fields in a QR code, one
     * "label:value" line each. Null when there is no photo or no readable code.
     */
    static Map<String, String> card(byte[] photoText) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(photoText)));
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                    java.util.Collections.singletonMap(DecodeHintType.CHARACTER_SET, "UTF-8")).getText();
            Map<String, String> fields = new HashMap<>();
            for (String line : text.split("\n")) {
                if (line.indexOf(':') > 0) {
                    fields.put(line.substring(0, line.indexOf(':')), line.substring(line.indexOf(':') + 1));
                }
            }
            return fields;
        } catch (Exception e) {
            return null;
        }
    }

    /** What the OCR engines read off a card: the identity this server holds for the account. */
    private JSONObject identity(Account a) throws Refusal {
        // The fields come from the account's id number, not from a photo. The number must have 18
        // characters. The sex follows the parity of the 17th character, odd giving 男. The birthday
        // is characters 7 to 14, split as year, month and day with dashes.
        if (a.idNo == null || a.idNo.length() != 18) {
            throw new Refusal(REFUSED, "未能识别身份证信息");
        }
        JSONObject data = new JSONObject(true).fluentPut("name", a.name).fluentPut("certid", a.idNo)
                .fluentPut("sex", (a.idNo.charAt(16) - '0') % 2 == 1 ? "男" : "女")
                .fluentPut("birthday", a.idNo.substring(6, 10) + "-" + a.idNo.substring(10, 12) + "-" + a.idNo.substring(12, 14));
        return ok().fluentPut("data", data).fluentPut("name", a.name).fluentPut("idNo", a.idNo);
    }

    private void photo(Call c, String key) throws Refusal {
        // This only checks that the field decodes as Base64; the image is never opened. So any
        // Base64 text passes here, where a real OCR or liveness engine would refuse what is not a
        // usable photo.
        if (decode(required(c, key)) == null) {
            throw new Refusal(REFUSED, "照片格式错误");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // helpers

    private void on(String path, Route route) {
        routes.put(path, route);
    }

    private static JSONObject ok() {
        return new JSONObject(true).fluentPut("errCode", 0).fluentPut("msg", "成功");
    }

    private Account me(Call c) throws Refusal {
        String id = tokens.get(c.get("token"));
        if (id == null) {
            throw new Refusal(NOT_LOGGED_IN, "登录信息失效，请重新登录");
        }
        return accounts.get(id);
    }

    private void project(Call c) throws Refusal {
        String secret = projects.get(c.get("project_id"));
        if (secret == null || !secret.equals(c.get("project_secret"))) {
            throw new Refusal(REFUSED, "项目ID或密钥错误");
        }
    }

    private Account find(String emailOrMobile) {
        for (Account a : accounts.values()) {
            if (emailOrMobile != null && !emailOrMobile.isEmpty()
                    && (emailOrMobile.equals(a.email) || emailOrMobile.equals(a.mobile))) {
                return a;
            }
        }
        return null;
    }

    private Account byIdNo(String idNo) {
        for (Account a : accounts.values()) {
            if (idNo.equals(a.idNo)) {
                return a;
            }
        }
        return null;
    }

    private static String required(Call c, String key) throws Refusal {
        if (c.get(key).isEmpty()) {
            throw new Refusal(REFUSED, "缺少参数: " + key);
        }
        return c.get(key);
    }

    private void send(String to, String subject, boolean withCode) {
        JSONObject message = new JSONObject(true).fluentPut("to", to).fluentPut("subject", subject);
        if (withCode) {
            // A code stays valid until a newer message with a code goes to the same address.
            // checkCode never removes it, so the same code can be used any number of times. A real
            // code service lets codes expire.
            message.put("code", String.format("%06d", random.nextInt(1000000)));
        }
        outbox.add(message);
    }

    private void checkCode(String to, String code) throws Refusal {
        if (code == null || code.isEmpty() || !code.equals(lastCode(to))) {
            throw new Refusal(REFUSED, "验证码错误");
        }
    }

    private Doc newDoc(Account owner, String name, byte[] bytes) {
        Doc d = new Doc();
        d.id = nextId++;
        d.name = name;
        d.owner = owner.id;
        d.bytes = bytes;
        docs.put(d.id, d);
        log(d, owner, "1", "上传");
        return d;
    }

    private Doc doc(int id) throws Refusal {
        Doc d = docs.get(id);
        if (d == null) {
            throw new Refusal(REFUSED, "文档不存在");
        }
        return d;
    }

    /** A document the caller owns or is asked to sign. */
    private Doc mine(Call c, int id) throws Refusal {
        Doc d = doc(id);
        if (!visible(me(c), d)) {
            throw new Refusal(REFUSED, "无权操作该文档");
        }
        return d;
    }

    private static boolean visible(Account a, Doc d) {
        return d.owner.equals(a.id) || d.receivers.containsKey(a.email);
    }

    private Doc byKey(String key) {
        for (Doc d : docs.values()) {
            if (d.key.equals(key)) {
                return d;
            }
        }
        return null;
    }

    private static void log(Doc d, Account a, String opt, String reason) {
        d.log.add(new JSONObject(true).fluentPut("accountId", a.id).fluentPut("opt", opt)
                .fluentPut("reason", reason).fluentPut("time", System.currentTimeMillis()));
    }

    /** Pages of a PDF by its page objects; anything else counts as one page. */
    private static int pages(Doc d) {
        String text = new String(d.bytes, StandardCharsets.ISO_8859_1);
        // This is a text search over the raw bytes, not a PDF parse. "/Type /Page" followed by any
        // character but "s" counts, so "/Type /Pages" does not. The output of pdf() therefore
        // counts as one page. Pages inside compressed object streams are not seen, and a file with
        // no match counts as one page.
        int pages = text.split("/Type\\s*/Page[^s]", -1).length - 1;
        return Math.max(pages, 1);
    }

    private static String pageUrl(Call c, Doc d, int page, String size) {
        return c.base + MOUNT + "/openapi/rest/doc/page?docId=" + d.id + "&pageNum=" + page + "&size=" + size;
    }

    private static JSONObject page(List<JSONObject> all, int start, int size) {
        int from = Math.max(0, Math.min(start, all.size()));
        int to = size <= 0 ? all.size() : Math.min(all.size(), from + size);
        return ok().fluentPut("total", all.size()).fluentPut("list", new JSONArray(new ArrayList<Object>(all.subList(from, to))));
    }

    /** A one-page PDF that shows the text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 12 Tf 50 780 Td <" + hex(text.getBytes(StandardCharsets.UTF_8)) + "> Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A round seal: a red ring whose size follows the text's hash a little, w x h pixels. */
    private static byte[] sealImage(String text, int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xD0, 0x10, 0x10));
        int inset = 2 + Math.abs(text.hashCode() % 4);
        for (int i = 0; i < 4; i++) {
            g.drawOval(inset + i, inset + i, w - 2 * (inset + i) - 1, h - 2 * (inset + i) - 1);
        }
        g.fillOval(w / 2 - w / 10, h / 2 - h / 10, w / 5, h / 5);
        g.dispose();
        return png(image);
    }

    private static BufferedImage image(String base64) throws Refusal {
        return image(decode(base64));
    }

    private static BufferedImage image(byte[] bytes) throws Refusal {
        try {
            BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
            if (image == null) {
                throw new Refusal(REFUSED, "图片格式错误");
            }
            return image;
        } catch (IOException e) {
            throw new Refusal(REFUSED, "图片格式错误");
        }
    }

    /** The image as PNG bytes. */
    static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 (with or without line breaks), or null when the text is not Base64. */
    private static byte[] decode(String text) {
        try {
            return text == null || text.isEmpty() ? null : Base64.getDecoder().decode(text.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = new byte[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static String hmac(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digest(String algorithm, byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        return digest("MD5", text.getBytes(StandardCharsets.UTF_8));
    }

    /** The client's download secret: SHA-1 over the ISO-8859-1 bytes, 32 hex digits. */
    private static String sha1(String text) {
        return digest("SHA-1", text.getBytes(StandardCharsets.ISO_8859_1)).substring(0, 32);
    }

    private static JSONObject jsonObject(String text) throws Refusal {
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            throw new Refusal(REFUSED, "fields 不是 JSON");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // the wire

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        int status = 200;
        try {
            Call call = read(exchange);
            Route route = routes.get(call.path);
            if (route == null && call.path.lastIndexOf('/') > 0) {
                call.tail = call.path.substring(call.path.lastIndexOf('/') + 1);
                route = routes.get(call.path.substring(0, call.path.lastIndexOf('/')) + "/*");
            }
            if (route == null) {
                status = 404;
                answer = new JSONObject().fluentPut("error", "no such endpoint: " + call.path);
            } else {
                checkSignature(exchange, call);
                answer = route.answer(call);
            }
        } catch (Refusal refusal) {
            // The file routes answer a download, so a refusal there is a 404.
            status = FILES.contains(path(exchange)) ? 404 : 200;
            answer = new JSONObject(true).fluentPut("errCode", refusal.code).fluentPut("msg", refusal.getMessage())
                    .fluentPut("errShow", true);
        } catch (RuntimeException e) {
            status = 500;
            answer = new JSONObject().fluentPut("error", String.valueOf(e));
        }
        byte[] out = answer instanceof Raw ? ((Raw) answer).bytes : answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof Raw ? ((Raw) answer).type
                : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Call read(HttpExchange exchange) throws IOException, Refusal {
        Call c = new Call();
        c.method = exchange.getRequestMethod();
        c.path = path(exchange).replaceAll("/+", "/");
        c.base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] body = AppApi.read(exchange.getRequestBody());
        c.body = new String(body, StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), c.p);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), c);
        } else if (type.startsWith("application/json") && body.length > 0) {
            try {
                c.json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new Refusal(REFUSED, "请求不是 JSON");
            }
            for (Map.Entry<String, Object> e : c.json.entrySet()) {
                c.p.put(e.getKey(), e.getValue() instanceof String ? (String) e.getValue() : JSON.toJSONString(e.getValue()));
            }
        }
        form(exchange.getRequestURI().getRawQuery(), c.p);
        return c;
    }

    /** The path under the mount; file/save is also served outside it, where the liveness SDK's loader points it. */
    private static String path(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.startsWith(MOUNT + "/") ? path.substring(MOUNT.length()) : path;
    }

    private static void form(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    /** multipart/form-data: text parts into the parameters, file parts into files. */
    private static void multipart(byte[] body, String boundary, Call c) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int name = headers.indexOf("name=\"");
            if (name < 0) {
                continue;
            }
            String key = headers.substring(name + 6, headers.indexOf('"', name + 6));
            if (headers.contains("filename=\"")) {
                c.files.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                c.p.put(key, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Checks X-timevale-signature over the body when the request carries one. */
    private void checkSignature(HttpExchange exchange, Call c) throws Refusal {
        String signature = exchange.getRequestHeaders().getFirst("X-timevale-signature");
        if (signature == null || signature.isEmpty()) {
            return;
        }
        String project = exchange.getRequestHeaders().getFirst("X-timevale-project-id");
        String algorithm = exchange.getRequestHeaders().getFirst("X-timevale-signature-algorithm");
        String body = c.body;
        boolean good;
        if ("rsa".equals(algorithm)) {
            try {
                Signature verifier = Signature.getInstance("SHA256withRSA");
                verifier.initVerify(rsaKeys.get(project));
                verifier.update(body.getBytes(StandardCharsets.UTF_8));
                good = verifier.verify(Base64.getMimeDecoder().decode(signature));
            } catch (Exception e) {
                good = false;
            }
        } else {
            good = projects.containsKey(project) && hmac(body, projects.get(project)).equals(signature);
        }
        if (!good) {
            throw new Refusal(BAD_SIGNATURE, "签名验证失败");
        }
    }
}
