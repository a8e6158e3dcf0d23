package standin;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in routes of the real-name checks. Each user's state (the app's ConfigResponse, answered
 * by "GET common/agentStatus") moves as the steps succeed or fail:
 * - personal: the ID-card information ("certification/identificationInfo/2") sets upload; the
 *   bank-card check sends an SMS code ("certification/certificationInfo", kept here) and
 *   "certification/code" checks it and sets authentication.
 * - enterprise: "enterprise/query" looks a company up in the business register kept here;
 *   step 1 ("enterpriseAuthBaseInfo") checks the name, the code (USC or registration number, as the
 *   company has) and the legal person against it: infoAuth, or authPass at once when the company's
 *   account was already checked by a payment, or authFailed; step 2 ("enterpriseAuthPayInfo")
 *   takes an account at a branch of the bank and city sent and "pays" a random amount into it:
 *   toPay, else noAuth; step 3 ("enterpriseAuthPayAmount") compares the amount: authPass, else
 *   noAuth. Steps 2 and 3 answer {code: "0" or "1", msg}.
 * - the lists of step 2: "base/bank" and "base/bankSubbranchByMoreCondition", paged from 0.
 */
public class CertificationRoutes {

    /** One user's checks: the state common/agentStatus answers and what the steps sent. */
    public static class Auth {
        public final JSONObject config = new JSONObject();
        /** The ID-card information as sent (IdCardResponse's fields). */
        public JSONObject identity;
        /** The last SMS code sent for the bank-card check, until it is used. */
        public String code;
        public JSONObject company;
        /** The amount paid into the account of step 2, until step 3 checks it. */
        public BigDecimal paidAmount;

        Auth() {
            config.put("authentication", false);
            config.put("authenticationStatus", "");
            config.put("upload", false);
            config.put("enterpriseAuth", false);
            config.put("enterpriseAuthStatus", "noAuth");
            config.put("personal", true);
        }
    }

    private final Map<String, Auth> auths = new HashMap<>();
    /** The business register: companies by name. */
    public final Map<String, JSONObject> companies = new HashMap<>();
    /** Names of the companies whose account was checked by a payment. */
    public final Set<String> verified = new HashSet<>();
    private final List<JSONObject> banks = new ArrayList<>();
    private final List<JSONObject> branches = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final BaseRoutes base;

    public CertificationRoutes(AppApi app, BaseRoutes base) {
        this.base = base;
        company("杭州明远贸易有限公司", "91330106MA27Y0QX3K", true, "张明远", "330106198001011234");
        company("广州恒信五金制品厂", "440101000123456", false, "李恒信", "44010619750505234X");
        bank("102", "中国工商银行");
        bank("103", "中国农业银行");
        bank("104", "中国银行");
        bank("105", "中国建设银行");
        bank("301", "交通银行");
        bank("308", "招商银行");
        branch("10211010", "中国工商银行北京朝阳支行", "102", "1101");
        branch("10211011", "中国工商银行北京海淀支行", "102", "1101");
        branch("10511010", "中国建设银行北京东城支行", "105", "1101");
        branch("10233010", "中国工商银行杭州西湖支行", "102", "3301");
        branch("30833010", "招商银行杭州分行营业部", "308", "3301");
        branch("10444010", "中国银行广州天河支行", "104", "4401");

        app.on("GET common/agentStatus", call -> of(call.userId()).config);

        app.on("GET certification/identificationInfo/2", call -> of(call.userId()).identity);
        app.on("POST certification/identificationInfo/2", call -> {
            Auth auth = of(call.userId());
            auth.identity = call.json();
            auth.config.put("upload", true);
            return null;
        });
        app.on("POST certification/certificationInfo", call -> {
            Auth auth = of(call.userId());
            if (!auth.config.getBooleanValue("upload")) {
                throw new AppApi.Refusal(1, "请先提交身份信息");
            }
            auth.code = String.format("%06d", random.nextInt(1000000));
            return null;
        });
        app.on("GET certification/code", call -> {
            Auth auth = of(call.userId());
            if (auth.code == null || !auth.code.equals(call.query.get("code"))) {
                throw new AppApi.Refusal(1, "验证码错误");
            }
            auth.code = null;
            auth.config.put("authentication", true);
            return null;
        });

        app.on("GET enterprise/query", call -> companies.get(call.query.get("name")));
        app.on("POST certification/enterpriseAuthBaseInfo", call -> {
            Auth auth = of(call.userId());
            JSONObject sent = call.json();
            JSONObject company = companies.get(sent.getString("enterpriseName"));
            String code = sent.containsKey("codeUSC") ? sent.getString("codeUSC") : sent.getString("codeREG");
            if (company == null || company.getBooleanValue("unification") != sent.containsKey("codeUSC")
                    || !company.getString("businessLicence").equalsIgnoreCase(code)
                    || !company.getString("legalPersonName").equals(sent.getString("legalName"))
                    || !company.getString("legalPersonIdCard").equalsIgnoreCase(sent.getString("legalIdNo"))) {
                auth.config.put("enterpriseAuthStatus", "authFailed");
                throw new AppApi.Refusal(1, "企业信息与工商登记不符");
            }
            auth.company = company;
            boolean pass = verified.contains(company.getString("name"));
            auth.config.put("enterpriseAuth", pass);
            auth.config.put("enterpriseAuthStatus", pass ? "authPass" : "infoAuth");
            JSONObject answer = new JSONObject();
            answer.put("authStatus", auth.config.getString("enterpriseAuthStatus"));
            return answer;
        });
        app.on("POST certification/enterpriseAuthPayInfo", call -> {
            Auth auth = of(call.userId());
            JSONObject sent = call.json();
            for (JSONObject branch : branches) {
                if ("infoAuth".equals(auth.config.getString("enterpriseAuthStatus"))
                        && branch.getString("name").equals(sent.getString("subbranch"))
                        && name(banks, branch.getString("bankId")).equals(sent.getString("bank"))
                        && cityName(branch.getString("cityId")).equals(sent.getString("city"))
                        && String.valueOf(sent.getString("cardNo")).matches("\\d{8,30}")) {
                    auth.paidAmount = new BigDecimal(1 + random.nextInt(99)).movePointLeft(2);
                    auth.config.put("enterpriseAuthStatus", "toPay");
                    return result("0", "已向该账户打款，请查询到账金额");
                }
            }
            auth.config.put("enterpriseAuthStatus", "noAuth");
            return result("1", "账户信息有误，请重新认证");
        });
        app.on("GET certification/enterpriseAuthPayAmount", call -> {
            Auth auth = of(call.userId());
            BigDecimal paid = auth.paidAmount;
            auth.paidAmount = null;
            try {
                if (paid != null && paid.compareTo(new BigDecimal(call.query.get("payAmount"))) == 0) {
                    verified.add(auth.company.getString("name"));
                    auth.config.put("enterpriseAuth", true);
                    auth.config.put("enterpriseAuthStatus", "authPass");
                    return result("0", "认证成功");
                }
            } catch (NumberFormatException e) {
                // not an amount: the check fails below
            }
            auth.config.put("enterpriseAuthStatus", "noAuth");
            return result("1", "打款金额不正确，请重新认证");
        });

        app.on("GET base/bank", call -> page(banks, call.query, null));
        app.on("GET base/bankSubbranchByMoreCondition", call -> page(branches, call.query, branch ->
                branch.getString("cityId").equals(call.query.get("cityId"))
                        && branch.getString("bankId").equals(call.query.get("bankId"))));
    }

