package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in routes of the Mine page: "GET base/personalInfo" answers the logged-in user's
 * authentication states, as UserRoutes keeps them, and the service phone.
 */
public class MineRoutes {

    public static final String SERVICE_TEL = "400-800-1234";

    public MineRoutes(AppApi app, UserRoutes users) {
        app.on("GET base/personalInfo", call -> {
            JSONObject config = users.byId(call.userId()).config;
            JSONObject answer = new JSONObject();
            answer.put("contract", SERVICE_TEL);
            answer.put("authIdentification", config.getBooleanValue("authentication"));
            answer.put("updateIdInfo", config.getBooleanValue("upload"));
            answer.put("authEnterprise", config.getBooleanValue("enterpriseAuth"));
            return answer;
        });
    }
}
