/*
 * Shows refund records as rows with number, amount, initiating enterprise and launch date, plus a
 * status badge, and opens RefundChildActivity for a tapped record. setData fills the row on each
 * bind. onItemViewClick passes the whole RecordBean in the intent under the key "RecordBean", not
 * just its position.
 */
package com.norvelin.modle.index.product.sxb.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.util.DateUtils;
import com.norvelin.baselib.widget.StateButton;
import com.norvelin.baselib.widget.recycleview.adapter.RecyclerAdapter;
import com.norvelin.baselib.widget.recycleview.help.BaseViewHolder;
import com.norvelin.modle.index.product.sxb.RefundChildActivity;
import com.norvelin.modle.record.bean.RecordBean;

public class RefundAdapter extends RecyclerAdapter<RecordBean> {

    /**
     * Kept for starting the detail activity from row clicks.
     */
    private Context context;
    public RefundAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<RecordBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new RefundViewHolder(parent);
    }

    private class RefundViewHolder extends BaseViewHolder<RecordBean>{

        private TextView numberText, moneyText, sourceText, dateText;
        private StateButton statusButton;

        private RefundViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_refund);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            numberText = findViewById(R.id.tvNumber);
            moneyText = findViewById(R.id.tvMoney);
            sourceText = findViewById(R.id.tvSource);
            dateText = findViewById(R.id.tvDate);
            statusButton = findViewById(R.id.btnStatus);
        }

        @Override
        public void setData(RecordBean data, int position) {
            super.setData(data, position);
            // Labels are Chinese UI text for number, amount in yuan, initiator and date. The
            // launch time goes through DateUtils.timeStampToString.
            numberText.setText(String.format("编号  %s", data.getNo()));
            moneyText.setText("金额：" + data.getAmount() + "元");
            sourceText.setText(String.format("发起人：%s", data.getLaunchEnterprise()));
            dateText.setText(String.format("日期：%s", DateUtils.timeStampToString(data.getLaunchTime())));
            // Only the value "reject" shows the rejected label in #ff4b14; any other result shows
            // the awaiting-signature label in #ffb514. Both colors go to the button's unable-state
            // stroke and text.
            if (data.getDisposeResult().equals("reject")){
                statusButton.setText("已拒绝");
                statusButton.setUnableStrokeColor(Color.parseColor("#ff4b14"));
                statusButton.setUnableTextColor(Color.parseColor("#ff4b14"));
            } else {
                statusButton.setText("待签字");
                statusButton.setUnableStrokeColor(Color.parseColor("#ffb514"));
                statusButton.setUnableTextColor(Color.parseColor("#ffb514"));
            }
        }

        @Override
        public void onItemViewClick(RecordBean data, int position) {
            super.onItemViewClick(data, position);
            Intent intent = new Intent(context, RefundChildActivity.class);
            intent.putExtra("RecordBean", data);
            context.startActivity(intent);
        }
    }
}
