/*
 * Exercises NetClient's calls group by group against a fresh ESignStandIn server, which each test
 * bootstraps with project p1 and secret secret1 and stops afterwards. Most tests first sign up one
 * account so that a session exists. They then chain calls, so the ids, keys and URLs returned by
 * one call feed the next; for example, a draft's docId goes into signing, receivers and lists.
 * Every call runs through ok or error, which hand it a callback and give back the JSON answer.
 * Verification codes are not typed in but read back with code(), from the last code the server
 * recorded for an address.
 */
package cn.talreno.network;

import static cn.talreno.network.ESignStandIn.error;
import static cn.talreno.network.ESignStandIn.ok;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;

import cn.talreno.network.bean.UrlInfoBean;
import cn.talreno.network.enums.Bill.EnumBillType;
import cn.talreno.network.enums.Enterprise.EnumImageSize;
import cn.talreno.network.enums.EnumDocumentOpt;
import cn.talreno.network.enums.EnumEntDocType;
import cn.talreno.network.enums.EnumHandSignColor;
import cn.talreno.network.enums.EnumPayMethod;
import cn.talreno.network.enums.Template.EnumSaveTemplatePdfType;
import cn.talreno.network.enums.Template.EnumTemplateType;
import cn.talreno.network.request.DeviceRegisterRequest;
import cn.talreno.network.request.OssTokenTask;
import cn.talreno.network.request.UploadFileRequest;

import com.norvelin.testing.HttpClientRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.ESignApi;

/** The NetClient job groups (JOBS.md N1-N11), each against the e-sign stand-in. */
@RunWith(HttpClientRunner.class)
public class NetClientTest {

    /**
     * Identity number of the signed-up account; the identity and OCR checks compare their answers
     * against it.
     */
    private static final String ID_NO = "110101199003071234";
    private static final String MOBILE = "13800000001";
    /**
     * Smallest byte sequence with a PDF header and one page object; downloads are compared byte
     * for byte against it.
     */
    private static final byte[] PDF = "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF\n".getBytes();

    /**
     * Replaced in every start(), so no test sees another test's server.
     */
    private ESignStandIn standIn;
    /**
     * Bootstrap answer; its "data" is later checked against the interface version the client
     * reports.
     */
    private JSONObject boot;
    /**
     * Taken once per test instance from the singleton; tests read and change its host, MAC id and
     * URL settings through it.
     */
    private final NetApplication app = NetApplication.getInstance();

    @Before
    public void start() throws Exception {
        // A new server per test, bootstrapped before any NetClient call is made.
        standIn = new ESignStandIn();
        boot = standIn.bootstrap("p1", "secret1");
    }

    @After
    public void stop() {
        // Runs after every test, whether it passed or failed, so the server started in start() is
        // always shut down.
        standIn.stop();
    }

    /**
     * Returns the new account's id, which later tests compare with "accountId" fields and pass to
     * the calls that take an account id.
     */
    private String signUp() throws Exception {
        return standIn.signUp("张三", ID_NO, MOBILE, "z@mail.test", "pw1");
    }

    /**
     * Reads the last code the e-sign side sent to a mobile number or email address, so success
     * paths use a real code and failure paths use "x".
     */
    private String code(String to) {
        return standIn.server.esign.lastCode(to);
    }

