/*
 * Holds configuration flags and authentication status strings as a serializable bean. Most
 * accessors return their fields unchanged; getEnterpriseAuthStatus gives a default when its field
 * is empty.
 */
package com.norvelin.modle.main.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ConfigResponse implements Serializable {

    /**
     * 认证状态
     */
    private String authenticationStatus = "";

    /**
     * 企业认证状态
     */
    private String enterpriseAuthStatus = "" ;

    /**
     * upload : false
     * authentication : false
     * enterpriseAuth : false
     * personal : false
     */

    private boolean upload;
    /**
     * The flags read false unless a setter changes them.
     */
    private boolean authentication;
    private boolean enterpriseAuth;
    private boolean personal;
    /**
     * super : true
     */

    private boolean superUser;

    /**
     * The field starts as an empty string, but the setter accepts null and this getter returns
     * whatever was stored.
     */
    public String getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(String authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public String getEnterpriseAuthStatus() {
        // Null and empty both read as noAuth: after setEnterpriseAuthStatus(null) or
        // setEnterpriseAuthStatus("") this returns noAuth, while a stored x comes back as x.
        return TextUtils.isEmpty(enterpriseAuthStatus) ? "noAuth" : enterpriseAuthStatus;
    }

    public void setEnterpriseAuthStatus(String enterpriseAuthStatus) {
        this.enterpriseAuthStatus = enterpriseAuthStatus;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public boolean isAuthentication() {
        return authentication;
    }

    public void setAuthentication(boolean authentication) {
        this.authentication = authentication;
    }

    public boolean isEnterpriseAuth() {
        return enterpriseAuth;
    }

    public void setEnterpriseAuth(boolean enterpriseAuth) {
        this.enterpriseAuth = enterpriseAuth;
    }

    public boolean isPersonal() {
        return personal;
    }

    public void setPersonal(boolean personal) {
        this.personal = personal;
    }

    /**
     * Under JavaBeans naming, these accessors expose the field as a property named super, matching
     * the key in the comment above, not as superUser.
     */
    public boolean isSuper() {
        return superUser;
    }

    public void setSuper(boolean aSuper) {
        superUser = aSuper;
    }

}
