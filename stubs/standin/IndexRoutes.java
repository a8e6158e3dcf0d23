package standin;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


/**
 * Stand-in routes of the home page and the web pages the app shows. "GET index" answers the
 * banners, the products and the floating activity from the store below; "GET loan/presentInfo"
 * answers the logged-in user's present for an action (newer, sign, apply). Each activity has a
 * picture in its colour ("GET index/banner/&lt;n&gt;") and a page ("GET index/activity/&lt;n&gt;"), each
 * product an icon ("GET index/icon/&lt;n&gt;") and, unless it is "call us", a page ("GET
 * index/product/&lt;n&gt;"); the query pages are "GET index/query/info" and "GET index/query/credit".
 * Every page defines globalInit(userId) and calls the bridge object "injectedObject" (back, login);
 * the activity pages, which LoanWebViewActivity shows, also link to js://webview?type=back|login|share.
 */
public class IndexRoutes {

    /** An activity: its title, share text and colour; its number n names its picture and page. */
    public static class Banner {
        public final String title;
        public final String shareContent;
        public final Color color;
        int number;

        Banner(String title, String shareContent, Color color) {
            this.title = title;
            this.shareContent = shareContent;
            this.color = color;
        }
    }

    /** A product of the home list; sortCode 1 is the factoring product, no page means "call us". */
    public static class Product {
        public final String name;
        public final String description;
        public final int sortCode;
        public final boolean hasPage;
        public final Color color;

        Product(String name, String description, int sortCode, boolean hasPage, Color color) {
            this.name = name;
            this.description = description;
            this.sortCode = sortCode;
            this.hasPage = hasPage;
            this.color = color;
        }
    }

    /** The carousel. */
    public final List<Banner> banners = new ArrayList<>();
    public final List<Product> products = new ArrayList<>();
    /** The presents of loan/presentInfo by action. */
    public final Map<String, Banner> presents = new LinkedHashMap<>();
    /** The floating button's activity and the invitation page of the Mine tab. */
    public final Banner activity;
    public final Banner invitation;
    private final List<Banner> pages = new ArrayList<>();
    private final AppApi app;
    private final String baseUrl;

    public IndexRoutes(AppApi app, String baseUrl) {
        this.app = app;
        this.baseUrl = baseUrl;
        activity = add(new Banner("新用户专享", "注册即享融资优惠", new Color(0x2B6FE0)));
        invitation = add(new Banner("邀请有礼", "邀请好友得红包", new Color(0xFF8A00)));
        banners.add(activity);
        banners.add(invitation);
        presents.put("newer", activity);
        presents.put("apply", add(new Banner("申请成功", "申请已提交，分享给好友", new Color(0x2EA043))));
        presents.put("sign", add(new Banner("签章成功", "合同已签署，分享给好友", new Color(0x8250DF))));
        products.add(new Product("赊销宝", "应收账款融资，回款快人一步", 1, false, new Color(0xE5534B)));
        products.add(new Product("信用贷", "凭企业信用申请，最快当天到账", 2, true, new Color(0x2B6FE0)));
        products.add(new Product("万达贷", "大额经营贷款，客户经理一对一服务", 3, false, new Color(0xFF8A00)));

        app.on("GET index", call -> index());
        app.on("GET loan/presentInfo", call -> {
            String userId = call.userId();
            Banner present = presents.get(call.query.get("action"));
            if (present == null) {
                throw new AppApi.Refusal(1, "没有该活动");
            }
            return banner(present, userId);
        });
        for (int i = 0; i < products.size(); i++) {
            final Product product = products.get(i);
            app.on("GET index/icon/" + (i + 1), call -> new AppApi.Raw("image/png", picture(product.color, 96, 96)));
            app.on("GET index/product/" + (i + 1), call -> page(product.name, product.description, false));
        }
        app.on("GET index/query/info", call -> page("信息查询", "查询企业工商、司法与经营信息", false));
        app.on("GET index/query/credit", call -> page("征信查询", "授权后查询个人征信报告", false));
    }

    /** The page's address for a user, as the app opens it. */
    public String pageUrl(Banner banner, String userId) {
        return baseUrl + "index/activity/" + banner.number + "?userId=" + userId;
    }

    public String queryUrl(String kind) {
        return baseUrl + "index/query/" + kind;
    }

    /**
     * An activity as the app reads it (IndexBannerBean, ApplySuccessResponse): its page and share
     * address carry the user id, or the pattern "%s" that the app fills with it.
     */
    public JSONObject banner(Banner banner, String userId) {
        JSONObject item = new JSONObject();
        item.put("title", banner.title);
        item.put("imageUrl", baseUrl + "index/banner/" + banner.number);
        item.put("detailUrl", pageUrl(banner, userId));
        item.put("shareTitle", banner.title);
        item.put("shareContent", banner.shareContent);
        item.put("shareUrl", pageUrl(banner, userId));
        item.put("shareImage", baseUrl + "index/banner/" + banner.number);
        item.put("sortCode", banner.number);
        return item;
    }

    private Banner add(final Banner banner) {
        pages.add(banner);
        banner.number = pages.size();
        app.on("GET index/banner/" + banner.number, call -> new AppApi.Raw("image/png", picture(banner.color, 750, 300)));
        app.on("GET index/activity/" + banner.number, call -> page(banner.title, banner.shareContent, true));
        return banner;
    }

    private JSONObject index() {
        List<JSONObject> bannerList = new ArrayList<>();
        for (Banner banner : banners) {
            bannerList.add(banner(banner, "%s"));
        }
        List<JSONObject> productList = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            JSONObject item = new JSONObject();
            item.put("name", product.name);
            item.put("description", product.description);
            item.put("iconUrl", baseUrl + "index/icon/" + (i + 1));
            item.put("sortCode", product.sortCode);
            item.put("available", true);
            item.put("requestUrl", product.hasPage ? baseUrl + "index/product/" + (i + 1) : "");
            productList.add(item);
        }
        JSONObject index = new JSONObject();
        index.put("banners", bannerList);
        index.put("products", productList);
        index.put("activity", banner(activity, "%s"));
        return index;
    }

    private static AppApi.Raw page(String title, String text, boolean links) {
        return new AppApi.Raw("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title><script>function globalInit(userId) { document.getElementById('user').innerText ="
                + " userId ? '用户 ' + userId : '未登录'; }</script></head><body><h1>" + title + "</h1><p>" + text
                + "</p><p id=\"user\"></p>" + (links ? "<p><a href=\"js://webview?type=share\">分享</a> <a href=\"js://webview?type=login\">"
                + "登录</a> <a href=\"js://webview?type=back\">返回</a></p>" : "") + "<p><button onclick=\"injectedObject.login()\">"
                + "登录</button> <button onclick=\"injectedObject.back()\">关闭</button></p></body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** A PNG in one colour. */
    private static byte[] picture(Color color, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        return ESignApi.png(image);
    }
}