    /**
     * Writes into the app cache directory and returns the file; Files.write truncates any file
     * with the same name, so tests may reuse names.
     */
    private static File file(String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Picks entry 0 of a page answer's "list"; org.json throws JSONException if the list is empty,
     * which fails the test.
     */
    private static JSONObject first(JSONObject page) throws Exception {
        return page.getJSONArray("list").getJSONObject(0);
    }

    @Test
    public void bootstrapAndSession() throws Exception {
        // After bootstrap, the application points at the local server's address and port.
        assertEquals("127.0.0.1", app.getHostIp());
        assertEquals(standIn.server.port(), app.getHostPort());
        assertEquals(boot.getInt("data"), ok(NetClient::getInterfaceVersion).getInt("data"));
        // With no host and port 0, the session reads as invalid until signUp logs in.
        NetClient.createInstance(null, 0, RuntimeEnvironment.getApplication());
        assertFalse(NetClient.isSessionValid());
        signUp();
        assertTrue(NetClient.isSessionValid());
        app.setMacId("mac-1");
        // setMacId stores the value in the default shared preferences under MAC_ID, where other
        // code can read it back.
        assertEquals("mac-1", PreferenceManager.getDefaultSharedPreferences(app).getString("MAC_ID", null));
        ok(NetClient::logout);
        // After logout, a call that needs a login is answered with NOT_LOGGED_IN through the error
        // path.
        assertEquals(ESignApi.NOT_LOGGED_IN, error(NetClient::getSelfUserInfo).getInt("errCode"));
    }

    @Test
    public void startedByThePlatform() throws Exception {
        // Creating the application the way the platform does, then calling onCreate, makes
        // getInstance return that object.
        NetApplication started = (NetApplication) Instrumentation.newApplication(NetApplication.class, RuntimeEnvironment.getApplication());
        started.onCreate();
        assertSame(started, NetApplication.getInstance());
    }

    @Test
    public void urlTableAtTheGivenHost() throws Exception {
        String path = file("notes.pdf", PDF).getPath();
        // The URL table is rebuilt from a host and a port given as text; an upload through it must
        // reach the same server.
        app.setAllUrlInfo(new UrlInfoBean("127.0.0.1", String.valueOf(standIn.server.port())));
        ok(cb -> NetClient.fileSave(path, cb));
    }

    @Test
    public void accounts() throws Exception {
        String id = signUp();
        ok(NetClient::validateToken);
        // setUserinfo takes a JSON string; the name from sign-up survives, while position is
        // added, as the next asserts show.
        ok(cb -> NetClient.setUserinfo("{\"position\":\"chairman\"}", cb));
        JSONObject self = ok(NetClient::getSelfUserInfo).getJSONObject("account");
        assertEquals("张三", self.getString("name"));
        assertEquals("chairman", self.getString("position"));
        assertEquals(id, ok(cb -> NetClient.getUserInfoTA("z@mail.test", cb)).getJSONObject("account").getString("accountId"));
        // The equipId in the answer must equal the application's device UUID, so reportAppInfo
        // sends that UUID.
        assertEquals(app.getDeviceUuid(), ok(cb -> NetClient.reportAppInfo("t", "1.0", "9", 1, "m", "u", cb)).getString("equipId"));
        // Building the request with a callback is enough for it to be sent and answered.
        assertEquals("Pixel", ok(cb -> new DeviceRegisterRequest("mac-1", "Pixel", "9", 1.0, "wifi", "store", cb))
                .getJSONObject("equip").getString("brand"));
        ok(NetClient::trustSign);
        // Question 1 is answered correctly with the identity number; question 0 given a name is
        // refused.
        ok(cb -> NetClient.validateQuestion(1, ID_NO, cb));
        error(cb -> NetClient.validateQuestion(0, "李四", cb));
        // The order for 3 units is what lets a price of 30.0 pass while 29.0 is refused; billing
        // shows that addOrder(3, 0) comes to 30.0.
        ok(cb -> NetClient.addOrder(3, 0, cb));
        ok(cb -> NetClient.validatePrice(30.0, cb));
        error(cb -> NetClient.validatePrice(29.0, cb));
        // A second account, created for a different person, must get a different id from the
        // signed-up one.
        String other = ok(cb -> NetClient.addAccountTech("李四", "110101199003071250", "13800000002", "l@mail.test", cb))
                .getString("accountId");
        assertFalse(other.equals(id));
        error(cb -> NetClient.getOauth2Token(MOBILE, "wrong", "0", "0", "android", 1.0, "9", "t", cb));
    }

    @Test
    public void verificationCodes() throws Exception {
        signUp();
        // The signed-up address reads as registered, and an unused address as not registered.
        assertTrue(ok(cb -> NetClient.getEamilStatus("z@mail.test", cb)).getBoolean("registered"));
        assertFalse(ok(cb -> NetClient.regSetEmail("new@mail.test", "0", cb)).getBoolean("registered"));
        // Type 1 is refused for this email address, while type 0 sends a code that the next lines
        // check.
        error(cb -> NetClient.forgetPasswordGetCheckCodeByEmail("z@mail.test", 1, cb));
        ok(cb -> NetClient.forgetPasswordGetCheckCodeByEmail("z@mail.test", 0, cb));
        // A wrong code is refused; the recorded one is accepted. The empty second argument leaves
        // the check to the email address.
        error(cb -> NetClient.authCheckCode("z@mail.test", "", "x", cb));
        ok(cb -> NetClient.authCheckCode("z@mail.test", "", code("z@mail.test"), cb));
        // The same send-and-check round runs without a login token, for a mobile number that has
        // no account.
        ok(cb -> NetClient.sendCodeMsgWithoutToken("13800000009", 1, cb));
        ok(cb -> NetClient.authCheckCodeWithout("", "13800000009", code("13800000009"), cb));
        ok(cb -> NetClient.sendCodeBusiness("13800000008", 1, cb));
        // sendCodeBusiness is checked only by a code having been recorded for the number.
        assertNotNull(code("13800000008"));
    }

    @Test
    public void passwords() throws Exception {
        signUp();
        // Setting a password with a wrong code fails and leaves "pw1" in place until setLoginPwd
        // changes it.
        error(cb -> NetClient.setPassword(MOBILE, "x", "", "0", "pw3", 1, cb));
        ok(cb -> NetClient.setLoginPwd("pw2", cb));
        // Once changed, the old login password is refused and the new one gets a token.
        error(cb -> NetClient.getOauth2Token(MOBILE, "pw1", "0", "0", "android", 1.0, "9", "t", cb));
        ok(cb -> NetClient.getOauth2Token(MOBILE, "pw2", "0", "0", "android", 1.0, "9", "t", cb));
        // The signing password is set and checked apart from the login password.
        ok(cb -> NetClient.setSignPwd("sign1", cb));
        ok(cb -> NetClient.validateSignPwd("sign1", cb));
        error(cb -> NetClient.validateSignPwd("sign2", cb));
    }

    @Test
    public void seals() throws Exception {
        String id = signUp();
        // compressSeal answers with a base64 PNG; with 80 and 60 passed, the decoded image is 60
        // pixels high.
        String template = ok(cb -> NetClient.compressSeal("1", 80, 60, cb)).getString("sealData");
        byte[] png = Base64.decode(template, Base64.DEFAULT);
        assertEquals(60, ImageIO.read(new ByteArrayInputStream(png)).getHeight());
        // The id of the first seal is kept so that it can be deleted twice at the end.
        int first = ok(cb -> NetClient.addSeal("公章", 1, 1, 1, cb)).getInt("sealId");
        // The addSeal overload taking a base64 template accepts the PNG from compressSeal.
        ok(cb -> NetClient.addSeal("手写", 0, 1, template, cb));
        ok(cb -> NetClient.compressSealByBase64(template, 1, 1, cb));
        // The PNG from compressSeal is accepted, while this other base64 value is refused.
        error(cb -> NetClient.compressSealByBase64("bm90IGFuIGltYWdl", 1, 1, cb));
        int saved = ok(cb -> NetClient.AutoCreateTempSeal("某公司", "1", 1, "", "", 1, 0, cb)).getInt("sealId");
        // Making the new seal the default answers with the same sealId.
        assertEquals(saved, ok(cb -> NetClient.saveDefaultSeal(saved, cb)).getInt("sealId"));
        ok(cb -> NetClient.deleteSeal(first, cb));
        // A second delete of the same seal is refused.
        error(cb -> NetClient.deleteSeal(first, cb));
        ok(cb -> NetClient.addFileSealTech(id, template, "red", cb));
        ok(cb -> NetClient.addFileSealByEventCert(id, template, "cert-1", "red", cb));
        // The PNG is written to a file, and that one path serves as both images merged by
        // TechMergeSeal.
        String path = file("seal.png", png).getPath();
        ok(cb -> NetClient.TechMergeSeal(path, path, "1,1", id, "cert-1", EnumHandSignColor.Red, cb));
    }

    @Test
    public void documentFiles() throws Exception {
        signUp();
        NetClient.createInstance(null, 0, RuntimeEnvironment.getApplication());
        File pdf = file("contract.pdf", PDF);
        // uploadDocument reads the file path, display name, suffix and order number from these
        // Bundle keys.
        Bundle params = new Bundle();
        params.putString("PARAM_UPLOAD_FILEPATH", pdf.getPath());
        params.putString("PARAM_UPLOAD_FILE_NAME", "采购合同");
        params.putString("PARAM_UPLOAD_FILE_SUFFIX", "pdf");
        params.putString("PARAM_UPLOAD_FILE_ORDERNUM", "1");
        int docId = ok(cb -> NetClient.uploadDocument(RuntimeEnvironment.getApplication(), params, cb)).getInt("fileId");
        // The stored name is the given name plus "." plus the suffix.
        assertEquals("采购合同.pdf", first(ok(cb -> NetClient.getDocByDocId(docId, 0, 10, cb))).getString("docName"));
        File plain = file("contract", PDF);
        // Only the path changes, so name and suffix still come from the Bundle.
        params.putString("PARAM_UPLOAD_FILEPATH", plain.getPath());
        ok(cb -> NetClient.uploadDocument(RuntimeEnvironment.getApplication(), params, cb));
        // Sent through UploadFileRequest directly, a file without an extension is stored under its
        // bare name.
        int plainId = ok(cb -> new UploadFileRequest(plain.getPath(), "1", cb)).getInt("fileId");
        assertEquals("contract", first(ok(cb -> NetClient.getDocByDocId(plainId, 0, 10, cb))).getString("docName"));
        File copy = new File(pdf.getParent(), "copy.pdf");
        // downloadDocument writes the document to the given path; the bytes must match what was
        // uploaded.
        ok(cb -> NetClient.downloadDocument(copy.getPath(), String.valueOf(docId), cb));
        assertArrayEquals(PDF, Files.readAllBytes(copy.toPath()));
        // The document has a single page, so page 1 yields a page image URL and page 2 is refused.
        String pageUrl = ok(cb -> NetClient.getPdfImageForPageNumber(docId, "1", "", cb)).getString("url");
        File page = new File(pdf.getParent(), "page.png");
        ok(cb -> NetClient.downloadImage(page.getPath(), pageUrl, cb));
        assertEquals(595, ImageIO.read(page).getWidth());
        error(cb -> NetClient.downloadImage(page.getPath(), pageUrl.replace("pageNum=1", "pageNum=2"), cb));
        // getImageForUrl saves the image locally and answers with the local path.
        assertTrue(new File(ok(cb -> NetClient.getImageForUrl(pageUrl, cb)).getString("path")).length() > 0);
        String down = ok(cb -> NetClient.getDocDownLoadUrl(docId, "", cb)).getString("downUrl");
        // downloadImage fetches any URL to a file, so the download URL gives back the original PDF
        // bytes.
        ok(cb -> NetClient.downloadImage(copy.getPath(), down, cb));
        assertArrayEquals(PDF, Files.readAllBytes(copy.toPath()));
        // fileSave uploads a local file and answers with a download URL for the same bytes.
        String saved = ok(cb -> NetClient.fileSave(pdf.getPath(), cb)).getString("downUrl");
        ok(cb -> NetClient.downloadImage(copy.getPath(), saved, cb));
        assertArrayEquals(PDF, Files.readAllBytes(copy.toPath()));
        // An empty key starts a new saved file and returns its docKey; the second chunk, sent with
        // that key and index 1, brings the size to 10, that is 5 bytes from "hello" plus 5 from
        // "world".
        String key = ok(cb -> NetClient.saveFile("notes", 10, Base64.encodeToString("hello".getBytes(), 0), "", "n", 0, cb))
                .getString("docKey");
        assertEquals(10, ok(cb -> NetClient.saveFile("notes", 10, Base64.encodeToString("world".getBytes(), 0), key, "n", 1, cb))
                .getInt("size"));
        ok(cb -> NetClient.convert2pdf("txt", key, "", "", "0", cb));
        ok(cb -> NetClient.convert2pdfForFilePath("pdf", pdf.getPath(), "0", cb));
        // The ID-card analysis of the page image answers with the signed-up account's name.
        assertEquals("张三", ok(cb -> NetClient.analysisIDCard(page.getPath(), cb)).getString("name"));
        ok(cb -> NetClient.deleteDocument(docId, cb));
        // Once deleted, the document's pages can no longer be fetched.
        error(cb -> NetClient.getPdfImageForPageNumber(docId, "1", "", cb));
    }

    @Test
    public void documentListsReceiversAndLog() throws Exception {
        signUp();
        int docId = ok(cb -> NetClient.addDraft("草稿", "draft-link", cb)).getInt("docId");
        // Starting the document records "发起" as the reason of the last entry in its sign log.
        ok(cb -> NetClient.UpdateDocumentInfo(docId, "合同A", "备注", "发起", EnumDocumentOpt.Start, cb));
        JSONArray log = ok(cb -> NetClient.getSignLog(docId, cb)).getJSONArray("logs");
        assertEquals("发起", log.getJSONObject(log.length() - 1).getString("reason"));
        ok(cb -> NetClient.addDocReceiver(docId, "l@mail.test", 0, 1, cb));
        // Adding a receiver mails that address; the newest outbox entry is checked.
        assertEquals("l@mail.test", standIn.server.esign.outbox.get(standIn.server.esign.outbox.size() - 1).getString("to"));
        JSONObject doc = first(ok(cb -> NetClient.getDocByDocId(docId, 0, 10, cb)));
        assertEquals("合同A", doc.getString("docName"));
        // Receivers are keyed by email address in the document's "receivers" object.
        assertTrue(doc.getJSONObject("receivers").has("l@mail.test"));
        ok(cb -> NetClient.delDocReceiver(docId, "l@mail.test", cb));
        // Removing the same receiver a second time is refused.
        error(cb -> NetClient.delDocReceiver(docId, "l@mail.test", cb));
        // The completed list counts the document under type 1 but not under type 2.
        assertEquals(1, ok(cb -> NetClient.getCompleteSignDocList("", "", 1, 0, 10, cb)).getInt("total"));
        assertEquals(0, ok(cb -> NetClient.getCompleteSignDocList("", "", 2, 0, 10, cb)).getInt("total"));
        assertEquals(1, ok(cb -> NetClient.getDocListTotalInfo("", "", cb)).getInt("total"));
        // A keyword that matches no document gives a total of 0.
        assertEquals(0, ok(cb -> NetClient.getDocListTotalInfo("", "发票", cb)).getInt("total"));
        // This overload is refused here, before any signature exists; the signing test uses the
        // one with a pay method after signing.
        error(cb -> NetClient.sendSignOkEmail(docId, cb));
        JSONObject signers = ok(NetClient::getSignerList);
        // The signer list is read synchronously in shape: a "result" array with 2 entries.
        assertEquals(2, signers.getJSONArray("result").length());
        assertNotNull(signers.toString());
    }

    @Test
    public void signing() throws Exception {
        String id = signUp();
        ok(cb -> NetClient.setSignPwd("sign1", cb));
        // Seal ids come back as numbers, but signDocument takes them as text.
        String seal = String.valueOf(ok(cb -> NetClient.addSeal("公章", 1, 1, 1, cb)).getInt("sealId"));
        JSONObject draft = ok(cb -> NetClient.addDraft("合同", "draft-link", cb));
        int docId = draft.getInt("docId");
        // Signing is refused with a wrong signing password.
        error(cb -> NetClient.signDocument(docId, "wrong", seal, 1, 10f, 20f, cb));
        assertTrue(ok(cb -> NetClient.signDocument(docId, "sign1", seal, 1, 10f, 20f, cb)).getBoolean("signed"));
        ok(cb -> NetClient.sendSignOkEmail(docId, EnumPayMethod.Each, cb));
        // After signing, the confirmation mail goes to the signed-up address.
        assertEquals("z@mail.test", standIn.server.esign.outbox.get(standIn.server.esign.outbox.size() - 1).getString("to"));
        // Each position names a seal, a page and x/y coordinates; one position is given here.
        JSONArray positions = new JSONArray().put(new JSONObject().put("sealId", seal).put("posPage", 1).put("posX", 5).put("posY", 5));
        String key = draft.getString("docKey");
        // After the earlier signDocument and this one position, the PDF reports 2 signatures.
        assertEquals(2, ok(cb -> NetClient.signPdfTech(id, key, "p1", "dev", positions, cb)).getInt("signatures"));
        // Saving the signed file creates a new document under the given name.
        int copy = ok(cb -> NetClient.saveSignedFileTech("已签合同.pdf", "张三", id, key, "dev", cb)).getInt("docId");
        assertEquals("已签合同.pdf", first(ok(cb -> NetClient.getDocByDocId(copy, 0, 10, cb))).getString("docName"));
        // entSign checks the code that businessSendVerfiyCode sent to the account's mobile; "x" is
        // refused.
        ok(cb -> NetClient.businessSendVerfiyCode(MOBILE, cb));
        error(cb -> NetClient.entSign(new JSONArray().put(docId), "", id, "x", cb));
        assertEquals("success", ok(cb -> NetClient.entSign(new JSONArray().put(docId), "", id, code(MOBILE), cb)).getString("status"));
    }

    @Test
    public void templatesAccreditationFeedbackAlerts() throws Exception {
        signUp();
        // The template filter matters: 2 templates in total, 1 of them vip.
        assertEquals(2, ok(cb -> NetClient.getTemplatePage(0, 10, EnumTemplateType.all, cb)).getInt("total"));
        JSONObject vip = ok(cb -> NetClient.getTemplatePage(0, 10, EnumTemplateType.vip, cb));
        assertEquals(1, vip.getInt("total"));
        int templateId = first(vip).getInt("templateId");
        // A document made from the vip template has one page.
        int docId = ok(cb -> NetClient.SaveTemplatePdf(templateId, "甲乙双方", EnumSaveTemplatePdfType.VIP, cb)).getInt("docId");
        assertEquals(1, ok(cb -> NetClient.getPdfImageForPageNumber(docId, "1", "", cb)).getInt("pages"));
        ok(cb -> NetClient.addApplyAccredit(1, MOBILE, "z@mail.test", cb));
        // Accreditation needs the code sent to MOBILE by addApplyAccredit; "x" is refused.
        error(cb -> NetClient.setAccreditResult(1, "x", cb));
        assertEquals("accredited", ok(cb -> NetClient.setAccreditResult(1, code(MOBILE), cb)).getString("status"));
        ok(cb -> NetClient.addFeedback("很好用", "", "", "1.0", cb));
        // Feedback with empty content is refused.
        error(cb -> NetClient.addFeedback("", "", "", "1.0", cb));
        // The alert answer echoes the time that was set.
        assertEquals("9:00", ok(cb -> NetClient.setAlert(1, 1, 1, 1, "", "9:00", cb)).getJSONObject("alert").getString("alertTime"));
    }

    @Test
    public void billing() throws Exception {
        String id = signUp();
        JSONObject order = ok(cb -> NetClient.addOrder(3, 0, cb));
        // 3 units at order type 0 come to 30.0.
        assertEquals(30.0, order.getDouble("amount"), 0);
        String orderId = order.getString("orderId");
        // The new order is counted under false and not under true.
        assertEquals(1, ok(cb -> NetClient.billOrders(false, 1, 10, cb)).getInt("total"));
        assertEquals(0, ok(cb -> NetClient.billOrders(true, 1, 10, cb)).getInt("total"));
        assertEquals(orderId, ok(cb -> NetClient.billOrders(orderId, cb)).getJSONObject("order").getString("orderId"));
        // Both payment signers answer synchronously with a JSON string; llPaySign takes a
        // JSONObject, aliPaySign the same order as JSON text.
        assertEquals(0, new JSONObject(NetClient.llPaySign(new JSONObject().put("orderId", orderId))).getInt("errCode"));
        assertEquals(0, new JSONObject(NetClient.aliPaySign("{\"orderId\":\"" + orderId + "\"}")).getInt("errCode"));
        assertEquals("card-1", ok(cb -> NetClient.addMenuOrder("card-1", "menu", 5, cb)).getJSONObject("data").getString("menuId"));
        assertEquals(2, ok(cb -> NetClient.billMenus("", 0, 0, EnumBillType.Recharge, null, null, 1, 10, cb)).getInt("total"));
        assertEquals(0, ok(cb -> NetClient.consumeRecord("", id, 1, 10, cb)).getInt("total"));
        // The unpaid figure is read from the account's order summary.
        assertEquals(80.0, ok(cb -> NetClient.accountOrderInfo(id, cb)).getDouble("unpaid"), 0);
        ok(cb -> NetClient.deleteOrder(orderId, cb));
        // Once the order is deleted, looking it up by id is refused.
        error(cb -> NetClient.billOrders(orderId, cb));
    }

    @Test
    public void enterprise() throws Exception {
        String id = signUp();
        // The business login answers with the application's device UUID as equipId.
        assertEquals(app.getDeviceUuid(), ok(NetClient::businessLogin).getString("equipId"));
        assertEquals(id, ok(NetClient::businessGetUserInfo).getJSONObject("user").getString("accountId"));
        ok(cb -> NetClient.setUserinfo("{\"position\":\"financeman\"}", cb));
        assertEquals("financeman", ok(cb -> NetClient.getAccountPosition(id, cb)).getString("position"));
        JSONObject draft = ok(cb -> NetClient.addDraft("合同", "draft-link", cb));
        // org.json gives the same docId as text for the enterprise calls and as a number for
        // addDocReceiver.
        String docId = draft.getString("docId");
        int number = draft.getInt("docId");
        String key = draft.getString("docKey");
        // Before the account is added as a receiver, the draft is counted under otherSign.
        assertEquals(1, ok(cb -> NetClient.getEntList(EnumEntDocType.otherSign, 1, 10, cb)).getInt("total"));
        ok(cb -> NetClient.addDocReceiver(number, "z@mail.test", 0, 0, cb));
        // After the account adds itself as a receiver, the draft is counted under iSign.
        assertEquals(1, ok(cb -> NetClient.getEntDocList(id, EnumEntDocType.iSign, 1, 10, cb)).getInt("total"));
        assertEquals("合同", ok(cb -> NetClient.getEnterpriseDetail(docId, cb)).getJSONObject("doc").getString("docName"));
        assertEquals(docId, ok(cb -> NetClient.getEntDocDetail(docId, cb)).getJSONObject("doc").getString("docId"));
        ok(cb -> NetClient.businessSendVerfiyCode(MOBILE, cb));
        // A mobile number without an account is refused.
        error(cb -> NetClient.businessSendVerfiyCode("13900000000", cb));
        ok(cb -> NetClient.businessAppSendVerfiyCode(MOBILE, cb));
        ok(cb -> NetClient.businessAppSendLoginCode(MOBILE, cb));
        // The thumb size shows in the image URL as a size=thumb suffix.
        assertTrue(ok(cb -> NetClient.getEntImageByPdf(key, "1", EnumImageSize.Thumb, cb))
                .getString("url").endsWith("size=thumb"));
    }

    @Test
    public void identityFaceOcrAndOssTokens() throws Exception {
        signUp();
        // The PDF bytes, base64-encoded, are passed as the photo to every identity call.
        String photo = Base64.encodeToString(PDF, Base64.DEFAULT);
        JSONObject card = ok(cb -> NetClient.junYuFacOcr(photo, "", cb)).getJSONObject("data");
        assertEquals(ID_NO, card.getString("certid"));
        assertEquals("1990-03-07", card.getString("birthday"));
        assertEquals("张三", ok(cb -> NetClient.yiTuFaceOcr(photo, "s1", cb)).getString("name"));
        assertEquals(ID_NO, ok(cb -> NetClient.linkFackIdCard(photo, cb)).getJSONObject("data").getString("number"));
        assertTrue(ok(cb -> NetClient.junYuAllCompare("张三", ID_NO, MOBILE, "", photo, "", "", "", "", "", cb)).getBoolean("same"));
        // Comparing under a different name answers same = false.
        assertFalse(ok(cb -> NetClient.junYuFaceCompare("李四", ID_NO, photo, photo, cb)).getBoolean("same"));
        assertTrue(ok(cb -> NetClient.yituAllCompare(MOBILE, "", "dev", ID_NO, "张三", "s1", "s2", "", "", "", photo, cb))
                .getBoolean("same"));
        // ocrNative stores the card details under key-1 and returns a serviceId; ocr reads them
        // back by key, and an unknown key is refused.
        String serviceId = ok(cb -> NetClient.ocrNative("key-1", "张三", ID_NO, "19900307", "北京", "汉", "男", "HH", cb))
                .getString("serviceId");
        assertEquals(ID_NO, ok(cb -> NetClient.ocr("key-1", cb)).getString("idno"));
        error(cb -> NetClient.ocr("key-2", cb));
        // The serviceId from ocrNative ties the face comparison to the stored card.
        assertTrue(ok(cb -> NetClient.faceCompare(serviceId, "cap", "self", "card", "张三", ID_NO, "JUNYU", "JUNYU", 1, cb))
                .getBoolean("result"));
        // Both token reads are synchronous: the security token's keyId starts with "STS.", and the
        // OSS token is not JSON-object text.
        assertTrue(NetClient.getSecurityToken().getString("keyId").startsWith("STS."));
        assertFalse(NetClient.getOSSTokenSync("user-1").startsWith("{"));
    }

    @Test
    public void ossTokenTaskGivesUpWhenRefused() throws Exception {
        // A one-element array lets the lambda hand the task out, since a captured local cannot be
        // assigned.
        OssTokenTask[] task = new OssTokenTask[1];
        error(cb -> task[0] = new OssTokenTask("user-1", "", "", cb));
        // getToken runs on its own thread so that a blocking call fails the test through the
        // 5-second timeout; a refused token request must end with null.
        FutureTask<String> token = new FutureTask<>(task[0]::getToken);
        new Thread(token).start();
        assertNull(token.get(5, TimeUnit.SECONDS));
    }
}
