package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in routes of the loan contracts: "GET loan/firstLoanTask" answers the logged-in user's
 * first loan task still to sign (nothing when there is none), with the pages of its contracts and
 * the file contracts whose pages "GET loan/getLoanTaskVoByLocalPath" answers; "GET
 * loan/prepareToSign" sends the SMS code for signing, "GET loan/sign" checks it and marks the task
 * signed. "GET loan/contractImage" draws the contracts' pages. Each user of UserRoutes starts with
 * one loan task.
 */
public class LoanRoutes {

    /** A loan task to sign; owner is the id of the borrowing user. */
    public static class LoanTask {
        public int id;
        public String applicationNo;
        public String loanAmount;
        public String loanPeriod;
        public String repaymentType;
        public String taskStatus = "toSign";
        public final Map<String, List<JSONObject>> toSignContractImage = new LinkedHashMap<>();
        public final List<JSONObject> filePaths = new ArrayList<>();
        public transient String owner;
    }

    public final List<LoanTask> loanTasks = new ArrayList<>();
    /** The SMS code sent for signing each loan task, by its id, until it is used. */
    public final Map<Integer, String> codes = new HashMap<>();
    private final String baseUrl;
    private final Random random = new Random();

    public LoanRoutes(AppApi app, String baseUrl, UserRoutes users) {
        this.baseUrl = baseUrl;
        for (UserRoutes.User user : users.users.values()) {
            addLoanTask(user.id, "50000.00", "12个月", "等额本息");
        }

        app.on("GET loan/firstLoanTask", call -> {
            String owner = call.userId();
            for (LoanTask task : loanTasks) {
                if (task.owner.equals(owner) && task.taskStatus.equals("toSign")) {
                    return task;
                }
            }
            return null;
        });
        app.on("GET loan/getLoanTaskVoByLocalPath", call -> {
            LoanTask task = loanTask(call);
            for (JSONObject file : task.filePaths) {
                if (file.getString("entityId").equals(call.query.get("entityId"))
                        && file.getString("entityName").equals(call.query.get("entityName"))) {
                    JSONObject answer = new JSONObject();
                    answer.put("id", task.id);
                    answer.put("toSignContractImage", new JSONObject().fluentPut(file.getString("entityName"),
                            FactoringRoutes.images(imageUrl(task, file.getString("entityId")), file.getString("name"), 2)));
                    return answer;
                }
            }
            throw new AppApi.Refusal(404, "合同文件不存在");
        });
        app.on("GET loan/prepareToSign", call -> {
            codes.put(toSign(call).id, String.format("%06d", random.nextInt(1000000)));
            return "验证码已发送";
        });
        app.on("GET loan/sign", call -> {
            LoanTask task = toSign(call);
            if (!String.valueOf(call.query.get("checkCode")).equals(codes.get(task.id))) {
                throw new AppApi.Refusal(1, "验证码错误");
            }
            codes.remove(task.id);
            task.taskStatus = "signed";
            return task;
        });
        // Pictures are fetched without the session, as the image loader keeps no cookies.
        app.on("GET loan/contractImage", call -> {
            if (Integer.parseInt(call.query.get("loanTaskId")) > loanTasks.size()) {
                throw new AppApi.Refusal(404, "合同不存在");
            }
            return new AppApi.Raw("image/png", FactoringRoutes.contractPage(Integer.parseInt(call.query.get("page"))));
        });
    }

    /** Adds a loan task to sign: a loan contract, a debit authorisation and a file contract. */
    public LoanTask addLoanTask(String owner, String amount, String period, String repaymentType) {
        LoanTask task = new LoanTask();
        task.id = loanTasks.size() + 1;
        task.applicationNo = String.format("JK%08d", task.id);
        task.loanAmount = amount;
        task.loanPeriod = period;
        task.repaymentType = repaymentType;
        task.owner = owner;
        task.toSignContractImage.put("loanContract", FactoringRoutes.images(imageUrl(task, "loanContract"), "借款合同", 3));
        task.toSignContractImage.put("debitAuthorization", FactoringRoutes.images(imageUrl(task, "debitAuthorization"), "委托扣款授权书", 1));
        JSONObject file = new JSONObject();
        file.put("name", "代付报销合同");
        file.put("entityId", "DFBX" + task.id);
        file.put("entityName", "reimbursement");
        task.filePaths.add(file);
        loanTasks.add(task);
        return task;
    }

    private String imageUrl(LoanTask task, String contract) {
        return baseUrl + "loan/contractImage?loanTaskId=" + task.id + "&contract=" + contract;
    }

    private LoanTask loanTask(AppApi.Call call) throws AppApi.Refusal {
        String owner = call.userId();
        for (LoanTask task : loanTasks) {
            if (String.valueOf(task.id).equals(call.query.get("loanTaskId")) && task.owner.equals(owner)) {
                return task;
            }
        }
        throw new AppApi.Refusal(404, "借款任务不存在");
    }

    private LoanTask toSign(AppApi.Call call) throws AppApi.Refusal {
        LoanTask task = loanTask(call);
        if (!"toSign".equals(task.taskStatus)) {
            throw new AppApi.Refusal(1, "合同已签署");
        }
        return task;
    }
}
