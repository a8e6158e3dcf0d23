/*
 * Adapter for the buyer list on the receipt screen, where the user checks the buyers to collect
 * from. Each row shows the buyer's memo, or the name when there is no memo, plus either the
 * applied amount or the usable amount. The checkbox handler enforces the selection rules and
 * notifies ReceiptCheckListener after each change. The query methods return the totals, ids and
 * completeness of the checked rows, and tapping a row opens ReceiptChildActivity, whose result
 * goes back to ReceiptActivity.
 */
package com.norvelin.modle.index.product.sxb.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.recycleview.adapter.RecyclerAdapter;
import com.norvelin.baselib.widget.recycleview.help.BaseViewHolder;
import com.norvelin.modle.index.product.sxb.ReceiptActivity;
import com.norvelin.modle.index.product.sxb.ReceiptChildActivity;
import com.norvelin.modle.index.product.sxb.bean.ReceiptBean;
import com.norvelin.modle.index.product.sxb.listener.ReceiptCheckListener;

import java.util.ArrayList;
import java.util.List;

public class ReceiptAdapter extends RecyclerAdapter<ReceiptBean> {

    private Context context;
    private ReceiptCheckListener checkChangeListener;

    public ReceiptAdapter(Context context, ReceiptCheckListener checkChangeListener) {
        super(context);
        this.context = context;
        this.checkChangeListener = checkChangeListener;
    }

