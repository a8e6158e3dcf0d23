package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in routes of the app's base data: "GET base/province" answers the regions kept here, each
 * province with its cities ("children") and each city with its districts, every place with an id.
 */
public class BaseRoutes {

    public final List<JSONObject> provinces = new ArrayList<>();

    public BaseRoutes(AppApi app) {
        provinces.add(place("11", "北京市", place("1101", "北京市",
                place("110101", "东城区"), place("110105", "朝阳区"), place("110108", "海淀区"))));
        provinces.add(place("31", "上海市", place("3101", "上海市",
                place("310101", "黄浦区"), place("310104", "徐汇区"), place("310115", "浦东新区"))));
        provinces.add(place("44", "广东省",
                place("4401", "广州市", place("440103", "荔湾区"), place("440106", "天河区")),
                place("4403", "深圳市", place("440303", "罗湖区"), place("440305", "南山区"))));
        provinces.add(place("33", "浙江省",
                place("3301", "杭州市", place("330102", "上城区"), place("330106", "西湖区")),
                place("3302", "宁波市", place("330203", "海曙区"), place("330212", "鄞州区"))));
        app.on("GET base/province", call -> provinces);
    }

    static JSONObject place(String id, String name, JSONObject... children) {
        JSONObject place = new JSONObject();
        place.put("id", id);
        place.put("name", name);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject child : children) {
            list.add(child);
        }
        place.put("children", list);
        return place;
    }
}
