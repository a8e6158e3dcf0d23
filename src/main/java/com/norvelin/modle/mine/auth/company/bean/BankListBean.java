/*
 * One bank row. getId and getName return the bankId and bankName fields, which the adapter shows
 * and reports on click; both stay null until set.
 */
package com.norvelin.modle.mine.auth.company.bean;

import java.io.Serializable;

/**
 * 银行
 */
public class BankListBean implements Serializable {

    private String bankId;
    private String bankName;

    public String getId() {
        return bankId;
    }

    public void setId(String bankId) {
        this.bankId = bankId;
    }

    public String getName() {
        return bankName;
    }

    public void setName(String bankName) {
        this.bankName = bankName;
    }
}
