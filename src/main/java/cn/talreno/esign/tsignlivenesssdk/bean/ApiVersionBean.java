/*
 * Holds the cached API version data and reports whether a new version pair differs from the cached
 * one.
 */
package cn.talreno.esign.tsignlivenesssdk.bean;

import cn.talreno.network.util.common.StringUtils;

public class ApiVersionBean extends SavePreferencesBean {
    public int versionCode = -1;

    public String itsmVersion;
    public String projectVersion;

    /**
     * Returns true and resets versionCode to -1 when either string differs, e.g. cached
     * itsmVersion "2" against "3". The new strings are not stored here.
     */
    public boolean judgeItsmAndProjectChange(String itsmVersion, String projectVersion) {
        boolean change = true;

        if (!StringUtils.isEquals(this.itsmVersion, itsmVersion)) {
            versionCode = -1;
        } else if (!StringUtils.isEquals(this.projectVersion, projectVersion)) {
            versionCode = -1;
        } else {
            change = false;
        }

        return change;
    }
}
