/*
 * Carries the company details as they are read back: four registration strings, two flags,
 * address, contact and the same seven document lists as CompanyInfoRequest. It is a serializable
 * bean of plain getters and setters with no checks. Unlike the request, it starts each list as an
 * empty ArrayList, so a fresh response can be iterated without null checks until a setter replaces
 * a list.
 */
package com.norvelin.modle.mine.information.bean;

import com.norvelin.modle.index.product.sxb.bean.UploadImageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's company: its registration (name, legal person, licence or unified code), whether it
 * is a personal account, address and contact, and its documents by kind. A kind with no document
 * is an empty list.
 */
public class CompanyInfoResponse implements Serializable {

    /**
     * The four registration strings start null and are stored as given, empty or not.
     */
    private String name;
    private String legalPersonName;
    private String legalPersonIdCard;
    private String businessLicence;
    /**
     * unification and personal are primitive booleans, so they read false when never set and can
     * never be null.
     */
    private boolean unification;
    private boolean personal;
    /**
     * Address and contact match the two text fields of CompanyInfoRequest and stay null when not
     * set.
     */
    private String address;
    private String contact;
    /**
     * Each document list is its own empty ArrayList, so a new response has seven separate lists. A
     * setter stores the caller's list as it is, including null, so the lists are only sure to be
     * non-null until a setter is called.
     */
    private List<UploadImageBean> relatedImages = new ArrayList<>();
    private List<UploadImageBean> regulationsFiles = new ArrayList<>();
    private List<UploadImageBean> leaseContractFiles = new ArrayList<>();
    private List<UploadImageBean> purchaseContractFiles = new ArrayList<>();
    private List<UploadImageBean> receivablesFiles = new ArrayList<>();
    private List<UploadImageBean> financialReportFiles = new ArrayList<>();
    private List<UploadImageBean> othersFiles = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public String getLegalPersonIdCard() {
        return legalPersonIdCard;
    }

    public void setLegalPersonIdCard(String legalPersonIdCard) {
        this.legalPersonIdCard = legalPersonIdCard;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }

    public boolean isUnification() {
        return unification;
    }

    public void setUnification(boolean unification) {
        this.unification = unification;
    }

    public boolean isPersonal() {
        return personal;
    }

    public void setPersonal(boolean personal) {
        this.personal = personal;
    }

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

    /**
     * The getters return the stored list itself, not a copy, so adding to the returned list
     * changes this response.
     */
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
