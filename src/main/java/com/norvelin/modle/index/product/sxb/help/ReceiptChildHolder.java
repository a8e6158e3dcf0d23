/*
 * A recycler view holder that shows one uploaded picture from a URL string, with a delete icon and
 * a progress bar. The image view gets the same size as the add-picture tile, so both sit evenly in
 * one row. Tapping the item opens GlanceImageActivity on the whole list of the hosting adapter,
 * starting at this picture.
 */
package com.norvelin.modle.index.product.sxb.help;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norvelin.R;
import com.norvelin.baselib.util.DeviceUtils;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.imageloader.facade.ImageLoaderFacade;
import com.norvelin.baselib.widget.imageloader.loader.LoadRequest;
import com.norvelin.baselib.widget.recycleview.adapter.RecyclerAdapter;
import com.norvelin.baselib.widget.recycleview.help.BaseViewHolder;
import com.norvelin.widget.glanceimage.GlanceImageActivity;

import java.util.ArrayList;
import java.util.List;

public class ReceiptChildHolder extends BaseViewHolder<String> {

    private ImageView ivDelete;
    private ImageView ivPicture;
    private ProgressBar progressBar;

    public ReceiptChildHolder(ViewGroup parent){
        super(parent, R.layout.view_upload_picture);
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        ivDelete = findViewById(R.id.ivDelete);
        ivPicture = findViewById(R.id.ivPicture);
        progressBar = findViewById(R.id.progressBar);
        // Same formula as the add tile: a quarter of the screen width less 68 dp wide, and less 60
        // dp tall.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((DeviceUtils.getDivceWidth() - DeviceUtils.dp2px(68))/4, (DeviceUtils.getDivceWidth() - DeviceUtils.dp2px(60))/4);
        layoutParams.setMargins(0,0, DeviceUtils.dp2px(12),0);
        ivPicture.setLayoutParams(layoutParams);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("sdf");
            }
        });
    }

    @Override
    public void setData(String data, int pos) {
        super.setData(data, pos);
        // Builds a load request for this item's URL. When loading fails, the loader falls back to
        // the default mipmap.
        LoadRequest loadRequest = new LoadRequest();
        loadRequest.setTargetImageView(ivPicture);
        loadRequest.setLoadUrl(data);
        loadRequest.setFailPicId(R.mipmap.imageload_default);
        ImageLoaderFacade.normalLoad(itemView.getContext(), loadRequest);
        // Done right after the load is requested, not in a load callback, so the spinner hides and
        // delete shows whatever the load outcome.
        progressBar.setVisibility(View.GONE);
        ivDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemViewClick(String data, int position) {
        super.onItemViewClick(data, position);
        // The cast below needs the item view's direct parent to be a RecyclerView whose adapter is
        // a RecyclerAdapter of strings. Otherwise it throws ClassCastException, and a detached
        // view with no parent throws NullPointerException.
        Intent intent = new Intent(itemView.getContext(), GlanceImageActivity.class);
        // The viewer gets the row's pictures, the data of the adapter this holder is bound in,
        // where position is this picture's index. A copy is passed, so later changes do not reach
        // the viewer's list. ArrayList is Serializable, which lets it travel as an extra.
        List<String> images = ((RecyclerAdapter<String>) ((RecyclerView) itemView.getParent()).getAdapter()).getData();
        intent.putExtra("data", new ArrayList<>(images));
        // The index the viewer opens on, matching the picture's place in the copied list.
        intent.putExtra("position", position);
        itemView.getContext().startActivity(intent);
    }

}
