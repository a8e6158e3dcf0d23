package standin;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;


/**
 * Stand-in routes of the factoring tasks: "GET factoring/task" pages the logged-in user's tasks
 * by status (and type), "GET factoring/getTask" answers one; "GET factoring/task/agree" sends the
 * SMS code for signing the task's contract, "GET factoring/task/sign" checks it and takes the
 * task into review, "POST factoring/task/reject" marks it rejected. "GET
 * factoring/factoringPayNotice" answers a pay notice that a seller's task confirms, and "GET
 * factoring/contractImage" draws a contract's pages. Each user of UserRoutes starts with a few
 * tasks and a pay notice.
 */
public class FactoringRoutes {

    /** A task as the record lists show it; owner is the id of the user who deals with it. */
    public static class Task {
        public int id;
        public String no;
        public String name;
        public String taskType;
        public String taskStatus = "pending";
        public String launchEnterprise;
        public String amount;
        public String launchTime;
        public String description;
        public String disposeResult = "";
        public int factoringPayNoticeId;
        public List<JSONObject> contractImages = new ArrayList<>();
        public transient String owner;
    }

    /** A seller's pay notice: one item per buyer, and the confirmation the seller signs. */
    public static class PayNotice {
        public int id;
        public final List<JSONObject> payNoticeItemInfos = new ArrayList<>();
        public List<JSONObject> receivablesFinancingConfirmImages;
        public transient String owner;

        public String getSellerApplyAmount() {
            double sum = 0;
            for (JSONObject item : payNoticeItemInfos) {
                sum += item.getDoubleValue("buyerApplyAmount");
            }
            return String.format("%.2f", sum);
        }
    }

    public final List<Task> tasks = new ArrayList<>();
    public final Map<Integer, PayNotice> payNotices = new HashMap<>();
    /** The SMS code sent for signing each task, by task id, until it is used. */
    public final Map<Integer, String> codes = new HashMap<>();
    private final String baseUrl;
    private final Random random = new Random();

    public FactoringRoutes(AppApi app, String baseUrl, UserRoutes users) {
        this.baseUrl = baseUrl;
        for (UserRoutes.User user : users.users.values()) {
            addTask(user.id, "buyerConfirm", "上海明远贸易有限公司", "120000.00");
            addTask(user.id, "buyerConfirm", "杭州禾丰供应链有限公司", "86000.00").disposeResult = "reject";
            addPayNotice(addTask(user.id, "sellerConfirm", "赊销宝", "150000.00"),
                    "上海明远贸易有限公司", 90000, "杭州禾丰供应链有限公司", 60000);
            Task checking = addTask(user.id, "buyerConfirm", "苏州恒信机电有限公司", "45000.00");
            checking.disposeResult = "agree";
            checking.taskStatus = "checking";
            Task closed = addTask(user.id, "buyerConfirm", "南京瑞达建材有限公司", "30000.00");
            closed.taskStatus = "finished";
        }

        app.on("GET factoring/task", call -> {
            String owner = call.userId();
            List<Task> found = new ArrayList<>();
            for (int i = tasks.size() - 1; i >= 0; i--) {
                Task task = tasks.get(i);
                if (task.owner.equals(owner) && task.taskStatus.equals(call.query.get("taskStatus"))
                        && (!call.query.containsKey("taskType") || task.taskType.equals(call.query.get("taskType")))) {
                    found.add(task);
                }
            }
            return page(found, Integer.parseInt(call.query.get("page")), Integer.parseInt(call.query.get("size")));
        });
        app.on("GET factoring/getTask", call -> task(call, call.query.get("id")));
        app.on("GET factoring/task/agree", call -> {
            Task task = pending(call, call.query.get("taskId"));
            codes.put(task.id, String.format("%06d", random.nextInt(1000000)));
            return "验证码已发送";
        });
        app.on("GET factoring/task/sign", call -> {
            Task task = pending(call, call.query.get("taskId"));
            if (!String.valueOf(call.query.get("checkCode")).equals(codes.get(task.id))) {
                throw new AppApi.Refusal(1, "验证码错误");
            }
            codes.remove(task.id);
            task.disposeResult = "agree";
            task.taskStatus = "checking";
            return task;
        });
        app.on("POST factoring/task/reject", call -> {
            Task task = pending(call, call.json().getString("taskId"));
            task.disposeResult = "reject";
            return task;
        });
        app.on("GET factoring/factoringPayNotice", call -> {
            PayNotice notice = payNotices.get(Integer.valueOf(call.query.get("payNoticeId")));
            if (notice == null || !notice.owner.equals(call.userId())) {
                throw new AppApi.Refusal(404, "付款通知不存在");
            }
            return notice;
        });
        // Pictures are fetched without the session, as the image loader keeps no cookies.
        app.on("GET factoring/contractImage", call -> {
            if (Integer.parseInt(call.query.get("taskId")) > tasks.size()) {
                throw new AppApi.Refusal(404, "合同不存在");
            }
            return new AppApi.Raw("image/png", contractPage(Integer.parseInt(call.query.get("page"))));
        });
    }

