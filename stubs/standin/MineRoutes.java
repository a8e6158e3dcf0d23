package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in routes of the Mine tab: "GET base/personalInfo" answers the logged-in user's centre
 * (MineResponse) from the user's state in UserRoutes: the service line, the authentication
 * states, the query pages and the invitation page that IndexRoutes serves.
 */
public class MineRoutes {

    /** The service line the Mine tab dials. */
    public String serviceTel = "4000000000";

    public MineRoutes(AppApi app, UserRoutes users, IndexRoutes index) {
        app.on("GET base/personalInfo", call -> {
            UserRoutes.User user = users.byId(call.userId());
            JSONObject info = new JSONObject();
            info.put("contract", serviceTel);
            info.put("authIdentification", user.config.getBooleanValue("authentication"));
            info.put("updateIdInfo", user.config.getBooleanValue("upload"));
            info.put("authEnterprise", user.config.getBooleanValue("enterpriseAuth"));
            info.put("infoQueryUrl", index.queryUrl("info"));
            info.put("creditQueryUrl", index.queryUrl("credit"));
            info.put("invitation", index.banner(index.invitation, "%s"));
            return info;
        });
    }
}
