/*
 * Generic RecyclerView holder that can inflate its own item layout and routes taps on the whole
 * item view to the overridable onItemViewClick. Only the inflating constructor calls
 * onInitializeView, and setData must be called on each bind so that the listener it installs
 * carries that bind's data and position.
 */
package com.norvelin.baselib.widget.recycleview.help;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder{
    private final String tag= "BaseViewHolder";
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        // This runs inside the superclass constructor chain, before any subclass field
        // initializers, so overrides must not rely on subclass fields being set yet.
        onInitializeView();


    }

    /**
     * 初始化view
     */
    public void onInitializeView() {

    }

    public <T extends View> T findViewById(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    /**
     * 赋值
     * @param data
     * @param position
     */
    public void setData(final T data, final int position) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(data, position);
            }
        });
    }

    /**
     * 点击事件
     * @param data
     * @param position
     */
    public void onItemViewClick(T data, int position) {

    }
}
