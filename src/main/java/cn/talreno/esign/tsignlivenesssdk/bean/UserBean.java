/*
 * Persisted holder for a single token, saved and read through the base class's preference entry.
 */
package cn.talreno.esign.tsignlivenesssdk.bean;

import cn.talreno.network.util.common.StringUtils;

public class UserBean extends SavePreferencesBean {
    private static final long serialVersionUID = 1L;
    private String token;

    public String getToken() {
        return token;
    }

    /**
     * Empty input is ignored, so a token already set cannot be cleared through this setter.
     */
    public void setToken(String token) {
        if (!StringUtils.isEmpty(token)) {
            this.token = token;
        }
    }
}
