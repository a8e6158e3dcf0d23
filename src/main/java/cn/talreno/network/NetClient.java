package cn.talreno.network;

import android.content.Context;
import android.os.Bundle;

import cn.talreno.network.request.BlankQueryRequest;
import cn.talreno.network.request.DocumentPageRequest;
import cn.talreno.network.request.EmailQueryRequest;
import cn.talreno.network.request.TemplateListRequest;
import cn.talreno.network.request.general.UserDetailRequest;
import cn.talreno.network.request.LoginRequest;
import cn.talreno.network.request.ProjectTokenRequest;
import cn.talreno.network.request.VerifyCodeRequest;
import cn.talreno.network.request.EmailTypeRequest;
import cn.talreno.network.request.DeviceRegisterRequest;
import cn.talreno.network.request.DocumentUploadRequest;
import cn.talreno.network.request.TemplateSaveRequest;
import cn.talreno.network.request.MobileCheckRequest;
import cn.talreno.network.request.DocEmailRequest;
import cn.talreno.network.request.VerifyCodeSubmitRequest;
import cn.talreno.network.request.AlertSettingRequest;
import cn.talreno.network.request.SealDetailRequest;
import cn.talreno.network.request.PasswordResetRequest;
import cn.talreno.network.request.NewPasswordRequest;
import cn.talreno.network.request.AccountFieldsRequest;
import cn.talreno.network.request.DocumentDetailRequest;
import cn.talreno.network.request.PersonRegisterRequest;
import cn.talreno.network.request.SealImageRequest;
import cn.talreno.network.request.DocumentSignRequest;
import cn.talreno.network.request.SignPositionRequest;
import cn.talreno.network.request.general.DocumentSignSubmitRequest;
import cn.talreno.network.request.general.PathDetailRequest;
import cn.talreno.network.request.general.OssImageRequest;
import cn.talreno.network.request.general.PathTokenDetailRequest;
import cn.talreno.network.request.general.RegistCheckRequest;
import cn.talreno.network.request.general.EquipTokenStatusRequest;
import cn.talreno.network.request.general.EquipTokenRequest;
import cn.talreno.network.request.general.DocTypeListRequest;
import cn.talreno.network.request.general.EntDocListRequest;
import cn.talreno.network.request.general.AccountPositionRequest;
import cn.talreno.network.request.general.MobileTokenCheckRequest;
import cn.talreno.network.request.general.MobileTokenLookupRequest;
import cn.talreno.network.request.general.MobileEquipQueryRequest;
import cn.talreno.network.request.BlankRequest;
import cn.talreno.network.request.DocumentOperationRequest;
import cn.talreno.network.request.UploadFileRequest;
import cn.talreno.network.request.ChangePasswordRequest;
import cn.talreno.network.request.PriceRequest;
import cn.talreno.network.request.AnswerRequest;
import cn.talreno.network.request.SignDocRequest;
import cn.talreno.network.request.SignInviteRequest;
import cn.talreno.network.request.DocUrlRequest;
import cn.talreno.network.request.ContractRequest;
import cn.talreno.network.request.CreateSealRequest;
import cn.talreno.network.devinit.ProjectInitRequest;
import cn.talreno.network.devinit.InterfaceVersionRequest;
import cn.talreno.network.request.AddOrderRequest;
import cn.talreno.network.request.SetDefaultSealRequest;
import cn.talreno.network.request.UploadDocRequest;
import cn.talreno.network.request.UploadSealRequest;
import cn.talreno.network.request.SealTemplateRequest;
import cn.talreno.network.request.OssDocRequest;
import cn.talreno.network.request.OssRequest;
import cn.talreno.network.request.DocIdRequest;
import cn.talreno.network.request.SaveSealRequest;
import cn.talreno.network.request.FileDownloadTask;
import cn.talreno.network.request.DownUrlTask;
import cn.talreno.network.request.PasswordRecoverRequest;
import cn.talreno.network.request.DocEmailTask;
import cn.talreno.network.request.QueryRequest;
import cn.talreno.network.request.DocumentListTask;
import cn.talreno.network.request.EmailRegisterTask;
import cn.talreno.network.request.SealIdRequest;
import cn.talreno.network.request.PayRequest;
import cn.talreno.network.request.QueryTask;
import cn.talreno.network.request.PersonVerifyRequest;
import cn.talreno.network.request.TypeContactRequest;
import cn.talreno.network.api.AccountTask;
import cn.talreno.network.api.MenuTimesTask;
import cn.talreno.network.api.SignSender;
import cn.talreno.network.api.BillListTask;
import cn.talreno.network.api.PayOrderTask;
import cn.talreno.network.api.KeySearchTask;
import cn.talreno.network.api.DetailTask;
import cn.talreno.network.api.JsonSigner;
import cn.talreno.network.request.identity.IdCardCompareRequest;
import cn.talreno.network.request.identity.FacePhotoCompareRequest;
import cn.talreno.network.request.identity.IdCardFrontRequest;
import cn.talreno.network.request.handsign.HandSignRequest;
import cn.talreno.network.identity.IdentityInfoRequest;
import cn.talreno.network.identity.FrontPhotoRequest;
import cn.talreno.network.faceverify.FaceCompareRequest;
import cn.talreno.network.faceverify.SecurityTokenHelper;
import cn.talreno.network.faceverify.IdnoFaceImageRequest;
import cn.talreno.network.faceverify.OcrInfoRequest;
import cn.talreno.network.selfie.SelfieUploadRequest;
import cn.talreno.network.enums.Bill.EnumBillType;
import cn.talreno.network.enums.Bill.EnumBoolean;
import cn.talreno.network.enums.Bill.EnumState;
import cn.talreno.network.enums.Enterprise.EnumImageSize;
import cn.talreno.network.enums.EnumDocumentOpt;
import cn.talreno.network.enums.EnumEntDocType;
import cn.talreno.network.enums.EnumHandSignColor;
import cn.talreno.network.enums.EnumPayMethod;
import cn.talreno.network.enums.Template.EnumSaveTemplatePdfType;
import cn.talreno.network.enums.Template.EnumTemplateType;
import cn.talreno.network.util.config.JsonPostHttpSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求客户端
 *
 */
