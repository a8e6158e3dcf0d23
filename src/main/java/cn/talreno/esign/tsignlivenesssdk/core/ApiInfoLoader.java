/*
 * Decides whether the SDK's endpoint table must be refreshed and, when it must, fetches it and
 * writes the endpoints into the AppInfoBean held by the LivenessHelper singleton. getAPIInfo first
 * asks the stored API version record whether the config URL and project ID from NetApplication
 * have changed. If they have, or the server reports a newer interface version, or the version
 * query fails, it calls loadApiInfo. loadApiInfo sends device details, builds two base prefixes (a
 * main host and a tech host) and sets the URL fields, mostly as a prefix plus a path from the
 * response or a built-in default. It then saves the new version with the current project ID and
 * config URL, stores appInfo back and reports to the caller's callback, so a later getAPIInfo can
 * skip the full reload.
 */
package cn.talreno.esign.tsignlivenesssdk.core;

import android.util.Log;

import cn.talreno.esign.tsignlivenesssdk.LivenessHelper;
import cn.talreno.esign.tsignlivenesssdk.bean.AppInfoBean;
import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;
import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.NetClient;
import cn.talreno.network.bean.UrlInfoBean;
import cn.talreno.network.util.common.JsonUtils;

import org.json.JSONObject;

/**
 * API信息加载器
 * 职责：从服务器加载API配置信息，初始化SDK的URL配置
 * 
 * 功能：
 * - 检查API版本是否需要更新
 * - 从服务端获取最新的API配置（URL地址、版本号等）
 * - 将配置信息保存到AppInfoBean
 */
public class ApiInfoLoader {

    /**
     * 获取API配置信息
     * 一、如果配置地址或项目ID改变则加载URL
     * 二、否则获取服务器接口版本：
     * A、大于本地版本：加载URL
     * B、否则：直接返回
     * C、获取失败：加载URL
     * @param callback 回调函数
     */
    public static void getAPIInfo(Callback callback) {
        // The flag is computed from the stored version record against the config URL and project
        // ID NetApplication holds now. True sends the flow straight to a full reload without
        // asking the server for its version.
        boolean judgeUrlChange = LivenessHelper.getInstance().getAppInfo().getApiVersionBean()
                .judgeItsmAndProjectChange(
                        NetApplication.getInstance().getUrlGetApiInfo(),
                        NetApplication.getInstance().getProjectId());

        // URL或项目ID改变，重新加载API配置
        if (judgeUrlChange) {
            // With a changed URL or project, the stored versionCode is not compared at all; the
            // full table is fetched.
            loadApiInfo(callback);
        } else {
            // Only the interface version number is requested here. The full endpoint table is
            // fetched afterwards, and only if that number shows the local copy is older.
            NetClient.getInterfaceVersion(new Callback() {
                @Override
                public void onComplete(JSONObject response) {
                    // The third argument is the fallback, so a response without a readable "data"
                    // yields 0. With a stored versionCode of 0 or above, the comparison below is
                    // then false and no reload happens.
                    int apiVersion = JsonUtils.getInt(response, "data", 0);
                    
                    // 服务端版本号大于本地版本号，重新加载URL
                    if (LivenessHelper.getInstance().getAppInfo().getApiVersionBean().versionCode < apiVersion) {
                        // Example: a stored versionCode of 3 and a server version of 4 take this
                        // branch; a server version of 3 or 2 goes to the else branch.
                        loadApiInfo(callback);
                    } else {
                        // A null payload means the stored table is kept as is. SdkInitializer
                        // ignores the payload, so it reports success here just as after a reload.
                        callback.onComplete(null);
                    }
                }

                @Override
                public void onError(JSONObject response) {
                    // API版本获取失败，重新加载URL
                    loadApiInfo(callback);
                }

                @Override
                public void onCancel(JSONObject response) {
                    // 取消操作，不处理
                }
            });
        }
    }

