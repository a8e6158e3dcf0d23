/*
 * Renders editable receipt rows in a list. Each row lets the user check the receipt, type an
 * amount up to its available money, enter a name, expand a picture strip, and attach, view or
 * delete uploaded pictures. Every edit goes into the row's ReceiptBeanCopy first. saveReceiptList
 * then writes the adapter's whole data list as JSON to DataCache, so the cache follows the beans
 * after each toggle, upload, delete or focus loss. The ReceiptPhotoListener supplied by the owner
 * hears about check and amount changes and does the camera or album pick, reporting back through
 * each holder's uploadCallback.
 */
package com.norvelin.modle.index.product.sxb.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norvelin.R;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.baselib.util.DeviceUtils;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.DialogManager;
import com.norvelin.baselib.widget.imageloader.facade.ImageLoaderFacade;
import com.norvelin.baselib.widget.imageloader.loader.LoadRequest;
import com.norvelin.baselib.widget.recycleview.adapter.RecyclerAdapter;
import com.norvelin.baselib.widget.recycleview.help.BaseViewHolder;
import com.norvelin.modle.index.product.sxb.listener.ReceiptPhotoListener;
import com.norvelin.modle.index.product.sxb.listener.ImageUploadListener;
import com.norvelin.modle.index.product.sxb.bean.ReceiptBeanCopy;
import com.norvelin.widget.glanceimage.GlanceImageActivity;

import java.util.ArrayList;
import java.util.List;

public class ReceiptAdapterCopy extends RecyclerAdapter<ReceiptBeanCopy> {

    private Context context;
    /**
     * Owner callback: it receives checkBoxChangeListener on check and amount changes, and performs
     * the photo capture or album pick, returning results through an ImageUploadListener.
     */
    private ReceiptPhotoListener listener;

    public ReceiptAdapterCopy(Context context, ReceiptPhotoListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder<ReceiptBeanCopy> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ReceiptViewHolder(parent);
    }

    /**
     * One row. Listeners are created once in onInitializeView, but bean is reassigned on every
     * setData, so they always act on the row currently bound.
     */
    class ReceiptViewHolder extends BaseViewHolder<ReceiptBeanCopy>{

        private FrameLayout checkBoxContainer;
        private CheckBox checkBox;
        private TextView nameText;
        private EditText moneyEdit, nameEdit;
        private ImageView arrowImage, addImage;
        private LinearLayout addPicLayout, imageLayout;
        private ReceiptBeanCopy bean;
        /**
         * Count of slots holding a finished picture. Because a pending upload slot is appended
         * after them, this is also that pending slot's index in the four lists.
         */
        private int uploadIndex;
        /**
         * itemViews, deleteViews, pictureViews and progressBars are parallel: entry i of each
         * belongs to the same inflated slot, so every add or remove must touch all four at the
         * same index.
         */
        private List<View> itemViews = new ArrayList<>();
        private List<ImageView> deleteViews = new ArrayList<>();
        private List<ImageView> pictureViews = new ArrayList<>();
        private List<ProgressBar> progressBars = new ArrayList<>();

        // Keeps the text watcher quiet while setData fills the fields
        boolean ignoreTextChange = true;

