/*
 * Holds the endpoint addresses used by the network layer as public string fields, most built at
 * initialisation by joining a base address with a path. Most fields hang off apiBaseUrl; others
 * hang off techBaseUrl or businessAdminBaseUrl, sit on fixed hosts, or are bare paths with no
 * host. The public constructor takes a host and port and builds a plain-http base from them. It
 * then uses reflection over the public fields to rewrite each value that still starts with the
 * default apiBaseUrl so that it starts with the new base. Values under any other base keep their
 * initial text.
 */
package cn.talreno.network.bean;

import java.io.Serializable;

public class UrlInfoBean implements Serializable {

    /**
     * Default API base. Each field below that concatenates it copies the text once, during
     * initialisation, so assigning apiBaseUrl later does not change those fields. It must stay
     * declared above them, because Java rejects a forward reference by simple name in a field
     * initialiser. The constructor also uses this default text as the prefix it searches for.
     */
    public String apiBaseUrl = "https://openapi3.vendor.example:8443";
    /**
     * Base for the openapi_tech endpoints. Its value never starts with the default apiBaseUrl, so
     * the host-and-port constructor leaves it and every field built from it at this default.
     */
    public String techBaseUrl = "https://openapi2.vendor.example:443";
    public String esignAccountInfoUrl = apiBaseUrl + "/esign/rest/account!getAccountInfo";
    public String esignAccountDetailUrl = apiBaseUrl + "/esign/rest/account!getAccountInfo";
    /**
     * The OAuth fields are on their own host, so the constructor's prefix test never matches them
     * and they are not rewritten.
     */
    public String oauthLoginUrl = "https://oauth2.vendor.example/tgoauth2/authorize!login";
    public String oauthDeleteTokenUrl = "https://oauth2.vendor.example/tgoauth2/access-token!deleteToken";
    /**
     * The OSS endpoint and bucket are plain names rather than URLs, and no base rewrite touches
     * them.
     */
    public String ossEndpoint = "oss-cn-hangzhou.aliyuncs.com";
    public String ossBucket = "vendor-oss-release";
    public String saveAppEquipUrl = apiBaseUrl + "/esign/rest/appequip!saveAppequip";
    public String emailRegistUrl = apiBaseUrl + "/openapi/rest/email/regist";
    public String emailStatusUrl = apiBaseUrl + "/openapi/rest/email/status";
    public String emailValidateUrl = apiBaseUrl + "/openapi/rest/email/validate";
    public String helpUrl = "http://www.vendor-help.example/tcloud/web!help";
    public String savePasswordUrl = apiBaseUrl + "/openapi/rest/account/savepwd";
    public String savePasswordSignUrl = apiBaseUrl + "/openapi/rest/account/savepwd/sign";
    public String ossTokenUrl = apiBaseUrl + "/openapi/rest/oss/token";
    public String accountUpdateUrl = apiBaseUrl + "/openapi/rest/account/update";
    public String docAddUrl = apiBaseUrl + "/openapi/rest/doc/add";
    public String docAddByOssUrl = apiBaseUrl + "/openapi/rest/doc/addByOss";
    public String accountInfoUrl = apiBaseUrl + "/openapi/rest/account/info";
    public String accountOtherInfoUrl = apiBaseUrl + "/openapi/rest/account/otherinfo";
    public String docAddReceiverUrl = apiBaseUrl + "/openapi/rest/doc/addReceiver";
    public String sealCompressUrl = apiBaseUrl + "/openapi/rest/seal/compressSeal";
    public String sealAddUrl = apiBaseUrl + "/openapi/rest/seal/addSeal";
    public String emailRegistCodeUrl = apiBaseUrl + "/openapi/rest/email/regist/code";
    public String docImageUrl = apiBaseUrl + "/openapi/rest/doc/image";
    public String accountValidatePasswordUrl = apiBaseUrl + "/openapi/rest/account/validatepwd";
    public String countersignSignPdfUrl = apiBaseUrl + "/openapi/rest/countersign/signPdf";
    public String docSendEmailUrl = apiBaseUrl + "/openapi/rest/doc/sendDocEmail";
    public String mobileRandomUrl = apiBaseUrl + "/openapi/rest/mobile/random";
    public String docUnreadCountUrl = apiBaseUrl + "/openapi/rest/doc/unreadcount";
    public String docFindUrl = apiBaseUrl + "/openapi/rest/doc/find";
    public String docDeleteUrl = apiBaseUrl + "/openapi/rest/doc/deleteDoc";
    /**
     * 设置默认印章: /openapi/rest/seal/saveDefaultSeal
     */
    public String sealSaveDefaultUrl = apiBaseUrl + "/openapi/rest/seal/saveDefaultSeal";
    public String savePasswordEntSignUrl = apiBaseUrl + "/openapi/rest/account/savepwd/entSign";
    public String sealDeleteUrl = apiBaseUrl + "/openapi/rest/seal/deleteSeal";
    public String docUpdateUrl = apiBaseUrl + "/openapi/rest/doc/updateDoc";
    /**
     * 删除用户: /openapi/rest/doc/deleteReceiver
     */
    public String docDeleteReceiverUrl = apiBaseUrl + "/openapi/rest/doc/deleteReceiver";
    /**
     * 添加模板印章(圆章,方章):/openapi/rest/seal/addTemplate
     */
    public String sealAddTemplateUrl = apiBaseUrl + "/openapi/rest/seal/addTemplate";
    /**
     * 账号信息页：/esign/rest/account!getAccountInfo
     */
    public String esignAccountInfoAltUrl = apiBaseUrl + "/esign/rest/account!getAccountInfo";
    /**
     * 上传压缩了的印章:/openapi/rest/seal/compressSeal
     */
    public String sealCompressBackupUrl = apiBaseUrl + "/openapi/rest/seal/compressSeal";
    /**
     * Fixed-host endpoint that does not start with apiBaseUrl, so it keeps this value whatever
     * host and port are passed in.
     */
    public String docConvOssUrl = "http://openapi1.vendor.example/doc_conv_oss.php";
    public String docConvFileUrl = "http://openapi1.vendor.example/doc_conv_file.php";
    public String sealFindByCertUrl = apiBaseUrl + "/openapi/rest/seal/findByCert";
    public String countersignSaveUrl = apiBaseUrl + "/openapi/rest/countersign/save";
    public String accountAddUrl = apiBaseUrl + "/openapi/rest/account/add";
    /**
     * 获取模版信息:/openapi/rest/template/info
     */
    public String templateInfoUrl = apiBaseUrl + "/openapi/rest/template/info";
    /**
     * 保存pdf
     * 按模板生成合同文档:/openapi/rest/template/savepdf
     */
    public String templateSavePdfUrl = apiBaseUrl + "/openapi/rest/template/savepdf";
    /**
     * 申请各类授权
     */
    public String accreditApplyUrl = "http://itsm.vendor.example/tgmonitor//project/accredit!addApplyAccredit";
    /**
     * 授权结果
     */
    public String accreditResultUrl = "http://itsm.vendor.example/tgmonitor/project/accredit!accreditResult";
    public String idCardUploadUrl = "http://openapi1.vendor.example/idcard/upload_idcard.php";
    public String feedbackAddUrl = apiBaseUrl + "/openapi/rest/feedback/add";
    public String alertSetUrl = apiBaseUrl + "/openapi/rest/alert/set";
    public String oauthValidateTokenUrl = "https://oauth2.vendor.example/tgoauth2/access-token!validateToken";
    public String mobileTrustSignUrl = apiBaseUrl + "/openapi/rest/mobile/trustsign";
    public String ordersAddUrl = apiBaseUrl + "/openapi/rest/orders/add";
    public String payNotifyUrl = apiBaseUrl + "/openapi/rest/payNotify/llAsynchNotify";
    public String accountValidateQuestionUrl = apiBaseUrl + "/openapi/rest/account/validateQuestion";
    public String accountValidatePriceUrl = apiBaseUrl + "/openapi/rest/account/validateprice";
    public String docDownloadUrl = apiBaseUrl + "/openapi/rest/doc/downurl";
    public String fileSaveUrl = apiBaseUrl + "/openapi/rest/file/save";
    public String fileGetUrl = apiBaseUrl + "/openapi/rest/file/get";

