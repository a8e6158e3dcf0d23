/*
 * Lets the user pick a bank branch from a paged list served by base/bankSubbranchByMoreCondition,
 * filtered by a typed keyword plus a city id and a bank id passed in as intent extras. init
 * attaches the search watcher, reads the extras into the field, sets up the list and then loads.
 * Refresh, load-more and non-empty edits all go through loadData, which uses the shared page and
 * keyWord. Each request echoes its keyword back so onNext can drop stale answers. Choosing a row
 * posts a BankSelectEvent with the branch name and closes the screen.
 */
package com.norvelin.modle.mine.auth.company;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.GestureSettings;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.DeviceUtils;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.recycleview.RefreshRecyclerView;
import com.norvelin.baselib.widget.recycleview.help.Action;
import com.norvelin.modle.mine.auth.company.adapter.BankListAdapter;
import com.norvelin.modle.mine.auth.company.bank.BankSelectEvent;
import com.norvelin.modle.mine.auth.company.bean.BankListBean;
import com.norvelin.modle.mine.auth.company.bean.BankListResponse;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 支行列表
 */
public class BankSubbranchListActivity extends BaseActivity implements BankListAdapter.ItemClickListener, HttpView {

    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    private HttpStarter presenter;

    private BankListAdapter adapter;

    /**
     * The next page to request. Refresh, non-empty edits and any first-page response set it back
     * to the first page, and it advances after each page that is not the last.
     */
    private int page = GestureSettings.firstPage;
    /**
     * Filled from the keyWord extra, then from each edit of the search field; it is sent as the
     * name filter and echoed back with every request.
     */
    private String keyWord = "";
    private String cityId = "";
    /**
     * All three come from intent extras in readExtras and are null when an extra is absent.
     */
    private String bankId = "";

    public static BankListActivity getInstance() {
        return new BankListActivity();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bank_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        presenter = new HttpPresenter(this);
        // The watcher is attached before readExtras fills the field, so a non-empty keyWord
        // extra already starts a first-page load there, ahead of the loadData below.
        initSearch();
        readExtras();
        initRecyclerView();
        loadData();
    }

    private void readExtras() {
        // 获取关键字
        keyWord = getIntent().getStringExtra("keyWord");
        // 获取城市ID
        cityId = getIntent().getStringExtra("cityId");
        // 获取开户银行ID
        bankId = getIntent().getStringExtra("bankId");
        // An absent or empty keyword extra shows as an empty field.
        etSearch.setText(TextUtils.isEmpty(keyWord)  ? "" : keyWord);
    }

    private void initRecyclerView() {
        hideTitleBar();
        // Uses the bank list layout and changes only the search hint.
        etSearch.setHint("搜索支行名称");
        llTitle.setPadding(0, DeviceUtils.getStatusHeight(), 0, 0);

        adapter = new BankListAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                recyclerView.showSwipeRefresh();
                // Goes back to the first page so the answer replaces the rows.
                page = GestureSettings.firstPage;
                loadData();
            }
        });
        recyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // Requests the page that onNext advanced to.
                loadData();
            }
        });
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
                keyWord = s.toString();
                // Deleting all the text sends no request and keeps the rows. keyWord is now empty,
                // though, so a later refresh or load-more searches with an empty name filter.
                if (keyWord.length() > 0) {
                    recyclerView.showSwipeRefresh();
                    page = GestureSettings.firstPage;
                    loadData();
                }
            }
        });
    }

    @OnClick(R.id.backBtn)
    public void onBackClicked() {
        finish();
    }

    private void loadData() {
        if (page == GestureSettings.firstPage) {
            recyclerView.showSwipeRefresh();
        }
        // Absent extras arrive as null; turning them into empty strings keeps the URL at cityId=
        // and bankId= instead of the text null.
        if (cityId == null) cityId = "";
        if (bankId == null) bankId = "";
        UrlGetRequest urlRequest = new UrlGetRequest();
        // With keyWord x, cityId 12 and bankId 3, the query ends name=x&cityId=12&bankId=3; only
        // the keyword goes through Uri.encode.
        urlRequest.setUrl("base/bankSubbranchByMoreCondition?page=" + page + "&size=" + GestureSettings.pageSize + "&name=" + Uri.encode(keyWord) + "&cityId=" + cityId + "&bankId=" + bankId);
        // The keyword comes back with the answer, so onNext can drop an earlier search's page.
        urlRequest.setMothed(keyWord);
        presenter.startHttp(this, urlRequest);
    }

    @Override
    public void showProg() {

    }

    @Override
    public void dismissProg() {

    }

    @Override
    public void onNext(String result, String message) {
        // An answer for another keyword than the one typed since is an earlier search's; clearing
        // the field starts no search, so the list it keeps still takes its answers.
        if (keyWord.length() > 0 && !keyWord.equals(message)) {
            return;
        }
        BankListResponse response = JSONObject.parseObject(result, BankListResponse.class);

        List<BankListBean> content = response.getContent();
        // A first-page response replaces the list and restarts the paging from it (the keyword
        // extra and init both ask for the first page); otherwise rows are appended.
        if (response.isFirst()) {
            adapter.clear();
            recyclerView.dismissSwipeRefresh();
            page = GestureSettings.firstPage;
        }
        adapter.addAll(content);
        // After the last page, load-more stops. Otherwise page moves on, so after a first page the
        // next load-more asks for GestureSettings.firstPage plus one.
        if (response.isLast()) {
            recyclerView.showNoMore();
        } else{
            ++page;
        }
    }

    @Override
    public void onError(ApiException e, String message) {
        // Both indicators stop and page is unchanged, so a retry asks for the same page.
        ToastUtils.show(e.getDisplayMessage());
        recyclerView.dismissSwipeRefresh();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void itemClick(String name, String id) {
        //发送结果
        BankSelectEvent event = new BankSelectEvent();
        // Only the branch name goes into the event.
        event.setBankSubbranchName(name);
        EventBus.getDefault().post(event);

        // Hides the keyboard opened by the search field before the screen closes.
        DeviceUtils.HideSoftInput(this);
        finish();
    }

}
