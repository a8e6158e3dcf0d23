package com.norvelin.modle.index.product.sxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A pay notice the seller confirms by signing: the total applied for, its buyers, and the pages
 * of the financing confirmation to be signed.
 */
public class SignatureResponse implements Serializable {

    private String sellerApplyAmount;
    private List<ReceiptBean> payNoticeItemInfos;
    private List<UploadImageBean> receivablesFinancingConfirmImages;

    public String getSellerApplyAmount() {
        return sellerApplyAmount;
    }

    public void setSellerApplyAmount(String sellerApplyAmount) {
        this.sellerApplyAmount = sellerApplyAmount;
    }

    public List<ReceiptBean> getPayNoticeItemInfos() {
        return payNoticeItemInfos;
    }

    public void setPayNoticeItemInfos(List<ReceiptBean> payNoticeItemInfos) {
        this.payNoticeItemInfos = payNoticeItemInfos;
    }

    public List<UploadImageBean> getReceivablesFinancingConfirmImages() {
        return receivablesFinancingConfirmImages;
    }

    public void setReceivablesFinancingConfirmImages(List<UploadImageBean> receivablesFinancingConfirmImages) {
        this.receivablesFinancingConfirmImages = receivablesFinancingConfirmImages;
    }
}
