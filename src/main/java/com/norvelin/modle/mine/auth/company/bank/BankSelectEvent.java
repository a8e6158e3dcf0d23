/*
 * Carries either a bank choice (name and id) or a branch name to the account screen. The fields
 * start as empty strings, and the receiver reads an empty bank name as a branch choice.
 */
package com.norvelin.modle.mine.auth.company.bank;

public class BankSelectEvent {
    private String bankName="";
    private String bankId="";
    private String bankSubbranchName="";

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankSubbranchName() {
        return bankSubbranchName;
    }

    public void setBankSubbranchName(String bankSubbranchName) {
        this.bankSubbranchName = bankSubbranchName;
    }
}