    /** The user's checks, begun with nothing done. */
    public Auth of(String userId) {
        Auth auth = auths.get(userId);
        if (auth == null) {
            auth = new Auth();
            auths.put(userId, auth);
        }
        return auth;
    }

    /** The user's state as common/agentStatus answers it; other areas' tests may set its fields. */
    public JSONObject config(String userId) {
        return of(userId).config;
    }

    private void company(String name, String businessLicence, boolean unification, String legalPersonName,
                         String legalPersonIdCard) {
        JSONObject company = new JSONObject();
        company.put("name", name);
        company.put("businessLicence", businessLicence);
        company.put("unification", unification);
        company.put("legalPersonName", legalPersonName);
        company.put("legalPersonIdCard", legalPersonIdCard);
        companies.put(name, company);
    }

    private void bank(String id, String name) {
        JSONObject bank = new JSONObject();
        bank.put("id", id);
        bank.put("name", name);
        banks.add(bank);
    }

    private void branch(String id, String name, String bankId, String cityId) {
        JSONObject branch = new JSONObject();
        branch.put("id", id);
        branch.put("name", name);
        branch.put("bankId", bankId);
        branch.put("cityId", cityId);
        branches.add(branch);
    }

    private static String name(List<JSONObject> places, String id) {
        for (JSONObject place : places) {
            if (place.getString("id").equals(id)) {
                return place.getString("name");
            }
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    private String cityName(String cityId) {
        String name = "";
        for (JSONObject province : base.provinces) {
            name += name((List<JSONObject>) province.get("children"), cityId);
        }
        return name;
    }

    private static JSONObject result(String code, String msg) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("msg", msg);
        return result;
    }

    interface Filter {
        boolean keeps(JSONObject item);
    }

    /** One page of the items whose name holds "name" (and that the filter keeps), paged as Spring Data does. */
    private static JSONObject page(List<JSONObject> items, Map<String, String> query, Filter filter) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : items) {
            if (item.getString("name").contains(query.getOrDefault("name", ""))
                    && (filter == null || filter.keeps(item))) {
                found.add(item);
            }
        }
        int number = Integer.parseInt(query.get("page"));
        int size = Integer.parseInt(query.get("size"));
        int from = Math.min(number * size, found.size());
        int to = Math.min(from + size, found.size());
        JSONObject page = new JSONObject();
        page.put("content", found.subList(from, to));
        page.put("number", number);
        page.put("size", size);
        page.put("numberOfElements", to - from);
        page.put("totalElements", found.size());
        page.put("totalPages", (found.size() + size - 1) / size);
        page.put("first", number == 0);
        page.put("last", to >= found.size());
        return page;
    }
}