@SuppressWarnings("deprecation")
public class NetClient {
	/**
	 * context is part of the session check in isSessionValid; the token and the login flag it
	 * reads are the ones NetApplication keeps.
	 */
	private  String token;
	private boolean loggedIn = false;
	private  Context context;
	/**
	 * Shared instance read by getInstance and isSessionValid; it stays null until createInstance
	 * runs.
	 */
	private static       cn.talreno.network.NetClient instance;

	/**
	 * Only the first call builds and configures the instance. Later calls return that same object
	 * and ignore the ip, port and context they are given.
	 */
	public static cn.talreno.network.NetClient createInstance(String ip,int port,Context context){

		if(instance==null){
			instance=new NetClient();
			instance.context=context;
			NetApplication.getInstance(context);
			// A null ip leaves the host in NetApplication as it was. Likewise, port 0 at the next
			// check keeps the current port, so 0 itself can never be set as a port through this
			// method.
			if(ip!=null){
				NetApplication.getInstance().setHostIp(ip);
			}
			if(port!=0){
				NetApplication.getInstance().setHostPort(port);
			}
		}

		return instance;
	};

    /**
     * loggedIn is one of the conditions in isSessionValid, so both download methods do nothing
     * until this has been set to true.
     */
    public void setLogin(boolean loggedIn){
        this.loggedIn =loggedIn;
        NetApplication.getInstance().setIsLogin(loggedIn);
    }

    /**
     * Returns null before createInstance has run; this method never creates an instance.
     */
    public static cn.talreno.network.NetClient getInstance(){
		return instance;
	}

	/**
	 * 邀请其他人签署文件
	 * @param fileId
	 * @param email
	 * @param caType
	 * @param caLevel
	 * @param callback
	 */
	public static void addDocReceiver(int fileId,String email,int caType,int caLevel,Callback callback){
		// The request object is not kept, so results reach the caller only through callback. The
		// same holds for every method below that only constructs a request.
		new SignInviteRequest(fileId,email,caType,caLevel,callback);
	}


	/**
	 * 删除文档的指定收件人
	 * @param fileId
	 * @param email
	 * @param callback
	 */
	public static void delDocReceiver(int fileId,String email,Callback callback){

		new DocEmailRequest(fileId,email,callback);
	}

	/**
	 * 修改文档信息
	 * @param fileId  文件ID
	 * @param name 文件名
	 * @param remark 备注
	 * @param callback 回调
	 */
	public static void UpdateDocumentInfo(int fileId,String name,String remark,String position,EnumDocumentOpt signType,Callback callback){
			new DocumentOperationRequest(fileId,name,remark,position,signType,callback);
	}
	
