/*
 * Carries the company authentication reply as two strings: getCode and getMsg return the
 * responseCode and responseMsg fields, which stay null until their setters run.
 */
package com.norvelin.modle.mine.auth.company.bean;

import java.io.Serializable;

/**
 * 企业认证接口返回数据
 */
public class CompanyAuthThreeResponse implements Serializable {

    private String responseCode;
    private String responseMsg;

    public String getCode() {
        return responseCode;
    }

    public void setCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getMsg() {
        return responseMsg;
    }

    public void setMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }
}
