/*
 * Serializable data holder for one person's identity-card verification record. It carries the
 * verification status and time, a separate boolean flag, a card number and an ID number, mobile,
 * name, the card's validity period, and front and back images that reuse UploadImageBean. It has
 * no logic: each field has a plain getter and setter, and nothing links the fields to one another.
 */
package com.norvelin.modle.mine.auth.personal.bean;

import com.norvelin.modle.index.product.sxb.bean.UploadImageBean;

import java.io.Serializable;

public class IdCardResponse implements Serializable {

    /**
     * Status is kept as text, while the authentication field below is a separate boolean. Neither
     * is derived from the other here, so they can disagree if a caller sets them apart.
     */
    private String authenticationStatus;
    private String authenticationTime;
    private boolean authentication;
    private String cardNo;

    /**
     * The card images reuse the upload bean, so they carry whatever id and URL that bean holds
     * rather than raw image data.
     */
    private UploadImageBean idImageBack;
    private UploadImageBean idImageFront;
    private String idNo;
    private String mobile;
    private String name;
    /**
     * Both validity bounds are raw strings. No format, parsing, or begin-before-until order is
     * checked in this class.
     */
    private String validBeginTime;
    private String validUntilTime;

    public String getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(String authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public String getAuthenticationTime() {
        return authenticationTime;
    }

    public void setAuthenticationTime(String authenticationTime) {
        this.authenticationTime = authenticationTime;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public UploadImageBean getIdImageBack() {
        return idImageBack;
    }

    public void setIdImageBack(UploadImageBean idImageBack) {
        this.idImageBack = idImageBack;
    }

    public UploadImageBean getIdImageFront() {
        return idImageFront;
    }

    public void setIdImageFront(UploadImageBean idImageFront) {
        this.idImageFront = idImageFront;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    /**
     * The boolean getter uses the JavaBeans is- prefix, so bean-based tools see the property under
     * the name authentication.
     */
    public boolean isAuthentication() {
        return authentication;
    }

    public void setAuthentication(boolean authentication) {
        this.authentication = authentication;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValidBeginTime() {
        return validBeginTime;
    }

    public void setValidBeginTime(String validBeginTime) {
        this.validBeginTime = validBeginTime;
    }

    public String getValidUntilTime() {
        return validUntilTime;
    }

    public void setValidUntilTime(String validUntilTime) {
        this.validUntilTime = validUntilTime;
    }
}
