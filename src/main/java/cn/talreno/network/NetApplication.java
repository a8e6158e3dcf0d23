/*
 * Keeps process-wide network and session state in one Application subclass: host, port, protocol,
 * token, cookie, session id, project credentials, signing settings and URL info. onCreate
 * registers the running instance and applies a saved locale. The getInstance variants create a
 * bare instance only when none was registered; the Context variant also attaches a base context
 * and resets the device id. The device id falls back to a SHA-1 hash of the network hardware
 * addresses. Storage paths sit under external storage, and each directory is computed and created
 * once, then cached.
 */
package cn.talreno.network;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.preference.PreferenceManager;

import cn.talreno.network.bean.UrlInfoBean;
import cn.talreno.network.enums.Sign.EnumAlgorithm;
import cn.talreno.network.enums.Sign.EnumSignModel;
import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.DeviceUuid;
import cn.talreno.network.util.common.StringUtils;
import cn.talreno.network.util.Sha1Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Locale;

public class NetApplication extends Application {

    /**
     * ********************************************************************************************
     * 公共信息                                                                                   *
     **********************************************************************************************
     */
    protected static NetApplication instance;
    protected String macCreateAt;
    protected String cookie;
    protected  String sessionId;
    private String token;
    private String tokenMd5;
    private String downloadDirectory;
    private UrlInfoBean allUrlInfo;
    /**
     * Defaults that getFullUrl uses when it completes a relative path.
     */
    protected String hostIp = "openapi3.example";
    protected int hostPort = 80;
    protected String ossBucket = "esign-oss-release";
    /**
     * Signing defaults, read and replaced through the getm/setm accessors near the end of the
     * class.
     */
    private EnumSignModel signModel = EnumSignModel.package1;
    private EnumAlgorithm signAlgorithm = EnumAlgorithm.hmacSha256;
    private String signSecret = "";

    /**
     * Stores the protocol only; getFullUrl does not read it and prefixes relative paths with http
     * either way.
     */
    public void setHttpType(String httpType) {
        this.httpType = httpType;
    }

    public String getHttpType() {
        return httpType;
    }
    /**
     * Starts false; only setIsLogin changes it.
     */
    protected boolean loggedIn = false;



    public boolean isLogin() {
        return this.loggedIn;
    }

    /**
     * 获取所有组件的url信息
     */
    public UrlInfoBean getAllUrlInfo() {
        return allUrlInfo;
    }

    /**
     * 设置所有组件的url信息
     */
    public void setAllUrlInfo(UrlInfoBean allUrlInfo) {
        this.allUrlInfo = allUrlInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        // Null or empty tokens are ignored, so a token can be removed only through Clear().
        if (token != null && token.length() > 0)
            this.token = token;
    }

