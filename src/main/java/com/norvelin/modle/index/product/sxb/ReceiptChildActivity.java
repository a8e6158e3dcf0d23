/*
 * Lets the user edit one buyer's receipt application, with its memo, requested amount and voucher
 * images, and submit it as a pay notice. The ReceiptBean and list position come from the launching
 * Intent, and setupViews seeds the image grid with the bean's voucher URLs. Picker and preview
 * results update selectedImages, which is the list the grid shows. On submit, local files are
 * compressed and uploaded first, and onNext then sends the pay notice with the kept voucher ids
 * plus the new ones. The server's updated ReceiptBean and the original position are returned as
 * the result.
 */
package com.norvelin.modle.index.product.sxb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.norvelin.R;
import com.norvelin.api.UrlPostRequest;
import com.norvelin.api.upload.CompressListener;
import com.norvelin.api.upload.MultiImageFormUploadRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.DialogManager;
import com.norvelin.modle.index.product.sxb.adapter.ImagePickerAdapter;
import com.norvelin.modle.index.product.sxb.bean.ReceiptBean;
import com.norvelin.modle.index.product.sxb.bean.UploadImageBean;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiptChildActivity extends BaseActivity implements ImagePickerAdapter.OnItemClickListener, HttpView {

    private static final int REQUEST_PICK_IMAGE = 100;
    private static final int REQUEST_PREVIEW_IMAGE = 101;
    private HttpStarter presenter;

    /**
     * Single list behind the grid, mixing the receipt's existing voucher URLs with newly picked
     * local paths; submit later tells them apart by path.
     */
    private ArrayList<ImageItem> selectedImages;
    /**
     * 最大限选张数
     */
    private int maxImageCount = 100;
    private ImagePickerAdapter imagePickerAdapter;
    /**
     * Both lists are cleared and rebuilt from the grid on every submit, so they reflect only the
     * latest attempt; remoteImagePaths is read again in onNext to keep the surviving vouchers.
     */
    private List<File> localImageFiles; // 本地图片
    private List<String> remoteImagePaths; //网络图片
    private List<UploadImageBean> uploadedImages; // 已上传图片
    private ReceiptBean receipt;
    /**
     * Serves two roles: the default when the Intent carries no position, and the click position
     * that onItemClick treats as a request to add images rather than preview one.
     */
    public static final int NO_POSITION = -1;
    private int position;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSumMoney)
    TextView tvSumMoney;
    @BindView(R.id.etReceiptMoney)
    EditText etReceiptMoney;
    @BindView(R.id.etNickName)
    EditText etNickName;

    @Override
    public int getLayout() {
        return R.layout.activity_receipt_child;
    }

    @Override
    public void init(Bundle bundle) {
        readIntentExtras();
        presenter=new HttpPresenter(this);

        localImageFiles=new ArrayList<>();
        remoteImagePaths=new ArrayList<>();
        selectedImages = new ArrayList<>();
        setupViews();
    }

    private void readIntentExtras() {
        position=getIntent().getIntExtra("position", NO_POSITION);
        receipt= (ReceiptBean) getIntent().getSerializableExtra("ReceiptBean");
    }

    private void setupViews() {
        titleBar.setTitle("资料填写");
        imagePickerAdapter = new ImagePickerAdapter(this, selectedImages, maxImageCount);
        imagePickerAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(imagePickerAdapter);

        if (receipt!=null){
            tvName.setText(receipt.getBuyerName());
            etNickName.setText(receipt.getBuyerMemo());
            // The usable amount is only displayed here, with a suffix; onSubmitClicked compares
            // the typed amount against the raw getBuyerUsableAmount instead.
            tvSumMoney.setText(String.format("%s元",receipt.getBuyerUsableAmountFormat2()));
            etReceiptMoney.setText(receipt.getBuyerApplyAmountFormat2());
            if (receipt.getVoucherImages()!=null){
                // Each existing voucher becomes an ImageItem whose path is its request URL; submit
                // later recognises these by the "http" in the path, and collectUploadedImageIds
                // maps them back to ids by the same URL.
                for (UploadImageBean bean:receipt.getVoucherImages()){
                    ImageItem item = new ImageItem();
                    item.path=bean.getRequestUrl();
                    selectedImages.add(item);
                }
                imagePickerAdapter.setImages(selectedImages);
            }

        }
    }

    @OnClick(R.id.btSubmit)
    public void onSubmitClicked() {
        // Checks run in order: amount present (a lone "." is none), not above the usable amount,
        // at least one image. Nothing is sent unless all three pass.
        if (TextUtils.isEmpty(getReceiptMoney())||".".equals(getReceiptMoney())){
            ToastUtils.show("请输入申请金额");
        }else if (Double.parseDouble(getReceiptMoney())>receipt.getBuyerUsableAmount()){
            ToastUtils.show("申请金额不可大于可用金额");
        } else if (imagePickerAdapter.getImages().size()<=0){
            ToastUtils.show("请上传凭证");
        }else {
            submit();
        }
    }

    private void submit() {
        if (imagePickerAdapter != null) {
            localImageFiles.clear();
            remoteImagePaths.clear();
            List<ImageItem> images = imagePickerAdapter.getImages();
            if (images != null) {
                // A path without "http" that names an existing file counts as new and is uploaded;
                // anything else, even a non-http path whose file is gone, is treated as remote.
                // Example: two voucher URLs plus one picked photo give 1 local file and 2 remote
                // paths.
                for (int i = 0; i < images.size(); i++) {
                    String path = images.get(i).path;
                    if (!TextUtils.isEmpty(path)) {
                        if (!path.contains("http")&&new File(path).exists()){
                            localImageFiles.add(new File(path));
                        }else {
                            remoteImagePaths.add(path);
                        }
                    }
                }
                // New files are compressed and uploaded first; the notice is sent from onNext once
                // their ids come back. Memo, amount and vouchers all as loaded send nothing.
                if (localImageFiles.size()>0){
                    compressAndUpload();
                }else if (this.receipt.getBuyerMemo().equals(getNickName())&&this.receipt.getBuyerApplyAmountFormat2().equals(getReceiptMoney())
                        &&receipt.getVoucherImages()!=null&&remoteImagePaths.size()==receipt.getVoucherImages().size()){
                    finish();
                }
                else {
                    // With no new files, the pay notice carries only the ids of the vouchers still
                    // in the grid.
                    requestPayNotice(collectUploadedImageIds());
                }
            }
        }
    }

    private void compressAndUpload() {
        // compressStart shows the loading dialog, compressError only hides it so no request is
        // sent, and goHttp hands the request to the presenter, whose onNext continues the submit.
        MultiImageFormUploadRequest request = new MultiImageFormUploadRequest(this);
        request.setCompressFile(localImageFiles, new CompressListener() {
            @Override
            public void compressStart() {
                showLoadingDialog();
            }

            @Override
            public void compressError() {
                dismissLoadingDialog();
            }

            @Override
            public void goHttp() {
                presenter.startHttp(ReceiptChildActivity.this, request);
            }
        });
    }

    private List<String> collectUploadedImageIds() {
        // Maps each kept remote path back to a voucher id by matching request URLs. Example:
        // remote paths a and b against vouchers a→1 and c→3 give [1], since b matches nothing. A
        // URL shared by two vouchers adds both ids; a receipt with no vouchers gives an empty
        // list.
        List<String> uploadedImageIds = new ArrayList<>();
        if (receipt.getVoucherImages()!=null){
            for (String requestUrl:remoteImagePaths){
                for (UploadImageBean bean:receipt.getVoucherImages()){
                    if (requestUrl.equals(bean.getRequestUrl())){
                        uploadedImageIds.add(bean.getId());
                    }
                }
            }
        }
        return uploadedImageIds;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case NO_POSITION:
                //打开选择,本次允许选择的数量
                DialogManager.getInstance().showTakePhotosDialog(this, new DialogManager.PhotoPickListener() {
                    @Override
                    public void clickCamera() {
                        // The shared ImagePicker is limited to the slots left, e.g. 100 - 3
                        // selected = 97; the camera branch leaves multi mode as it was last set on
                        // that shared instance.
                        ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size());
                        Intent intent = new Intent(ReceiptChildActivity.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true);
                        startActivityForResult(intent, REQUEST_PICK_IMAGE);
                    }

                    @Override
                    public void clickAlbum() {
                        ImagePicker.getInstance().setMultiMode(true);
                        ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size());
                        Intent intent = new Intent(ReceiptChildActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_PICK_IMAGE);
                    }
                });

                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The whole current list is passed with the tapped index; the preview's returned
                // list replaces selectedImages in onActivityResult, which is how deletions made
                // there take effect.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) imagePickerAdapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_PREVIEW_IMAGE);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked items arrive with RESULT_CODE_ITEMS and are appended; a preview returns
        // RESULT_CODE_BACK with the surviving list, which replaces the selection in place so the
        // adapter keeps the same list instance.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_PICK_IMAGE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images!=null){
                    selectedImages.addAll(images);
                    imagePickerAdapter.setImages(selectedImages);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_PREVIEW_IMAGE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selectedImages.clear();
                    selectedImages.addAll(images);
                    imagePickerAdapter.setImages(selectedImages);
                }
            }
        }
    }

    @Override
    public void showProg() {
        showLoadingDialog();
    }

    @Override
    public void dismissProg() {
        dismissLoadingDialog();
    }

    @Override
    public void onNext(String body, String mothed) {
        // A method name containing "upload" marks the image upload reply; every other reply is
        // treated as the pay notice response.
        if (mothed.contains("upload")) {
            List<String> imageIds = new ArrayList<>();
            //保留部分已经上传了的
            imageIds.addAll(collectUploadedImageIds());
            //upload
            uploadedImages = JSONObject.parseArray(body, UploadImageBean.class);
            for (UploadImageBean image : uploadedImages) {
                imageIds.add(image.getId());
            }
            requestPayNotice(imageIds);
        } else {
            Intent intent = new Intent();
            intent.putExtra("ReceiptBean", JSONObject.parseObject(body,ReceiptBean.class));
            intent.putExtra("position", position);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * Posts to factoring/payNoticeItem with the memo and amount as the entered text and the given
     * id list under imageId; the reply lands in onNext's non-upload branch.
     */
    private void requestPayNotice(List<String> imageIds) {
        UrlPostRequest request = new UrlPostRequest();
        request.setUrl("factoring/payNoticeItem");
        Map<String, Object> params = new HashMap<>();
        params.put("buyerEnterpriseId", receipt.getBuyerEnterpriseId());
        params.put("buyerMemo", getNickName());
        params.put("buyerApplyAmount",getReceiptMoney());
        params.put("imageId", imageIds);
        request.setMap(params);
        presenter.startHttp(this, request);
    }

    @Override
    public void onError(ApiException e, String mothed) {
        ToastUtils.show(e.getDisplayMessage());
    }

    private String getNickName(){
        return etNickName.getText().toString();
    }

    private String getReceiptMoney(){
        return etReceiptMoney.getText().toString();
    }
}
