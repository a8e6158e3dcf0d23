/*
 * Holds one record row as received from the server, and can be passed between screens because it
 * is Serializable. Most getters return their fields as stored, but several replace a missing value
 * with a default, so callers such as the list adapter can build text and compare strings without
 * null checks. Lists, the PDF file and the ids are returned as stored and may be null or zero.
 */
package com.norvelin.modle.record.bean;

import android.text.TextUtils;

import com.norvelin.modle.index.product.sxb.bean.PdfBean;
import com.norvelin.modle.index.product.sxb.bean.UploadImageBean;

import java.io.Serializable;
import java.util.List;

public class RecordBean implements Serializable {
    /**
     * Int fields start at 0, so a record built without them reports 0 rather than an absent value.
     */
    private int id;
    private String no;
    private String name;
    private String taskType;//buyerConfirm买方确认
    private String taskStatus;
    private String launchEnterprise;
    private String amount;
    /**
     * Stored as a string and shown by the adapter through DateUtils.timeStampToString; this class
     * does not check its format.
     */
    private String launchTime;
    private String description;
    private String disposeResult;
    private int factoringPayNoticeId;
    private int factoringPayItemId;
    private String buyerEnterprise;
    private List<UploadImageBean> voucherImages;
    private PdfBean contractPdfFile;
    private List<UploadImageBean> contractImages;

    private int loanTaskId;//融资申请id
    private String entityId;
    private String entityName;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * True only when taskType is exactly "buyerConfirm"; null, empty or any other value, including
     * a different letter case, gives false.
     */
    public boolean isBuyer() {
        return !TextUtils.isEmpty(taskType) && "buyerConfirm".equals(taskType);
    }

    public int getFactoringPayNoticeId() {
        return factoringPayNoticeId;
    }

    public void setFactoringPayNoticeId(int factoringPayNoticeId) {
        this.factoringPayNoticeId = factoringPayNoticeId;
    }

    public int getFactoringPayItemId() {
        return factoringPayItemId;
    }

    public void setFactoringPayItemId(int factoringPayItemId) {
        this.factoringPayItemId = factoringPayItemId;
    }

    /**
     * Returns "0" when amount is null or empty, so an unset amount is shown as 0 instead of the
     * text null; any other string, such as "12.50", is returned unchanged.
     */
    public String getAmount() {
        return TextUtils.isEmpty(amount) ? "0" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLaunchEnterprise() {
        // Null or empty becomes an empty string, so the adapter's sender line shows nothing rather
        // than the text null.
        return TextUtils.isEmpty(launchEnterprise) ? "" : launchEnterprise;
    }

    public void setLaunchEnterprise(String launchEnterprise) {
        this.launchEnterprise = launchEnterprise;
    }

    public String getLaunchTime() {
        return launchTime;
    }

    public void setLaunchTime(String launchTime) {
        this.launchTime = launchTime;
    }

    public List<UploadImageBean> getVoucherImages() {
        return voucherImages;
    }

    public void setVoucherImages(List<UploadImageBean> voucherImages) {
        this.voucherImages = voucherImages;
    }

    public PdfBean getContractPdfFile() {
        return contractPdfFile;
    }

    public void setContractPdfFile(PdfBean contractPdfFile) {
        this.contractPdfFile = contractPdfFile;
    }

    public List<UploadImageBean> getContractImages() {
        return contractImages;
    }

    public void setContractImages(List<UploadImageBean> contractImages) {
        this.contractImages = contractImages;
    }

    /**
     * Empty string instead of null, which lets the adapter call equals on the result directly;
     * "reject" and "agree" are the values it checks.
     */
    public String getDisposeResult() {
        return TextUtils.isEmpty(disposeResult) ? "" : disposeResult;
    }

    public void setDisposeResult(String disposeResult) {
        this.disposeResult = disposeResult;
    }

    /**
     * Same default as getLaunchEnterprise: null or empty becomes an empty string.
     */
    public String getBuyerEnterprise() {
        return TextUtils.isEmpty(buyerEnterprise) ? "" : buyerEnterprise;
    }

    public void setBuyerEnterprise(String buyerEnterprise) {
        this.buyerEnterprise = buyerEnterprise;
    }

    public int getLoanTaskId() {
        return loanTaskId;
    }

    public void setLoanTaskId(int loanTaskId) {
        this.loanTaskId = loanTaskId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }
}