    /**
     * The tech fields below are derived from techBaseUrl, so they are unaffected by a custom API
     * host.
     */
    public String techAccountAddUrl = techBaseUrl + "/openapi_tech/rest/account/add";
    public String techSealAddTemplateUrl = techBaseUrl + "/openapi_tech/rest/seal/addTemplateSeal";
    public String techSealAddFileUrl = techBaseUrl + "/openapi_tech/rest/seal/addFileSeal";
    public String techSignHashUrl = techBaseUrl + "/openapi_tech/rest/sign/signHash";
    public String techSignPdfUrl = techBaseUrl + "/openapi_tech/rest/sign/pdf";
    public String techSignLogSaveUrl = techBaseUrl + "/openapi_tech/rest/sign/saveSignLog";
    public String techDocSaveSignedFileUrl = techBaseUrl + "/openapi_tech/rest/doc/saveSignedFile";
    public String techDocDownloadUrl = techBaseUrl + "/openapi_tech/rest/doc/downurl";
    public String techSealAddImageMergeUrl = techBaseUrl + "/openapi_tech/rest/seal/addImageMergeSeal";
    public String templatePageUrl = apiBaseUrl + "/openapi/rest/template/page";
    public String docOptLogUrl = apiBaseUrl + "/openapi/rest/doc/optlog";
    public String faceGetSolutionUrl = apiBaseUrl + "/openapi/rest/face/getSolution";
    public String linkFaceCompareUrl = apiBaseUrl + "/openapi/rest/linkFace/compare";
    public String linkFaceWatermarkVerifyUrl = apiBaseUrl + "/openapi/rest/linkFace/watermarkVerification";
    public String linkFaceSelfieIdVerifyUrl = apiBaseUrl + "/openapi/rest/linkFace/selfie_idnumber_verification";
    public String linkFaceIdCardUrl = apiBaseUrl + "/openapi/rest/linkFace/idcard";
    public String faceJunYuOcrUrl = apiBaseUrl + "/openapi/rest/face/junyu/ocr";
    public String faceJunYuAllCompareUrl = apiBaseUrl + "/openapi/rest/face/junyu/allCompare";
    public String faceJunYuCompareUrl = apiBaseUrl + "/openapi/rest/face/junyu/compare";
    /**
     * 企业管理相关
     */
    public String businessAdminBaseUrl = "http://gs.vendor.example/businessadmin";
    /**
     * The business-admin fields are built from businessAdminBaseUrl, which must stay declared
     * above them. None of them start with the default apiBaseUrl, so the constructor leaves them
     * as they are.
     */
    public String businessAdminLoginUrl = businessAdminBaseUrl + "/service/ba/account/login";
    public String businessAdminUserUrl = businessAdminBaseUrl + "/service/ba/account/user";
    public String businessAdminEnterpriseUrl = businessAdminBaseUrl + "/service/ba/enterprise";
    public String businessAdminDocUrl = businessAdminBaseUrl + "/service/ba/doc";
    /**
     * Bare path with no host of its own; it can never match the default base, so it is never
     * rewritten.
     */
    public String pdfToImagePath = "/pdf-service/rest/service/toImage";
    public String businessAdminDocSignUrl = businessAdminBaseUrl + "/service/ba/doc/sign";
    public String businessAdminIndexUrl = businessAdminBaseUrl + "/service/index.jsp";
    public String businessAdminSendVerifyCodeUrl = businessAdminBaseUrl + "/service/ba/account/sendVerifyCode";
    public String businessAdminSendLoginCodeUrl = businessAdminBaseUrl + "/service/ba/account/sendLoginCode";
    public String businessAdminPositionUrl = businessAdminBaseUrl + "/service/ba/account/position";
    /**
     * The bs paths are relative in the same way and pass through the constructor unchanged.
     */
    public String bsMenusPath = "/service/bs/menus";
    public String bsAccountMenusPath = "/service/bs/accountmenus";
    public String bsAccountMenusSubscribePath = "/service/bs/accountmenus/subscribe";
    public String bsConsumeRecordsPath = "/service/bs/consumeRecords";
    public String bsAliPayNotifyPath = "/service/bs/pay/ali/notify";
    public String bsTenPayNotifyPath = "/service/bs/pay/tenpay/notify";
    public String bsLlPayNotifyPath = "/service/bs/pay/llpay/notify";
    public String bsOrderInfoPath = "/service/bs/account/orderInfo";
    public String bsLlPayMySignPath = "/service/bs/pay/llpay/getMysign";
    public String bsAliPayMySignPath = "/service/bs/pay/ali/getMysign";
    /**
     * These face paths have no host prefix, so unlike the other openapi paths they are not moved
     * onto a custom base.
     */
    public String faceYtOcrPath = "/openapi/rest/face/yt/ocr";
    public String faceYtComparePath = "/openapi/rest/face/yt/compare";
    public String techRealNameOcrUrl = techBaseUrl + "/openapi_tech/rest/v2/realname/reco/ocr";
    public String techRealNameFaceUrl = techBaseUrl + "/openapi_tech/rest/v2/realname/reco/face";
    public String techOssSecurityTokenUrl = techBaseUrl + "/openapi_tech/rest/v2/oss/securityToken";
    public String techSealAddFileByEventCertUrl = techBaseUrl + "/openapi_tech/rest/seal/addFileSealByEventCert";
    public String techRealNamePersonOcrNativeUrl = techBaseUrl + "/openapi_tech/rest/v2/realname/person/ocrNative";

