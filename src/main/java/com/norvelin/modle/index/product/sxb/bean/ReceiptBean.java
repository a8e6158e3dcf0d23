package com.norvelin.modle.index.product.sxb.bean;

import com.norvelin.R;
import com.norvelin.baselib.util.MoneyUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One buyer on a pay notice: the buyer, the amount the seller applies for and the buyer's usable
 * amount, the vouchers, and how the money comes back. "checked" is the list's selection.
 */
public class ReceiptBean implements Serializable {

    private String payItemId;
    private long payNoticeId;
    private String payItemStatus = "";
    private String buyerEnterpriseId;
    private String buyerName;
    private String buyerMemo;
    private double buyerApplyAmount;
    private double buyerUsableAmount;
    private String returnMoneyStyle;
    private List<UploadImageBean> voucherImages;
    private boolean checked;

    public String getPayItemId() {
        return payItemId;
    }

    public void setPayItemId(String payItemId) {
        this.payItemId = payItemId;
    }

    public long getPayNoticeId() {
        return payNoticeId;
    }

    public void setPayNoticeId(long payNoticeId) {
        this.payNoticeId = payNoticeId;
    }

    public String getPayItemStatus() {
        return payItemStatus;
    }

    public void setPayItemStatus(String payItemStatus) {
        this.payItemStatus = payItemStatus == null ? "" : payItemStatus;
    }

    public String getBuyerEnterpriseId() {
        return buyerEnterpriseId;
    }

    public void setBuyerEnterpriseId(String buyerEnterpriseId) {
        this.buyerEnterpriseId = buyerEnterpriseId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerMemo() {
        return buyerMemo;
    }

    public void setBuyerMemo(String buyerMemo) {
        this.buyerMemo = buyerMemo;
    }

    public double getBuyerApplyAmount() {
        return buyerApplyAmount;
    }

    public void setBuyerApplyAmount(double buyerApplyAmount) {
        this.buyerApplyAmount = buyerApplyAmount;
    }

    /** The applied amount for display, grouped: 12345.6 gives "12,345.60". */
    public String getBuyerApplyAmountFormat() {
        return MoneyUtils.formatMoneyTwoDecimals(buyerApplyAmount);
    }

    /** The applied amount as a plain number for an input field: 12345.6 gives "12345.60". */
    public String getBuyerApplyAmountFormat2() {
        return MoneyUtils.formatMoneyDou(buyerApplyAmount);
    }

    public double getBuyerUsableAmount() {
        return buyerUsableAmount;
    }

    public void setBuyerUsableAmount(double buyerUsableAmount) {
        this.buyerUsableAmount = buyerUsableAmount;
    }

    public String getBuyerUsableAmountFormat() {
        return MoneyUtils.formatMoneyTwoDecimals(buyerUsableAmount);
    }

    public String getBuyerUsableAmountFormat2() {
        return MoneyUtils.formatMoneyDou(buyerUsableAmount);
    }

    public String getReturnMoneyStyle() {
        return returnMoneyStyle;
    }

    public void setReturnMoneyStyle(String returnMoneyStyle) {
        this.returnMoneyStyle = returnMoneyStyle;
    }

    /**
     * The check box of the row in the colour its return-money style names ("orange", else blue):
     * only buyers of one colour may be chosen together.
     */
    public int getReturnMoneyStyleEnum() {
        return "orange".equals(returnMoneyStyle) ? R.drawable.receipt_style_orange : R.drawable.receipt_style_blue;
    }

    public List<UploadImageBean> getVoucherImages() {
        return voucherImages;
    }

    public void setVoucherImages(List<UploadImageBean> voucherImages) {
        this.voucherImages = voucherImages;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
