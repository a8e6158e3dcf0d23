/*
 * Shows the paged list of pending buyer-confirmation tasks from factoring/task in a
 * pull-to-refresh list. page holds the next page to request: refresh and the UpdateRefundList
 * event reset it to GestureSettings.firstPage, load-more reuses it, and onNext advances it unless
 * the server reports the last page. A first-page response clears the adapter before new rows are
 * added. The activity registers with EventBus in init and unregisters in onDestroy, so the refresh
 * event is only heard in between.
 */
package com.norvelin.modle.index.product.sxb;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.GestureSettings;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.widget.recycleview.RefreshRecyclerView;
import com.norvelin.baselib.widget.recycleview.help.Action;
import com.norvelin.modle.index.product.sxb.adapter.RefundAdapter;
import com.norvelin.modle.record.bean.RecordBean;
import com.norvelin.modle.record.bean.RecordResponse;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RefundActivity extends BaseActivity implements HttpView {

    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    private HttpStarter presenter;
    private RefundAdapter adapter;
    /**
     * GestureSettings.firstPage serves as the first page number here; loadTasks shows the refresh
     * spinner only on that page.
     */
    private int page = GestureSettings.firstPage;

    @Override
    public int getLayout() {
        return R.layout.activity_refund;
    }

    @Override
    public void init(Bundle bundle) {
        EventBus.getDefault().register(RefundActivity.this);
        initTitleBar();
        loadTasks();
    }


    private void initTitleBar() {
        titleBar.setTitle("待确认订单");
        // initTitleBar also creates the presenter and adapter, so it must run before loadTasks in
        // init.
        presenter = new HttpPresenter(this);
        adapter = new RefundAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                page = GestureSettings.firstPage;
                loadTasks();
            }
        });
        recyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                loadTasks();
            }
        });
    }

    private void loadTasks() {
        // Only first-page loads show the swipe spinner; onNext hides it again when the response is
        // marked first.
        if (page == GestureSettings.firstPage) {
            recyclerView.showSwipeRefresh();
        }
        UrlGetRequest request = new UrlGetRequest();
        // The page size comes from GestureSettings.pageSize.
        request.setUrl("factoring/task?page=" + page + "&size=" + GestureSettings.pageSize
                + "&taskStatus=pending" + "&taskType=buyerConfirm");
        // No request dialog is shown; progress appears only as the swipe spinner, so showProg and
        // dismissProg are left empty.
        request.setShowProgress(false);
        presenter.startHttp(this, request);
    }

    @Override
    public void showProg() {

    }

    @Override
    public void dismissProg() {

    }

    @Override
    public void onNext(String body, String mothed) {
        ShowContent();
        RecordResponse response = JSONObject.parseObject(body, RecordResponse.class);
        List<RecordBean> list = response.getContent();
        // Emptiness is decided from the first page only; a later empty page just appends nothing.
        if (response.isFirst()) {
            adapter.clear();
            recyclerView.dismissSwipeRefresh();
            if (list.isEmpty()) {
                ShowEmpty();
            }
        }
        adapter.addAll(list);
        // After a first page that is not last, page becomes firstPage + 1, so the next load-more
        // asks for the following page; a last page shows the no-more footer and leaves page
        // unchanged.
        if (response.isLast()) {
            recyclerView.showNoMore();
        } else {
            page++;
        }
    }

    @Override
    public void onError(ApiException e, String mothed) {
        // Retry reloads whatever page currently holds, which is the page that failed.
        ShowError(e.getDisplayMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLoading();
                loadTasks();
            }
        });
    }

    @Subscribe
    public void updateListEvent(String event) {
        // Only the exact string "UpdateRefundList" triggers a reload from the first page; other
        // String events are ignored.
        if (!TextUtils.isEmpty(event)) {
            if ("UpdateRefundList".equals(event)) {
                page=GestureSettings.firstPage;
                loadTasks();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(RefundActivity.this);
    }

}
