/*
 * Relative endpoint paths, written without a leading slash, so when passed as a relative URL each
 * resolves against a base URL. The groups cover enterprise proxy signing, loans, factoring tasks,
 * the index, login, certification and base data.
 */
package com.norvelin.api;

public class ApiPaths {

    // 自动代签-任务签收
    public static final String FACTORING_TASK_SIGN = "factoring/task/sign";
    // 企业app - 代签推送通知
    public static final String FACTORING_PAY_NOTICE = "factoring/factoringPayNotice";
    // 企业app - 代签授权页面
    public static final String ENTERPRISE_AGENT = "enterpriseAgent";
    // 企业app-首页
    public static final String ENTERPRISE = "enterprise";
    // 企业app-代签明细列表
    public static final String ENTERPRISE_QUERY = "enterprise/query";
    // 企业app-代签状态查询
    public static final String COMMON_AGENT_STATUS = "common/agentStatus";
    // 企业app-极光信息查询
    public static final String COMMON_JPUSH_INFO = "common/jpushInfo";
    // 首页
    public static final String LOAN_PRESENT_INFO = "loan/presentInfo";
    /**
     * Loan task query kept in the home section beside loan/presentInfo.
     */
    public static final String LOAN_FIRST_LOAN_TASK = "loan/firstLoanTask";
    // 标的签署
    public static final String LOAN_PREPARE_TO_SIGN = "loan/prepareToSign";
    /**
     * Pairs with LOAN_PREPARE_TO_SIGN above; both sit under loan/.
     */
    public static final String LOAN_SIGN = "loan/sign";
    public static final String LOAN_GET_TASK_VO_BY_LOCAL_PATH = "loan/getLoanTaskVoByLocalPath";
    // 债权签署
    public static final String FACTORING_GET_TASK = "factoring/getTask";




    //首页
    public static final String INDEX = "index";
    /**
     * Sub-path of INDEX above.
     */
    public static final String INDEX_APP_VERSION = "index/appVersion";
    //登录注册
    public static final String USER_LOGIN = "user/login";
    public static final String USER_REGISTER = "user/register";
    /**
     * Every user/ constant from here to USER_VERIFY_PASSWORD repeats that prefix literally, so
     * renaming it means editing each one.
     */
    public static final String USER_LOGOUT = "user/logout";
    public static final String USER_GET_CHECK_CODE = "user/getCheckCode";
    public static final String USER_MODIFY_PASSWORD = "user/modifyPassword";
    public static final String USER_VERIFY_PASSWORD = "user/verifyPassword";
    //认证
    public static final String CERTIFICATION_INFO = "certification/certificationInfo";
    /**
     * The identification path below ends in a fixed segment 2 built into the constant, so it
     * cannot vary at run time.
     */
    public static final String CERTIFICATION_CODE = "certification/code";
    //身份认证相关接口
    public static final String CERTIFICATION_IDENTIFICATION_INFO = "certification/identificationInfo/2";
    //企业认证相关接口
    public static final String ENTERPRISE_AUTH_BASE_INFO = "certification/enterpriseAuthBaseInfo";
    /**
     * Both enterprise payment paths live under certification/, not enterprise/ like
     * ENTERPRISE_QUERY.
     */
    public static final String ENTERPRISE_AUTH_PAY_INFO = "certification/enterpriseAuthPayInfo";
    public static final String ENTERPRISE_AUTH_PAY_AMOUNT = "certification/enterpriseAuthPayAmount";
    //基础资料
    public static final String BASE_PERSONAL_INFO = "base/personalInfo";
    /**
     * Base-data lookups, all under base/.
     */
    public static final String BASE_PROVINCE = "base/province";
    public static final String BASE_BANK = "base/bank";
    public static final String BASE_BANK_SUBBRANCH = "base/bankSubbranchByMoreCondition";
    //套保宝
    public static final String FACTORING_BUYER = "factoring/buyer"; //是否选择过购买方
    /**
     * Distinct from FACTORING_PAY_NOTICE near the top: a different path under the same factoring/
     * prefix.
     */
    public static final String FACTORING_PAY_NOTICE_ITEM = "factoring/payNoticeItem"; //付款通知书
    public static final String FACTORING_PAY_NOTICE_ITEM_IDS = "factoring/payNoticeItemIds"; //付款通知书
    public static final String FACTORING_ADVANCE_PAY_NOTICE_ITEM_IDS = "factoring/advancePayNoticeItemIds"; //预付款保理
    public static final String FACTORING_SIGN_PAY_NOTICE = "factoring/signFactoringPayNotice"; //签署付款通知书
    /**
     * FACTORING_TASK is the base path, and reject and agree below, plus FACTORING_TASK_SIGN at the
     * top, each add one action segment to it, e.g. factoring/task plus /agree.
     */
    public static final String FACTORING_TASK = "factoring/task";
    public static final String FACTORING_TASK_REJECT = "factoring/task/reject";
    public static final String FACTORING_TASK_AGREE = "factoring/task/agree";

}
