/*
 * Builds a checkable list of generated buyer rows, ten per page, after a two-second delay, and
 * puts the checked rows saved in the cache under ReceiptChooiseList at the top of page 1. Submit
 * stores the checked total in the cache as money and empties the saved choices. Rows ask for
 * photos through ReceiptPhotoListener: the activity requests camera and storage permission, opens
 * the camera or album through PhotoHelper, then compresses and uploads the picture. The presenter
 * carries only that upload, and every result goes to the callback from the latest photo request.
 */
package com.norvelin.modle.index.product.sxb;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.norvelin.R;
import com.norvelin.api.upload.CompressListener;
import com.norvelin.api.upload.SingleImageUploadRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.StateButton;
import com.norvelin.baselib.widget.photo.PhotoHelper;
import com.norvelin.baselib.widget.permission.PermissionHelper;
import com.norvelin.baselib.widget.permission.PermissionSuccess;
import com.norvelin.baselib.widget.recycleview.RefreshRecyclerView;
import com.norvelin.baselib.widget.recycleview.help.Action;
import com.norvelin.modle.index.product.sxb.listener.ImageUploadListener;
import com.norvelin.modle.index.product.sxb.listener.ReceiptPhotoListener;
import com.norvelin.modle.index.product.sxb.adapter.ReceiptAdapterCopy;
import com.norvelin.modle.index.product.sxb.bean.ReceiptBeanCopy;
import com.norvelin.modle.index.product.sxb.bean.UploadImageBean;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *@Description：收款申请
 */
public class ReceiptActivityCopy extends BaseActivity implements ReceiptPhotoListener, HttpView {