    /**
     * 加载API信息
     * 从服务器获取所有API的URL配置
     * @param callback 回调函数
     */
    private static void loadApiInfo(final Callback callback) {
        // These values, together with the OS string below, identify the device and app build to
        // the config request. They are read once, before the request is sent.
        String deviceUuid = NetApplication.getInstance().getDeviceUuid();
        String equipId = LivenessHelper.getInstance().getEquipId();
        int versionCode = LivenessHelper.getInstance().getVersionCode();
        String channel = LivenessHelper.getInstance().getChannel();
        String wifiList = LivenessHelper.getInstance().getWifiList();
        
        NetClient.getAPIInfo(deviceUuid, equipId,
                LivenessHelper.getInstance().getOS(),
                versionCode, wifiList, channel,
                new Callback() {
                    @Override
                    public void onComplete(final JSONObject json) {
                        // Everything below writes into this object through its setters and its
                        // UrlInfoBean. It is handed back to LivenessHelper with setAppInfo only at
                        // the end of this method.
                        AppInfoBean appInfo = LivenessHelper.getInstance().getAppInfo();
                        // Only these two schemes are used. The choice for each host depends solely
                        // on whether an https port key is present in the response.
                        final String httpPrefix = "http://";
                        final String httpsPrefix = "https://";

                        // Each value is stored on appInfo first and then read back from appInfo to
                        // build the prefix. The prefix therefore matches what appInfo holds.
                        String hostTech = JsonUtils.getString(json, "host_tech", "203.0.113.10");
                        appInfo.setHostIpTech(hostTech);
                        String urlPrefixTech;
                        if (json.has("tech_https_port")) {
                            String httpsPortTech = JsonUtils.getString(json, "tech_https_port", "443");
                            appInfo.setHostPortTech(httpsPortTech);
                            urlPrefixTech = httpsPrefix + appInfo.getHostIpTech() + ":" + appInfo.getHostPortTech();
                        } else {
                            String httpPortTech = JsonUtils.getString(json, "port_tech", "80");
                            appInfo.setHostPortTech(httpPortTech);
                            urlPrefixTech = httpPrefix + appInfo.getHostIpTech() + ":" + appInfo.getHostPortTech();
                        }

                        // The main host follows the same scheme with the keys host, https_port and
                        // port. The https fallback port here is 8443, not the 443 used for the
                        // tech host.
                        String hostIp = JsonUtils.getString(json, "host", "api3.service.example");
                        appInfo.setHostIp(hostIp);
                        String urlPrefix;
                        if (json.has("https_port")) {
                            String httpsPort = JsonUtils.getString(json, "https_port", "8443");
                            appInfo.setHostPort(httpsPort);
                            urlPrefix = httpsPrefix + appInfo.getHostIp() + ":" + appInfo.getHostPort();
                        } else {
                            String httpPort = JsonUtils.getString(json, "port", "80");
                            appInfo.setHostPort(httpPort);
                            urlPrefix = httpPrefix + appInfo.getHostIp() + ":" + appInfo.getHostPort();
                        }

                        // Every URL field set below is written on this UrlInfoBean, which comes
                        // from the same appInfo.
                        UrlInfoBean urlInfo = appInfo.getAllUrlInfo();
                        String latest = JsonUtils.getString(json, "latest", "1");
                        appInfo.setLatestVer(latest);
                        String sessionId = JsonUtils.getString(json, "sessionId", "");
                        appInfo.setSessionId(sessionId);

                        // Fields assigned without urlPrefix or urlPrefixTech, such as these two,
                        // the OAuth, help, conversion, accredit and ID-card URLs, are taken from
                        // the response as complete addresses. Their defaults are full URLs too.
                        urlInfo.esignAccountInfoUrl = JsonUtils.getString(json, "androidDownUrl", "");
                        urlInfo.esignAccountDetailUrl = JsonUtils.getString(json, "agreementURL", "");
                        
                        // ========== OAuth认证接口 ==========
                        urlInfo.oauthLoginUrl = JsonUtils.getString(json, "loginUrl",
                                "http://auth.service.example/tgoauth2/authorize!projectLogin");
                        urlInfo.oauthDeleteTokenUrl = JsonUtils.getString(json, "logoutUrl",
                                "http://auth.service.example/tgoauth2/access-token!validateToken");
                        
                        urlInfo.helpUrl = JsonUtils.getString(json, "helpUrl", "http://help.service.example/tcloud/web!help");
                        urlInfo.emailValidateUrl = urlPrefix + JsonUtils.getString(json, "checkCodeUrl", "/openapi/rest/email/validate");
                        // Both this field and sealCompressUrl below read getZipSealInfoUrl with
                        // the same default, so the two always hold the same URL.
                        urlInfo.sealCompressBackupUrl = urlPrefix + JsonUtils.getString(json, "getZipSealInfoUrl", "/openapi/rest/seal/compressSeal");
                        urlInfo.saveAppEquipUrl = urlPrefix + JsonUtils.getString(json, "saveAppUrl", "/esign/rest/appequip!saveAppequip");
                        urlInfo.emailRegistUrl = urlPrefix + JsonUtils.getString(json, "sendRegEmailUrl", "/openapi/rest/email/regist");
                        urlInfo.emailStatusUrl = urlPrefix + JsonUtils.getString(json, "getEmailCheckStatusUrl", "/openapi/rest/email/status");

                        urlInfo.savePasswordUrl = urlPrefix + JsonUtils.getString(json, "updatePasswdUrl", "/openapi/rest/account/savepwd");
                        // Only this value has CRLF sequences removed. savePasswordEntSignUrl
                        // further down reads the same key without the replace.
                        urlInfo.savePasswordSignUrl = urlPrefix + JsonUtils.getString(json, "updateSignPwdUrl", "/openapi/rest/account/savepwd/entSign")
                                .replace("\r\n", "");
                        
                        urlInfo.ossTokenUrl = urlPrefix + JsonUtils.getString(json, "getOssTokenUrl", "/openapi/rest/oss/token");
                        urlInfo.accountUpdateUrl = urlPrefix + JsonUtils.getString(json, "updateUserInfoUrl", "/openapi/rest/account/update");
                        urlInfo.docAddUrl = urlPrefix + JsonUtils.getString(json, "saveFileUrl", "/openapi/rest/doc/add");
                        urlInfo.docAddByOssUrl = urlPrefix + JsonUtils.getString(json, "addDocByOss", "/openapi/rest/doc/addByOss");
                        
                        urlInfo.accountInfoUrl = urlPrefix + JsonUtils.getString(json, "getAccountInfoUrl", "/openapi/rest/account/info");
                        urlInfo.accountOtherInfoUrl = urlPrefix + JsonUtils.getString(json, "getTaUserInfoUrl", "/openapi/rest/account/otherinfo");

                        urlInfo.docAddReceiverUrl = urlPrefix + JsonUtils.getString(json, "saveReceiverInfoUrl", "/openapi/rest/doc/addReceiver");
                        urlInfo.sealCompressUrl = urlPrefix + JsonUtils.getString(json, "getZipSealInfoUrl", "/openapi/rest/seal/compressSeal");
                        urlInfo.sealAddUrl = urlPrefix + JsonUtils.getString(json, "saveAccountSealUrl", "/openapi/rest/seal/addSeal");
                        urlInfo.emailRegistCodeUrl = urlPrefix + JsonUtils.getString(json, "sendCodeEmailUrl", "/openapi/rest/email/regist/code");
                        urlInfo.docImageUrl = urlPrefix + JsonUtils.getString(json, "getPdfPageUrl", "/openapi/rest/doc/image");
                        urlInfo.accountValidatePasswordUrl = urlPrefix + JsonUtils.getString(json, "checkSignPasswdUrl", "/openapi/rest/account/validatepwd");

                        // The countersign, document, mobile and seal endpoints that follow all sit
                        // on the main host prefix.
                        urlInfo.countersignSignPdfUrl = urlPrefix + JsonUtils.getString(json, "signUrl", "/openapi/rest/countersign/signPdf");
                        urlInfo.docSendEmailUrl = urlPrefix + JsonUtils.getString(json, "sendEmailUrl", "/openapi/rest/doc/sendDocEmail");
                        urlInfo.mobileRandomUrl = urlPrefix + JsonUtils.getString(json, "sendCodeMobileUrl", "/openapi/rest/mobile/random");
                        urlInfo.docUnreadCountUrl = urlPrefix + JsonUtils.getString(json, "getUnReadDocsUrl", "/openapi/rest/doc/unreadcount");
                        urlInfo.docFindUrl = urlPrefix + JsonUtils.getString(json, "getTypeDocListUrl", "/openapi/rest/doc/find");
                        urlInfo.docDeleteUrl = urlPrefix + JsonUtils.getString(json, "deleteDocUrl", "/openapi/rest/doc/deleteDoc");
                        urlInfo.sealSaveDefaultUrl = urlPrefix + JsonUtils.getString(json, "updateDefaultSealUrl", "/openapi/rest/seal/saveDefaultSeal");
                        urlInfo.savePasswordEntSignUrl = urlPrefix + JsonUtils.getString(json, "updateSignPwdUrl", "/openapi/rest/account/savepwd/entSign");
                        urlInfo.sealDeleteUrl = urlPrefix + JsonUtils.getString(json, "deleteSealUrl", "/openapi/rest/seal/deleteSeal");

                        urlInfo.docUpdateUrl = urlPrefix + JsonUtils.getString(json, "updateDocInfoUrl", "/openapi/rest/doc/updateDoc");
                        urlInfo.docDeleteReceiverUrl = urlPrefix + JsonUtils.getString(json, "deleteReceiverInfoUrl", "/openapi/rest/doc/deleteReceiver");

                        urlInfo.sealAddTemplateUrl = urlPrefix + JsonUtils.getString(json, "autoCreateTempSealUrl", "/openapi/rest/seal/addTemplate");
                        // The two conversion URLs are not prefixed, so their host can differ from
                        // both the main and the tech host.
                        urlInfo.docConvOssUrl = JsonUtils.getString(json, "ConvertDocUrl", "http://api1.service.example/doc_conv_oss.php");
                        urlInfo.docConvFileUrl = JsonUtils.getString(json, "ConvertDocNoOssUrl", "http://api1.service.example/doc_conv_file.php");
                        urlInfo.sealFindByCertUrl = urlPrefix + JsonUtils.getString(json, "getSealListUrl", "/openapi/rest/seal/findByCert");

                        urlInfo.countersignSaveUrl = urlPrefix + JsonUtils.getString(json, "saveSignLogUrl", "/openapi/rest/countersign/save");
                        
                        urlInfo.accountAddUrl = urlPrefix + JsonUtils.getString(json, "createAccountUrl", "/openapi/rest/account/add");
                        urlInfo.templateInfoUrl = urlPrefix + JsonUtils.getString(json, "getTemplateInfo", "/openapi/rest/template/info");
                        urlInfo.templateSavePdfUrl = urlPrefix + JsonUtils.getString(json, "saveTemplatePdf", "/openapi/rest/template/savepdf");
                        
                        // The accredit and ID-card URLs are complete addresses taken from the
                        // response, independent of the host and port read above.
                        urlInfo.accreditApplyUrl = JsonUtils.getString(json, "addApplyAccreditUrl",
                                "http://itsm.service.example/tgmonitor//project/accredit!addApplyAccredit");
                        urlInfo.accreditResultUrl = JsonUtils.getString(json, "accreditResultUrl",
                                "http://itsm.service.example/tgmonitor/project/accredit!accreditResult");
                        urlInfo.idCardUploadUrl = JsonUtils.getString(json, "analysisIDCardUrl",
                                "http://api1.service.example/idcard/upload_idcard.php");
                        urlInfo.feedbackAddUrl = urlPrefix + JsonUtils.getString(json, "addFeedback", "/openapi/rest/feedback/add");
                        urlInfo.alertSetUrl = urlPrefix + JsonUtils.getString(json, "setAlertUrl", "/openapi/rest/alert/set");
                        urlInfo.oauthValidateTokenUrl = JsonUtils.getString(json, "validateTokenUrl",
                                "http://auth.service.example/tgoauth2/access-token!validateToken");
                        // The trusted-sign, order, payment-notify and validation endpoints below
                        // use the main host prefix like the other openapi paths.
                        urlInfo.mobileTrustSignUrl = urlPrefix + JsonUtils.getString(json, "trustSignUrl", "/openapi/rest/mobile/trustsign");

                        urlInfo.ordersAddUrl = urlPrefix + JsonUtils.getString(json, "addOrdersUrl", "/openapi/rest/orders/add");
                        urlInfo.payNotifyUrl = urlPrefix + JsonUtils.getString(json, "llAsynchNotifyUrl", "/openapi/rest/payNotify/llAsynchNotify");
                        urlInfo.accountValidateQuestionUrl = urlPrefix + JsonUtils.getString(json, "validateQuestionUrl", "/openapi/rest/account/validateQuestion");
                        urlInfo.accountValidatePriceUrl = urlPrefix + JsonUtils.getString(json, "checkPriceUrl", "/openapi/rest/account/validateprice");
                        urlInfo.docDownloadUrl = urlPrefix + JsonUtils.getString(json, "downloadUrl", "/openapi/rest/doc/downurl");
                        
                        // ========== 文件保存和获取接口 ==========
                        urlInfo.fileSaveUrl = urlPrefix + JsonUtils.getString(json, "这个在ITSM上没配置,然而每次从都是使用本地的默认值", "/openapi/rest/file/save");
                        // fileSaveUrl and fileGetUrl are read under the same key. A server value
                        // there would give both URLs the same path; otherwise each keeps its own
                        // default path.
                        urlInfo.fileGetUrl = urlPrefix + JsonUtils.getString(json, "这个在ITSM上没配置,然而每次从都是使用本地的默认值", "/openapi/rest/file/get");

                        // ========== Tech接口（使用tech域名） ==========
                        urlInfo.techAccountAddUrl = urlPrefixTech +
                                JsonUtils.getString(json, "techAddAccountUrl", "/openapi_tech/rest/account/add");

                        // As on the main host, only the path comes from the response. The scheme,
                        // host and port come from the tech_* and host_tech keys.
                        urlInfo.techSealAddTemplateUrl = urlPrefixTech +
                                JsonUtils.getString(json, "techAddTempSealUrl", "/openapi_tech/rest/seal/addTemplateSeal");

                        urlInfo.techSealAddFileUrl = urlPrefixTech +
                                JsonUtils.getString(json, "techAddFileSealUrl", "/openapi_tech/rest/seal/addFileSeal");

                        urlInfo.techSignHashUrl = urlPrefixTech +
                                JsonUtils.getString(json, "techSignHashUrl", "/openapi_tech/rest/entSign/signHash");

                        urlInfo.techSignPdfUrl = urlPrefixTech +
                                JsonUtils.getString(json, "techSignPdfUrl", "/openapi_tech/rest/entSign/pdf");

                        urlInfo.techSignLogSaveUrl = urlPrefixTech +
                                JsonUtils.getString(json, "techSaveSignlogUrl", "/openapi_tech/rest/entSign/saveSignLog");

                        urlInfo.techDocSaveSignedFileUrl = urlPrefixTech +
                                JsonUtils.getString(json, "techSaveSignedFile", "/openapi_tech/rest/doc/saveSignedFile");

                        urlInfo.techDocDownloadUrl = urlPrefixTech +
                                JsonUtils.getString(json, "techGetDocUrlUrl", "/openapi_tech/rest/doc/downurl");

                        urlInfo.techSealAddImageMergeUrl = urlPrefixTech +
                                JsonUtils.getString(json, "techAddImgMergeSealUrl", "/openapi_tech/rest/seal/addImageMergeSeal");

                        // ========== 模板和文档接口 ==========
                        urlInfo.templatePageUrl = urlPrefix + JsonUtils.getString(json, "getTemplatePageUrl", "/openapi/rest/template/page");
                        urlInfo.docUpdateUrl = urlPrefix + JsonUtils.getString(json, "updateDocInfoUrl", "/openapi/rest/doc/updateDoc");
                        // The template and operation-log endpoints stay on the main host.
                        urlInfo.docOptLogUrl = urlPrefix + JsonUtils.getString(json, "getOptlogUrl", "/openapi/rest/doc/optlog");

                        // ========== 人脸识别相关接口 ==========
                        urlInfo.faceGetSolutionUrl = urlPrefix + JsonUtils.getString(json, "getFaceSolutionUrl", "/openapi/rest/face/getSolution");
                        // The face and ID-card verification endpoints here and the Yitu ones
                        // further down all use the main prefix, not the tech prefix.
                        urlInfo.linkFaceCompareUrl = urlPrefix + JsonUtils.getString(json, "linkFaceFaceCompareUrl", "/openapi/rest/linkFace/compare");
                        urlInfo.linkFaceWatermarkVerifyUrl = urlPrefix + JsonUtils.getString(json, "linkFaceWaterMarkCompareUrl", "/openapi/rest/linkFace/watermarkVerification");
                        urlInfo.linkFaceSelfieIdVerifyUrl = urlPrefix + JsonUtils.getString(json, "linkFaceIDVerifyUrl", "/openapi/rest/linkFace/selfie_idnumber_verification");
                        urlInfo.linkFaceIdCardUrl = urlPrefix + JsonUtils.getString(json, "linkFaceIDCardVerifyUrl", "/openapi/rest/linkFace/idcard");
                        urlInfo.faceJunYuOcrUrl = urlPrefix + JsonUtils.getString(json, "junyuFaceOcrUrl", "/openapi/rest/face/junyu/ocr");
                        urlInfo.faceJunYuAllCompareUrl = urlPrefix + JsonUtils.getString(json, "junyuFaceAllCompareUrl", "/openapi/rest/face/junyu/allCompare");
                        urlInfo.faceJunYuCompareUrl = urlPrefix + JsonUtils.getString(json, "junyuFaceCompareUrl", "/openapi/rest/face/junyu/compare");
                        
                        // ========== 业务管理系统接口 ==========
                        urlInfo.businessAdminBaseUrl = JsonUtils.getString(json, "businessAdminServerUrl", "http://gs.service.example/businessadmin");
                        urlInfo.businessAdminLoginUrl = urlInfo.businessAdminBaseUrl + "/service/ba/account/projectLogin";
                        urlInfo.businessAdminUserUrl = urlInfo.businessAdminBaseUrl + "/service/ba/account/user";
                        urlInfo.businessAdminEnterpriseUrl = urlInfo.businessAdminBaseUrl + "/service/ba/enterprise";
                        urlInfo.businessAdminDocUrl = urlInfo.businessAdminBaseUrl + "/service/ba/doc";
                        // pdfToImagePath is a standalone value from the response, not built on the
                        // business-admin base, and it is empty when absent.
                        urlInfo.pdfToImagePath = JsonUtils.getString(json, "pdfToImageUrl", "");
                        urlInfo.businessAdminDocSignUrl = urlInfo.businessAdminBaseUrl + "/service/ba/doc/sign";
                        urlInfo.businessAdminIndexUrl = urlInfo.businessAdminBaseUrl + "/index.jsp";
                        urlInfo.businessAdminSendVerifyCodeUrl = urlInfo.businessAdminBaseUrl + "/service/ba/account/sendVerifyCode";
                        urlInfo.businessAdminSendLoginCodeUrl = urlInfo.businessAdminBaseUrl + "/service/ba/account/sendLoginCode";
                        urlInfo.businessAdminPositionUrl = urlInfo.businessAdminBaseUrl + "/service/ba/account/position";
                        
                        // ========== 计费系统接口 ==========
                        final String billUrl = JsonUtils.getString(json, "billingsystemServerUrl", "");
                        // The billing base defaults to empty. In that case every bs path is a bare
                        // path such as "/service/bs/menus", with no scheme or host.
                        urlInfo.bsMenusPath = billUrl + "/service/bs/menus";
                        urlInfo.bsAccountMenusPath = billUrl + "/service/bs/accountmenus";
                        urlInfo.bsAccountMenusSubscribePath = billUrl + "/service/bs/accountmenus/subscribe";
                        urlInfo.bsConsumeRecordsPath = billUrl + "/service/bs/consumeRecords";
                        urlInfo.bsAliPayNotifyPath = billUrl + "/service/bs/pay/ali/notify";
                        urlInfo.bsTenPayNotifyPath = billUrl + "/service/bs/pay/tenpay/notify";
                        urlInfo.bsLlPayNotifyPath = billUrl + "/service/bs/pay/llpay/notify";
                        urlInfo.bsOrderInfoPath = billUrl + "/service/bs/account/orderInfo";
                        urlInfo.bsLlPayMySignPath = billUrl + "/service/bs/pay/llpay/getMysign";
                        urlInfo.bsAliPayMySignPath = billUrl + "/service/bs/pay/ali/getMysign";
                        
                        // The Yitu OCR and compare paths are joined to the main prefix.
                        urlInfo.faceYtOcrPath = urlPrefix + JsonUtils.getString(json, "yituFaceOcrUrl", "/openapi/rest/face/yt/ocr");
                        urlInfo.faceYtComparePath = urlPrefix + JsonUtils.getString(json, "yituFaceCompareUrl", "/openapi/rest/face/yt/compare");
                        
                        // ========== 使用tech域名的接口 ==========
                        urlInfo.techRealNameOcrUrl = urlPrefixTech + JsonUtils.getString(json, "eswFaceOcr", "/openapi_tech/rest/v2/realname/person/ocr");
                        // These realname and OSS-token endpoints use urlPrefixTech, unlike the
                        // face endpoints above.
                        urlInfo.techRealNameFaceUrl = urlPrefixTech + JsonUtils.getString(json, "eswFaceCompare", "/openapi_tech/rest/v2/realname/person/facereco");
                        urlInfo.techOssSecurityTokenUrl = urlPrefixTech + JsonUtils.getString(json, "eswOssGetSecurityToken", "/openapi_tech/rest/v2/oss/securityToken");
                        urlInfo.techRealNamePersonOcrNativeUrl = urlPrefixTech + JsonUtils.getString(json, "eswOcrDataStore", "/openapi_tech/rest/v2/realname/person/ocrNative");
                        
                        // ========== OSS配置 ==========
                        urlInfo.ossEndpoint = JsonUtils.getString(json, "OSS_HOST", "oss-cn-hangzhou.aliyuncs.com");
                        urlInfo.ossBucket = JsonUtils.getString(json, "OSS_BUCKET_NAME", "example-oss-release");

                        // Here "data" is read as a string, while getAPIInfo reads the version
                        // endpoint's "data" as an int. The version is passed together with the
                        // same project ID and config URL that getAPIInfo later checks for changes.
                        String version = JsonUtils.getString(json, "data", "0");
                        appInfo.setApiVersion(version,
                                NetApplication.getInstance().getProjectId(),
                                NetApplication.getInstance().getUrlGetApiInfo());
                        // The modified appInfo is stored on the singleton only after all fields
                        // are set.
                        LivenessHelper.getInstance().setAppInfo(appInfo);
                        // Logs the bucket name as read from the response, with the same default as
                        // the assignment above.
                        Log.d("sdkdebug", "GetAPIInfoModel  OSS_BUCKET_NAME= "+JsonUtils.getString(json, "OSS_BUCKET_NAME", "example-oss-release"));
                        LivenessHelper.getInstance().debugEnabled=true;
                        // The caller receives the full raw response. SdkInitializer does not read
                        // it.
                        callback.onComplete(json);
                    }

                    @Override
                    public void onError(final JSONObject json) {
                        // The raw error is wrapped so its error code can be inspected.
                        ApiResponseBean resp = new ApiResponseBean(json);
                        // 错误码大于0时回调失败，否则按完成处理
                        if (resp.errCode > 0) {
                            callback.onError(json);
                        } else {
                            callback.onComplete(json);
                        }
                    }

                    @Override
                    public void onCancel(final JSONObject json) {
                        // 取消操作，不处理
                    }
                });
    }
}
