/*
 * A recycler view holder for String items that shows the add-picture tile. It sizes the tile's
 * image from the screen width when the view is set up, and shows a toast with the tapped position.
 */
package com.norvelin.modle.index.product.sxb.help;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvelin.R;
import com.norvelin.baselib.util.DeviceUtils;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.recycleview.help.BaseViewHolder;

public class AddPictureHolder extends BaseViewHolder<String> {

    public AddPictureHolder(ViewGroup parent){
        super(parent, R.layout.view_upload_picture_add);
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        ImageView ivAdd = findViewById(R.id.ivAdd);
        // The width and height each take a quarter of the screen width less a fixed dp inset, so
        // the tile is slightly taller than wide. For example, at 1080 px wide and 3 px per dp, the
        // width is (1080 - 204) / 4 = 219 px and the height is (1080 - 180) / 4 = 225 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((DeviceUtils.getDivceWidth() - DeviceUtils.dp2px(68))/4, (DeviceUtils.getDivceWidth() - DeviceUtils.dp2px(60))/4);
        layoutParams.setMargins(0,0, DeviceUtils.dp2px(12),0);
        ivAdd.setLayoutParams(layoutParams);
    }

    @Override
    public void onItemViewClick(String data, int position) {
        super.onItemViewClick(data, position);
        ToastUtils.show("sdf" + position);
    }


}
