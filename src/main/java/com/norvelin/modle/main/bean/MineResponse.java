/*
 * Holds the data for the personal page: contract text, authentication flags, the invitation code
 * and links, share text, query page URLs and an invitation banner. Most accessors return their
 * fields unchanged. getContract and getInfoQueryUrl replace empty values with defaults, so those
 * two never return null.
 */
package com.norvelin.modle.main.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MineResponse implements Serializable {

    /**
     * contract : 87^
     * authEnterprise : false
     * authIdentification : true
     * updateIdInfo : false
     */

    private String contract;
    /**
     * All three flags read false unless set.
     */
    private boolean authEnterprise;
    private boolean authIdentification;
    private boolean updateIdInfo;
    private String inviteCode; //邀请码
    private String inviteRegisterUrl; //邀请注册URL
    private String invitePosterUrl; //邀请海报URL地址
    private String shareTitle; //分享标题
    private String shareContent; //分享内容
    /**
     * 个人信息查询 URL
     */
    private String infoQueryUrl;
    /**
     * 征信报告查询页面URL
     */
    private String creditQueryUrl;
    /**
     * 邀请入口
     */
    private IndexBannerBean invitation;

    /**
     * Null and empty both read as an empty string, so the result is never null.
     */
    public String getContract() {
        return TextUtils.isEmpty(contract) ? "" : contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public boolean isAuthEnterprise() {
        return authEnterprise;
    }

    public void setAuthEnterprise(boolean authEnterprise) {
        this.authEnterprise = authEnterprise;
    }

    public boolean isAuthIdentification() {
        return authIdentification;
    }

    public void setAuthIdentification(boolean authIdentification) {
        this.authIdentification = authIdentification;
    }

    public boolean isUpdateIdInfo() {
        return updateIdInfo;
    }

    public void setUpdateIdInfo(boolean updateIdInfo) {
        this.updateIdInfo = updateIdInfo;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInviteRegisterUrl() {
        return inviteRegisterUrl;
    }

    public void setInviteRegisterUrl(String inviteRegisterUrl) {
        this.inviteRegisterUrl = inviteRegisterUrl;
    }

    /**
     * These accessors spell URL in capitals while the field uses Url, so under JavaBeans naming
     * the property is invitePosterURL.
     */
    public String getInvitePosterURL() {
        return invitePosterUrl;
    }

    public void setInvitePosterURL(String invitePosterUrl) {
        this.invitePosterUrl = invitePosterUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getInfoQueryUrl() {
        // A null or empty field falls back to a fixed default query page address, so this getter
        // never returns null or empty.
        return TextUtils.isEmpty(infoQueryUrl) ? "https://wechat.juxinli.com/#/examplefinance/apply" : infoQueryUrl;
    }

    public void setInfoQueryUrl(String infoQueryUrl) {
        this.infoQueryUrl = infoQueryUrl;
    }

    /**
     * Unlike getInfoQueryUrl, there is no default here, so an unset value reads null.
     */
    public String getCreditQueryUrl() {
        return creditQueryUrl;
    }

    public void setCreditQueryUrl(String creditQueryUrl) {
        this.creditQueryUrl = creditQueryUrl;
    }

    /**
     * Reuses the banner bean, so this entry carries the same image, detail, title and share fields
     * as an index banner.
     */
    public IndexBannerBean getInvitation() {
        return invitation;
    }

    public void setInvitation(IndexBannerBean invitation) {
        this.invitation = invitation;
    }
}
