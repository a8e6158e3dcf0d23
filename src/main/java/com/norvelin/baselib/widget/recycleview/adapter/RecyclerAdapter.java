/*
 * Positions run in this order: the header if one is set, then the data rows, then the footer. The
 * footer exists only while a load-more action is set and the list has rows. Binding the footer
 * posts the action when more can be loaded and no load is pending, and sets loading first. addAll,
 * loadMoreComplete, showNoMore and clear reset loading so a later bind can ask again; clear also
 * resets noMore.
 */
package com.norvelin.baselib.widget.recycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvelin.baselib.widget.recycleview.help.Action;
import com.norvelin.baselib.widget.recycleview.help.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapter of RefreshRecyclerView: a list of rows, each bound by the holder a subclass
 * makes, an optional header view above them, and a footer below them while more can be loaded.
 * The footer asks for the next page when it comes into view, and shows when there is no more.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /**
     * Negative values keep these types apart from the type 0 that the inherited getItemViewType
     * gives data rows.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;

    private final Context context;
    private final List<T> data = new ArrayList<>();
    private View header;
    private Action loadMoreAction;
    /**
     * Set when the footer asks for a page and reset when a page arrives, so repeated binds of the
     * footer do not call the action twice.
     */
    private boolean loading;
    /**
     * Once set, the footer shows its end text and asks for nothing until clear.
     */
    private boolean noMore;

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        // Returns the adapter's own list; changing it directly needs a notify call to show.
        return data;
    }

    public void setHeader(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        loading = false;
        notifyDataSetChanged();
    }

    /** Empties the list; the next page may be loaded again. */
    public void clear() {
        data.clear();
        loading = false;
        noMore = false;
        notifyDataSetChanged();
    }

    public void replace(T item, int position) {
        data.set(position, item);
        notifyDataSetChanged();
    }

    public void setLoadMoreAction(Action action) {
        loadMoreAction = action;
        notifyDataSetChanged();
    }

    public void showNoMore() {
        noMore = true;
        loading = false;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        loading = false;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    private boolean hasFooter() {
        // Hidden while the list is empty, so the footer asks for pages only after the first rows
        // have arrived.
        return loadMoreAction != null && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        // With a header, 10 rows and a load action the count is 1 + 10 + 1 = 12. Position 0 is the
        // header, 1 to 10 are rows 0 to 9, and 11 is the footer.
        return headerCount() + data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // Any position past the rows is the footer; with no header and 5 rows, that is position 5.
        if (position - headerCount() >= data.size()) {
            return TYPE_FOOTER;
        }
        // Passes the row index, not the adapter position.
        return super.getItemViewType(position - headerCount());
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new BaseViewHolder<>(header);
        }
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            // 12 dp converted to pixels by the screen density, for example 36 pixels at density 3.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            return new BaseViewHolder<>(footer);
        }
        return onCreateBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(noMore ? "没有更多了" : "正在加载…");
            if (!noMore && !loading) {
                // Set before posting, so a second bind before the post runs does not ask again.
                loading = true;
                // Posted instead of called directly, because the action may change the adapter and
                // RecyclerView does not allow that while it is binding.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreAction.onAction();
                    }
                });
            }
        } else if (type != TYPE_HEADER) {
            // Rows get their index in data, with the header offset taken off.
            holder.setData(data.get(position - headerCount()), position - headerCount());
        }
    }
}
