/*
 * Shows banks in a recycler list and hands the tapped bank's name and id to the listener given to
 * the constructor. For each row the adapter builds a BankListViewHolder on the item_bank_list
 * layout. The holder finds its name TextView in onInitializeView, writes the bean's name in
 * setData, and forwards row clicks from onItemViewClick to that listener.
 */
package com.norvelin.modle.mine.auth.company.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.widget.recycleview.adapter.RecyclerAdapter;
import com.norvelin.baselib.widget.recycleview.help.BaseViewHolder;
import com.norvelin.modle.mine.auth.company.bean.BankListBean;

/**
 * 银行列表适配器
 */
public class BankListAdapter extends RecyclerAdapter<BankListBean> {

    /**
     * Shared by every row's holder. It is not null-checked, so with a null listener any row click
     * throws NullPointerException.
     */
    private ItemClickListener itemClickListener;

    public BankListAdapter(Context context, ItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder<BankListBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BankListViewHolder(parent);
    }

    class BankListViewHolder extends BaseViewHolder<BankListBean> {

        private TextView bankNameView;

        public BankListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_bank_list);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // setData writes to bankNameView, so it relies on this lookup having run first.
            bankNameView = findViewById(R.id.tvBankName);
        }

        @Override
        public void setData(BankListBean data, int position) {
            super.setData(data, position);
            bankNameView.setText(data.getName());
        }

        @Override
        public void onItemViewClick(BankListBean data, int position) {
            super.onItemViewClick(data, position);
            // Arguments go name first, then id, matching the order in ItemClickListener.
            itemClickListener.itemClick(data.getName(), data.getId());
        }
    }

    public interface ItemClickListener {
        void itemClick(String bankName, String bankId);
    }
}
