package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in routes of the seller's receipts (收款申请). Each logged-in user is a seller with a usable
 * amount and buyers; each buyer has a usable amount and a return-money style, "blue" or "orange"
 * (the colour of its check box; only buyers of one style go on one notice). The seller's open pay
 * notice holds the drafted items, one per buyer:
 * - "GET factoring/buyer": the seller's amount, the open notice and its drafts, and one page of the
 *   buyers (found by name), each as its drafted item or a blank one;
 * - "POST factoring/payNoticeItem": drafts one buyer's receipt (amount, memo, voucher file ids);
 * - "POST factoring/payNoticeItemIds": submits drafted items; a "blue" notice is done at once
 *   ("finish"), an "orange" one must be signed by the seller with an SMS code ("toSign"), and the
 *   drafts left out go on to a new open notice;
 * - "POST factoring/advancePayNoticeItemIds": an advance notice for the chosen buyers, to be signed;
 * - "GET factoring/signFactoringPayNotice": signs a notice with the code sent for it;
 * - "GET factoring/contractPdf?taskId=": the contract of one of the user's tasks (FactoringRoutes) as
 *   a PDF, a page for each page of its contract (see {@link #contractPdfFile}).
 * A finished notice takes its amounts off the seller's and the buyers' usable amounts.
 */
public class ReceiptRoutes {

    public static class Buyer {
        public final String id;
        public final String name;
        public final String returnMoneyStyle;
        public double usableAmount;

        Buyer(String id, String name, String returnMoneyStyle, double usableAmount) {
            this.id = id;
            this.name = name;
            this.returnMoneyStyle = returnMoneyStyle;
            this.usableAmount = usableAmount;
        }
    }

    /** One buyer's receipt on a notice. */
    public static class Item {
        public final String id;
        public final Buyer buyer;
        public String memo = "";
        public double amount;
        public List<String> imageIds = new ArrayList<>();

        Item(String id, Buyer buyer) {
            this.id = id;
            this.buyer = buyer;
        }
    }

    public static class Notice {
        public final long id;
        /** "draft", "toSign" or "finish". */
        public String status = "draft";
        public final Map<String, Item> items = new LinkedHashMap<>();

        Notice(long id) {
            this.id = id;
        }
    }

    public static class Seller {
        public double usableAmount = 300000;
        public boolean canLaunchAdvances = true;
        public final List<Buyer> buyers = new ArrayList<>();
        public Notice draft;
        public final Map<Long, Notice> notices = new HashMap<>();
    }

    /** The sellers by user id; a user becomes a seller with the usual buyers on first use. */
    public final Map<String, Seller> sellers = new HashMap<>();
    /** The SMS code sent for each notice that waits for its signature. */
    public final Map<Long, String> signCodes = new HashMap<>();
    private final FileRoutes files;
    private final FactoringRoutes factoring;
    private final String baseUrl;
    private final Random random = new Random();
    private long lastNoticeId;
    private int lastItemId;

    public ReceiptRoutes(AppApi app, FileRoutes files, FactoringRoutes factoring, String baseUrl) {
        this.files = files;
        this.factoring = factoring;
        this.baseUrl = baseUrl;
        app.on("GET factoring/buyer", call -> buyers(seller(call.userId()), call.query));
        app.on("POST factoring/payNoticeItem", call -> {
            Seller seller = seller(call.userId());
            JSONObject body = call.json();
            Buyer buyer = buyer(seller, body.getString("buyerEnterpriseId"));
            double amount = amount(body.getString("buyerApplyAmount"));
            if (amount <= 0) {
                throw new AppApi.Refusal(1, "请输入申请金额");
            } else if (amount > buyer.usableAmount) {
                throw new AppApi.Refusal(1, "申请金额不可大于可用金额");
            }
            List<String> imageIds = body.getJSONArray("imageId") == null ? new ArrayList<String>()
                    : body.getJSONArray("imageId").toJavaList(String.class);
            for (String imageId : imageIds) {
                if (files.file(imageId) == null) {
                    throw new AppApi.Refusal(1, "凭证不存在");
                }
            }
            if (imageIds.isEmpty()) {
                throw new AppApi.Refusal(1, "请上传凭证");
            }
            return bean(draft(seller, buyer, body.getString("buyerMemo"), amount, imageIds), seller.draft.id);
        });
        app.on("POST factoring/payNoticeItemIds", call -> submit(seller(call.userId()),
                call.json().getJSONArray("payNoticeItemIds")));
        app.on("POST factoring/advancePayNoticeItemIds", call -> {
            Seller seller = seller(call.userId());
            JSONArray ids = call.json().getJSONArray("buyerEnterpriseIds");
            if (!seller.canLaunchAdvances) {
                throw new AppApi.Refusal(1, "暂不可发起垫付");
            } else if (ids == null || ids.isEmpty()) {
                throw new AppApi.Refusal(1, "请选择还款人");
            }
            List<Buyer> buyers = new ArrayList<>();
            for (String id : ids.toJavaList(String.class)) {
                buyers.add(buyer(seller, id));
            }
            // A chosen buyer's draft goes on to the advance notice.
            Notice notice = newNotice(seller);
            for (Buyer buyer : buyers) {
                Item drafted = seller.draft == null ? null : seller.draft.items.remove(buyer.id);
                notice.items.put(buyer.id, drafted != null ? drafted : new Item(String.valueOf(++lastItemId), buyer));
            }
            seller.draft = seller.draft == null || seller.draft.items.isEmpty() ? null : seller.draft;
            toSign(notice);
            JSONObject answer = new JSONObject();
            answer.put("advancePayNoticeId", String.valueOf(notice.id));
            return answer;
        });
        app.on("GET factoring/signFactoringPayNotice", call -> {
            Seller seller = seller(call.userId());
            Notice notice = seller.notices.get(Long.parseLong(call.query.getOrDefault("factoringPayNoticeId", "0")));
            if (notice == null || !"toSign".equals(notice.status)) {
                throw new AppApi.Refusal(1, "没有待签章的收款申请");
            } else if (!signCodes.get(notice.id).equals(call.query.get("checkCode"))) {
                throw new AppApi.Refusal(1, "验证码错误");
            }
            signCodes.remove(notice.id);
            finish(seller, notice);
            return status(notice);
        });
        app.on("GET factoring/contractPdf", call -> {
            for (FactoringRoutes.Task task : factoring.tasks) {
                if (String.valueOf(task.id).equals(call.query.get("taskId")) && task.owner.equals(call.userId())) {
                    return new AppApi.Raw("application/pdf", contract(task));
                }
            }
            throw new AppApi.Refusal(404, "合同不存在");
        });
    }

    public Seller seller(String userId) {
        Seller seller = sellers.get(userId);
        if (seller == null) {
            seller = new Seller();
            String[] cities = {"杭州", "宁波", "温州", "嘉兴", "湖州", "绍兴", "金华", "衢州", "舟山", "台州", "丽水"};
            for (int i = 0; i < cities.length * 2; i++) {
                // The last buyer has nothing left to receive.
                seller.buyers.add(new Buyer(String.format("B%02d", i + 1), cities[i / 2] + (i % 2 == 0 ? "建材" : "纺织") + "有限公司",
                        i % 2 == 0 ? "blue" : "orange", i == cities.length * 2 - 1 ? 0 : 5000 * (i + 1)));
            }
            sellers.put(userId, seller);
        }
        return seller;
    }

    /** Drafts one buyer's receipt on the seller's open notice, opening one when there is none. */
    public Item draft(Seller seller, Buyer buyer, String memo, double amount, List<String> imageIds) {
        if (seller.draft == null) {
            seller.draft = newNotice(seller);
        }
        Item item = seller.draft.items.get(buyer.id);
        if (item == null) {
            item = new Item(String.valueOf(++lastItemId), buyer);
            seller.draft.items.put(buyer.id, item);
        }
        item.memo = memo == null ? "" : memo;
        item.amount = amount;
        item.imageIds = imageIds;
        return item;
    }

    /** The contract PDF of a task as the app's PdfBean (a record's contractPdfFile). */
    public JSONObject contractPdfFile(FactoringRoutes.Task task) {
        JSONObject pdf = new JSONObject();
        pdf.put("title", task.name);
        pdf.put("pdfFileName", task.no + ".pdf");
        pdf.put("requestUrl", baseUrl + "factoring/contractPdf?taskId=" + task.id);
        return pdf;
    }

    private JSONObject buyers(Seller seller, Map<String, String> query) {
        String name = query.getOrDefault("buyerName", "");
        List<JSONObject> found = new ArrayList<>();
        for (Buyer buyer : seller.buyers) {
            if (buyer.name.contains(name)) {
                Item drafted = seller.draft == null ? null : seller.draft.items.get(buyer.id);
                found.add(drafted != null ? bean(drafted, seller.draft.id) : bean(new Item(null, buyer), 0));
            }
        }
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        int size = Integer.parseInt(query.getOrDefault("size", "20"));
        JSONObject content = new JSONObject();
        content.put("content", found.subList(Math.min(page * size, found.size()), Math.min((page + 1) * size, found.size())));
        content.put("first", page == 0);
        content.put("last", (page + 1) * size >= found.size());
        List<JSONObject> drafts = new ArrayList<>();
        for (Item item : seller.draft == null ? new ArrayList<Item>() : seller.draft.items.values()) {
            drafts.add(bean(item, seller.draft.id));
        }
        JSONObject answer = new JSONObject();
        answer.put("sellerUsableAmount", seller.usableAmount);
        answer.put("payNoticeId", seller.draft == null ? 0 : seller.draft.id);
        answer.put("canLaunchAdvancesReceived", seller.canLaunchAdvances);
        answer.put("payNoticeItemInfoDrafts", drafts);
        answer.put("payNoticeItemInfoPage", content);
        return answer;
    }

    private JSONObject submit(Seller seller, JSONArray ids) throws AppApi.Refusal {
        if (ids == null || ids.isEmpty()) {
            throw new AppApi.Refusal(1, "请选择还款人");
        }
        Map<String, Item> chosen = new LinkedHashMap<>();
        double sum = 0;
        for (String id : ids.toJavaList(String.class)) {
            Item item = null;
            for (Item drafted : seller.draft == null ? new ArrayList<Item>() : seller.draft.items.values()) {
                item = id.equals(drafted.id) ? drafted : item;
            }
            if (item == null) {
                throw new AppApi.Refusal(1, "收款申请不存在");
            } else if (!chosen.isEmpty() && !style(chosen).equals(item.buyer.returnMoneyStyle)) {
                throw new AppApi.Refusal(1, "请选择相同类型的买方");
            }
            chosen.put(item.buyer.id, item);
            sum += item.amount;
        }
        if (sum > seller.usableAmount) {
            throw new AppApi.Refusal(1, "您的申请金额已超过您的可用额度");
        }
        // The chosen items stay on the open notice, which is submitted; the drafts left out go on
        // to a new one.
        Notice submitted = seller.draft;
        seller.draft = null;
        for (Item item : submitted.items.values()) {
            if (!chosen.containsKey(item.buyer.id)) {
                seller.draft = seller.draft == null ? newNotice(seller) : seller.draft;
                seller.draft.items.put(item.buyer.id, item);
            }
        }
        submitted.items.keySet().retainAll(chosen.keySet());
        if ("orange".equals(style(chosen))) {
            toSign(submitted);
        } else {
            finish(seller, submitted);
        }
        return status(submitted);
    }

    private static String style(Map<String, Item> items) {
        return items.values().iterator().next().buyer.returnMoneyStyle;
    }

    private Notice newNotice(Seller seller) {
        Notice notice = new Notice(++lastNoticeId);
        seller.notices.put(notice.id, notice);
        return notice;
    }

    private void toSign(Notice notice) {
        notice.status = "toSign";
        signCodes.put(notice.id, String.format("%06d", random.nextInt(1000000)));
    }

    private static void finish(Seller seller, Notice notice) {
        notice.status = "finish";
        for (Item item : notice.items.values()) {
            seller.usableAmount -= item.amount;
            item.buyer.usableAmount -= item.amount;
        }
    }

    private static JSONObject status(Notice notice) {
        JSONObject answer = new JSONObject();
        answer.put("payNoticeId", notice.id);
        answer.put("dealStatus", notice.status);
        return answer;
    }

    private static Buyer buyer(Seller seller, String id) throws AppApi.Refusal {
        for (Buyer buyer : seller.buyers) {
            if (buyer.id.equals(id)) {
                return buyer;
            }
        }
        throw new AppApi.Refusal(1, "买方不存在");
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** An item as the app's ReceiptBean. */
    private JSONObject bean(Item item, long noticeId) {
        List<Map<String, Object>> images = new ArrayList<>();
        for (String imageId : item.imageIds) {
            images.add(files.file(imageId));
        }
        JSONObject bean = new JSONObject();
        bean.put("payItemId", item.id);
        bean.put("payNoticeId", noticeId);
        bean.put("buyerEnterpriseId", item.buyer.id);
        bean.put("buyerName", item.buyer.name);
        bean.put("buyerMemo", item.memo);
        bean.put("buyerApplyAmount", item.amount);
        bean.put("buyerUsableAmount", item.buyer.usableAmount);
        bean.put("returnMoneyStyle", item.buyer.returnMoneyStyle);
        bean.put("voucherImages", images);
        return bean;
    }

    /** A plain PDF with a page for each page of the task's contract: its number, amount and page. */
    private static byte[] contract(FactoringRoutes.Task task) {
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < task.contractImages.size(); i++) {
            pages.add("Contract " + task.no + ", amount " + task.amount + ", page " + (i + 1) + "/" + task.contractImages.size());
        }
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(3 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        for (int i = 0; i < pages.size(); i++) {
            String text = "BT /F1 18 Tf 72 720 Td (" + pages.get(i) + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents " + (4 + 2 * i) + " 0 R"
                    + " /Resources << /Font << /F1 << /Type /Font /Subtype /Type1 /BaseFont /Helvetica >> >> >> >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
