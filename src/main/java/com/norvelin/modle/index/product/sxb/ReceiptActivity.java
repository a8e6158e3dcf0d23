/*
 * Shows the buyer payment items that can go into a collection request and submits the chosen ones,
 * either as a normal submit or as an advance submit. Items load page by page from factoring/buyer,
 * filtered by the buyer name typed into the search box. All requests go through one HttpPresenter,
 * and onNext or onError picks a handler by the request's method tag. Each list answer also sets
 * the usable amount, the pay notice id and whether advance submit is offered, and the submit
 * checks read these later. A submit that needs signing opens VerifySignatureActivity for a result,
 * and a successful return closes this screen with RESULT_OK.
 */
package com.norvelin.modle.index.product.sxb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.GestureSettings;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.api.UrlPostRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.DeviceUtils;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.recycleview.RefreshRecyclerView;
import com.norvelin.baselib.widget.recycleview.help.Action;
import com.norvelin.modle.index.product.loans.ApplySuccessActivity;
import com.norvelin.modle.index.product.sxb.listener.ReceiptCheckListener;
import com.norvelin.modle.index.product.sxb.adapter.ReceiptAdapter;
import com.norvelin.modle.index.product.sxb.bean.ReceiptBean;
import com.norvelin.modle.index.product.sxb.bean.ReceiptListBean;
import com.norvelin.modle.index.product.sxb.bean.ReceiptResponse;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description：收款申请
 */
