/*
 * Lists the pay-notice items of a factoring record for signature confirmation. The record comes
 * from the intent's RecordBean or, when a push id is present, from a task request tagged "push"
 * whose result replaces it. Either way, requestPayNotices then loads the items by pay-notice id
 * into the adapter, under a header showing the total applied amount. When started with "pending"
 * true, a submit button opens ShowPdfToImageActivity with the confirmation images, and a RESULT_OK
 * from it closes this screen.
 */
package com.norvelin.modle.index.product.sxb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.DeviceUtils;
import com.norvelin.baselib.widget.StateButton;
import com.norvelin.baselib.widget.recycleview.RefreshRecyclerView;
import com.norvelin.baselib.widget.recycleview.help.Action;
import com.norvelin.modle.index.product.sxb.adapter.SignatureAdapter;
import com.norvelin.modle.index.product.sxb.bean.SignatureResponse;
import com.norvelin.modle.record.bean.RecordBean;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * 签章确认
 */
public class SignatureActivity extends BaseActivity implements HttpView {
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.btSubmit)
    StateButton btSubmit;

    private TextView headerView;
    private SignatureAdapter adapter;
    private HttpStarter presenter;
    /**
     * Set only when the screen is opened from a push; it decides which request runs first.
     */
    private String pushId;

    private RecordBean recordBean;
    /**
     * The last pay-notice response; its confirmation images are copied into recordBean on submit.
     */
    private SignatureResponse response;
    /**
     * Read from the "pending" extra; it controls whether the submit button is shown.
     */
    private boolean isPending;

    @Override
    public int getLayout() {
        return R.layout.activity_signature;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        presenter = new HttpPresenter(this);
        isPending = getIntent().getBooleanExtra("pending", false);
        pushId = getIntent().getStringExtra("pushId");
        recordBean = (RecordBean) getIntent().getSerializableExtra("RecordBean");

        initTitleBar();

        // Without a push id, the intent's RecordBean must be non-null, because requestPayNotices
        // reads its pay-notice id.
        if (TextUtils.isEmpty(pushId)) {
            requestPayNotices();
        } else {
            requestPushTask();
        }
    }


    private void initTitleBar() {
        titleBar.setTitle("签章确认");

        btSubmit.setVisibility(isPending ? View.VISIBLE : View.GONE);

        adapter = new SignatureAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh reloads only the pay notices, using the current recordBean.
        recyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                recyclerView.showSwipeRefresh();
                requestPayNotices();
            }
        });

        // addHeader needs the adapter, so it runs after the adapter is created.
        addHeader();
    }


    /**
     * 请求 pushTaskId
     */
    private void requestPushTask() {
        ShowLoading();
        UrlGetRequest urlRequest = new UrlGetRequest();
        urlRequest.setUrl("factoring/getTask?id=" + pushId);
        urlRequest.setMothed("push");
        // Loading is shown through ShowLoading here, and showProg and dismissProg in this class do
        // nothing.
        urlRequest.setShowProgress(false);
        presenter.startHttp(this, urlRequest);
    }


    private void addHeader() {
        headerView = new TextView(this);
        // Full width with a height of 48 dp converted to pixels.
        headerView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(48)));
        headerView.setTextSize(16);
        headerView.setGravity(Gravity.CENTER);

        adapter.setHeader(headerView);
    }


    private void requestPayNotices() {
        ShowLoading();
        UrlGetRequest urlRequest = new UrlGetRequest();
        urlRequest.setUrl("factoring/factoringPayNotice?payNoticeId=" + recordBean.getFactoringPayNoticeId());
        urlRequest.setShowProgress(false);
        presenter.startHttp(this, urlRequest);
    }


    @OnClick(R.id.btSubmit)
    public void onSubmitClicked() {
        Intent intent = new Intent(this, ShowPdfToImageActivity.class);
        // If no pay-notice response has arrived yet, recordBean keeps its own images.
        if (response != null) {
            recordBean.setContractImages(response.getReceivablesFinancingConfirmImages());
        }

        intent.putExtra("RecordBean", recordBean);
        startActivityForResult(intent, 0);
    }


    @Override
    public void showProg() {

    }


    @Override
    public void dismissProg() {

    }


    @Override
    public void onNext(String result, String tag) {
        ShowContent();

        if ("push".equals(tag)) {//pushTaskId
            ShowContent();
            // The task replaces the intent's bean before its pay-notice id is used in the next
            // request.
            recordBean = JSONObject.parseObject(result, RecordBean.class);
            requestPayNotices();
        } else { //获取签章信息
            // Stops the pull-to-refresh spinner shown by the refresh action.
            recyclerView.dismissSwipeRefresh();


            response = JSONObject.parseObject(result, SignatureResponse.class);
            if (response != null) {
                // Old items are cleared so a refresh does not append duplicates. The header puts
                // the amount in as returned, so "5000" shows 申请总金额：5000元.
                adapter.clear();

                //设置申请总金额
                headerView.setText(String.format("申请总金额：%s元", response == null ? "" : response.getSellerApplyAmount()));
                adapter.addAll(response.getPayNoticeItemInfos());

            }
        }
    }


    @Override
    public void onError(ApiException e, String tag) {
        // Retry repeats the request that failed: the pushed task, or its pay notices.
        ShowError(e.getDisplayMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("push".equals(tag)) {
                    requestPushTask();
                    return;
                }
                ShowLoading();
                requestPayNotices();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this screen; no result is set for this activity's own caller.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }


}
