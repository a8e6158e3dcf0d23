/*
 * Holds process-wide SDK state around an AppInfoBean. On first use the singleton restores the bean
 * from preferences. setAppInfo saves the bean, copies its URLs, host, port and OSS bucket into
 * NetApplication, and rebuilds OssUploader. The OSS endpoint and bucket setters edit the bean's
 * url info in place and rebuild the uploader only when the value changes. getInstance, setAppInfo,
 * the OSS setters, getEquipId, getVersionCode and midToast all reach the Android context through
 * LivenessSdk's config, so LivenessSdk.init must have stored a config before they are called.
 */
package cn.talreno.esign.tsignlivenesssdk;

import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.talreno.esign.tsignlivenesssdk.bean.AppInfoBean;
import cn.talreno.esign.tsignlivenesssdk.util.oss.OssUploader;
import cn.talreno.network.NetApplication;
import cn.talreno.network.util.common.StringUtils;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class LivenessHelper {

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static LivenessHelper instance;
    /**
     * Filled by getOS on its first call and reused after that, since the Build values don't change
     * while the process runs.
     */
    private String osInfo;
    public boolean debugEnabled = false;
    /**
     * A single toast reused by midToast, so a new message replaces the shown text instead of
     * stacking another toast.
     */
    private Toast toast = null;

    /**
     * Starts as an empty bean; getInstance replaces it with the saved one when reading preferences
     * succeeds.
     */
    private AppInfoBean appInfo = new AppInfoBean();


    /**
     * Forwards in-memory bytes to OssUploader; progress and completion are reported through the
     * given OSS callbacks.
     */
    public static void ossDoUploadByte(byte[] byteData, OSSProgressCallback<PutObjectRequest> callbackListener, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        OssUploader.ossDoUploadByte(byteData, callbackListener, completedCallback);
    }

    /**
     * Same as the byte variant, but the upload source is a path on the device.
     */
    public static void ossDoUploadFile(String filePath, OSSProgressCallback<PutObjectRequest> callbackListener, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        OssUploader.ossDoUploadFile(filePath, callbackListener, completedCallback);
    }


    public AppInfoBean getAppInfo() {
        return appInfo;
    }

    /**
     * Depends only on the build's BuildConfig.DEBUG, not on the debugEnabled field.
     */
    public boolean isDebug() {
        if (BuildConfig.DEBUG) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null bean is ignored and the current one stays. Integer.valueOf throws
     * NumberFormatException when the host port is not a decimal integer, and then the
     * NetApplication host, bucket and uploader steps after it are not done.
     */
    public void setAppInfo(AppInfoBean appInfo) {
        if (null != appInfo) {
            /**
             * 仅在有新的appInfoBean赋值的时候在保存
             */
            this.appInfo = appInfo;
            this.appInfo.save2Preferences();
            NetApplication.getInstance().setAllUrlInfo(this.appInfo.getAllUrlInfo());
            Log.i("sdk", "mAppInfo.getHostIp()" + this.appInfo.getHostIp());
            Log.i("sdk", "mAppInfo.getHostPort()" + this.appInfo.getHostPort());
            NetApplication.getInstance().setHostPort(Integer.valueOf(this.appInfo.getHostPort()));
            NetApplication.getInstance().setHostIp(this.appInfo.getHostIp());
            // During first creation, getInstance() here returns this same object without
            // recursing, because instance is assigned before setAppInfo runs.
            NetApplication.getInstance().setOssBucketName(getInstance().getOssBucketName());
            OssUploader.init(LivenessSdk.getInstance().getConfig().getContext());
        }
    }


    /**
     * 获取设备id
     */
    public String getEquipId() {
        // Reads ANDROID_ID through the SDK config's context, so it needs a prior LivenessSdk.init.
        return Settings.Secure.getString(LivenessSdk.getInstance().getConfig().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getOssHost() {
        return this.getAppInfo().getAllUrlInfo().ossEndpoint;
    }

    public void setOssHost(String ossHost) {
        // Only a changed endpoint triggers OssUploader.init, so setting the same value again costs
        // nothing; the change stays in the bean's url info and is not written to preferences here.
        if (!StringUtils.isEquals(getAppInfo().getAllUrlInfo().ossEndpoint, ossHost)) {
            getAppInfo().getAllUrlInfo().ossEndpoint = ossHost;
            OssUploader.init(LivenessSdk.getInstance().getConfig().getContext());
        }
    }

    public String getOssBucketName() {
        return this.getAppInfo().getAllUrlInfo().ossBucket;
    }

    public void setOssBucketName(String ossBucketName) {
        // As with the endpoint, the uploader is rebuilt only when the bucket differs;
        // NetApplication's bucket is not updated by this setter.
        if (!StringUtils.isEquals(getAppInfo().getAllUrlInfo().ossBucket, ossBucketName)) {
            getAppInfo().getAllUrlInfo().ossBucket = ossBucketName;
            OssUploader.init(LivenessSdk.getInstance().getConfig().getContext());
        }
    }

    public static synchronized LivenessHelper getInstance() {
        if (null == instance) {
            instance = new LivenessHelper();
            // The empty catch covers both a failed read and a failing setAppInfo, for example a
            // non-numeric port, and leaves the default bean in place; OssUploader.init below then
            // runs anyway, so the uploader is set up even without saved state.
            try {
                instance.setAppInfo((AppInfoBean) instance.appInfo.ReadFromPreferences());
            } catch (Exception ex) {
            }
            OssUploader.init(LivenessSdk.getInstance().getConfig().getContext());
        }
        return instance;
    }

    public void logout() {
        // Clears the shared network state kept by NetApplication.
        NetApplication.getInstance().Clear();
    }

    public int getVersionCode() {
        // Falls back to 1 when the package lookup throws.
        int versionCode = 1;
        try {
            PackageInfo info = LivenessSdk.getInstance().getConfig().getContext().getPackageManager().getPackageInfo(LivenessSdk.getInstance().getConfig().getContext().getPackageName(), 0);
            versionCode = info.versionCode;

        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionCode;
    }

    public void midToast(String msg) {
        // Only the first call sets centre gravity and white text; later calls just swap the text
        // and show the same toast again.
        if (null == toast) {
            toast = Toast.makeText(LivenessSdk.getInstance().getConfig().getContext(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            View view = toast.getView();
            // A text toast has no view of its own for apps that target Android 11 (API 30) or later.
            if (view != null) {
                TextView text = (TextView) view.findViewById(android.R.id.message);
                text.setTextColor(Color.WHITE);
            }
            toast.show();
        } else {
            toast.setText(msg);
            toast.show();
        }
    }

    public String getWifiList() {
        return "";
    }


    public String getOS() {
        if (null == osInfo) {
            // Builds a comma-separated key:value string such as
            // osType:android,phoneType:<model>,SDKVer:<sdk>,osVer:<release>,product:<product>.
            StringBuffer sb = new StringBuffer();
            sb.append("osType:");//操作系统
            sb.append("android");
            sb.append(",phoneType:");//手机型号
            sb.append(android.os.Build.MODEL);
            sb.append(",SDKVer:");//SDK版本
            sb.append(android.os.Build.VERSION.SDK);
            sb.append(",osVer:");//操作系统版本
            sb.append(android.os.Build.VERSION.RELEASE);
            sb.append(",product:");//产品名
            sb.append(android.os.Build.PRODUCT);
            osInfo = sb.toString();
        }
        return osInfo;
    }

    public String getChannel() {
        // The channel is the project id that LivenessSdk.init stored in NetApplication.
        return NetApplication.getInstance().getProjectId();
    }


}
