package standin;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in routes of the home page: "GET index" answers the banners, the products and the
 * floating activity from the store below. Each banner has a picture in its colour ("GET
 * index/banner/&lt;n&gt;") and a page ("GET index/activity/&lt;n&gt;"); each product with a page has one
 * ("GET index/product/&lt;n&gt;"). "GET loan/presentInfo" answers what the success page shows after
 * an action (sign, apply), with its picture ("GET index/present/&lt;action&gt;").
 */
public class IndexRoutes {

    /** A banner: its title, page, share text and colour. */
    public static class Banner {
        public final String title;
        public final String detailUrl;
        public final String shareContent;
        public final Color color;

        Banner(String title, String detailUrl, String shareContent, Color color) {
            this.title = title;
            this.detailUrl = detailUrl;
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

        Product(String name, String description, int sortCode, boolean hasPage) {
            this.name = name;
            this.description = description;
            this.sortCode = sortCode;
            this.hasPage = hasPage;
        }
    }

    public final List<Banner> banners = new ArrayList<>();
    public final List<Product> products = new ArrayList<>();
    /** What loan/presentInfo shows after an action (sign, apply): a title, its picture and share. */
    public final Map<String, Banner> presents = new LinkedHashMap<>();
    private final String baseUrl;

    public IndexRoutes(AppApi app, String baseUrl) {
        this.baseUrl = baseUrl;
        banners.add(new Banner("新用户专享", "index/activity/1?userId=%s", "注册即享融资优惠", new Color(0x2B6FE0)));
        banners.add(new Banner("邀请有礼", "index/activity/2?userId=%s", "邀请好友得红包", new Color(0xFF8A00)));
        products.add(new Product("赊销宝", "应收账款融资，回款快人一步", 1, false));
        products.add(new Product("信用贷", "凭企业信用申请，最快当天到账", 2, true));
        products.add(new Product("万达贷", "大额经营贷款，客户经理一对一服务", 3, false));

        presents.put("sign", new Banner("签章成功，邀请好友一起融资", "index/activity/2", "邀请好友得红包", new Color(0x19A974)));
        presents.put("apply", new Banner("申请已提交，分享给好友", "index/activity/2", "邀请好友得红包", new Color(0x8E44AD)));

        app.on("GET index", call -> index());
        app.on("GET loan/presentInfo", call -> present(call.query.get("action")));
        for (final String action : presents.keySet()) {
            app.on("GET index/present/" + action, call -> new AppApi.Raw("image/png", picture(presents.get(action).color)));
        }
        for (int i = 0; i < banners.size(); i++) {
            final Banner banner = banners.get(i);
            app.on("GET index/banner/" + (i + 1), call -> new AppApi.Raw("image/png", picture(banner.color)));
            app.on("GET index/activity/" + (i + 1), call -> page(banner.title, banner.shareContent));
        }
        for (int i = 0; i < products.size(); i++) {
            final Product product = products.get(i);
            app.on("GET index/product/" + (i + 1), call -> page(product.name, product.description));
        }
    }

    private JSONObject index() {
        List<JSONObject> bannerList = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            bannerList.add(banner(i));
        }
        List<JSONObject> productList = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            JSONObject item = new JSONObject();
            item.put("name", product.name);
            item.put("description", product.description);
            item.put("sortCode", product.sortCode);
            item.put("available", true);
            item.put("requestUrl", product.hasPage ? baseUrl + "index/product/" + (i + 1) : "");
            productList.add(item);
        }
        JSONObject index = new JSONObject();
        index.put("banners", bannerList);
        index.put("products", productList);
        index.put("activity", banner(0));
        return index;
    }

    private JSONObject banner(int i) {
        Banner banner = banners.get(i);
        JSONObject item = new JSONObject();
        item.put("title", banner.title);
        item.put("imageUrl", baseUrl + "index/banner/" + (i + 1));
        item.put("detailUrl", baseUrl + banner.detailUrl);
        item.put("shareTitle", banner.title);
        item.put("shareContent", banner.shareContent);
        item.put("shareUrl", baseUrl + banner.detailUrl);
        item.put("shareImage", baseUrl + "index/banner/" + (i + 1));
        item.put("sortCode", i + 1);
        return item;
    }

    private JSONObject present(String action) throws AppApi.Refusal {
        Banner present = presents.get(action);
        if (present == null) {
            throw new AppApi.Refusal(400, "未知的操作");
        }
        JSONObject item = new JSONObject();
        item.put("title", present.title);
        item.put("imageUrl", baseUrl + "index/present/" + action);
        item.put("shareTitle", present.title);
        item.put("shareContent", present.shareContent);
        item.put("shareUrl", baseUrl + present.detailUrl);
        return item;
    }

    private static AppApi.Raw page(String title, String text) {
        return new AppApi.Raw("text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A 750x300 PNG in one colour. */
    private static byte[] picture(Color color) {
        BufferedImage image = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
