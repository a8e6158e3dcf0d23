/*
 * RecyclerView adapter for a grid of picked images that can end with an add button. setImages
 * copies the given list and appends an empty ImageItem as the add slot while fewer than maxCount
 * images are present; getImages strips that slot again. Each holder loads real images through
 * ImagePicker's image loader. Clicks report the item's index, or -1 for the add slot, to whichever
 * listeners are set.
 */
package com.norvelin.modle.index.product.sxb.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.norvelin.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    private List<ImageItem> images;

    /**
     * When true, the last element of images is the placeholder, not a picked image.
     */
    private boolean showAddButton;
    private int maxCount;

    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener onItemClickListener;

    private OnMoreItemClickListener onMoreItemClickListener;
    private String moreItemTag;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnMoreItemClickListener(OnMoreItemClickListener onMoreItemClickListener, String moreItemTag) {
        this.onMoreItemClickListener = onMoreItemClickListener;
        this.moreItemTag = moreItemTag;
    }

    public void setImages(List<ImageItem> images) {
        this.images = new ArrayList<>(images);
        // The count is taken before the placeholder is added. With maxCount 3, two images give
        // three rows including the add slot, while three images give three rows and no add slot.
        if (getItemCount() < maxCount) {
            this.images.add(new ImageItem());
            showAddButton = true;
        } else {
            showAddButton = false;
        }

        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        if (showAddButton) {
            // Without the add slot the internal list itself is returned, so changes made by the
            // caller alter the adapter's data.
            return new ArrayList<>(images.subList(0, images.size() - 1));
        } else {
            return images;
        }
    }

    public ImagePickerAdapter(Context context, List<ImageItem> images, int maxCount) {
        this.context = context;
        // maxCount is assigned before setImages because setImages compares against it.
        this.maxCount = maxCount;
        inflater = LayoutInflater.from(context);

        setImages(images);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(inflater.inflate(R.layout.item_receipt_child_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private int position;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void bind(int pos) {
            itemView.setOnClickListener(this);

            ImageItem item = images.get(pos);
            // The trailing placeholder item shows the "add picture" button
            if (showAddButton && pos == getItemCount() - 1) {
                imageView.setImageResource(R.drawable.picture_add);
                position = -1;
            } else {
                // The context is cast to Activity here, so the adapter must be built with an
                // Activity context.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, item.path, imageView, 0, 0);
                position = pos;
            }
        }

        @Override
        public void onClick(View v) {
            // Both listeners fire when both are set, and each receives the position stored at the
            // last bind.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, position);
            if (onMoreItemClickListener != null)
                onMoreItemClickListener.onMoreItemClick(v, position, moreItemTag);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnMoreItemClickListener {
        void onMoreItemClick(View view, int position, String moreItemTag);
    }
}
