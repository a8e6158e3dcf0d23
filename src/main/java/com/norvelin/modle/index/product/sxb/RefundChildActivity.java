/*
 * Shows one buyer-confirmation task and lets the buyer agree to it or refuse it. The task comes
 * either from the RecordBean extra or, when a pushId is given, from factoring/getTask, whose reply
 * is tagged "push" so onNext and onError can tell it from the refuse call. showRecord fills the
 * fields, picks which buttons stay visible and loads the voucher URLs into a view-only image grid.
 * Agreeing continues in ShowPdfToImageActivity, and a RESULT_OK from it closes this screen with
 * RESULT_OK; refusing posts factoring/task/reject and then broadcasts UpdateRefundList so the list
 * screen reloads.
 */
package com.norvelin.modle.index.product.sxb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.api.UrlPostRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.DateUtils;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.StateButton;
import com.norvelin.modle.index.product.sxb.adapter.ImagePickerAdapter;
import com.norvelin.modle.index.product.sxb.bean.UploadImageBean;
import com.norvelin.modle.record.bean.RecordBean;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RefundChildActivity extends BaseActivity implements ImagePickerAdapter.OnItemClickListener, HttpView {
    private HttpStarter presenter;
    public static final int REQUEST_PREVIEW_IMAGE = 101;
    private ImagePickerAdapter imagePickerAdapter;
    private ArrayList<ImageItem> selectedImages;
    private RecordBean record;
    /**
     * When non-empty, the record is fetched by this id and any RecordBean extra is replaced by the
     * server copy.
     */
    private String pushId;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.btAgree)
    StateButton btAgree;

    @BindView(R.id.btRefuse)
    StateButton btRefuse;

    @BindView(R.id.tvNumber)
    TextView tvNumber;

    @BindView(R.id.tvMoney)
    TextView tvMoney;

    @BindView(R.id.tvReceiptPerson)
    TextView tvReceiptPerson;

    @BindView(R.id.tvDescription)
    TextView tvDescription;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @Override
    public int getLayout() {
        return R.layout.activity_refund_child;
    }

    @Override
    public void init(Bundle bundle) {
        presenter = new HttpPresenter(this);
        selectedImages = new ArrayList<ImageItem>();
        pushId = getIntent().getStringExtra("pushId");
        record = (RecordBean) getIntent().getSerializableExtra("RecordBean");
        // showRecord must not run before the record exists; on the push path it is called from
        // onNext once the task has been parsed.
        if (TextUtils.isEmpty(pushId)) {
            showRecord();
        } else {
            loadTask();
        }
    }

    private void loadTask() {
        ShowLoading();
        UrlGetRequest request = new UrlGetRequest();
        request.setUrl("factoring/getTask?id=" + pushId);
        // The "push" tag is what onNext and onError branch on; any other method name is taken as
        // the refuse reply.
        request.setMothed("push");
        request.setShowProgress(false);
        presenter.startHttp(this, request);
    }

    private void showRecord() {
        titleBar.setTitle("买方确认");
        // The grid is built with a maximum of 0, and onItemClick always opens the preview, never a
        // picker.
        imagePickerAdapter = new ImagePickerAdapter(this, selectedImages, 0);
        imagePickerAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(imagePickerAdapter);

        if (record != null) {
            // A finished task hides both buttons; otherwise a disposeResult of "reject" hides only
            // refuse, leaving agree, and "agree" hides both. Any other disposeResult keeps both
            // visible.
            if ("finished".equals(record.getTaskStatus())) {
                btRefuse.setVisibility(View.GONE);
                btAgree.setVisibility(View.GONE);
            } else if (record.getDisposeResult().equals("reject")) {
                btRefuse.setVisibility(View.GONE);
            } else if (record.getDisposeResult().equals("agree")) {
                btRefuse.setVisibility(View.GONE);
                btAgree.setVisibility(View.GONE);
            }

            tvNumber.setText(record.getNo());
            tvMoney.setText(String.format("%s元", String.valueOf(record.getAmount())));
            tvReceiptPerson.setText(record.getLaunchEnterprise());
            tvDescription.setText(record.getDescription());
            tvDate.setText(DateUtils.timeStampToString(record.getLaunchTime()));

            if (record.getVoucherImages() != null) {
                for (UploadImageBean bean : record.getVoucherImages()) {
                    ImageItem item = new ImageItem();
                    item.path = bean.getRequestUrl();
                    selectedImages.add(item);
                }
                imagePickerAdapter.setImages(selectedImages);
            }
        } else {
            // Without a record, the error view's only action closes the screen.
            ShowError("数据异常", "返回重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        //打开预览
        Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
        intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) imagePickerAdapter.getImages());
        intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
        intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
        // The whole image list and the tapped index are passed, and "is_show_delete_icon" set to
        // false asks the preview to hide its delete icon.
        intentPreview.putExtra("is_show_delete_icon", false);
        startActivityForResult(intentPreview, REQUEST_PREVIEW_IMAGE);
    }

    @OnClick(R.id.btAgree)
    void onAgreeClick() {
        Intent intent = new Intent(RefundChildActivity.this, ShowPdfToImageActivity.class);
        intent.putExtra("RecordBean",record);
        // Request code 0 is matched in onActivityResult, where only a RESULT_OK from the agreement
        // screen closes this one.
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.btRefuse)
    void onRefuseClick() {
        UrlPostRequest request = new UrlPostRequest();
        request.setUrl("factoring/task/reject");

        Map<String, Object> params = new HashMap<>();
        // The reject call needs only the task id; its success reply reaches onNext's non-push
        // branch.
        params.put("taskId", record.getId());
        request.setMap(params);
        presenter.startHttp(this, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_BACK) {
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
        // Checked separately from the preview branch: code 0 belongs to the agree flow, and a
        // RESULT_OK from it is passed on to this screen's caller before finishing.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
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
        if ("push".equals(mothed)) {
            ShowContent();
            // The server copy becomes the record for all later actions, including the id sent on
            // refuse and the bean handed to the agree screen.
            record = JSONObject.parseObject(body, RecordBean.class);
            showRecord();
        } else {
            ToastUtils.show("拒绝成功");
            // RefundActivity listens for this exact string and reloads its list from the first
            // page.
            EventBus.getDefault().post("UpdateRefundList");
            finish();
        }
    }

    @Override
    public void onError(ApiException e, String mothed) {
        if ("push".equals(mothed)) {
            // A failed task load replaces the content with an error view whose retry repeats
            // loadTask; a failed refuse only shows a toast and keeps the screen open.
            ShowError(e.getDisplayMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadTask();
                }
            });
        } else {
            ToastUtils.show(e.getDisplayMessage());
        }
    }
}
