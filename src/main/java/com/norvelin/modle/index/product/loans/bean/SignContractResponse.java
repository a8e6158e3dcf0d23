/*
 * Parsed form of the task reply that the signing screen reads. The amount, period and repayment
 * type fill the header, the image map and the file list become list rows, and id is the task id
 * sent when preparing to sign.
 */
package com.norvelin.modle.index.product.loans.bean;

import com.norvelin.modle.index.product.sxb.bean.UploadImageBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 待签合同
 * */

public class SignContractResponse implements Serializable {

    /**
     * A primitive, so a reply without it leaves 0 rather than null.
     */
    private int id;//借款任务id
    private String loanApplyId;
    /**
     * Kept as a string and shown as is with a currency suffix, so no number formatting happens.
     */
    private String loanAmount;//金额
    private String loanPeriod;//期限
    private String repaymentType;//还款方式
    /**
     * Each value list becomes one row named after its first image's description; the signing
     * screen never reads the keys.
     */
    private Map<String,List<UploadImageBean>> toSignContractImage;//合同详情
    private String taskStatus;
    private String taskType;
    private String applicationNo;
    /**
     * Each entry becomes one row without images.
     */
    private List<SignContractDfbxBean> filePaths;//报销合同名称

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLoanApplyId() {
        return loanApplyId;
    }

    public void setLoanApplyId(String loanApplyId) {
        this.loanApplyId = loanApplyId;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getLoanPeriod() {
        return loanPeriod;
    }

    public void setLoanPeriod(String loanPeriod) {
        this.loanPeriod = loanPeriod;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public Map<String, List<UploadImageBean>> getToSignContractImage() {
        return toSignContractImage;
    }

    public void setToSignContractImage(Map<String, List<UploadImageBean>> toSignContractImage) {
        this.toSignContractImage = toSignContractImage;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public List<SignContractDfbxBean> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List<SignContractDfbxBean> filePaths) {
        this.filePaths = filePaths;
    }
}