    private ReceiptAdapterCopy receiptAdapter;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.btSubmit)
    StateButton btSubmit;
    @BindView(R.id.tvSumMoney)
    TextView tvSumMoney;
    @BindView(R.id.tvCurrentMoney)
    TextView tvCurrentMoney;
    private PhotoHelper photoHelper;
    /**
     * Replaced on each photo request, and every later upload result goes to it.
     */
    private ImageUploadListener uploadCallback;
    private HttpStarter presenter;
    private int pageIndex = 1;

    /**
     * Filled once during init from the cache.
     */
    private List<ReceiptBeanCopy> localChoosenList = new ArrayList<>();

    public void setLocalListData() {
        // The cache holds a JSON array of rows, and only checked rows are kept. An empty entry
        // leaves the list unchanged.
        String jsonstr = cache.getAsString("ReceiptChooiseList");
        if(!TextUtils.isEmpty(jsonstr)){
            List<ReceiptBeanCopy> beanList = JSON.parseArray(jsonstr, ReceiptBeanCopy.class);
            for(ReceiptBeanCopy bean : beanList){
                if(bean.isChecked()){
                    localChoosenList.add(bean);
                }
            }
        }
    }

    public List<ReceiptBeanCopy> getLocalListData() {
        return localChoosenList;
    }


    @Override
    public int getLayout() {
        return R.layout.activity_receipt_copy;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The adapter and the first delayed load are set up first. The list is built two seconds
        // later, after setLocalListData has already filled in the saved rows.
        initTitleBar();
        photoHelper = PhotoHelper.getInstance();
        presenter = new HttpPresenter(this);
        setLocalListData();
    }

    private void initTitleBar() {
        titleBar.setTitle("选择收款");
        receiptAdapter = new ReceiptAdapterCopy(this, this);
        recyclerView.setAdapter(receiptAdapter);
        recyclerView.setSwipeRefreshEnable();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });
        recyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // pageIndex goes up right after posting, before the delayed run, so the run builds
                // the next page.
                getData(false);
                pageIndex++;
            }
        });
        recyclerView.showSwipeRefresh();
        getData(true);
    }

    /**
     * 保存
     */
    @OnClick(R.id.btSubmit)
    public void onSubmitClicked() {
        // Rows missing an amount are named first. A positive total is then saved to the cache and
        // the saved choices are emptied, and a zero total leads to the prompt to choose a payer.
        if (!TextUtils.isEmpty(hasNull())) {
            ToastUtils.show(hasNull() + " 的输入金额不能为空");
        } else if (getSumMoney() > 0) {
            cache.put("money", getSumMoney() + "");
            ToastUtils.show("发起收款成功！等待确认");
            finish();
            cache.put("ReceiptChooiseList", "");
        } else {
            ToastUtils.show("请选择还款人");
        }
    }

    /**
     * 是否输入全部完整
     * @return
     */
    public String hasNull() {
        // Returns the name of the first checked row whose input is 0, or an empty string if there
        // is none.
        for (ReceiptBeanCopy bean : receiptAdapter.getData()) {
            if (bean.isChecked() && bean.getInputMoney() == 0 ) {
                return bean.getName();
            }
        }
        return "";
    }

    /**
     * 获取金额总数
     * @return
     */
    public int getSumMoney() {
        int sum = 0;
        // Example: checked rows with inputs 300 and 700 and an unchecked row with 500 give 1000.
        for (ReceiptBeanCopy bean : receiptAdapter.getData()) {
            sum = bean.isChecked() ? sum + bean.getInputMoney() : sum;
        }
        return sum;
    }

    /**
     * 构建数据
     * @return
     */
    public List<ReceiptBeanCopy> getListData() {
        List<ReceiptBeanCopy> lists = new ArrayList<>();
        // 获取是否有本地数据
        if (pageIndex == 1 ) {
            lists.addAll(getLocalListData());
        }
        // 在获取新数据
        for (int i = 1; i < 11; i++) {
            ReceiptBeanCopy bean = new ReceiptBeanCopy();
            bean.setId(String.valueOf((pageIndex - 1) * 10 + i));
            bean.setName("买家" + bean.getId());
            bean.setMoney(i * 1000);
            bean.setSumMoney(10000);

            // 过滤中选中的数据
            boolean exists = false;
            for (ReceiptBeanCopy beanCopy : getLocalListData()) {
                if (beanCopy.getId().equals(bean.getId())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                lists.add(bean);
            }
        }
        return lists;
    }


    public void getData(final boolean refresh) {
        // The list changes only after two seconds, on the thread whose looper the Handler uses.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refresh) {
                    // Refresh resets to page 1 and replaces all rows. Load-more appends, and once
                    // pageIndex reaches 3 it shows no-more, so pages 1 to 3 are listed.
                    pageIndex = 1;
                    receiptAdapter.clear();
                    receiptAdapter.addAll(getListData());
                    recyclerView.dismissSwipeRefresh();
                } else {
                    receiptAdapter.addAll(getListData());
                    if (pageIndex >= 3)
                        recyclerView.showNoMore();
                }
            }
        }, 2000);
    }

    @Override
    public void checkBoxChangeListener() {
        tvCurrentMoney.setText(getSumMoney() + "元");
    }

    @Override
    public void takePhotoByCamera(ImageUploadListener callback) {
        this.uploadCallback = callback;
        // Request code 2 leads to cameraSuccess and 1 to albumSuccess through the
        // @PermissionSuccess annotations below.
        checkPermissions(2);
    }

    @Override
    public void takePhotoByAlbum(ImageUploadListener callback) {
        this.uploadCallback = callback;
        checkPermissions(1);
    }

    /**
     * 权限校验
     */
    public void checkPermissions(int requestCode){
        // Both photo sources ask for camera and storage permission.
        PermissionHelper.with(this)
                .addRequestCode(requestCode)
                .permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    @PermissionSuccess(requestCode = 2)
    public void cameraSuccess() {
        photoHelper.takePictureByCamera(this);
    }

    @PermissionSuccess(requestCode = 1)
    public void albumSuccess() {
        photoHelper.takePictureByAlbum(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String imagePath = "";
        // Code 3 takes the file PhotoHelper set for the camera shot, and code 4 turns the album
        // URI into a path.
        if (requestCode == 3) {
            imagePath = photoHelper.photoFile.getAbsolutePath();
        } else if (requestCode == 4 && data != null) {
            Uri uri = data.getData();
            imagePath = photoHelper.getPathByUri(this, uri);
        }
        // 判断上传文件是否存在
        if (!new File(imagePath).isFile()) {
            ToastUtils.show("图片不存在！");
        } else {
            uploadCallback.uploadImageStart();
            uploadPicture(new File(imagePath));
        }
    }

    /**
     * Compresses the picture and sends it with file/upload; the answer reaches the image callback
     * through onNext or onError.
     */
    private void uploadPicture(File picture) {
        final SingleImageUploadRequest request = new SingleImageUploadRequest(this);
        request.setCompressFile(picture, new CompressListener() {
            @Override
            public void compressStart() {
            }

            @Override
            public void compressError() {
                // A compression failure is reported to the row without sending a request, and
                // goHttp sends the prepared request through the presenter.
                uploadCallback.uploadImageFail();
            }

            @Override
            public void goHttp() {
                presenter.startHttp(ReceiptActivityCopy.this, request);
            }
        });
    }

    @Override
    public void showProg() {

    }

    @Override
    public void dismissProg() {

    }

    @Override
    public void onNext(String result, String mothead) {
        // Every response and failure goes to the last image callback, whatever the tag. The
        // answer is the uploaded picture, shown from its address.
        uploadCallback.uploadImageSuccess(JSON.parseObject(result, UploadImageBean.class).getRequestUrl());
    }

    @Override
    public void onError(ApiException ex, String mothead) {
        uploadCallback.uploadImageFail();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passed on so PermissionHelper can match the result with the request codes used above.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
