package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;


/**
 * Stand-in routes of the "mine" centre, for the logged-in user:
 * - "GET base/personalInfo": the service line, the auth states (the user's state in
 *   CertificationRoutes), the invitation code with its register URL and poster ("GET invite/poster"), the query
 *   pages and the invitation page that IndexRoutes serves. The mvp demo's "GET
 *   /api/offer_search.htm" answers the same.
 * - "enterpriseAgent" GET/PUT: the contact information; "enterprise" GET/PUT: the company's
 *   address, contact and uploaded documents (ids of "file/upload" and "file/batchUpload"). A PUT
 *   with an empty field, or an image no upload made, is refused and nothing is kept. The company's
 *   name, licence and legal person are those the enterprise check took.
 * - "GET index/appVersion": the release published with {@link #release}, whose APK answers at
 *   "GET index/appVersion/&lt;fileName&gt;"; without one, no update is needed.
 * - "POST common/jpushInfo": keeps the push registration id of the user.
 */
public class MineRoutes {

    private static final String[] AGENT_FIELDS = {"phone", "手机号码", "province", "所在地区", "city", "所在地区",
            "area", "所在地区", "address", "详细地址", "company", "公司名称", "linkManName", "联系人姓名",
            "linkManPhone", "联系人电话", "linkManRelation", "与联系人关系"};
    private static final String[] IMAGE_LISTS = {"relatedImages", "regulationsFiles", "leaseContractFiles",
            "purchaseContractFiles", "receivablesFiles", "financialReportFiles", "othersFiles"};

    /** The service line the Mine page shows and dials. */
    public String serviceTel = "4000000000";
    /** The release index/appVersion answers, or null when there is none. */
    public JSONObject release;
    /** Push registration ids by user id. */
    public final Map<String, String> registrations = new HashMap<>();
    /** Contact information and company information by user id, as last saved. */
    public final Map<String, JSONObject> agents = new HashMap<>();
    public final Map<String, JSONObject> enterprises = new HashMap<>();

    private final AppApi app;
    private final String baseUrl;
    private final UserRoutes users;
    private final FileRoutes files;

