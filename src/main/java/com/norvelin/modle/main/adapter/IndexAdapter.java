/*
 * Shows index products in a RecyclerView, one item_index row each, with a name, a description and
 * an icon. The adapter keeps its own copy of the product list, which setProductData replaces as a
 * whole, and each ViewHolder reads from that copy by position when it is bound. A click on a row
 * goes to the listener set through setOnItemClickListener, together with the product bound to that
 * row.
 */
package com.norvelin.modle.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.widget.imageloader.GlideUtils;
import com.norvelin.modle.main.bean.IndexProductBean;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends RecyclerView.Adapter<IndexAdapter.ViewHolder>{

    /**
     * Never null after construction, because the constructor goes through setProductData.
     */
    private List<IndexProductBean> products;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }

    /**
     * Copies the list, so later changes to the caller's list do not show until this is called
     * again; a null list fails in the ArrayList copy.
     */
    public void setProductData(List<IndexProductBean> list){
        this.products = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public IndexAdapter(Context context, List<IndexProductBean> products) {
        inflater = LayoutInflater.from(context);
        setProductData(products);
    }

    @Override
    public IndexAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_index, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IndexAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView icon;
        private TextView name;
        private TextView description;

        public ViewHolder(View itemView){
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ivIcon);
            name = (TextView) itemView.findViewById(R.id.tvName);
            description = (TextView) itemView.findViewById(R.id.tvDescription);
        }

        public void bind(int position){
            final IndexProductBean product = products.get(position);
            name.setText(product.getName());
            description.setText(product.getDescription());
            // The fixed icon goes first, so a load that completes at once (a cached icon) is not
            // covered by it.
            icon.setImageResource(R.drawable.home_cxd);
            GlideUtils.load(icon, product.getIconUrl());

            // The listener is read at click time, not at bind time, so a listener set after
            // binding still gets clicks; with none set, a click does nothing. The product captured
            // is the one this holder bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(v, product);

                    }
                }
            });
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, IndexProductBean product);
    }
}