    /** Adds a pending task for the user, with a two-page contract. */
    public Task addTask(String owner, String taskType, String launchEnterprise, String amount) {
        Task task = new Task();
        task.id = tasks.size() + 1;
        task.no = String.format("YS%08d", task.id);
        task.name = "应收账款转让确认书";
        task.taskType = taskType;
        task.launchEnterprise = launchEnterprise;
        task.amount = amount;
        task.launchTime = String.valueOf(System.currentTimeMillis());
        task.description = launchEnterprise + "申请应收账款融资，请确认";
        task.contractImages = images(baseUrl + "factoring/contractImage?taskId=" + task.id, task.name, 2);
        task.owner = owner;
        tasks.add(task);
        return task;
    }

    /** The pay notice that a seller's task confirms; the seller signs its confirmation's pages. */
    private void addPayNotice(Task task, String buyer1, double amount1, String buyer2, double amount2) {
        PayNotice notice = new PayNotice();
        notice.id = payNotices.size() + 1;
        notice.owner = task.owner;
        notice.receivablesFinancingConfirmImages = images(baseUrl + "factoring/contractImage?taskId=" + task.id, "应收账款融资确认书", 3);
        task.factoringPayNoticeId = notice.id;
        String[] buyers = {buyer1, buyer2};
        double[] amounts = {amount1, amount2};
        for (int i = 0; i < buyers.length; i++) {
            JSONObject item = new JSONObject();
            item.put("payItemId", notice.id + "-" + (i + 1));
            item.put("payNoticeId", notice.id);
            item.put("payItemStatus", "agree");
            item.put("buyerName", buyers[i]);
            item.put("buyerApplyAmount", amounts[i]);
            notice.payNoticeItemInfos.add(item);
        }
        payNotices.put(notice.id, notice);
    }

    private Task task(AppApi.Call call, String id) throws AppApi.Refusal {
        String owner = call.userId();
        for (Task task : tasks) {
            if (String.valueOf(task.id).equals(id) && task.owner.equals(owner)) {
                return task;
            }
        }
        throw new AppApi.Refusal(404, "任务不存在");
    }

    private Task pending(AppApi.Call call, String id) throws AppApi.Refusal {
        Task task = task(call, id);
        if (!"pending".equals(task.taskStatus)) {
            throw new AppApi.Refusal(1, "任务已处理");
        }
        return task;
    }

    /** The pages of a contract, as the app's image beans {id, requestUrl, description}. */
    static List<JSONObject> images(String url, String description, int pages) {
        List<JSONObject> images = new ArrayList<>();
        for (int page = 1; page <= pages; page++) {
            JSONObject image = new JSONObject();
            image.put("id", String.valueOf(page));
            image.put("requestUrl", url + "&page=" + page);
            image.put("description", description);
            images.add(image);
        }
        return images;
    }

    /** One page of a list in the server's paging form (pages count from 0). */
    private static JSONObject page(List<?> all, int number, int size) {
        int from = Math.min(number * size, all.size());
        int pages = (all.size() + size - 1) / size;
        JSONObject page = new JSONObject();
        page.put("content", all.subList(from, Math.min(from + size, all.size())));
        page.put("number", number);
        page.put("size", size);
        page.put("numberOfElements", Math.min(from + size, all.size()) - from);
        page.put("totalElements", all.size());
        page.put("totalPages", pages);
        page.put("first", number == 0);
        page.put("last", number >= pages - 1);
        return page;
    }

    /** A contract page: white, with a blue heading bar and grey lines of text. */
    static byte[] contractPage(int number) {
        BufferedImage image = new BufferedImage(595, 842, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(new Color(0x2B6FE0));
        graphics.fillRect(60, 60, 475, 40);
        graphics.setColor(Color.LIGHT_GRAY);
        for (int line = 0; line < 20 + number * 3 && line < 34; line++) {
            graphics.fillRect(60, 140 + line * 20, line % 5 == 4 ? 300 : 475, 8);
        }
        graphics.dispose();
        return ESignApi.png(image);
    }
}
