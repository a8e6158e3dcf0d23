/*
 * Public entry point of the liveness SDK, kept as a lazily created singleton. Callers first run
 * init with a project id and secret. init copies these into NetApplication, along with the monitor
 * endpoints chosen by the server enum or an explicit server URL, and SdkInitializer then reports
 * the outcome through the InitListener. setEncrypt optionally sets the signing algorithm and key.
 * faceAuth stores the result listeners, checks that the key needed by the current algorithm is
 * present, and opens the first face screen. The getters expose the stored config, listeners and UI
 * style, and clearListener drops the listeners.
 */
package cn.talreno.esign.tsignlivenesssdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.talreno.esign.tsignlivenesssdk.listener.AuthListener;
import cn.talreno.esign.tsignlivenesssdk.listener.CompareListener;
import cn.talreno.esign.tsignlivenesssdk.listener.InitListener;
import cn.talreno.esign.tsignlivenesssdk.bean.SdkConfig;
import cn.talreno.esign.tsignlivenesssdk.bean.style.UiStyle;
import cn.talreno.esign.tsignlivenesssdk.core.SdkInitializer;
import cn.talreno.esign.tsignlivenesssdk.constants.ErrorCodes;
import cn.talreno.esign.tsignlivenesssdk.enums.EnumServer;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.Face.FaceStep1Activity;
import cn.talreno.network.NetApplication;
import cn.talreno.network.enums.Sign.EnumAlgorithm;
import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.common.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LivenessSdk {

    /**
     * 提供对外公共调用的类<br>
     * 单例,线程安全
     */
    private static LivenessSdk instance;
    private SdkConfig config;   //sdk的配置信息
    private LivenessHelper helper;
    private CompareListener compareListener;  //人证比对的监听器
    private AuthListener authListener;   //人脸识别的监听器

    /**
     * SDK样式
     */
    private UiStyle customStyle = UiStyle.getDefault();


    public SdkConfig getConfig() {
        return config;
    }

    public CompareListener getmIdCardCompareListener() {
        return compareListener;
    }

    public AuthListener getmAuthListener() {
        return authListener;
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized LivenessSdk getInstance() {
        if (instance == null) {
            if (instance == null) {
                instance = new LivenessSdk();
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context  上下文
     * @param ProjectId
     * @param ProjectSecret
     * @param listener     初始化状态的监听器
     */
    @Deprecated
    public static LivenessSdk init(Context context, String ProjectId, String ProjectSecret, final InitListener listener) {
        // Uses the application context so the stored config does not hold on to the caller's
        // Activity; the two deprecated overloads differ only in whether a server is set.
        SdkConfig project = new SdkConfig.Builder(context.getApplicationContext())
                .setProject_id(ProjectId)
                .setProject_secret(ProjectSecret)
                .build();
        return LivenessSdk.getInstance().init(project, listener);
    }

    /**
     * 初始化
     *
     * @param context  上下文
     * @param ProjectId
     * @param ProjectSecret
     * @param listener     初始化状态的监听器
     */
    @Deprecated
    public static LivenessSdk init(Context context, String ProjectId, String ProjectSecret, final InitListener listener, EnumServer server) {
        SdkConfig project = new SdkConfig.Builder(context.getApplicationContext())
                .setProject_id(ProjectId)
                .setProject_secret(ProjectSecret)
                .setServer(server)
                .build();
        return LivenessSdk.getInstance().init(project,listener);
    }

    /**
     * Throws on a null config. If the project id or secret is empty, it logs, reports a JSON
     * object with a msg field to onFailure when a listener was given, and returns null, so callers
     * must check the result.
     */
    public synchronized LivenessSdk init(SdkConfig config, final InitListener listener) {
        if (config == null) {
            throw new IllegalArgumentException("配置信息不能为null");
        }
        if (StringUtils.isEmpty(config.getProject_id()) || StringUtils.isEmpty(config.getProject_secret())) {
            AppLogger.d(LivenessSdk.class.getSimpleName(), "项目projectId和project_secret必填");

            if (listener != null){
                JSONObject error = new JSONObject();
                try {
                    error.put("msg","项目projectId和project_secret必填");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                listener.onFailure(error);
            }

            return null;
        }
        // The config must be stored before LivenessHelper.getInstance, whose first call reads the
        // context from it to restore saved app info and set up OssUploader.
        this.getInstance().config = config;
        this.getInstance().helper = LivenessHelper.getInstance();
        AppLogger.d("sdk", "SDK初始化成功" + "   project_id=" + config.getProject_id());
        NetApplication.getInstance().setProjectId(config.getProject_id());
        NetApplication.getInstance().setProjectSecret(config.getProject_secret());
        // configureServer sets the default monitor URLs first; a non-empty serverUrl then
        // overrides both, so a server URL X becomes X/tgmonitor/rest/app!getAPIInfo and
        // X/tgmonitor/version/getInterfaceVersion.
        configureServer(config.getServer());
        if (!StringUtils.isEmpty(config.getServerUrl())) {
            NetApplication.getInstance().setUrlGetApiInfo(config.getServerUrl() + "/tgmonitor/rest/app!getAPIInfo");
            NetApplication.getInstance().setUrlGetInterfaceVersion(config.getServerUrl() + "/tgmonitor/version/getInterfaceVersion");
        }

        // Further initialisation and the success or failure callback are handed to SdkInitializer;
        // this method returns the instance once SdkInitializer.init returns.
        SdkInitializer initializer = new SdkInitializer();
        initializer.init(listener);
        return LivenessSdk.instance;
    }


    /**
     * 签名信息
     */
    public boolean setEncrypt(EnumAlgorithm algorithm, String signSecret) {
        // Rejects a null algorithm or an empty secret by returning false and leaves the current
        // signing settings untouched.
        if (algorithm == null || StringUtils.isEmpty(signSecret)) {
            return false;
        }
        NetApplication.getInstance().setmAlgorithm(algorithm);
        NetApplication.getInstance().setmSignSecret(signSecret);
        return true;
    }


    /**
     * 切换服务器
     *
     * @param server
     */
    private static boolean configureServer(EnumServer server) {
        // Each known server sets both URLs as a pair. Any other value, including null, keeps the
        // previous URLs, logs a hint and returns false; init ignores that result.
        if (server == EnumServer.official) {
            NetApplication.getInstance().setUrlGetApiInfo("https://monitor.vendor.example/tgmonitor/rest/app!getAPIInfo");
            NetApplication.getInstance().setUrlGetInterfaceVersion("https://monitor.vendor.example/tgmonitor/version/getInterfaceVersion");
        } else if (server == EnumServer.test) {
            NetApplication.getInstance().setUrlGetApiInfo("http://203.0.113.10:8080/tgmonitor/rest/app!getAPIInfo");
            NetApplication.getInstance().setUrlGetInterfaceVersion("http://203.0.113.10:8080/tgmonitor/version/getInterfaceVersion");
        } else if (server == EnumServer.simulation) {
            NetApplication.getInstance().setUrlGetApiInfo("http://sim-monitor.vendor.example:8080/tgmonitor/rest/app!getAPIInfo");
            NetApplication.getInstance().setUrlGetInterfaceVersion("http://sim-monitor.vendor.example:8080/tgmonitor/version/getInterfaceVersion");
        } else {
            AppLogger.i(LivenessSdk.class.getSimpleName(), "server的值是只能是0、1、2其中一个      0:正式服务器,   1:测试服务器,   2模拟服务器");
            return false;
        }
        return true;
    }


    /**
     * 人脸识别
     *
     * @param activity          调用人脸认证的activity
     * @param authCallback      人脸认证的返回状态监听器
     */
    @Deprecated
    public void faceAuth(Activity activity,AuthListener authCallback) {
        // Delegates with no identity-comparison listener.
        faceAuth(activity,null,authCallback);
    }
    public void faceAuth(Activity activity, CompareListener compareCallback, AuthListener authCallback) {
        // The listeners are stored before the key check, so a failed check still leaves them set;
        // on success FaceStep1Activity is started from the caller's activity.
        this.compareListener = compareCallback;
        this.authListener = authCallback;
        if (checkAlgorithm(authCallback)) {
            Intent intent = new  Intent(activity,FaceStep1Activity.class);
            activity.startActivity(intent);
        }
    }
    /**
     * 检验加密项
     *
     * @return
     */
    private boolean checkAlgorithm(AuthListener listener) {
        // rsa needs the sign secret from setEncrypt and hmacSha256 needs the project secret; any
        // other algorithm, or none, passes. A failure goes to onError with ERR_SIGN_KEY_MISSING
        // when a listener exists.
        if (NetApplication.getInstance().getmAlgorithm() == EnumAlgorithm.rsa && StringUtils.isEmpty(NetApplication.getInstance().getmSignSecret())) {
            if (listener != null)
            listener.onError(ErrorCodes.getJsonObject(ErrorCodes.ERR_SIGN_KEY_MISSING, "使用" + EnumAlgorithm.rsa.name() + "私钥签名时,必须先配置私钥"));
            return false;
        }
        if (NetApplication.getInstance().getmAlgorithm() == EnumAlgorithm.hmacSha256 && StringUtils.isEmpty(NetApplication.getInstance().getProjectSecret())) {
            if (listener != null)
            listener.onError(ErrorCodes.getJsonObject(ErrorCodes.ERR_SIGN_KEY_MISSING, "使用" + EnumAlgorithm.hmacSha256.name() + "加密时,必须先配置project_secret"));
            return false;
        }
        return true;
    }

    public UiStyle getCustomStyle() {
        return customStyle;
    }

    public void setCustomStyle(UiStyle customStyle) {
        // Stored as given; a null is not replaced by the default style.
        this.customStyle = customStyle;
    }

    public void clearListener(){
        // Drops both result listeners so the SDK no longer holds references to the caller's
        // callback objects.
        authListener = null;
        compareListener = null;
    }
}
