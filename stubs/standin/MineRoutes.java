package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in routes of the Mine tab: "GET base/personalInfo" answers the logged-in user's centre
 * (MineResponse) from the user's state in CertificationRoutes: the service line, the
 * authentication states, the query pages and the invitation page that IndexRoutes serves.
 * "GET enterprise" answers the user's company, the one the enterprise check took (name, licence,
 * legal person), or nothing while there is none.
 */
public class MineRoutes {

    /** The service line the Mine tab dials. */
    public String serviceTel = "4000000000";

    public MineRoutes(AppApi app, IndexRoutes index, CertificationRoutes certification) {
        app.on("GET base/personalInfo", call -> {
            JSONObject config = certification.config(call.userId());
            JSONObject info = new JSONObject();
            info.put("contract", serviceTel);
            info.put("authIdentification", config.getBooleanValue("authentication"));
            info.put("updateIdInfo", config.getBooleanValue("upload"));
            info.put("authEnterprise", config.getBooleanValue("enterpriseAuth"));
            info.put("infoQueryUrl", index.queryUrl("info"));
            info.put("creditQueryUrl", index.queryUrl("credit"));
            info.put("invitation", index.banner(index.invitation, "%s"));
            return info;
        });
        app.on("GET enterprise", call -> certification.of(call.userId()).company);
    }
}
