/*
 * Shows a contract as swipeable pages of images and lets the user agree to it. loadContract picks
 * a source. If the intent's RecordBean already has images, they are shown at once. If it has an
 * entity id and name instead, the images are fetched with a request tagged "GetContractImages".
 * Otherwise an error screen closes the activity. Responses come to onNext and onError, which tell
 * the image fetch from the agree request by their tag. A successful agree opens
 * VerifySignatureActivity, and its RESULT_OK is passed back to this screen's caller.
 */
package com.norvelin.modle.index.product.sxb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.adapter.ImagePageAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.ViewPagerFixed;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.StateButton;
import com.norvelin.modle.index.product.loans.bean.SignContractResponse;
import com.norvelin.modle.index.product.sxb.bean.UploadImageBean;
import com.norvelin.modle.record.bean.RecordBean;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 查看合同 pdf  ->  image
 */
public class ShowPdfToImageActivity extends BaseActivity implements HttpView {
    @BindView(R.id.viewPager)
    ViewPagerFixed viewPager;
    @BindView(R.id.tvCountPage)
    TextView tvCountPage;
    @BindView(R.id.btSubmit)
    StateButton btSubmit;

    private RecordBean recordBean;
    /**
     * Images taken from the intent's bean; they only decide which source loadContract uses.
     */
    private List<UploadImageBean> contractImages;
    private HttpStarter presenter;

    /**
     * The adapter reads imageItems, and each call to showImages appends to that same list.
     */
    protected ImagePageAdapter pageAdapter;
    protected ArrayList<ImageItem> imageItems = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_show_pdf_to_image;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        presenter = new HttpPresenter(this);
        loadContract();
    }


    private void loadContract() {
        recordBean = (RecordBean) getIntent().getSerializableExtra("RecordBean");
        if (recordBean != null)
            contractImages = recordBean.getContractImages();

        // A non-empty image list is used first; an empty list counts as missing and falls through
        // to the fetch.
        if (recordBean != null && contractImages != null && !contractImages.isEmpty()) {
            showImages();

        } else if (recordBean != null && !TextUtils.isEmpty(recordBean.getEntityId()) && !TextUtils.isEmpty(recordBean.getEntityName())) {
            requestContractImages();

        } else {
            showDataError();
        }
    }


    private void showDataError() {
        ShowError("数据异常", "点击返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPdfToImageActivity.this.finish();
            }
        });
    }


    private void showImages() {
        // An id of 0 hides the submit button and anchors the page counter to the parent's bottom,
        // with 32 px right and bottom margins.
        if (recordBean.getId() == 0) {
            btSubmit.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.setMargins(0, 0, 32, 32);

            tvCountPage.setLayoutParams(layoutParams);
        }

        titleBar.setTitle(recordBean.getName());
        titleBar.setDividerHeight(0);

        // This reads recordBean, which onNext may have replaced. If the list is null the pager
        // stays empty and the counter shows "1/0".
        if(recordBean.getContractImages() != null){
            for(UploadImageBean imageBean : recordBean.getContractImages()){
                ImageItem item = new ImageItem();
                // Only the request URL is copied into each item, and the adapter loads the image
                // from that path.
                item.path = imageBean.getRequestUrl();
                imageItems.add(item);
            }
        }
        pageAdapter = new ImagePageAdapter(this, imageItems);
        // Taps on a photo do nothing.
        pageAdapter.setPhotoViewClickListener(new ImagePageAdapter.PhotoViewClickListener() {
            @Override
            public void OnPhotoTapListener(View view, float v, float v1) {
            }
        });

        viewPager.setAdapter(pageAdapter);
        // Passing false jumps to the first page without a scroll animation.
        viewPager.setCurrentItem(0, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // i is zero-based: selecting i = 2 of 4 images shows "3/4".
                tvCountPage.setText((i + 1) + "/" + imageItems.size());
            }
        });

        // The page listener fires only on a change, so the first label is set here.
        tvCountPage.setText("1/" + imageItems.size());
    }


    private void requestContractImages() {
        // The loading state is cleared by ShowContent in onNext or replaced by ShowError in
        // onError.
        ShowLoading();
        UrlGetRequest urlRequest = new UrlGetRequest();
        // The same string is compared as the tag in onNext and onError to recognise this response.
        urlRequest.setMothed("GetContractImages");
        // loanTaskId, entityId and entityName all come from the intent's bean.
        urlRequest.setUrl("loan/getLoanTaskVoByLocalPath?loanTaskId=" + recordBean.getLoanTaskId() + "&entityId=" + recordBean.getEntityId() + "&entityName=" + recordBean.getEntityName());
        presenter.startHttp(this, urlRequest);
    }


    @OnClick(R.id.btSubmit)
    void onSubmitClick() {
        UrlGetRequest request = new UrlGetRequest();
        request.setUrl("factoring/task/agree?taskId=" + recordBean.getId());
        presenter.startHttp(this, request);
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
    public void onNext(String result, String tag) {
        // The agree request sets no method, so its response takes the else branch.
        if (tag.equals("GetContractImages")) {//获取合同数据
            ShowContent();

            SignContractResponse responseBean = JSONObject.parseObject(result, SignContractResponse.class);
            if (responseBean != null) {
                Map<String, List<UploadImageBean>> contractImages = responseBean.getToSignContractImage();
                if (contractImages != null) {
                    Collection<List<UploadImageBean>> imageLists = contractImages.values();
                    // Each non-empty list replaces recordBean with a new bean named after its
                    // first image's description. If several lists are non-empty, the last one in
                    // the map's iteration order is shown. If none are, recordBean stays the
                    // intent's bean.
                    for (List<UploadImageBean> images : imageLists) {
                        if (images != null && !images.isEmpty()) {
                            recordBean = new RecordBean();
                            recordBean.setName(images.get(0).getDescription());
                            recordBean.setContractImages(images);
                        }
                    }

                    // showImages runs even when no list had images.
                    showImages();
                } else {
                    showDataError();
                }

            } else {
                showDataError();
            }

        } else {
            // The task id comes from whatever recordBean is current at this point.
            Intent intent = new Intent(this, VerifySignatureActivity.class);
            intent.putExtra("taskId", recordBean.getId());
            startActivityForResult(intent, 0);

        }
    }


    @Override
    public void onError(ApiException e, String tag) {
        // A failed image fetch replaces its loading state with a retry; the agree request toasts.
        if (tag.equals("GetContractImages")) {
            ShowError(e.getDisplayMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestContractImages();
                }
            });
            return;
        }
        // A failed agree only shows a toast and leaves the images on screen.
        ToastUtils.show(e.getDisplayMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded to the caller and closes this screen.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

}
