/*
 * Lists the contracts waiting for signature by name and opens a viewer when a row is tapped. Each
 * row's SignContractBean is copied into a RecordBean, which goes to the viewer as the "RecordBean"
 * extra. Image rows and file rows fill different fields of it, and the rest stay null or zero.
 */
package com.norvelin.modle.index.product.loans.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.widget.recycleview.adapter.RecyclerAdapter;
import com.norvelin.baselib.widget.recycleview.help.BaseViewHolder;
import com.norvelin.modle.index.product.loans.bean.SignContractBean;
import com.norvelin.modle.index.product.sxb.ShowPdfToImageActivity;
import com.norvelin.modle.record.bean.RecordBean;

/**
 * 待签合同适配器
 */
public class SignContractAdapter extends RecyclerAdapter<SignContractBean> {

    /**
     * Kept so the view holder can build and start the viewer intent.
     */
    private Context context;

    public SignContractAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<SignContractBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row holder.
        return new ContractViewHolder(parent);
    }


    private class ContractViewHolder extends BaseViewHolder<SignContractBean> {

        private TextView nameView;

        private ContractViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_sign_contract);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // Looked up once per holder; setData reuses it on each rebind.
            nameView = (TextView) findViewById(R.id.tvName);
        }

        @Override
        public void setData(SignContractBean bean, int position) {
            super.setData(bean, position);
            nameView.setText(bean.getTypeName());
        }

        @Override
        public void onItemViewClick(SignContractBean bean, int position) {
            super.onItemViewClick(bean, position);
            // A null bean starts nothing.
            if (bean != null){
                //查看详情
                Intent intent = new Intent(context, ShowPdfToImageActivity.class);
                // Fields are copied one by one. Image rows carry images and no entity data; file
                // rows carry the reverse, plus the loan task id.
                RecordBean contract = new RecordBean();
                contract.setName(bean.getTypeName());
                contract.setContractImages(bean.getImages());
                contract.setEntityId(bean.getEntityId());
                contract.setEntityName(bean.getEntityName());
                contract.setLoanTaskId(bean.getLoanTaskId());
                intent.putExtra("RecordBean", contract);
                context.startActivity(intent);
            }
        }
    }
}
