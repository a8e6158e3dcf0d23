/*
 * Serializable holder for the receipt page's data: the seller's usable amount as a double with a
 * formatted getter, the pay notice id, a flag for whether an advance may be launched, the draft
 * buyers already on the notice and one ReceiptListBean page of buyers.
 */
package com.norvelin.modle.index.product.sxb.bean;

import com.norvelin.baselib.util.MoneyUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The seller's receipt page: the usable amount, the open pay notice, whether an advance may be
 * asked for, the buyers already drafted on the notice and one page of the seller's buyers.
 */
public class ReceiptResponse implements Serializable {

    private double sellerUsableAmount;
    /**
     * Id of the open pay notice; each ReceiptBean row also carries its own payNoticeId.
     */
    private long payNoticeId;
    private boolean canLaunchAdvancesReceived;
    /**
     * The drafts and the page's content are both ReceiptBean, so their rows carry the same fields
     * and formatted amounts.
     */
    private List<ReceiptBean> payNoticeItemInfoDrafts;
    private ReceiptListBean payNoticeItemInfoPage;

    public double getSellerUsableAmount() {
        return sellerUsableAmount;
    }

    public void setSellerUsableAmount(double sellerUsableAmount) {
        this.sellerUsableAmount = sellerUsableAmount;
    }

    /**
     * Formats with MoneyUtils.formatMoneyTwoDecimals, the same display form ReceiptBean uses for
     * its amounts.
     */
    public String getSellerUsableAmountFormat() {
        return MoneyUtils.formatMoneyTwoDecimals(sellerUsableAmount);
    }

    public long getPayNoticeId() {
        return payNoticeId;
    }

    public void setPayNoticeId(long payNoticeId) {
        this.payNoticeId = payNoticeId;
    }

    public boolean isCanLaunchAdvancesReceived() {
        return canLaunchAdvancesReceived;
    }

    public void setCanLaunchAdvancesReceived(boolean canLaunchAdvancesReceived) {
        this.canLaunchAdvancesReceived = canLaunchAdvancesReceived;
    }

    public List<ReceiptBean> getPayNoticeItemInfoDrafts() {
        return payNoticeItemInfoDrafts;
    }

    public void setPayNoticeItemInfoDrafts(List<ReceiptBean> payNoticeItemInfoDrafts) {
        this.payNoticeItemInfoDrafts = payNoticeItemInfoDrafts;
    }

    public ReceiptListBean getPayNoticeItemInfoPage() {
        return payNoticeItemInfoPage;
    }

    public void setPayNoticeItemInfoPage(ReceiptListBean payNoticeItemInfoPage) {
        this.payNoticeItemInfoPage = payNoticeItemInfoPage;
    }
}
