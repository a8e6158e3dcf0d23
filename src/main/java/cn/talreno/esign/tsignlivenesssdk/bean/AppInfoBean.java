/*
 * Persisted app state: the session id, the latest version, two host/port pairs with built-in
 * defaults, the cached version data and the table of service URLs. The base class saves and
 * restores it as one serialized preference entry. The ApiVersionBean inside holds the version data
 * that decides whether the URL table is loaded again.
 */
package cn.talreno.esign.tsignlivenesssdk.bean;

import cn.talreno.network.bean.UrlInfoBean;

public class AppInfoBean extends SavePreferencesBean {
    String sessionId;
    String latestVer;

    /**
     * hostIp and hostPort must be declared before allUrlInfo, because field initializers run in
     * source order and allUrlInfo is built from these two values.
     */
    String hostPort = "8080";
    String hostIp = "openapi.sdk-host.example";

    String hostIpTech = "203.0.113.10";
    String hostPortTech = "80";

    ApiVersionBean apiVersionBean = new ApiVersionBean();

    public ApiVersionBean getApiVersionBean() {
        return apiVersionBean;
    }
    public void setApiVersionBean(ApiVersionBean apiVersionBean) {
        this.apiVersionBean = apiVersionBean;
    }

    /**
     * All three values go into the current apiVersionBean. A versionCode that is not a decimal
     * integer string is stored as -1, so the next init loads the URL table again.
     */
    public void setApiVersion(String versionCode, String projectVersion, String itsmVersion) {
        try {
            apiVersionBean.itsmVersion = itsmVersion;
            apiVersionBean.projectVersion = projectVersion;
            apiVersionBean.versionCode = Integer.parseInt(versionCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            apiVersionBean.versionCode = -1;
        }
    }

    public String getSessionId() {
        return sessionId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public String getHostPort() {
        return hostPort;
    }
    public void setHostPort(String hostPort) {
        this.hostPort = hostPort;
    }
    public String getHostIp() {
        return hostIp;
    }
    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }
    public String getLatestVer() {
        return latestVer;
    }
    public void setLatestVer(String latestVer) {
        this.latestVer = latestVer;
    }
    public String getHostPortTech() {
        return hostPortTech;
    }
    public void setHostPortTech(String hostPortTech) {
        this.hostPortTech = hostPortTech;
    }
    public String getHostIpTech() {
        return hostIpTech;
    }
    public void setHostIpTech(String hostIpTech) {
        this.hostIpTech = hostIpTech;
    }

    String versionTag;

    /**
     * Built once from the default host and port. Later calls to setHostIp or setHostPort do not
     * change it; only setAllUrlInfo replaces it.
     */
    private UrlInfoBean allUrlInfo = new UrlInfoBean(hostIp, hostPort);

    /**
     * Both URL getters read straight from allUrlInfo, so they follow whichever table setAllUrlInfo
     * last stored.
     */
    public String getUrlDownload() {
        return allUrlInfo.esignAccountInfoUrl;
    }
    public String getUrlAgreement() {
        return allUrlInfo.esignAccountDetailUrl;
    }

    /**
     * Only delegates. Every non-transient field, including apiVersionBean and allUrlInfo, is
     * written, so their types must be Serializable or the save only logs a failure.
     */
    @Override
    public void save2Preferences() {
        super.save2Preferences();
    }

    public void setAllUrlInfo(UrlInfoBean allUrlInfo) {
        this.allUrlInfo = allUrlInfo;
    }

    public UrlInfoBean getAllUrlInfo() {
        return allUrlInfo;
    }
}
