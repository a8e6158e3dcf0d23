/*
 * Shows RecordBean items in a list: each row is built from the item_record layout, its text views
 * and status button are looked up once in onInitializeView and filled in setData, and a row click
 * is passed to the ItemClickListener given to the constructor. The status button's label and
 * colors follow the bean's dispose result. The adapter's type field picks the label for rows that
 * have neither result.
 */
package com.norvelin.modle.record.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.util.DateUtils;
import com.norvelin.baselib.widget.StateButton;
import com.norvelin.baselib.widget.recycleview.adapter.RecyclerAdapter;
import com.norvelin.baselib.widget.recycleview.help.BaseViewHolder;
import com.norvelin.modle.record.bean.RecordBean;

public class RecordAdapter extends RecyclerAdapter<RecordBean> {
    private ItemClickListener itemClickListener;
    /**
     * Read by every setData call at bind time, so after setType only rows bound later show the new
     * label.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public RecordAdapter(Context context, ItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder<RecordBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(parent);
    }

    public interface ItemClickListener {
        void onItemClick(RecordBean recordBean, int position);
    }

    private class RecordViewHolder extends BaseViewHolder<RecordBean> {
        private TextView numberView;
        private TextView moneyView;
        private TextView sourceView;
        private TextView dateView;
        private StateButton statusButton;

        private RecordViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_record);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            numberView = (TextView) findViewById(R.id.tvNumber);
            moneyView = (TextView) findViewById(R.id.tvMoney);
            sourceView = (TextView) findViewById(R.id.tvSource);
            dateView = (TextView) findViewById(R.id.tvDate);
            statusButton = (StateButton) findViewById(R.id.btnStatus);
        }

        @Override
        public void setData(RecordBean recordBean, int position) {
            super.setData(recordBean, position);
            numberView.setText(String.format("编号  %s", recordBean.getNo()));
            // getAmount yields "0" for a null or empty amount, so a missing amount is shown as 0.
            moneyView.setText("金额：" + recordBean.getAmount() + "元");
            sourceView.setText(String.format("发起人：%s", recordBean.getLaunchEnterprise()));
            dateView.setText(String.format("日期：%s", DateUtils.timeStampToString(recordBean.getLaunchTime())));
            // getDisposeResult turns null into an empty string, so a record with no result falls
            // through to the last branch instead of failing on equals.
            if (recordBean.getDisposeResult().equals("reject")) {
                statusButton.setText("已拒绝");
                statusButton.setUnableStrokeColor(Color.parseColor("#ff4b14"));
                statusButton.setUnableTextColor(Color.parseColor("#ff4b14"));
            } else if (recordBean.getDisposeResult().equals("agree")) {
                statusButton.setText("已同意");
                statusButton.setUnableStrokeColor(Color.parseColor("#01aff6"));
                statusButton.setUnableTextColor(Color.parseColor("#01aff6"));
            } else {
                // Only type 3 changes the pending label; any other type, including the default 0,
                // gets the second label.
                if (type == 3)
                    statusButton.setText("未同意");
                else
                    statusButton.setText("待签字");

                statusButton.setUnableStrokeColor(Color.parseColor("#ffb514"));
                statusButton.setUnableTextColor(Color.parseColor("#ffb514"));
            }
        }

        @Override
        public void onItemViewClick(RecordBean recordBean, int position) {
            super.onItemViewClick(recordBean, position);
            // The listener is the one passed to the constructor, and it is called after the base
            // class has handled the click.
            itemClickListener.onItemClick(recordBean, position);
        }
    }
}