    public MineRoutes(AppApi app, String baseUrl, UserRoutes users, IndexRoutes index,
                      CertificationRoutes certification, FileRoutes files) {
        this.app = app;
        this.baseUrl = baseUrl;
        this.users = users;
        this.files = files;
        AppApi.Route mine = call -> {
            String userId = call.userId();
            JSONObject config = certification.config(userId);
            String code = String.format("NV%06d", Integer.parseInt(userId));
            JSONObject answer = new JSONObject();
            answer.put("contract", serviceTel);
            answer.put("authIdentification", config.getBooleanValue("authentication"));
            answer.put("updateIdInfo", config.getBooleanValue("upload"));
            answer.put("authEnterprise", config.getBooleanValue("enterpriseAuth"));
            answer.put("inviteCode", code);
            answer.put("inviteRegisterUrl", baseUrl + "user/register?inviteCode=" + code);
            answer.put("invitePosterUrl", baseUrl + "invite/poster");
            answer.put("shareTitle", "邀请您注册");
            answer.put("shareContent", "我的邀请码：" + code);
            answer.put("infoQueryUrl", index.queryUrl("info"));
            answer.put("creditQueryUrl", index.queryUrl("credit"));
            answer.put("invitation", index.banner(index.invitation, "%s"));
            return answer;
        };
        app.on("GET base/personalInfo", mine);
        app.on("GET api/offer_search.htm", mine);
        app.on("GET invite/poster", call -> new AppApi.Raw("image/png", poster()));

        app.on("GET enterpriseAgent", call -> agent(call.userId()));
        app.on("PUT enterpriseAgent", call -> {
            String userId = call.userId();
            JSONObject body = call.json();
            for (int i = 0; i < AGENT_FIELDS.length; i += 2) {
                require(body, AGENT_FIELDS[i], AGENT_FIELDS[i + 1]);
            }
            agent(userId).putAll(body);
            return "修改成功";
        });

        app.on("GET enterprise", call -> {
            JSONObject stored = enterprise(call.userId());
            JSONObject answer = new JSONObject(stored);
            if (certification.of(call.userId()).company != null) {
                answer.putAll(certification.of(call.userId()).company);
            }
            for (String list : IMAGE_LISTS) {
                JSONArray images = new JSONArray();
                for (Object id : stored.getJSONArray(list)) {
                    images.add(files.file((String) id));
                }
                answer.put(list, images);
            }
            return answer;
        });
        app.on("PUT enterprise", call -> {
            JSONObject stored = enterprise(call.userId());
            JSONObject body = call.json();
            require(body, "address", "公司地址");
            require(body, "contact", "联系电话");
            JSONObject lists = new JSONObject();
            for (String list : IMAGE_LISTS) {
                JSONArray ids = new JSONArray();
                JSONArray sent = body.getJSONArray(list);
                for (int i = 0; sent != null && i < sent.size(); i++) {
                    String id = sent.getJSONObject(i).getString("id");
                    if (files.file(id) == null) {
                        throw new AppApi.Refusal(400, "图片不存在");
                    }
                    ids.add(id);
                }
                lists.put(list, ids);
            }
            stored.put("address", body.getString("address"));
            stored.put("contact", body.getString("contact"));
            stored.putAll(lists);
            return "修改成功";
        });

        app.on("GET index/appVersion", call -> {
            JSONObject answer = release == null ? new JSONObject() : new JSONObject(release);
            answer.put("needUpdate", release != null);
            return answer;
        });

        app.on("POST common/jpushInfo", call -> {
            String userId = call.userId();
            require(call.json(), "registrationId", "registrationId");
            registrations.put(userId, call.json().getString("registrationId"));
            return null;
        });
    }

    /** Publishes a release of the app: index/appVersion offers it, forced or not, with this APK. */
    public void release(String version, boolean force, String message, byte[] apk) {
        String fileName = "norvelin-" + version + ".apk";
        release = new JSONObject();
        release.put("appVersion", version);
        release.put("forceUpdate", force);
        release.put("updateMessage", message);
        release.put("fileName", fileName);
        release.put("latestDownloadUrl", baseUrl + "index/appVersion/" + fileName);
        app.on("GET index/appVersion/" + fileName, call -> new AppApi.Raw("application/vnd.android.package-archive", apk));
    }

    private JSONObject agent(String userId) {
        JSONObject agent = agents.get(userId);
        if (agent == null) {
            agent = new JSONObject();
            for (int i = 0; i < AGENT_FIELDS.length - 2; i += 2) {
                agent.put(AGENT_FIELDS[i], "");
            }
            agent.put("phone", users.byId(userId).phone);
            agents.put(userId, agent);
        }
        return agent;
    }

    private JSONObject enterprise(String userId) {
        JSONObject enterprise = enterprises.get(userId);
        if (enterprise == null) {
            enterprise = new JSONObject();
            enterprise.put("address", "");
            enterprise.put("contact", "");
            for (String list : IMAGE_LISTS) {
                enterprise.put(list, new JSONArray());
            }
            enterprises.put(userId, enterprise);
        }
        return enterprise;
    }

    private static void require(JSONObject body, String key, String label) throws AppApi.Refusal {
        String value = body.getString(key);
        if (value == null || value.trim().isEmpty()) {
            throw new AppApi.Refusal(400, "请填写" + label);
        }
    }

    /** The invitation poster's background: 750x1200, a light band at the foot for the QR code. */
    private static byte[] poster() {
        BufferedImage image = new BufferedImage(750, 1200, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0xE53935));
        graphics.fillRect(0, 0, 750, 1200);
        graphics.setColor(new Color(0xFFF3E0));
        graphics.fillRect(0, 840, 750, 360);
        graphics.dispose();
        return ESignApi.png(image);
    }
}
