/*
 * Holds what is sent when the company details are saved: two text fields and seven document lists,
 * one per kind of upload. Each value goes in and out through a plain getter and setter with no
 * checks. Every field starts null, so a list a caller never sets stays null rather than empty.
 */
package com.norvelin.modle.mine.information.bean;

import com.norvelin.modle.index.product.sxb.bean.UploadImageBean;

import java.io.Serializable;
import java.util.List;

/**
 * What the company page saves: address, contact and the documents of each kind, by id.
 */
public class CompanyInfoRequest implements Serializable {

    /**
     * Address and contact are plain strings; nothing here checks them for null or empty.
     */
    private String address;
    private String contact;
    /**
     * relatedImages and the six lists after it each hold the UploadImageBean entries for one kind
     * of document. The setters keep the caller's own list, so later changes to that list show up
     * here and in anything serialized from it afterwards.
     */
    private List<UploadImageBean> relatedImages;
    private List<UploadImageBean> regulationsFiles;
    private List<UploadImageBean> leaseContractFiles;
    private List<UploadImageBean> purchaseContractFiles;
    private List<UploadImageBean> receivablesFiles;
    private List<UploadImageBean> financialReportFiles;
    private List<UploadImageBean> othersFiles;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public List<UploadImageBean> getRelatedImages() {
        return relatedImages;
    }

    public void setRelatedImages(List<UploadImageBean> relatedImages) {
        this.relatedImages = relatedImages;
    }

    public List<UploadImageBean> getRegulationsFiles() {
        return regulationsFiles;
    }

    public void setRegulationsFiles(List<UploadImageBean> regulationsFiles) {
        this.regulationsFiles = regulationsFiles;
    }

    public List<UploadImageBean> getLeaseContractFiles() {
        return leaseContractFiles;
    }

    public void setLeaseContractFiles(List<UploadImageBean> leaseContractFiles) {
        this.leaseContractFiles = leaseContractFiles;
    }

    public List<UploadImageBean> getPurchaseContractFiles() {
        return purchaseContractFiles;
    }

    public void setPurchaseContractFiles(List<UploadImageBean> purchaseContractFiles) {
        this.purchaseContractFiles = purchaseContractFiles;
    }

    public List<UploadImageBean> getReceivablesFiles() {
        return receivablesFiles;
    }

    public void setReceivablesFiles(List<UploadImageBean> receivablesFiles) {
        this.receivablesFiles = receivablesFiles;
    }

    public List<UploadImageBean> getFinancialReportFiles() {
        return financialReportFiles;
    }

    public void setFinancialReportFiles(List<UploadImageBean> financialReportFiles) {
        this.financialReportFiles = financialReportFiles;
    }

    public List<UploadImageBean> getOthersFiles() {
        return othersFiles;
    }

    public void setOthersFiles(List<UploadImageBean> othersFiles) {
        this.othersFiles = othersFiles;
    }
}