    public String getTokenMD5() {
        return tokenMd5;
    }
    /**
     * Unlike setToken, this accepts null and empty values.
     */
    public void setTokenMD5(String tokenMD5) {
        this.tokenMd5 = tokenMD5;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 应用启动时设置一下语言
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Registered after super.onCreate so later getInstance calls return this Android-created
        // object; any bare instance made earlier is replaced.
        instance = this;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // With no saved value the default is the empty string, and the whole locale block is
        // skipped.
        String currentLanguage = sharedPref.getString("set_locale", "");
        if (currentLanguage != null && !currentLanguage.equals("")) {
            Locale myLocale = null;
            // 简体中文zh-CN 繁体中文zh-TW
            if (currentLanguage.equals("zh-TW")) {
                myLocale = Locale.TRADITIONAL_CHINESE;
            } else if (currentLanguage.startsWith("zh")) {
                myLocale = Locale.CHINA;
            } else if (currentLanguage.equals("pt-BR")) {
                myLocale = new Locale("pt", "BR");
            } else if (currentLanguage.equals("bn-IN") || currentLanguage.startsWith("bn")) {
                myLocale = new Locale("bn", "IN");
            } else {
                // Other tags keep only the language part: "fr-CA" becomes "fr", and "de" is used
                // unchanged.
                if (currentLanguage.contains("-")) {
                    // 截取 "en-US" 的前面 "en"
                    int index = currentLanguage.indexOf('-');
                    currentLanguage = currentLanguage.substring(0, index);
                }
                myLocale = new Locale(currentLanguage);
            }

            // Both the JVM default and the app's resource configuration are set, so formatting and
            // string lookup use the same locale.
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

    }

    /**
     * A bare instance made here has no base context, so context-backed calls such as setMacId or
     * getResources need getInstance(Context) to attach one first.
     */
    public static NetApplication getInstance() {
        if (instance == null) {
            instance = new NetApplication();
        }
        return instance;
    }
    public static NetApplication getInstance(Context activity) {
        if (instance == null) {
            instance = new NetApplication();
        }
        // The instance made here is no Application that Android started: the caller's context
        // becomes its base, for the preferences and resources it reads.
        if (instance.getBaseContext() == null) {
            instance.attachBaseContext(activity.getApplicationContext());
        }
        // Runs on every call, so each call recomputes and replaces the stored device id.
        instance.initDeviceUuid(activity);
        return instance;
    }

    public void setMacId(String macId) {
        this.macId = macId;
        // Needs a base context; commit() writes the preference synchronously before returning.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("MAC_ID", this.macId);
        editor.commit();
    }

    String urlGetApiInfo = "http://itsm.example/tgmonitor/rest/app!getAPIInfo";
    public String getUrlGetApiInfo() {
        return urlGetApiInfo;
    }
    public void setUrlGetApiInfo(String urlGetApiInfo) {
        this.urlGetApiInfo = urlGetApiInfo;
    }

    String urlGetInterfaceVersion = "http://itsm.example/tgmonitor/version/getInterfaceVersion";
    public String getUrlGetInterfaceVersion() {
        return urlGetInterfaceVersion;
    }

    public void setUrlGetInterfaceVersion(String urlGetInterfaceVersion) {
        this.urlGetInterfaceVersion = urlGetInterfaceVersion;
    }

    public void setOssBucketName(String ossBucketName) {
        this.ossBucket = ossBucketName;
    }
    public String getOssBucket() {
        return this.ossBucket;
    }

    /**
     * Project credentials start empty and are changed only through their setters.
     */
    String projectId = "";
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    String projectSecret = "";

    public String getProjectSecret() {
        return projectSecret;
    }

    public void setProjectSecret(String projectSecret) {
        this.projectSecret = projectSecret;
    }

    String httpType = "https";//http ,https
    String macId = null;
    String extra = null;
    private String deviceUuid = null;

    /**
     * 设备唯一标识
     */
    public String getDeviceUuid() {
        // Used when initDeviceUuid was never called or failed; if hashing also fails, null is
        // returned and the hash is retried on the next call.
        if (StringUtils.isEmpty(deviceUuid)) {
            deviceUuid = computeMacHash();
        }
        return deviceUuid;
    }

    /**
     * 初始化设备ID
     */
    public void initDeviceUuid(Context context) {
        try {
            // Any failure is logged and leaves the previous value in place.
            deviceUuid = new DeviceUuid(context).getUuid().toString();
        }catch (Exception e) {
            AppLogger.error(NetApplication.class.getSimpleName(),"初始化设备id",e);
        }
    }
    /**
     * 获取唯一识别码
     */
    private String macHash = null;

    private String computeMacHash() {
        // The hash is computed once and cached; it stays null after an exception, so the next call
        // tries again.
        if (macHash == null) {
            Enumeration<NetworkInterface> interfaces;
            try {
                interfaces = NetworkInterface.getNetworkInterfaces();
                String macHashString = "";
                // Each interface that has a hardware address adds its hex and a "-" in enumeration
                // order; interfaces without one are skipped, and the joined string is hashed even
                // when nothing was added.
                while (interfaces.hasMoreElements()) {
                    NetworkInterface network = interfaces.nextElement();
                    byte[] hardwareAddress = network.getHardwareAddress();
                    if (hardwareAddress != null) {
                        macHashString += bytesToHex(hardwareAddress);
                        macHashString += "-";
                    }
                }
                macHash = Sha1Utils.SHA1(macHashString);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return macHash;
    }

    private String bytesToHex(byte[] bytes) {
        String macString = "";
        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                int val = bytes[i];
                // Turns the signed byte into 0 to 255; toHexString adds no zero padding, so bytes
                // 0x0A and 0xFF give "aff", not "0aff".
                val = val < 0 ? (val + 256) : val;
                macString += Integer.toHexString(val);
            }
        }
        return macString;
    }

    /**
     * Returns -1 when the context is null or the package lookup throws.
     */
    public static int getVersionCode(Context context) {
        if (context != null) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public NetApplication() {

    }
    public String getDirectoryUSB()
    {
        return "/mnt/usb_storage/USB_DISK0";
    }
    /**
     * 获取文件存放位置
     */
    public String getDirectoryDownPdf(String fileName)
    {
        // The directory is fixed and created on the first call only; for "a" the result is the
        // base path plus "download/a.pdf".
        if(downloadDirectory==null) {
            downloadDirectory =getDirectoryBase()+"download/" ;
            ensureDirectory(downloadDirectory);
        }
        return downloadDirectory + fileName + ".pdf";
    }
    /**
     * 文件位置
     */
    public String getIniFile()
    {
        // Builds the path only; the file itself is not created.
        return getDirectoryBase()+"tseal.txt";
    }
    private String directoryBase = null;
    public String getDirectoryBase()
    {
        if(directoryBase ==null){
            // The trailing slash lets callers append names directly; whether the directory was
            // created is not checked.
            directoryBase = Environment.getExternalStorageDirectory()+"/tseal/" ;
            ensureDirectory(directoryBase);
        }
        return directoryBase;
    }

    public void setIsLogin(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
    /**
     * True when the directory already exists or mkdirs succeeds; callers in this class ignore the
     * result.
     */
    boolean ensureDirectory(String directoryPath)
    {
        File f = new File(directoryPath);
        return (f.exists() || f.mkdirs());
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    /**
     * 获取Context，供一些框架或组件使用
     */
    public static Context getAppContext() {
        // Null until onCreate or a getInstance call has set the instance.
        return instance;
    }

    /**
     * 获取Resources，供一些框架或组件使用
     */
    public static Resources getAppResources() {
        return instance == null ? null : instance.getResources();
    }

    protected boolean connected = false;
    public boolean isConnected() {
        return this.connected;
    }
    public void setConnectFlag(boolean connected) {
        this.connected = connected;
    }

    public String getMacCreateAt() {
        return macCreateAt;
    }
    public void setMacCreateAt(String macCreateAt) {
        this.macCreateAt = macCreateAt;
    }

    /**
     * The change is logged at error level so that it shows in logs filtered to errors.
     */
    public void setHostIp(String ip) {
        this.hostIp = ip;
        AppLogger.error("TAG", "设置IP地址为:"+ip);
    }

    public String getHostIp() {
        return this.hostIp;
    }

    public String getCookie() {
        return this.cookie;
    }
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public int getHostPort() {
        return this.hostPort;
    }
    public void setHostPort(int hostPort) {
        this.hostPort = hostPort;
        AppLogger.error("TAG", "设置连接端口:"+hostPort);
    }

    /**
     * 影响连接的参数置空
     */
    public void Clear() {
        // Only these three are reset; cookie, session id, login flag and host settings stay as
        // they were, and getOssBucket returns null until setOssBucketName runs again.
        token = null;
        tokenMd5 = null;
        ossBucket = null;
    }

    public String getFullUrl(String url) {
        if (!url.startsWith("http:") && !url.startsWith("https:")) { // 完善URL
            return "http://" + getHostIp() + ":"
                    + getHostPort() + url;
        }
        return url;
    }


    public EnumSignModel getmSignModel() {
        return signModel;
    }

    public void setmSignModel(EnumSignModel signModel) {
        this.signModel = signModel;
    }

    public EnumAlgorithm getmAlgorithm() {
        return signAlgorithm;
    }

    public void setmAlgorithm(EnumAlgorithm algorithm) {
        this.signAlgorithm = algorithm;
    }

    public String getmSignSecret() {
        return signSecret;
    }

    public void setmSignSecret(String signSecret) {
        this.signSecret = signSecret;
    }

}