        public ReceiptViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_receipt_copy);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            checkBoxContainer = findViewById(R.id.flCb);
            checkBox = findViewById(R.id.cb);
            nameText = findViewById(R.id.tvName);
            nameEdit = findViewById(R.id.etName);
            moneyEdit = findViewById(R.id.etMoney);
            arrowImage = findViewById(R.id.ivArrow);
            addPicLayout = findViewById(R.id.hsAddPic);
            imageLayout = findViewById(R.id.llImage);
            addImage = findViewById(R.id.ivAdd);
            // Square side for the add button: the device width minus 60dp, split four ways. For
            // example, a 1080 px width with 60dp at 180 px gives (1080-180)/4 = 225 px.
            // addUploadView uses the same size for picture slots.
            LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams((DeviceUtils.getDivceWidth()- DeviceUtils.dp2px(60))/4, (DeviceUtils.getDivceWidth()- DeviceUtils.dp2px(60))/4);
            ivlp.setMargins(0, DeviceUtils.dp2px(12), 0,0);
            addImage.setLayoutParams(ivlp);
            arrowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the picture strip and records the state in the bean, so setData
                    // restores it when the row is rebound.
                    if (addPicLayout.getVisibility() == View.VISIBLE){
                        bean.setOpen(false);
                        addPicLayout.setVisibility(View.GONE);
                        arrowImage.setImageResource(R.drawable.arrow_down);
                    } else {
                        bean.setOpen(true);
                        addPicLayout.setVisibility(View.VISIBLE);
                        arrowImage.setImageResource(R.drawable.arrow_up);
                    }
                    saveReceiptList();
                }
            });
            checkBoxContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isChecked()){
                        bean.setChecked(false);
                        checkBox.setChecked(false);
                    } else {
                        // Checking is refused once the amounts already entered on checked rows
                        // reach this row's getSumMoney. For example, with checked inputs summing
                        // to 800 and a sum money of 800, the toast shows and the box stays
                        // unchecked. Unchecking needs no test.
                        if (getInputSumMoney() >= bean.getSumMoney()){
                            ToastUtils.show("收款总金额已超过了您的可用额度");
                        } else {
                            bean.setChecked(true);
                            checkBox.setChecked(true);
                        }
                    }
                    // The listener is told and the data saved even when the check was refused.
                    listener.checkBoxChangeListener();
                    saveReceiptList();
                }
            });
            moneyEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skipped while setData writes the stored amount, so binding a row neither
                    // rewrites the bean nor notifies the listener.
                    if (!ignoreTextChange) {

                        int inputMoney;
                        if (TextUtils.isEmpty(s.toString()))
                            inputMoney = 0;
                        else inputMoney = Integer.parseInt(s.toString());
                        // Non-empty text that parses to 0, such as "0" or "00", is cleared with a
                        // toast. Text above bean.getMoney() is cleared too, for example 500
                        // against 300. Clearing calls setText(""), which re-enters this method
                        // with empty text.
                        if (inputMoney == 0 && s.length() > 0) {
                            moneyEdit.setText("");
                            bean.setInputMoney(0);
                            ToastUtils.show("输入金额不可为0");
                        } else if (inputMoney > bean.getMoney()) {
                            moneyEdit.setText("");
                            bean.setInputMoney(0);
                            ToastUtils.show("输入金额不可超过可用额度");
                        } else {
                            bean.setInputMoney(inputMoney);
                        }
                        // Only checked rows count toward the total, so the listener is notified
                        // only for them.
                        if (bean.isChecked())
                            listener.checkBoxChangeListener();
                    }
                }
            });
            // The amount reaches the bean on every keystroke but is persisted only when the field
            // loses focus.
            moneyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus){
                        saveReceiptList();
                    }
                }
            });
            // The name has no text watcher; it reaches the bean and the cache only when the field
            // loses focus.
            nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus){
                        bean.setInputName(nameEdit.getText().toString());
                        saveReceiptList();
                    }
                }
            });
            addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both choices hand the owner this holder's uploadCallback, so the upload
                    // result comes back to the row that asked for it.
                    DialogManager.getInstance().showTakePhotosDialog(context, new DialogManager.PhotoPickListener() {
                        @Override
                        public void clickCamera() {
                            listener.takePhotoByCamera(uploadCallback);
                        }

                        @Override
                        public void clickAlbum() {
                            listener.takePhotoByAlbum(uploadCallback);
                        }
                    });
                }
            });
            // Notifies the owner once for each holder created, before any data is bound.
            listener.checkBoxChangeListener();
        }

        @Override
        public void setData(ReceiptBeanCopy data, int position) {
            super.setData(data, position);
            // Kept for the listeners set up in onInitializeView.
            bean = data;
            nameText.setText(data.getName());
            moneyEdit.setHint("可用额度￥" + data.getMoney());
            // Raised around the programmatic setText so the text watcher does not treat the stored
            // value as user input.
            ignoreTextChange = true;
            moneyEdit.setText(data.getInputMoney() == 0 ? "" : data.getInputMoney() + "");
            nameEdit.setText(data.getInputName());
            ignoreTextChange = false;
            // The box only mirrors the bean; changes go through the container's click handler.
            checkBox.setChecked(data.isChecked());
            if (bean.isOpen()){
                addPicLayout.setVisibility(View.VISIBLE);
                arrowImage.setImageResource(R.drawable.arrow_up);
            } else {
                addPicLayout.setVisibility(View.GONE);
                arrowImage.setImageResource(R.drawable.arrow_down);
            }

            // A recycled row starts its slots anew, so index i names this row's i-th picture.
            imageLayout.removeAllViews();
            itemViews.clear();
            deleteViews.clear();
            pictureViews.clear();
            progressBars.clear();
            // Rebuilds one slot per stored URL. uploadIndex starts at that count, so the next
            // upload slot lands after them.
            List<String> imgs = data.getImagesList();
            uploadIndex = imgs.size();
            if (imgs.size() > 0) {
                for (int i = 0; i < imgs.size(); i++) {
                    addUploadView();
                    loadPicture(imgs.get(i), i, false);
                }
            }
        }

        /**
         * Returns the first index whose URL equals url, or 0 when none matches; in that case the
         * viewer opens at the first picture.
         */
        public int getCurrentPositionByImageUrlArray(String url) {

            for (int i = 0; i < bean.getImagesList().size(); i++) {
                if( url.equals(bean.getImagesList().get(i))){
                    return i;
                }
            }
            return 0;
        }

        private void addUploadView() {
            // Appends an empty slot at the end of imageLayout and of the four lists; loadPicture
            // later hides its progress bar and shows its delete icon.
            View uploadView = LayoutInflater.from(context).inflate(R.layout.view_upload_picture, null);
            ImageView deleteIv = uploadView.findViewById(R.id.ivDelete);
            ImageView pictureIv = uploadView.findViewById(R.id.ivPicture);
            ProgressBar progressBar = uploadView.findViewById(R.id.progressBar);
            RelativeLayout.LayoutParams ivlp = new RelativeLayout.LayoutParams((DeviceUtils.getDivceWidth()- DeviceUtils.dp2px(60))/4, (DeviceUtils.getDivceWidth()- DeviceUtils.dp2px(60))/4);
            ivlp.setMargins(0, 0, DeviceUtils.dp2px(12), 0);
            pictureIv.setLayoutParams(ivlp);
            imageLayout.addView(uploadView);
            itemViews.add(uploadView);
            deleteViews.add(deleteIv);
            pictureViews.add(pictureIv);
            progressBars.add(progressBar);
        }

        /**
         * Fills slot index with the picture, hides its progress bar and shows its delete icon.
         * Pass isNewUpload true only for a fresh upload, whose URL is not yet in the bean.
         */
        private void loadPicture(String url, final int index, boolean isNewUpload) {
            LoadRequest request = new LoadRequest();
            request.setTargetImageView(pictureViews.get(index));
            request.setLoadUrl(url);
            request.setFailPicId(R.mipmap.imageload_default);
            ImageLoaderFacade.normalLoad(context, request);
            progressBars.get(index).setVisibility(View.GONE);
            deleteViews.get(index).setVisibility(View.VISIBLE);
            // Appending only after the slot is filled keeps the URL list index equal to the slot
            // index.
            if (isNewUpload)
                bean.getImagesList().add(url);
            // Removes this slot's view, its entries in the four lists and the URL at the slot's
            // position at the time of the click (earlier deletes move it), then persists the list.
            deleteViews.get(index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int at = deleteViews.indexOf(v);
                    imageLayout.removeView(itemViews.remove(at));
                    deleteViews.remove(at);
                    pictureViews.remove(at);
                    progressBars.remove(at);
                    bean.getImagesList().remove(at);
                    uploadIndex--;
                    saveReceiptList();

                }
            });
            // Opens the viewer with a copy of the URL list, positioned at this picture's URL.
            pictureViews.get(index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReceiptAdapterCopy.this.getContext(), GlanceImageActivity.class);
                    intent.putExtra("data", new ArrayList<>(bean.getImagesList()));
                    intent.putExtra("position", getCurrentPositionByImageUrlArray(url));
                    ReceiptAdapterCopy.this.getContext().startActivity(intent);
                }
            });
        }

        /**
         * Upload flow: uploadImageStart adds a slot at uploadIndex. On success, the slot is
         * filled, its URL stored, uploadIndex advanced and the data saved. On failure, the slot is
         * dropped and uploadIndex is left unchanged.
         */
        private ImageUploadListener uploadCallback = new ImageUploadListener() {
            @Override
            public void uploadImageStart() {
                addUploadView();
            }

            @Override
            public void uploadImageSuccess(String url) {
                loadPicture(url, uploadIndex, true);
                uploadIndex++;
                saveReceiptList();
            }

            @Override
            public void uploadImageFail() {
                ToastUtils.show("图片上传失败，请重新上传！");
                // The URL list is untouched here because only a successful upload adds to it.
                imageLayout.removeView(itemViews.get(uploadIndex));
                itemViews.remove(uploadIndex);
                deleteViews.remove(uploadIndex);
                pictureViews.remove(uploadIndex);
                progressBars.remove(uploadIndex);
            }
        };
    };

    /**
     * Sums the typed amounts of checked rows only; an unchecked row's input is ignored however
     * large. For example, checked rows with 300 and 200 plus an unchecked 900 give 500.
     */
    public int getInputSumMoney(){
        int sum = 0;
        for (ReceiptBeanCopy bean : getData()){
            if (bean.isChecked()){
                sum += bean.getInputMoney();
            }
        }
        return sum;
    }

    /**
     * Serializes every bean in the adapter, not just the calling row, and overwrites the cached
     * value under the same key each time.
     */
    private void saveReceiptList(){
        String records = JSON.toJSONString(getData());
        DataCache.get(context).put("ReceiptChooiseList", records);
    }
}