public class ReceiptActivity extends BaseActivity implements ReceiptCheckListener, HttpView {
    /**
     * Request codes that onActivityResult checks: a detail result brings an edited row back, and a
     * signature result closes this screen.
     */
    public static final int REQUEST_RECEIPT_DETAIL = 0;
    public static final int REQUEST_VERIFY_SIGNATURE = 1;

    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.llAdvanceSubmit)
    LinearLayout llAdvanceSubmit;
    @BindView(R.id.tvSumMoney)
    TextView tvSumMoney;
    @BindView(R.id.tvCurrentMoney)
    TextView tvCurrentMoney;
    /**
     * 卖方可用额度
     */
    public static double sellerUsableAmount = 0.00;

    private ReceiptAdapter receiptAdapter;
    /**
     * Holds the drafts from the last first-page answer with an empty keyword. Later pages drop any
     * row whose buyer enterprise id matches one of them, and typing in the search box empties the
     * list.
     */
    private List<ReceiptBean> draftItems;
    /**
     * A page index equal to GestureSettings.firstPage counts as the first page everywhere in this
     * class, so resetting to it restarts the list from the top.
     */
    private int pageIndex = GestureSettings.firstPage;

    /**
     * Sent URL-encoded as buyerName. A non-empty keyword turns off the draft rows and the empty
     * view.
     */
    private String searchKeyword = "";
    private HttpStarter presenter;

    /**
     * Starts as an empty response and is replaced by each non-null list answer. onSubmitClicked
     * compares the chosen sum with its usable amount.
     */
    private ReceiptResponse receiptResponse = new ReceiptResponse();
    /**
     * Set from each list answer and overwritten by a row edited on the detail screen. A normal
     * submit that answers toSign passes this value to the signature screen.
     */
    private long payNoticeId;

    @Override
    public int getLayout() {
        return R.layout.activity_receipt;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        presenter = new HttpPresenter(this);
        initTitleBar();
        requestReceipts();// 第一次请求数据
    }

    /**
     * Init titlebar.
     */
    private void initTitleBar() {
        hideTitleBar();
        // Pads the custom header by the status bar height, because the standard title bar is
        // hidden.
        llTitle.setPadding(0, DeviceUtils.getStatusHeight(), 0, 0);
        initSearch();
        receiptAdapter = new ReceiptAdapter(this, this);
        recyclerView.setAdapter(receiptAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Pull-to-refresh starts again from the first page. Load-more reuses pageIndex,
                // which handleReceiptData has already moved to the next page.
                pageIndex = GestureSettings.firstPage;
                requestReceipts();
            }
        });
        recyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                requestReceipts();
            }
        });
    }

    /**
     * 初始化请求接口
     */
    private void requestReceipts() {
        // The swipe spinner shows only for first-page loads, and handleReceiptData dismisses it
        // when the answer is the first page.
        if (pageIndex == GestureSettings.firstPage) {
            recyclerView.showSwipeRefresh();
        }
        UrlGetRequest urlRequest = new UrlGetRequest();
        // Example: with pageIndex 2 and keyword "ab c", the query ends
        // page=2&size=<pageSize>&buyerName=ab%20c, so spaces and non-ASCII names can't break it.
        urlRequest.setUrl("factoring/buyer?page=" + pageIndex + "&size=" + GestureSettings.pageSize + "&buyerName=" + Uri.encode(searchKeyword));
        urlRequest.setShowProgress(false);
        // This tag routes the answer to handleReceiptData and a failure to the full-screen error
        // view.
        urlRequest.setMothed("InitValueByHttp");
        presenter.startHttp(this, urlRequest);
    }

    private void initSearch() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change restarts the list from the first page with the new keyword.
                // Clearing the drafts stops an old draft list from filtering the search results.
                searchKeyword = s.toString();
                pageIndex = GestureSettings.firstPage;
                if (draftItems != null) {
                    draftItems.clear();
                }
                requestReceipts();
            }
        });
    }

    /**
     * 点击返回
     */
    @OnClick({R.id.backBtn})
    public void onBackClicked() {
        finish();
    }

    /**
     * 保存
     */
    @OnClick({R.id.btSubmit})
    public void onSubmitClicked() {
        // The checks run in this order: some row is chosen, no chosen row is incomplete
        // (isCompleteInfo names such a row), and the entered sum doesn't exceed the usable amount
        // from the last list answer.
        if (!receiptAdapter.isChoice()) {
            ToastUtils.show("请选择还款人");
        } else if (!TextUtils.isEmpty(receiptAdapter.isCompleteInfo())) {
            ToastUtils.show("请先完善 " + receiptAdapter.isCompleteInfo() + " 的信息");
        } else if (receiptAdapter.getInputSumMoney() > receiptResponse.getSellerUsableAmount()) {
            ToastUtils.show("您的申请金额已超过您的可用额度");
        } else {
            // This request sets no method tag, so onNext handles its answer in the final branch,
            // which reads dealStatus.
            UrlPostRequest postRequest = new UrlPostRequest();
            postRequest.setUrl("factoring/payNoticeItemIds");
            Map<String, Object> map = new HashMap<>();
            map.put("payNoticeItemIds", receiptAdapter.getPayItemIds());
            postRequest.setMap(map);
            presenter.startHttp(this, postRequest);
        }
    }

    /**
     * 垫付提交
     */
    @OnClick({R.id.btAdvanceSubmit})
    public void onAdvanceSubmitClicked() {
        // Advance submit checks only that a row is chosen, not completeness or the usable amount,
        // and it sends buyer enterprise ids instead of item ids.
        if (!receiptAdapter.isChoice()) {
            ToastUtils.show("请选择还款人");
        } else {
            UrlPostRequest postRequest = new UrlPostRequest();
            postRequest.setUrl("factoring/advancePayNoticeItemIds");
            postRequest.setMothed("Advance");
            Map<String, Object> map = new HashMap<>();
            map.put("buyerEnterpriseIds", receiptAdapter.getBuyerEnterpriseIds());
            postRequest.setMap(map);
            presenter.startHttp(this, postRequest);
        }
    }


    @Override
    public void checkBoxChangeListener() {
        // Also called after list loads and detail edits, so the total label follows the rows.
        tvCurrentMoney.setText(String.format("%s元", String.valueOf(receiptAdapter.getInputSumMoney())));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_RECEIPT_DETAIL && data != null) {
                // The detail screen returns the edited row and its position. The row replaces the
                // one at that position, and its pay notice id becomes the one a later toSign
                // submit sends.
                int editPosition = data.getIntExtra("position", -1);
                ReceiptBean listBean = (ReceiptBean) data.getSerializableExtra("ReceiptBean");
                payNoticeId = listBean.getPayNoticeId();
                receiptAdapter.replace(listBean, editPosition);
                checkBoxChangeListener();
            }
            if (requestCode == REQUEST_VERIFY_SIGNATURE) {// 验证签名成功后返回
                // Signing finished the request, so this screen closes and reports RESULT_OK to the
                // screen that started it.
                setResult(RESULT_OK);
                finish();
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
    public void onNext(String result, String mothead) {
        if (mothead.equals("InitValueByHttp")) {
            handleReceiptData(result);
        } else if (mothead.equals("Advance")) { // 垫付提交成功
            String advancePayNoticeId = JSONObject.parseObject(result).getString("advancePayNoticeId");
            Intent intent = new Intent(this, VerifySignatureActivity.class);
            // An empty or missing advancePayNoticeId is sent as 0.
            intent.putExtra("payNoticeId", TextUtils.isEmpty(advancePayNoticeId) ? 0L : Long.parseLong(advancePayNoticeId));
            startActivityForResult(intent, REQUEST_VERIFY_SIGNATURE);
        } else { // 普通提交成功
            String dealStatus = JSONObject.parseObject(result).getString("dealStatus");
            // "finish" opens the success screen and closes this one, "toSign" opens signature
            // checking for a result, and any other status does nothing.
            if ("finish".equals(dealStatus)) { // 成功
                Intent intent = new Intent(this, ApplySuccessActivity.class);
                intent.putExtra("sign", true);
                startActivity(intent);
                finish();
            } else if ("toSign".equals(dealStatus)) { // 需验签
                Intent intent = new Intent(this, VerifySignatureActivity.class);
                intent.putExtra("payNoticeId", payNoticeId);
                startActivityForResult(intent, REQUEST_VERIFY_SIGNATURE);
            }
        }
    }

    /**
     * 请求的invioce 数据  1   首次请求      是
     * 草稿   已选择的     是           2  不是首次请求  否
     * 未处理信息    未选择的    是    需要判断是否是已经成功请求的数据
     */
    private void handleReceiptData(String result) {
        // A null parse result returns without touching the list, the refresh spinner or the
        // response the submit checks against.
        ReceiptResponse parsed = JSONObject.parseObject(result, ReceiptResponse.class);
        if (parsed == null) {
            return;
        }
        receiptResponse = parsed;
        sellerUsableAmount = receiptResponse.getSellerUsableAmount();
        payNoticeId = receiptResponse.getPayNoticeId();
        tvSumMoney.setText(String.format("%s元", receiptResponse.getSellerUsableAmountFormat()));
        // Advance submit is offered only when the answer allows it.
        llAdvanceSubmit.setVisibility(receiptResponse.isCanLaunchAdvancesReceived() ? View.VISIBLE : View.GONE);
        // 需要显示的数据
        List<ReceiptBean> receiptData = new ArrayList<>();
        // 草稿数据处理
        if (pageIndex == GestureSettings.firstPage && TextUtils.isEmpty(searchKeyword)) {
            draftItems = receiptResponse.getPayNoticeItemInfoDrafts();
            if (draftItems != null && !draftItems.isEmpty()) {
                receiptData.addAll(draftItems);
            }
        }
        ReceiptListBean receiptListBean = receiptResponse.getPayNoticeItemInfoPage();
        // A missing page or content returns here, after the header values have changed but before
        // the list does.
        if (receiptListBean == null){
            return;
        }
        List<ReceiptBean> dataList = receiptListBean.getContent();
        if (dataList == null) {
            return;
        }
        // Page rows whose buyer enterprise id matches a draft are skipped, so each buyer appears
        // once. Example: drafts for buyers A and B and page rows A and C give draft A, draft B,
        // then C.
        if (draftItems == null || draftItems.isEmpty()) {
            receiptData.addAll(dataList);
        } else {
            for (ReceiptBean listBean : dataList) {
                boolean isSkip = false;
                for (ReceiptBean draftBean : draftItems) {
                    if (listBean.getBuyerEnterpriseId().equals(draftBean.getBuyerEnterpriseId())) {
                        isSkip = true;
                        break;
                    }
                }
                if (!isSkip) {
                    receiptData.add(listBean);
                }
            }
        }
        // The server's first-page flag, not pageIndex, decides when old rows are cleared. An empty
        // first page with no keyword shows the title bar and the empty view.
        if (receiptListBean.isFirst()) {
            receiptAdapter.clear();
            recyclerView.dismissSwipeRefresh();
            if (receiptData.isEmpty() && TextUtils.isEmpty(searchKeyword)) {
                showTitle();
                ShowEmpty();
            }
        }
        receiptAdapter.addAll(receiptData);
        // On the last page, load-more stops. Otherwise pageIndex moves on, so the next load-more
        // asks for the following page.
        if (receiptListBean.isLast()) {
            recyclerView.showNoMore();
        } else {
            ++pageIndex;
        }
        checkBoxChangeListener();
    }

    @Override
    public void onError(ApiException ex, String mothead) {
        // A failed list load replaces the screen with an error view whose action closes the
        // activity. A failed submit only shows a toast.
        if (mothead.equals("InitValueByHttp")) {
            showTitle();
            ShowError(ex.getDisplayMessage(), "点击返回", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            ToastUtils.show(ex.getDisplayMessage());
        }
    }

    public void showTitle() {
        // Brings back the standard title bar hidden in initTitleBar, for the empty and error
        // views.
        titleBar.setTitle("收款申请");
        showTitleBar();
    }

}