	/**	获取阿里云token，失败时返回原始响应
	 * @param userKey
	 * @return
	 */
	public static String getOSSTokenSync(String userKey) {
		String url = NetApplication.getInstance().getAllUrlInfo().ossTokenUrl;
		JSONObject jsonParam = new JSONObject();
		// If any put fails, the exception is only logged and the request is still sent with
		// whatever fields were added before the failure.
		try {
			jsonParam.put("content", userKey);
			// token, md5 and equipId are read from NetApplication when the call is made, not from
			// the token field of this class. This method never touches instance, so it does not
			// depend on createInstance having run.
			jsonParam.put("token", NetApplication.getInstance().getToken());
			jsonParam.put("md5", NetApplication.getInstance().getTokenMD5());
			jsonParam.put("equipId", NetApplication.getInstance().getDeviceUuid());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// 同步http请求
		JsonPostHttpSender sender = new JsonPostHttpSender();
		// Nothing here switches threads; the caller's thread waits until the response string comes
		// back.
		String respStr = sender.sendHttps(url, jsonParam);

		try {
			// A body that is not valid JSON, or an errCode that is not a number, ends in the catch
			// below. The exception is only logged and the unparsed text is returned as it arrived.
			JSONObject jsonObject = new JSONObject(respStr);
			if (jsonObject.has("errCode")) {
				int errCode = jsonObject.getInt("errCode");
				// Only an errCode of 0 together with an osstoken field replaces the response with
				// the token. Every other case returns the raw body. For
				// {"errCode":0,"osstoken":"t1"} the result is t1, while for
				// {"errCode":3,"msg":"x"} it is that whole JSON text, so the caller has to tell a
				// token from an error body itself.
				if (errCode == 0 && jsonObject.has("osstoken")) {
					respStr = jsonObject.getString("osstoken");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return respStr;
	}
	/**
	 * Oauth2调用【用户登录】:用于登录
	 */
	public static void getOauth2Token(String userName, String userPwd, String device, String deviceIp, String deviceUuid,
                                      double clientVersion, String deviceSystem, String deviceModel, Callback callback){

		new LoginRequest(userName, userPwd, device, deviceIp, deviceUuid,clientVersion,deviceSystem,deviceModel,callback);
	}

	/**
	 * 获取用户信息
	 * @param callback
	 */
	public static void getSelfUserInfo(Callback callback){

		new BlankQueryRequest(callback);
	}

	public static void getEamilStatus(String email,Callback callback){
		new EmailQueryRequest(email,callback);
	}

	/**
	 * 接口初始化（app_key 不传给请求）
	 * @param package_name 应用包名
	 * @param app_key		应用的 AppKey
	 * @param sdk_version	SDK 版本号
	 * @param device_type	设备类型：0 安卓，1 IOS，3 PC，4 安卓模拟器，5 iOS 模拟器 其他
	 * @param secrect_key   应用的 SecrectKey
	 * @param remark 应用的 Remark
	 * @param callback 回调
	 */
	public static void getAPIInfo(String package_name,String app_key,String sdk_version,int device_type,String secrect_key,String remark,Callback callback){
		// app_key is not forwarded. ProjectInitRequest receives the other five values in this
		// order.
		new ProjectInitRequest(package_name,sdk_version,device_type,secrect_key,remark,callback);
	}

	/**
	 * 获取接口版本，先获取，再登陆使用
	 * @param callback
	 */
	public static void getInterfaceVersion(Callback callback){
		new InterfaceVersionRequest(callback);
	}

	/**
	 * 报告app相应信息(包括推送)
	 * @param device_token		推送用device_token
	 * @param app_version		应用版本号
	 * @param device_system 	设备系统版本
	 * @param device_type		设备类型
	 * @param device_model		手机型号
	 * @param device_uuid 		设备UUID
	 * @param callback 回调
	 */
	public static void reportAppInfo(String device_token,String app_version,String device_system,int device_type,String device_model,String device_uuid,Callback callback){
		new DeviceRegisterRequest(device_token, app_version, device_system, device_type, device_model, device_uuid,callback);
	}

	/**
	 * 忘记密码
	 * @param mail mail
	 * @param isMobile isMobile
	 * @param callback 回调
	 */
	public static void forgetPasswordGetCheckCodeByEmail(String mail,int isMobile,Callback callback){
		new EmailRegisterTask(mail,isMobile,callback);
	}

	/**
	 * 检测邮箱是否存在
	 * @param account 用户账号
	 * @param code 校验码（邮箱收到的校验码）
	 * @param callback 回调
	 */
	public static void regSetEmail(String account, String code, Callback callback){
		new EmailTypeRequest(account, code,callback);
	}

	/**
	 * 重置密码
	 * @param passType		密码类型
	 * @param newPsw		新密码
	 * @param confirmPsw	再次输入新密码
	 * @param caPsw			申请证书密码（从设备和律云端 获取的一个凭证，必选）
	 * @param checkCode		验证码（必选）
	 * @param needUserPsw	是否需要原用户密码（必须项）
	 */
	public static void setPassword(String passType, String newPsw, String confirmPsw, String caPsw, String checkCode, int needUserPsw, Callback callback){
		new PasswordRecoverRequest(passType, newPsw, confirmPsw, caPsw, checkCode, needUserPsw, callback);
	}

	/**
	 * 添加印章
	 * @param strName		印章名字
	 * @param intType		印章类型 ：1.标准印章无边框 2.标准椭圆形无边框 4.自定义上传默认0，其他上面可以选择
	 * @param intColor			填写1表示红色印章2表示黑色
	 * @param intTemplateType	填写1或者2（1=企业圈，其他数字=正常印章模板，含公章企业圈两套）
	 * @param callback
	 */
	public static void addSeal(String strName,int intType,int intColor,int intTemplateType,Callback callback){
		// This overload is picked when the fourth argument is an int template type. The overload
		// below takes a Base64 image String in that place, and both go to SetDefaultSealRequest.
		new SetDefaultSealRequest(strName,intType,intColor,intTemplateType,callback);
	}

	/**
	 * 添加印章
	 * @param strName 印章名字
	 * @param intType 印章类型 ：1.标准印章无边框 2.标准椭圆形无边框 4.自定义上传默认0，其他上面可以选择
	 * @param intColor 填写1表示红色印章2表示黑色
	 * @param imgBase64 Base64编码
	 * @param callback
	 */
	public static void addSeal(String strName,int intType,int intColor,String imgBase64,Callback callback){
		new SetDefaultSealRequest(strName,intType,intColor,imgBase64,callback);
	}

	/**
	 * 删除当前印章
	 * @param sealId 印章ID
	 * @param callback
	 */
	public static void deleteSeal(int sealId, Callback callback){
		new SealIdRequest(sealId, callback);
	}

	/**
	 * 印章模板
	 * @param strCate 模板类型：（0，1，2，3，4），见设计说明文档
	 * @param intWidth      宽
	 * @param intHeight     高
	 * @param callback
	 */
	public static void compressSeal(String strCate, int intWidth, int intHeight, Callback callback){
		new SaveSealRequest(strCate, intWidth, intHeight, callback);
	}

	/**
	 * 上传印章
	 * @param StrBase64 图片base64
	 * @param strCate 
	 * @param strTransparency 图片是否透明
	 * @param callback
	 */
	public static void compressSealByBase64(String StrBase64, int strCate,int strTransparency, Callback callback){
		new UploadSealRequest(StrBase64, strCate,strTransparency, callback);
	}
	
	/**
	 * 修改密码
	 * @param newPassword
	 * @param callback
	 */
	public static void setLoginPwd(String newPassword, Callback callback){
		new PasswordResetRequest(newPassword, callback);
	}

	/**
	 * 设置签署密码
	 * @param caTransPwd
	 * @param callback
	 */
	public static void setSignPwd(String caTransPwd, Callback callback){
		new NewPasswordRequest(caTransPwd, callback);
	}

	/** 设置默认签章
	 * @param intSealID   印章id
	 */
	public static void saveDefaultSeal(int intSealID,Callback callback){
		new SealDetailRequest(intSealID, callback);
	}

	/**
	 * 验证验证码
	 * @param account
	 * 			用户账号
	 * @param check_code
	 * 			校验码（邮箱或短信收到的校验码）
	 * @param used_type
	 * 			0 代表邮箱 1 代表手机
	 * @param callback
	 */
	public static void authCheckCode(String account,String check_code,String used_type,Callback callback){
		new VerifyCodeRequest(account, check_code, used_type,callback);
	}
	
	/**
	 * 验证验证码是否正确
	 * @param used_type 表传入对应的type值：0 代表邮箱注册 1代表手机注册
	 * @param mobile 接收短信验证码的手机号码
	 * @param callback 回调
	 */
	public static void authCheckCodeWithout(String mobile,String account,String used_type,Callback callback){
		// The argument order differs from authCheckCode because mobile comes first. The trailing
		// false selects another VerifyCodeRequest constructor than the one authCheckCode uses.
		new VerifyCodeRequest(mobile, account, used_type,false,callback);
	}
	
	/**
	 * 注销
	 * @param callback
	 */
	public static void logout(Callback callback){
		new ProjectTokenRequest(callback);
	}

	/**
	 * 上传文档
	 *
	 * @param params
	 */
	public static void uploadDocument(Context context, Bundle params, Callback callback) {
		// The values are read by these exact keys. A missing key yields null from
		// Bundle.getString, and that null is passed on unchanged.
		String sFilePath = params.getString("PARAM_UPLOAD_FILEPATH");
		String sFileName = params.getString("PARAM_UPLOAD_FILE_NAME");
		String sFileMime = params.getString("PARAM_UPLOAD_FILE_SUFFIX");
		String sFileOrderNum  = params.getString("PARAM_UPLOAD_FILE_ORDERNUM");
		
		
		new UploadFileRequest(sFilePath, sFileName, sFileMime,sFileOrderNum, callback);

	}
	
	/**
	 * 根据关键字,获取统计信息
	 * @param token	
	 * @param callback	
	 */
	public static void getDocListTotalInfo(String token, String keyword, Callback callback){

		new QueryTask(token, keyword, callback);
	}
	
	/**
	 * 判断Session是否有效
	 */
	public static boolean isSessionValid() {
		// All four must hold: the session is logged in (a login, or setLogin(true)), the token
		// NetApplication keeps is neither null nor empty, and a context is set. It reads instance,
		// so createInstance must have run before anything calls this.
		String token = NetApplication.getInstance().getToken();
		return NetApplication.getInstance().isLogin() && (token != null) && !token.isEmpty() && instance.context != null;
	}

	/**
	 * 获取文档
	 * @param token		token
	 * @param DocId     		文档id
	 * @param callback 	回调到界面的类
	 */
    public static void downloadDocument(String token,String DocId ,Callback callback) {
    	// With no valid session the request is skipped without a word: neither onComplete nor
    	// onError is called, so a caller waiting on the callback gets nothing.
    	if (isSessionValid()) {
    		new FileDownloadTask(token,DocId, callback);
    	}
    }
   
    /**
     * 获取文档图片
     * @param sToken
     * @param fileId 
     * @param callback 	回调到界面的类
     */
    public static void downloadImage(String sToken,String fileId ,Callback callback){
    	// The extra MODE_NONE selects a different FileDownloadTask constructor from the one used by
    	// downloadDocument. The same session rule applies, and nothing is called back when it
    	// fails.
    	if (isSessionValid()) {
    		new FileDownloadTask(sToken,fileId, FileDownloadTask.MODE_NONE,callback);
    	}
    	
    }

	/**
	 * 删除文档
	 * @param intId			文件id
	 * @param callback  	回调到界面的类
	 */
	public static void deleteDocument(int intId, Callback callback){
		new DocIdRequest(intId, callback);
	}


	/**
	 * 添加文档
	 * @param token		token
	 * @param docName	文档名称
	 * @param callback  	回调到界面的类
	 */
	public static void addDraft(String token,String docName,Callback callback){
		new DocUrlRequest(token, docName,callback);
	}
	/**
     * 上传PDF，并将其它文件转为PDF
     * @param StrBase64        文件Base64编码
     * @param strName       含后缀
     * @param strCate       文件后缀，例如 rar zip 7z
     * @param strTransparency 透明：只有在上传印章的时候使用，其它不使用此参数
	 * @param strSecret 自定义密码（业务专属）：
	 * 非必填。当有此设置时加密pdf，为空时不加密。
     * @param callback 	回调到界面的类
     */
	public static void convert2pdf(String StrBase64,String strName,String strCate,String strTransparency,String strSecret,Callback callback){
		// The file travels as Base64 in memory. convert2pdfForFilePath below passes a path instead
		// and has no name or suffix arguments.
		new OssRequest(StrBase64,strName,strCate,strTransparency,strSecret,callback);
	}

	public static void convert2pdfForFilePath(String filePath,String strTransparency,String strSecret,Callback callback){
		new OssDocRequest(filePath,strTransparency,strSecret,callback);
	}
	
	/**
	 * 向本地注册邮箱发送签约成功邮件
	 * @param intFileId	文件id
	 * @param callback 	回调到界面的类
	 */
	public static void sendSignOkEmail(int intFileId ,Callback callback){
		new PayRequest(intFileId,callback);
	}
	/**
	 * This is the same request as above with the payment method added.
	 */
	public static void sendSignOkEmail(int intFileId ,EnumPayMethod strPayMethod,Callback callback){
		new PayRequest(intFileId,strPayMethod,callback);
	}

	/**
	 * 保存文件
	 * @param fileType 文件类型 1压缩包，2视频流，3音/图频流，4 pdf文档，5 Word文档,6 应用安装包,7 其他文件
	 * @param intTotalLength 输入原始文档的大小
	 * @param strBase64File 输入Base64的文件
	 * @param strDocKey 第一次上传文件时未输入，第二次开始输入返回的key
	 * @param callback 回调
	 */
	public static void saveFile(String fileType, int intTotalLength, String strBase64File, String strDocKey, String strFileName, int intIndex, Callback callback) {
		// Nothing here stores the key returned by the first chunk. The caller must carry it into
		// every later call, together with the matching intIndex.
		new DocumentUploadRequest(fileType, intTotalLength, strBase64File, strDocKey, strFileName, intIndex, callback);
	}

	/**
	 * 返回最近的签署人列表
	 *
	 * @param callback
	 */
	public static void getSignerList(Callback callback) {
		// No request is made. The list is built here from fixed entries, and onComplete runs on
		// the caller's thread before this method returns. onError and onCancel are never called
		// from here.
		JSONObject arg = new JSONObject();
		JSONArray result = new JSONArray();
		try {
			arg.put("name", "张三");
			arg.put("email", "zhangsan@mail.example");
			arg.put("logo", "http://www.demo.example/upload/logo.jpg");
			result.put(arg);

			arg = new JSONObject();
			arg.put("name", "李四");
			arg.put("email", "lisi@mail.example");
			arg.put("logo", "http://www.demo.example/upload/logo.jpg");
			result.put(arg);

			arg = new JSONObject().put("result", result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		callback.onComplete(arg);
	}

	/**
	 * 根据图片链接获取图片
	 *
	 * @param icon
	 */
	public static void getImageForUrl(String icon,Callback callback) {
		// Kept under the app's base directory, named by the link; onComplete gets the local path.
		new FileDownloadTask(NetApplication.getInstance().getDirectoryBase() + Integer.toHexString(icon.hashCode()),
				icon, FileDownloadTask.MODE_NONE, callback);
	}

	/**
	 * 获取指定页数的pdf图像，当pdf未生成 或者为重新生成时返回图片文件对应的URL
	 * @param intIndex         页数
	 * @param strDocKey        上传docx或pdf后返回的docKey
	 * @param strName 		 文件名
	 * @param callback 回调
	 */
	public static void getPdfImageForPageNumber(int intIndex, String strDocKey, String strName, Callback callback ) {
		new DocumentPageRequest(intIndex, strDocKey, strName, callback);
	}


	/**
	 * 根据用户名更新用户信息
	 * @param account
	 * @param callback
	 */
	public static void setUserinfo(String account, Callback callback){
		new AccountFieldsRequest(account, callback);
	}

	/**
	 * 根据短信验证码
	 * @param mobile     手机号
	 * @param used_type  类型: 0 代表忘记密码 1代表重置密码 2代表手机号变更
	 * @param callback   回调
	 */
	public static void sendCodeMsg(String mobile, int used_type, Callback callback) {
		new MobileCheckRequest(mobile, used_type, callback);

	}
	/**
	 * 根据短信验证码
	 * @param mobile     手机号
	 * @param used_type  类型: 0 代表忘记密码 1代表重置密码 2代表手机号变更
	 * @param callback   回调
	 */
	public static void sendCodeMsgWithoutToken(String mobile, int used_type,Callback callback) {
		// This is the same as sendCodeMsg except for the extra false argument, which selects the
		// other MobileCheckRequest constructor.
		new MobileCheckRequest(mobile, used_type,false,callback);
	}
	/**
	 * 短信验证
	 * @param account  邮箱地址或者手机号码
	 * @param used_type 短信验证类型，表传入对应的type值：0 代表邮箱注册 1代表手机注册
	 * @param callback  响应回调
	 */
	public static void sendCodeBusiness(String account,int used_type,Callback callback){
		new RegistCheckRequest(account, used_type, false, callback);
	}


	/**
	 * 签署文件
	 * @param intFileId      文件id
	 * @param strPassword    ca密码
	 * @param strSign2       印章位置
	 * @param intSealId      印章 id
	 * @param callback
	 */
	public static void signDocument(int intFileId, String strPassword, String strSign2, int intSealId, float imgWath, float imgHeight, Callback callback){
		// The overload below adds strData between strPassword and strSign2. Since those slots are
		// all Strings, the number of String arguments decides which overload runs.
		new SignDocRequest(intFileId, strPassword, strSign2, intSealId, imgWath, imgHeight, callback);
	}

	/**
	 * 签署文件
	 * @param intFileId     文件id
	 * @param strPassword 	ca密码
	 * @param strData 		签章的data
	 * @param strSign2      签章位置
	 * @param intSealId		 签章id
	 * @param callback
	 */
	public static void signDocument(int intFileId, String strPassword, String strData, String strSign2, int intSealId, float imgWath, float imgHeight, Callback callback){
		new SignDocRequest(intFileId, strPassword, strData, strSign2, intSealId, imgWath, imgHeight, callback);
	}

	/**
	 * 获取已完成的签署文档列表
	 * @param account
	 * @param accountString 用户token
	 * @param count         记录数量
	 * @param page          页面数据
	 * @param isForce       是否强制刷新
	 * @param callback      回调到界面的类
	 */
	public static void getCompleteSignDocList(String account, String accountString, int count, int page, int isForce, Callback callback){
		// This uses the same DocumentListTask class as getDocByDocId. The two account strings here,
		// against the int docId there, select different constructors.
		new DocumentListTask(account, accountString, count, page, isForce, callback);
	}

	/**
	 * 根据文件id获取文档
	 * @param docId     文档id
	 * @param callback  回调
	 */
	public static void getDocByDocId(int docId, int count, int page, Callback callback){
		new DocumentListTask(docId, count, page, callback);
	}
	/**
	 * 获取用户信息
	 * @param userToken		用户token
	 * @param callback
	 */
	public static void getUserInfoTA(String userToken, Callback callback){
		new UserDetailRequest(userToken, callback);
	}

	/**
	 * 验证证书密码
	 * @param strPassword 		证书密码
	 * @param callback
	 */
	public static void validateSignPwd(String strPassword,Callback callback){
		new ChangePasswordRequest(strPassword, callback);
	}

	/**
	 * 添加账号
	 * @param strUserPass		账号密码
	 * @param strCertID			联系人证据ID
	 * @param strName			用户姓名
	 * @param strCardNo			证件号码
	 */
	public static void addAccount(String strUserPass, String strCertID, String strName, String strCardNo, Callback callback){
		new PersonVerifyRequest(strUserPass, strCertID, strName, strCardNo, callback);
	}

	/**
	 * 申请授权
	 * @param docId 		文档ID
	 * @param strName 		姓名
	 * @param strMobile 	电话
	 * @param callback 响应回调
	 */
	public static void addApplyAccredit(int docId, String strName, String strMobile, Callback callback){
		new TypeContactRequest(docId, strName, strMobile, callback);
	}

	/**
	 * 上传身份证正面识别
	 * @param data       图片数据
	 * @param callback
	 */
	public static void analysisIDCard(String data,Callback callback){
		new UploadDocRequest(data, callback);
	}

	/**
	 * 保存模板
	 * @param tmpId
	 * @param docName
	 * @param data
	 * @param callback
	 */
	public static void SaveTemplatePdf(int tmpId, String docName, EnumSaveTemplatePdfType data, Callback callback){
		new TemplateSaveRequest(tmpId, docName, data, callback);
	}

	/**
	 * 设置签署授权
	 * @param docId     文档ID
	 * @param strKingPass 密码
	 * @param callback
	 */
	public static void setAccreditResult(int docId, String strKingPass, Callback callback) {
		new VerifyCodeSubmitRequest(docId, strKingPass, callback);
	}
	
	/**
	 * add feedback
	 * 
	 * @param callback
	 *            the callback for this query
	 */
	public static void addFeedback(String context,String linkWays,String qq, String token, Callback callback) {
		// Here context is a String parameter, unrelated to the Android Context field held by the
		// instance.
		new ContractRequest(context,linkWays,qq, token, callback);
	}


	/**
	 * 设置正确签名后邮件提醒
	 *
	 * @param type
	 *            提醒方式
	 * @param day
	 *            其他
	 * @param hour
	 *            时间
	 * @param minute
	 *            分钟
	 * @param url
	 *            接口地址
	 * @param rkey
	 *            token 加密后密码
	 * @param callback
	 *            the callback for this query
	 */
	public static void setAlert(int type, int day, int hour, int minute,
                                String url, String rkey, Callback callback) {
		new AlertSettingRequest(type, day, hour, minute, url, rkey, callback);
	}

	/**
	 * 验证Token是否失效
	 * 
	 * @param callback
	 *            the callback for this request
	 */
	public static void validateToken(Callback callback) {

		new QueryRequest(callback);
	}

	/**
	 * 授权信任签名，解决信任弹框问题
	 * 
	 * @param callback
	 */
	public static void trustSign(Callback callback) {
		new BlankRequest(callback);
	}

	/**
	 * 验证答案是否正确
	 * 
	 * @param type
	 * @param strAnswer
	 * @param callback
	 */
	public static void validateQuestion(int type, String strAnswer, Callback callback) {

		new AnswerRequest(type, strAnswer, callback);
	}

	/**
	 * 验证金额
	 * 
	 * @param callback
	 */

	public static void validatePrice(double fAmount, Callback callback) {
		new PriceRequest(fAmount, callback);
	}

	/**
	 * 获取下载文档的url地址.
	 * @param shareId  	文档id
	 * @param fileName 	文档名称
	 * @param callback 	回调到界面的类
	 */
	public static void getDocDownLoadUrl(int shareId,String fileName,Callback callback){

		new DocEmailTask(shareId, fileName, callback);
	}

	/**
	 * 创建订单: 提交订单后返回需要支付的金额和用户姓名等信息
	 * 
	 * @param count
	 *            购买证书个数,不为0
	 * @param iType
	 *            支付类型,0代表支付宝支付;1代表银联支付
	 */
	public static void addOrder(int count, int iType, Callback callback) {

		new AddOrderRequest(count, iType, callback);
	}

	/**
	 * 创建印章
	 * @param sealText
	 * @param sealType
	 * @param intColor
	 * @param accountString
	 * @param strTemplate
	 * @param thumbnailWidth
	 * @param thumbnailHeight
	 * @param callback
	 */
	public static void AutoCreateTempSeal(String sealText, String sealType, int intColor,
                                          String accountString, String strTemplate, int thumbnailWidth, int thumbnailHeight, Callback callback){
		new SealTemplateRequest(sealText, sealType, intColor, accountString, strTemplate, thumbnailWidth, thumbnailHeight, callback);
	}
	
	/**
	 * 用章
	 * @param filePath
	 * @param callback
	 */
	public static void fileSave(String filePath, Callback callback){
		new DownUrlTask(filePath, callback);
	}
	
	/**
	 * 添加账号
	 * @param password
	 * @param cert_id
	 * @param name
	 * @param card_no
	 * @param callback
	 */
	public static void addAccountTech(String password, String cert_id, String name, String card_no, Callback callback){
		new PersonRegisterRequest(password, cert_id, name, card_no, callback);
	}

	/**
	 * 添加印章
	 * @param name
	 * @param seal_template
	 * @param typeTech
	 * @param callback
	 */
	public static void addFileSealTech(String name, String seal_template, String typeTech, Callback callback){
		new SealImageRequest(name, seal_template, typeTech, callback);
	}
	
	/**
	 * 添加印章
	 * 
	 * @param ca_file_trans_pwd
	 * @param name
	 * @param img_base64_data
	 * @param seal_type
	 * @param callback
	 */
	public static void addFileSealByEventCert(String ca_file_trans_pwd, String name, String img_base64_data, String seal_type, Callback callback){
		new CreateSealRequest(ca_file_trans_pwd, name, img_base64_data, seal_type, callback);
	}

	/**
	 * 电子签名，支持单印章签署多文档、多印章签署单文档
	 * @param sign_info
	 * @param ca_file_trans_pwd
	 * @param isSupportBestsign
	 * @param callback
	 */
	public static void signPdfTech(String sign_info, String ca_file_trans_pwd, String isSupportBestsign, String typeTech, JSONArray seals, Callback callback) {
		new SignPositionRequest(sign_info, ca_file_trans_pwd, isSupportBestsign, typeTech, seals, callback);
	}

	/**
	 * 获取用户全部模版
	 * @param offset
	 * @param count
	 * @param deleted
	 * @param callback
	 */
	public static void getTemplatePage(int offset, int count, EnumTemplateType deleted, Callback callback) {
		new TemplateListRequest(offset, count, deleted, callback);
	}

	/**
	 * 签章
	 * @param fileId
	 * @param typeTech
	 * @param account
	 * @param signData
	 * @param callback
	 */
	public static void saveSignedFileTech(String fileId, String typeTech, String account, String signData, String intKeywords, Callback callback) {
		new DocumentSignRequest(fileId, typeTech, account, signData, intKeywords, callback);
	}

	/**
	 * 文件签署日志相关
	 * @param intFileID
	 * @param callback
	 */
	public static void getSignLog(int intFileID,Callback callback){
		new DocumentDetailRequest(intFileID, callback);
	}

	/**
	 * 上传反面照片和base64
	 * @param img_front
	 */
	public static void linkFackIdCard(String img_front,Callback callback){
		new SelfieUploadRequest(img_front, callback);
	}

	/**
	 * 同步客户端身份证正面图片数据到服务器，上传身份证正面图片
	 * @param imgFrontData
	 * @param token
	 * @param callback
	 */
	public static void junYuFacOcr(String imgFrontData,String token,Callback callback){
		new IdCardFrontRequest(imgFrontData, token, callback);
	}

	/**
	 * 上传身份证反面照片，进行身份比较
	 * @param frontBase64Img 身份证正面base64le
	 * @param backBase64Img 身份证反面base64le
	 * @param videoPath 录像文件路径
	 * @param photoPath 从录像获取的照片文件路径
	 * @param byteCount
	 * @param video_img_val 1、采光充足；2、采光不足
	 * @param video_algorithm_version 1、05算法；2、02算法
	 * @param token
	 */
	public static void junYuAllCompare(String frontBase64Img, String backBase64Img, String videoPath, String photoPath, String byteCount, String token, String video_img_val, String video_algorithm_version, String returnUploadVideo, String transId, Callback callback ){
		new IdCardCompareRequest(frontBase64Img, backBase64Img, videoPath, photoPath, byteCount, token, video_img_val,video_algorithm_version, returnUploadVideo, transId,callback);
	}

	/**
	 * 上传身份证正面照片，进行人视比较
	 * @param base64_photo
	 * @param image_path
	 * @param token
	 * @param sys_flag
	 * @param callback
	 */
	public static void junYuFaceCompare(String base64_photo, String image_path, String token, String sys_flag, Callback callback) {
		new FacePhotoCompareRequest(base64_photo, image_path, token, sys_flag, callback);
	}

	/**
	 * 网络是否正常
	 * @param callback
	 */
	public static void businessLogin(Callback callback) {
		new EquipTokenStatusRequest(callback);
	}

	/**
	 * 获取用户信息
	 * @param callback
	 */
	public static void businessGetUserInfo(Callback callback) {
		new EquipTokenRequest(callback);
	}

	/**
	 * 获取用户角色 docType 标识合同类型 page 页码值 offset 界面合同数量
	 * 
	 * @param docType
	 * @param page
	 * @param offset
	 * @param callback
	 */
	public static void getEntList(EnumEntDocType docType, int page, int offset, Callback callback) {

		new DocTypeListRequest(docType, page, offset, callback);
	}

	/**
	 * 获取企业文档列表
	 * @param docType
	 * @param page
	 * @param offset
	 * @param callback
	 */
	public static void getEntDocList(String accountString, EnumEntDocType docType, int page, int offset,Callback callback) {
		new EntDocListRequest(accountString,docType, page, offset, callback);
	}


	/**
	 * 获取合同详细信息
	 * @param docId
	 * @param callback
	 */
	public static void getEnterpriseDetail(String docId, Callback callback) {

		new PathDetailRequest(docId, callback);
	}

	/**
	 *
	 * 获取合同文档具体信息
	 * @param docId
	 * @param callback
	 */
	public static void getEntDocDetail(String docId, Callback callback) {
		new PathTokenDetailRequest(docId, callback);
	}

	/**
	 * 企业签名 文档签名提交 docIds 待签名文档ID集合 transpwd 交易密码
	 * 
	 * offset 偏移坐标位置 seals
	 * 签名详细图形，七个参数分别为：type盖章类型,htmlID盖章HTML ID,htmlOffset
	 * 盖章在HTML中的偏移位置,place 待盖章文档ID 位置,offset 偏移坐标位置,index
	 * 待盖章文档在docId中的索引位置 accountString 企业Ukey
	 * 
	 * @param callback
	 */
	public static void entSign(JSONArray seals, String userToken,  String typeTech, String signData, Callback callback) {

		new DocumentSignSubmitRequest(seals, userToken, typeTech, signData, callback);
	}

	/**
	 * 获取账号密码
	 * 
	 * @param ukey
	 * @param callback
	 */
	public static void getAccountPosition(String ukey, Callback callback) {
		new AccountPositionRequest(ukey, callback);
	}

	/**
	 * 所有流水账单
	 * @param ukey
	 * @param ts_beg_sec
	 * @param ts_end_sec
	 * @param type
	 * @param state
	 * @param outcome
	 * @param currentPage
	 * @param pageSize
	 * @param callback
	 */
	public static void billMenus(String ukey, long ts_beg_sec, long ts_end_sec, EnumBillType type, EnumState state,
			EnumBoolean outcome, int currentPage, int pageSize, Callback callback) {

		new BillListTask(ukey, ts_beg_sec, ts_end_sec, type, state, outcome, currentPage, pageSize, callback);

	}

	/**
	 * 获取充值记录的账单
	 * @param isUpdate
	 * @param currentPage
	 * @param pageSize
	 * @param callback
	 */
	public static void billOrders(boolean isUpdate, int currentPage, int pageSize,  Callback callback) {
		// This is overloaded with the refund call below. A boolean first argument lists recharge
		// orders, while a single String key sends a refund request; both go through PayOrderTask.
		new PayOrderTask(isUpdate, currentPage, pageSize, callback);
	}

	/**
	 * 退款申请
	 * @param ukey
	 */
	public static void billOrders(String ukey, Callback callback) {
		new PayOrderTask(ukey, callback);

	}

	/**
	 * 添加储值卡
	 * @param cardNum
	 * @param password
	 * @param ukey
	 * @param callback
	 */
	public static void addMenuOrder(String cardNum, String password, int ukey, Callback callback) {
		// ukey is an int here, unlike the String ukey taken by the bill, refund and search calls.
		new MenuTimesTask(cardNum, password, ukey, callback);
	}

	/**
	 * 获取用户图像
	 */
	public static void getEntImageByPdf(String docId, String docToken,EnumImageSize image_size, Callback callback) {

		new OssImageRequest(docId, docToken, image_size, callback);
	}

	/**
	 * 消费记录
	 * @param page
	 * @param offset
	 * @param keyword
	 * @param callback
	 */
	public static void consumeRecord(String keyword, String ukey, int page, int offset, Callback callback) {

		new KeySearchTask(keyword, ukey, page, offset, callback);
	}

	/**
	 * 消费记录总概览
	 * @param accountString
	 * @param callback
	 */
	public static void accountOrderInfo(String accountString, Callback callback) {

		new AccountTask(accountString, callback);
	}

	/**
	 * 忘记用户密码检测手机号
	 * @param strMobile 手机号
	 * @param callback 回调
	 */
	public static void businessSendVerfiyCode(String strMobile, Callback callback) {
		new MobileTokenCheckRequest(strMobile, callback);
	}

	/**
	 * 检测手机号是否存在
	 * @param mobile 手机号
	 * @param callback
	 */
	public static void businessAppSendVerfiyCode(String mobile, Callback callback) {
		new MobileTokenLookupRequest(mobile, callback);
	}

	/**
	 * 设备换绑
	 * @param strMobile 手机号
	 * @param callback 回调
	 */
	public static void businessAppSendLoginCode(String strMobile, Callback callback) {
		new MobileEquipQueryRequest(strMobile, callback);
	}

	/**
	 * 支付获取签名
	 * @param json 请求参数(JSON对象)
	 * @return 签名字符串
	 */
	public static String llPaySign(JSONObject json) {
		// This signer takes a JSONObject and uses JsonSigner, while aliPaySign below takes a JSON
		// string and uses SignSender. The result is returned directly, with no callback.
		return JsonSigner.getSign(json);
	}

	/**
	 * 「支付宝支付」获取签名
	 * @param jsonString 请求参数(JSON字符串)
	 * @return 签名字符串
	 */
	public static String aliPaySign(String jsonString) {
		return SignSender.getSign(jsonString);
	}

	/**
	 * 删除订单
	 * @param callback
	 */
	public static void deleteOrder(String day, Callback callback) {

		new DetailTask(day, callback);

	}

	/**
	 * 合并手写的签名和印章
	 * @param signData 手写图片在手机本地地址
	 * @param intColor    印章颜色  透明手写地址:1//J4444 黑色 2 KKKKK 红色
	 * @param intWidth    印章宽度	 印章边框颜色:1//J3333 黑色 2 KKKKK 红色
	 * @param intHeight   印章高度	
	 * @param accessToken
	 * @param strToken 上传合同的token
	 * @param typeTech  用户token
	 * @param callback
	 */
	public static void TechMergeSeal(String intColor, String intWidth, String intHeight, String accessToken,
			String strToken, EnumHandSignColor typeTech, Callback callback) {

		new HandSignRequest(intColor, intWidth, intHeight, accessToken, strToken, typeTech, callback);
	}

    /**
     * 上传身份证正面照片
     * @param photo        身份证正面base64编码
     * @param side         front：上传的身份证正面照片
     */
    public static void yiTuFaceOcr(String photo,String side, Callback callback) {
        new FrontPhotoRequest(photo,side, callback);
    }
    
    /**
     * 上传身份证正、反面照片，进行身份比较
     *         image1         身份证正面base64编码
     *         image2         身份证反面base64编码
     *         bizSeq         flowNo为客户端交易流水号
     *         image_video_data  彩云视频base64编码
     *         side            front，上传的身份证正面照片
     *         image_compare  照片上传接口的参数，flowNo需要填写platfromOrderNo
     *         video_algorithm_version  默认2，同之前云眼算法
     *         returnUploadVideo 返回视频远程路径 传值传1
     */
    public static void yituAllCompare(String imgBase641, String imgBase642, String bizSeq,String image_video_data,
			String side, String image_compare, String videoAlgo, String returnUploadVideo,
			String image_video_params,String source, String transId, Callback callback) {
    	new IdentityInfoRequest(imgBase641, imgBase642, bizSeq, image_video_data, side, image_compare, videoAlgo, returnUploadVideo, image_video_params,source,transId,callback);
	}


	/**
	 * 获取安全令牌
	 */
	public static JSONObject getSecurityToken(){
		// The token is returned directly; there is no callback for this call.
		return SecurityTokenHelper.getSecurityToken();
	}

	/**
	 * 通过身份证号查询姓名，照片
	 * @param Idno   身份证号
	 */
	public static void ocr(String Idno,Callback callback) {
		new IdnoFaceImageRequest(Idno, callback);
	}	

	/**
	 * 人脸比对
	 * @param selfImage ,norm_name, Cardid, start_date, end_date, street, isOcr, account, callback
	 */
	public static void faceCompare(String selfImage,String norm_name, String Cardid, String start_date,
								   String end_date, String street,  String isOcr, String account, int temp,Callback callback) {
		new FaceCompareRequest(selfImage, norm_name, Cardid, start_date, end_date, street,isOcr,account,temp,callback);
	}	

		/**
		 * 人脸比对
		 * @param isShowMsg
		 * @param nation
		 * @param name
		 * @param address
		 * @param idNo
		 * @param signCount
		 * @param authority
		 * @param validDate
		 * @param callback
		 */
    public static void ocrNative(String isShowMsg, String nation, String name, String address,
                                    String idNo, String signCount, String authority, String validDate, Callback callback) {
        new OcrInfoRequest(isShowMsg, nation, name, address, idNo, signCount, authority, validDate,callback);
    }	

}
