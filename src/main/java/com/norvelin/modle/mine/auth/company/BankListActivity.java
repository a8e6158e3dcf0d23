/*
 * Lets the user pick a bank from a paged list that the server filters by search text, and reports
 * the choice over EventBus. Edits to the search field, pull-to-refresh and load-more all go
 * through loadData, which requests one page of base/bank for the current page and search text.
 * onNext uses each response's first and last flags to decide whether to replace or append rows and
 * whether to advance page. It also drops answers whose echoed search text no longer matches.
 * Choosing a row posts a BankSelectEvent with the bank id and name, then closes the screen.
 */
package com.norvelin.modle.mine.auth.company;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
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
 * 银行列表
 */
public class BankListActivity extends BaseActivity implements BankListAdapter.ItemClickListener, HttpView {

    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    private HttpStarter presenter;

    private BankListAdapter adapter;

    /**
     * The next page to request. Refresh and every edit reset it to GestureSettings.firstPage, and
     * only onNext advances it, after a page that is not the last.
     */
    private int page = GestureSettings.firstPage;
    /**
     * The search field's text after the last edit; it is sent as the name filter and compared with
     * the text echoed in each response.
     */
    private String searchText = "";

    public static BankListActivity getInstance() {
        return new BankListActivity();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bank_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // Created before initViews and loadData, because the first request goes out at the end of
        // init.
        presenter = new HttpPresenter(this);
        initViews();
        loadData();
    }

    private void initViews() {
        hideTitleBar();
        // With the title bar hidden, the custom title row is padded down by the status bar height.
        llTitle.setPadding(0, DeviceUtils.getStatusHeight(), 0, 0);
        initSearch();

        adapter = new BankListAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Goes back to the first page, so its response can replace the list instead of
                // adding to it.
                page = GestureSettings.firstPage;
                loadData();
            }
        });
        recyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // Uses page as onNext left it, one past the last page received.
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
                // Every edit restarts from the first page, including one that empties the field;
                // empty text sends an empty name filter.
                searchText = s.toString();
                page = GestureSettings.firstPage;
                loadData();
            }
        });
    }

    @OnClick(R.id.backBtn)
    public void onBackClicked() {
        finish();
    }

    private void loadData() {
        // Only a first-page load shows the swipe spinner; later pages rely on the list's load-more
        // state.
        if (page == GestureSettings.firstPage) {
            recyclerView.showSwipeRefresh();
        }
        UrlGetRequest urlRequest = new UrlGetRequest();
        // For the search text ab c, the name parameter becomes ab%20c, because Uri.encode escapes
        // the space.
        urlRequest.setUrl("base/bank?page=" + page + "&size=" + GestureSettings.pageSize + "&name=" + Uri.encode(searchText));
        // The search text comes back with the answer, so onNext can drop an earlier search's page.
        urlRequest.setMothed(searchText);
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
        // Typing a and then ab sends two requests. If the answer for a arrives after ab was typed,
        // message a differs from searchText ab, and that answer is dropped.
        if (!searchText.equals(message)) {
            return;
        }
        BankListResponse response = JSONObject.parseObject(result, BankListResponse.class);

        List<BankListBean> content = response.getContent();
        // A first page clears the rows it replaces and stops the refresh spinner.
        if (response.isFirst()) {
            adapter.clear();
            recyclerView.dismissSwipeRefresh();
        }
        adapter.addAll(content);
        // After the last page, load-more is turned off; otherwise page moves on so the next
        // load-more asks for the following page.
        if (response.isLast()) {
            recyclerView.showNoMore();
        } else{
            ++page;
        }
    }

    @Override
    public void onError(ApiException e, String message) {
        // Both indicators stop and page stays as it was, so a retry asks for the same page again.
        ToastUtils.show(e.getDisplayMessage());
        recyclerView.dismissSwipeRefresh();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void itemClick(String name, String id) {
        //发送结果
        BankSelectEvent event = new BankSelectEvent();
        event.setBankId(id);
        event.setBankName(name);
        EventBus.getDefault().post(event);

        // The keyboard opened by the search field is hidden before the screen closes.
        DeviceUtils.HideSoftInput(this);
        finish();
    }

}