    /**
     * Private so that code outside this class cannot create an instance that keeps the defaults;
     * callers elsewhere must supply a host and port.
     */
    private UrlInfoBean() {
    }

    public UrlInfoBean(String apiHost, String apiPort) {
        // Keep the default before it is overwritten. After the next line, apiBaseUrl holds the new
        // base, and testing against it would match none of the old values.
        String defaultBaseUrl = apiBaseUrl;
        this.apiBaseUrl = "http://" + apiHost + ":" + apiPort;
        // The endpoint fields were built from the default base before this body runs: move them to the given one.
        for (java.lang.reflect.Field field : UrlInfoBean.class.getFields()) {
            try {
                // The cast and the startsWith call need every public field to be a non-null
                // String, as all of them are here. A public field of another type would throw
                // ClassCastException, and this catch does not handle it.
                String url = (String) field.get(this);
                if (url.startsWith(defaultBaseUrl)) {
                    // substring drops exactly the default prefix and keeps the rest, query-like
                    // suffixes such as "!getAccountInfo" included, then puts the new base in
                    // front.
                    field.set(this, apiBaseUrl + url.substring(defaultBaseUrl.length()));
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be accessed is reported and skipped. It keeps its default
                // value, and the loop carries on with the remaining fields.
                e.printStackTrace();
            }
        }
    }
}
