/*
 * Shows the loan task waiting to be signed and moves the user on to the signature step. init
 * builds the list with a header for amount, period and repayment type, then loadData fetches the
 * task. onNext turns the reply into list rows and keeps it in response, and the submit click later
 * reads the task id from it. Submitting first sends a prepare request tagged "LoanTaskId", and
 * only a successful reply opens the signature screen. A RESULT_OK return from that screen closes
 * this one, and the checkbox controls whether submit is enabled.
 */
package com.norvelin.modle.index.product.loans;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.StateButton;
import com.norvelin.baselib.widget.recycleview.RefreshRecyclerView;
import com.norvelin.baselib.widget.recycleview.help.Action;
import com.norvelin.modle.index.product.loans.adapter.SignContractAdapter;
import com.norvelin.modle.index.product.loans.bean.SignContractBean;
import com.norvelin.modle.index.product.loans.bean.SignContractDfbxBean;
import com.norvelin.modle.index.product.loans.bean.SignContractResponse;
import com.norvelin.modle.index.product.sxb.VerifySignatureActivity;
import com.norvelin.modle.index.product.sxb.bean.UploadImageBean;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 合同签约
 */
public class SignContractActivity extends BaseActivity implements HttpView {

    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.btSubmit)
    StateButton btSubmit;
    /**
     * Header views, filled in on each successful load; they exist only after addHeader has run.
     */
    private TextView moneyView;
    private TextView dateView;
    private TextView refundTypeView;

    /**
     * Built around this activity as its HttpView, so replies to every request come back through
     * onNext and onError here.
     */
    private HttpStarter presenter;
    private SignContractAdapter adapter;
    /**
     * Last successfully parsed task; null until the first load succeeds, and both the submit
     * request and the signature intent read its id.
     */
    private SignContractResponse response;//借款详情

    @Override
    public int getLayout() {
        return R.layout.activity_sign_contract;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter must exist before loadData runs, since loadData sends through it at once.
        presenter = new HttpPresenter(this);
        initTitleBar();
        loadData();
    }

    /**
     * 初始化标题栏和列表
     */
    private void initTitleBar() {
        titleBar.setTitle("合同签约");
        adapter = new SignContractAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh repeats the full load, which clears and rebuilds the rows.
        recyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                loadData();
            }
        });

        // Submit is enabled exactly while the agreement box is checked; unchecking disables it
        // again.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    btSubmit.setEnabled(true);
                }else {
                    btSubmit.setEnabled(false);
                }
            }
        });

        // Must run after the adapter is created, because the header is handed to it.
        addHeader();
    }

    /**
     * 添加头部视图
     */
    private void addHeader() {
        // Inflated without a parent; the adapter receives it through setHeader.
        View header = getLayoutInflater().inflate(R.layout.view_sign_contract_head,null);
        moneyView = (TextView) header.findViewById(R.id.tvMoney);
        dateView = (TextView) header.findViewById(R.id.tvDate);
        refundTypeView = (TextView) header.findViewById(R.id.tvRefundType);
        adapter.setHeader(header);
    }

    /**
     * 加载待签合同数据
     */
    private void loadData() {
        // Shows both the page loading state and the swipe spinner; the list branch of onNext or
        // onError hides the spinner.
        ShowLoading();
        recyclerView.showSwipeRefresh();
        // This request sets no method tag, so onNext and onError send its reply to the list
        // branch.
        UrlGetRequest request = new UrlGetRequest();
        request.setUrl("loan/firstLoanTask");
        // The request's own dialog is turned off; the loading state above already covers it.
        request.setShowProgress(false);
        presenter.startHttp(this,request);
    }

    /**
     * 提交点击事件
     */
    @OnClick(R.id.btSubmit)
    public void onSubmitClicked() {
        UrlGetRequest request = new UrlGetRequest();
        // Uses the id of the loaded task, so it depends on a successful load having filled
        // response.
        request.setUrl("loan/prepareToSign?loanTaskId="+response.getId());
        // The tag is how onNext and onError tell this reply apart from the list load.
        request.setMothed("LoanTaskId");
        presenter.startHttp(this,request);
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
    public void onNext(String resultJson, String method) {
        if (method.equals("LoanTaskId")){
            //签约
            Intent signIntent = new Intent(this, VerifySignatureActivity.class);
            signIntent.putExtra("loanTaskId", response.getId());
            startActivityForResult(signIntent, 0);
        }else {
            //待签合同列表
            ShowContent();
            recyclerView.dismissSwipeRefresh();
            // Each successful load replaces the stored task, so a later submit uses the newest id.
            response = JSONObject.parseObject(resultJson, SignContractResponse.class);
            if (response != null) {
                // Old rows are dropped before new ones are added, so repeated refreshes do not
                // stack duplicates.
                adapter.clear();
                // Example: a loanAmount of "5000" shows as "5000元"; a null amount shows as
                // "null元".
                moneyView.setText(String.format("%s元", response.getLoanAmount()));
                dateView.setText(response.getLoanPeriod());
                refundTypeView.setText(response.getRepaymentType());
                List<SignContractBean> temp = new ArrayList<>();
                //合同图片
                Map<String, List<UploadImageBean>> contractImages = response.getToSignContractImage();
                if (contractImages != null) {
                    Collection<List<UploadImageBean>> values = contractImages.values();
                    Iterator<List<UploadImageBean>> iterator = values.iterator();
                    while (iterator.hasNext()) {
                        List<UploadImageBean> list = iterator.next();
                        if (list != null && list.size() > 0) {
                            SignContractBean contractBean = new SignContractBean();
                            UploadImageBean uploadImageBean = list.get(0);
                            contractBean.setTypeName(uploadImageBean.getDescription());
                            contractBean.setImages(list);
                            temp.add(contractBean);
                        }
                    }
                }
                //报销合同名称
                List<SignContractDfbxBean> contracts = response.getFilePaths();
                if (contracts != null) {
                    for (SignContractDfbxBean bean : contracts) {
                        SignContractBean contractBean = new SignContractBean();
                        contractBean.setTypeName(bean.getName());
                        contractBean.setLoanTaskId(response.getId());
                        contractBean.setEntityId(bean.getEntityId());
                        contractBean.setEntityName(bean.getEntityName());
                        temp.add(contractBean);
                    }
                }
                // Image rows come first, then file rows. If both sources are null, the list stays
                // empty and the empty state is not shown.
                adapter.addAll(temp);
            } else {
                // Reached only when parsing yields null; a task with no contracts still takes the
                // branch above.
                ShowEmpty("暂无待签合同");
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        // A failed prepare call only shows a toast and leaves the page as it is; a failed list
        // load replaces the page with an error view whose click retries.
        if (method.equals("LoanTaskId")){
            ToastUtils.show(e.getDisplayMessage());
        }else {
            recyclerView.dismissSwipeRefresh();
            ShowError(e.getDisplayMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; a RESULT_OK from the signature screen closes this page.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