    @Override
    public BaseViewHolder<ReceiptBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ReceiptViewHolder(parent);
    }

    /**
     * Adds buyerApplyAmount over checked rows only. For example, checked rows with 100 and 50 and
     * an unchecked row with 30 give 150.
     */
    public double getInputSumMoney() {
        double sum = 0;
        for (ReceiptBean receiptBean : getData()) {
            if (receiptBean.isChecked()) {
                sum += receiptBean.getBuyerApplyAmount();
            }
        }
        return sum;
    }

    public boolean isChoice() {
        for (ReceiptBean receiptBean : getData()) {
            if (receiptBean.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the returnMoneyStyle of the first checked row, or an empty string when nothing is
     * checked. Because the checkbox handler rejects a row with a different style, this stands for
     * the style of the whole selection.
     */
    public String getColorStyle() {
        for (ReceiptBean receiptBean : getData()) {
            if (receiptBean.isChecked()) {
                return receiptBean.getReturnMoneyStyle();
            }
        }
        return "";
    }

    /**
     * Returns the display name of the first checked row that has no applied amount yet, preferring
     * memo over name. It returns an empty string when every checked row has an amount.
     */
    public String isCompleteInfo() {
        for (ReceiptBean receiptBean : getData()) {
            if (receiptBean.isChecked() && receiptBean.getBuyerApplyAmount() == 0) {
                if (TextUtils.isEmpty(receiptBean.getBuyerMemo())) {
                    return receiptBean.getBuyerName();
                } else {
                    return receiptBean.getBuyerMemo();
                }
            }
        }
        return "";
    }

    /**
     * This method and getBuyerEnterpriseIds walk the same data in the same order with the same
     * filter, so their lists line up index by index.
     */
    public List<String> getPayItemIds() {
        List<String> itemIds = new ArrayList<>();
        for (ReceiptBean bean : getData()) {
            if (bean.isChecked()) {
                itemIds.add(bean.getPayItemId());
            }
        }
        return itemIds;
    }

    public List<String> getBuyerEnterpriseIds() {
        List<String> itemIds = new ArrayList<>();
        for (ReceiptBean bean : getData()) {
            if (bean.isChecked()) {
                itemIds.add(bean.getBuyerEnterpriseId());
            }
        }
        return itemIds;
    }

    private class ReceiptViewHolder extends BaseViewHolder<ReceiptBean> {

        private FrameLayout checkBoxContainer;
        private CheckBox checkBox;

        private TextView nameView;
        private TextView moneyView;
        private TextView stateView;

        private ReceiptViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_receipt);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            checkBoxContainer = (FrameLayout) findViewById(R.id.flCb);
            checkBox = (CheckBox) findViewById(R.id.cb);

            nameView = (TextView) findViewById(R.id.tvName);
            moneyView = (TextView) findViewById(R.id.tvMoney);
            stateView = (TextView) findViewById(R.id.tvInputState);
        }

        @Override
        public void setData(final ReceiptBean bean, int position) {
            super.setData(bean, position);

            checkBox.setChecked(bean.isChecked());
            checkBox.setButtonDrawable(bean.getReturnMoneyStyleEnum());

            if (TextUtils.isEmpty(bean.getBuyerMemo())) {
                nameView.setText(bean.getBuyerName());
            } else {
                nameView.setText(bean.getBuyerMemo());
            }

            // A positive applied amount marks the row as filled, in dark text. Zero or less shows
            // the usable amount in grey and marks the row as not filled.
            if (bean.getBuyerApplyAmount() > 0) {
                moneyView.setText("申请金额：" + bean.getBuyerApplyAmountFormat() + "元");
                moneyView.setTextColor(Color.parseColor("#444444"));

                stateView.setText("已填写");
                stateView.setTextColor(Color.parseColor("#444444"));
                nameView.setTextColor(Color.parseColor("#444444"));
            } else {
                moneyView.setText("可用额度：" + bean.getBuyerUsableAmountFormat() + "元");
                moneyView.setTextColor(Color.parseColor("#9B9B9B"));

                stateView.setText("未填写");
                stateView.setTextColor(Color.parseColor("#C0C0C0"));
                nameView.setTextColor(Color.parseColor("#C0C0C0"));
            }

            checkBoxContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checks run in order: a style different from the current selection is
                    // refused first, then a buyer with zero usable amount. Only after that is the
                    // box toggled, and unchecking needs no amount check.
                    if (!TextUtils.isEmpty(getColorStyle()) && !getColorStyle().equals(bean.getReturnMoneyStyle())) {
                        ToastUtils.show("请选择相同类型的买方");
                    } else if (bean.getBuyerUsableAmount() == 0) {
                        ToastUtils.show("此买方可用额度为0，暂不可进行收款操作");
                    } else if (bean.isChecked()) {
                        checkBox.setChecked(false);
                        bean.setChecked(false);
                        // The bean's flag is changed before notifying, so anything the listener
                        // reads from this adapter already reflects the change.
                        checkChangeListener.checkBoxChangeListener();
                    } else if (getInputSumMoney() > ReceiptActivity.sellerUsableAmount) {
                        ToastUtils.show("收款总金额已超过了您的可用额度");
                    } else {
                        checkBox.setChecked(true);
                        bean.setChecked(true);
                        checkChangeListener.checkBoxChangeListener();
                    }
                }
            });
        }

        @Override
        public void onItemViewClick(ReceiptBean bean, int position) {
            super.onItemViewClick(bean, position);

            // Only the style rule applies here; unlike the checkbox, a row with zero usable amount
            // can still be opened.
            if (!TextUtils.isEmpty(getColorStyle()) && !getColorStyle().equals(bean.getReturnMoneyStyle())) {
                ToastUtils.show("请选择相同颜色的买方");
                return;
            }

            // The adapter's context must be a ReceiptActivity, because the result of
            // ReceiptChildActivity is sent back to it with REQUEST_RECEIPT_DETAIL.
            Intent intent = new Intent(ReceiptAdapter.this.context, ReceiptChildActivity.class);
            intent.putExtra("position", position);
            // The bean travels as an intent extra, so ReceiptBean must be Serializable or
            // Parcelable.
            intent.putExtra("ReceiptBean", bean);

            ((ReceiptActivity) ReceiptAdapter.this.context).startActivityForResult(intent, ReceiptActivity.REQUEST_RECEIPT_DETAIL);
        }
    }
}
