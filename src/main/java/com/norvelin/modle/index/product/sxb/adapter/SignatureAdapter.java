/*
 * Shows receipt applications as rows with a buyer label, the formatted applied amount and a
 * three-state status badge. setData is the only per-row logic; no click handling is attached here.
 */
package com.norvelin.modle.index.product.sxb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.widget.StateButton;
import com.norvelin.baselib.widget.recycleview.adapter.RecyclerAdapter;
import com.norvelin.baselib.widget.recycleview.help.BaseViewHolder;
import com.norvelin.modle.index.product.sxb.bean.ReceiptBean;

public class SignatureAdapter extends RecyclerAdapter<ReceiptBean> {


    public SignatureAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<ReceiptBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new SignatureViewHolder(parent);
    }

    private class SignatureViewHolder extends BaseViewHolder<ReceiptBean>{

        private TextView nameText, moneyText;
        private StateButton statusButton;

        private SignatureViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_signature);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            nameText = findViewById(R.id.tvName);
            moneyText = findViewById(R.id.tvMoney);
            statusButton = findViewById(R.id.btnStatus);
        }

        @Override
        public void setData(ReceiptBean data, int position) {
            super.setData(data, position);
            // The buyer memo is shown when present; an empty or null memo falls back to the buyer
            // name.
            nameText.setText(TextUtils.isEmpty(data.getBuyerMemo()) ? data.getBuyerName() : data.getBuyerMemo());
            moneyText.setText("申请金额：" + data.getBuyerApplyAmountFormat() + "元");
            // Status mapping: "reject" gives the rejected label in #ff4b14, "agree" gives the
            // agreed label in #01aff6, and any other value gives the unprocessed label in #ffb514.
            // Each color is set on the button's unable-state stroke and text.
            if (data.getPayItemStatus().equals("reject")) {
                statusButton.setText("已拒绝");
                statusButton.setUnableStrokeColor(Color.parseColor("#ff4b14"));
                statusButton.setUnableTextColor(Color.parseColor("#ff4b14"));
            } else if (data.getPayItemStatus().equals("agree")){
                statusButton.setText("已同意");
                statusButton.setUnableStrokeColor(Color.parseColor("#01aff6"));
                statusButton.setUnableTextColor(Color.parseColor("#01aff6"));
            } else {
                statusButton.setText("未处理");
                statusButton.setUnableStrokeColor(Color.parseColor("#ffb514"));
                statusButton.setUnableTextColor(Color.parseColor("#ffb514"));
            }
        }
    }
}
