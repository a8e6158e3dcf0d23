/*
 * Supplies cells for the share dialogs' grid by inflating item_custom_share and binding each
 * ShareItem's icon resource and label by position. A ViewHolder kept in each cell's tag lets
 * recycled cells skip the findViewById lookups. The list given to the constructor is used as
 * passed, so cell count and order follow the caller's list.
 */
package com.norvelin.baselib.widget.share.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvelin.baselib.AppResources;

import java.util.ArrayList;

public class ShareGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Reassigned on every getView call; it points only at the cell currently being bound.
     */
    ViewHolder holder;
    private LayoutInflater inflater;
    ArrayList<ShareItem> items;
    /**
     * Set to the display width in pixels at construction.
     */
    int columnWidth = 0;

    private final class ViewHolder {
        public ImageView icon;
        public TextView label;

        ViewHolder(View view) {
            this.icon = (ImageView) view.findViewById(AppResources.id.share_iv);
            this.label = (TextView) view.findViewById(AppResources.id.share_tv);
        }
    }

    /**
     * context must be an Activity; any other Context makes both casts throw ClassCastException.
     */
    public ShareGridAdapter(Context context, ArrayList<ShareItem> items) {
        this.context = context;
        this.inflater = ((Activity) context).getLayoutInflater();
        this.columnWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.items = items;
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns null here and id 0 below for every position. The dialogs' click listeners read only
     * the position argument.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * A new cell is inflated and gets its holder in the tag; a recycled cell reads its holder back
     * from the tag. Either way, icon and text are reset from items at this position, so reused
     * cells show no stale data.
     */
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.inflater.inflate(AppResources.layout.item_custom_share, null);
            this.holder = new ViewHolder(view);
            view.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) view.getTag();
        }
        ShareItem item = this.items.get(position);
        this.holder.icon.setImageResource(item.getPicId());
        this.holder.label.setText(item.getName());
        return view;
    }
}
