/*
 * Shows a paged list of tasks with status "checking" and opens a detail screen when an item is
 * tapped. loadData requests the page held in page, and onNext parses the reply. When the server
 * marks a reply as the first page, onNext clears the list; it then appends the items and advances
 * page unless the reply is the last one. Pull-to-refresh, fragmentChanged and the "LoginSuccess"
 * and "UpdateRefundList" EventBus strings all restart from the first page, while load-more
 * continues from the stored page.
 */
package com.norvelin.modle.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.GestureSettings;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.base.BaseFragment;
import com.norvelin.baselib.widget.recycleview.RefreshRecyclerView;
import com.norvelin.baselib.widget.recycleview.help.Action;
import com.norvelin.modle.index.product.sxb.RefundChildActivity;
import com.norvelin.modle.index.product.sxb.SignatureActivity;
import com.norvelin.modle.main.RecordFragment;
import com.norvelin.modle.record.adapter.RecordAdapter;
import com.norvelin.modle.record.bean.RecordBean;
import com.norvelin.modle.record.bean.RecordResponse;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 资料审核中
 */

public class CheckingFragment extends BaseFragment implements RecordAdapter.ItemClickListener, HttpView {
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;

    private RecordAdapter adapter;
    /**
     * The next page to ask for. Only onNext moves it forward, and only the reload paths set it
     * back to firstPage.
     */
    private int page = GestureSettings.firstPage;
    private HttpStarter presenter;

    public static CheckingFragment getInstance() {
        return new CheckingFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_record_child;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        hideTitleBar();
        initViews();
        loadData();
    }

    public void fragmentChanged() {
        page = GestureSettings.firstPage;
        loadData();
    }

    private void initViews() {
        // The presenter must exist before init calls loadData, which depends on it.
        presenter = new HttpPresenter(this);
        adapter = new RecordAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                page = GestureSettings.firstPage;
                loadData();
            }
        });
        // Load-more leaves page alone, so it fetches the page that onNext stored after the
        // previous reply.
        recyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                loadData();
            }
        });
    }

    private void loadData() {
        // Without a user id nothing is requested and the list keeps its contents. loginEvent
        // reloads the list once login succeeds.
        if (!TextUtils.isEmpty(getUserId())) {
            if (page == GestureSettings.firstPage) {
                recyclerView.showSwipeRefresh();
            }
            UrlGetRequest request = new UrlGetRequest();
            // For example, page 2 with a page size of 10 gives
            // "factoring/task?page=2&size=10&taskStatus=checking".
            request.setUrl("factoring/task?page=" + page + "&size=" + GestureSettings.pageSize + "&taskStatus=checking");
            request.setShowProgress(false);
            // The host activity must be an RxAppCompatActivity, or this cast throws.
            presenter.startHttp((RxAppCompatActivity) getActivity(), request);
        }
    }


    @Override
    public void showProg() {

    }

    @Override
    public void dismissProg() {

    }

    @Override
    public void onNext(String json, String tag) {
        ShowContent();
        RecordResponse response = JSONObject.parseObject(json, RecordResponse.class);
        List<RecordBean> list = response.getContent();

        // The first page is detected by the server's flag, not by the local page value. On the
        // first page, old items are dropped, the refresh spinner stops, and an empty page shows
        // the empty placeholder.
        if (response.isFirst()) {
            adapter.clear();
            recyclerView.dismissSwipeRefresh();
            if (list.isEmpty()) {
                ShowEmpty(R.drawable.empty_record, "暂无记录");
            }
        }
        adapter.addAll(list);
        // On the last page, the no-more footer appears and page stays as it is. Otherwise, a
        // first-page reply moves page from firstPage to firstPage + 1 for the next load-more.
        if (response.isLast()) {
            recyclerView.showNoMore();
        } else {
            page++;
        }
    }

    @Override
    public void onError(ApiException e, String tag) {
        // Retry leaves page unchanged, so it requests the same page that failed.
        ShowError(e.getDisplayMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLoading();
                loadData();
            }
        });
    }

    @Override
    public void onItemClick(RecordBean bean, int position) {
        // Taps do anything only when the parent RecordFragment's checkAuth returns true. The
        // fragment must be nested in a RecordFragment, or this cast fails.
        if (((RecordFragment) getParentFragment()).checkAuth()){
            if (bean.isBuyer()) {
                Intent intent = new Intent(getActivity(), RefundChildActivity.class);
                // For buyer items, disposeResult is set to "agree" on the bean before the bean is
                // put in the intent.
                bean.setDisposeResult("agree");
                intent.putExtra("RecordBean", bean);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), SignatureActivity.class);
                intent.putExtra("RecordBean", bean);
                startActivity(intent);
            }
        }
    }

    @Subscribe
    public void loginEvent(String action) {
        // EventBus hands every posted String to both subscribers, so each method filters on its
        // own value.
        if (!TextUtils.isEmpty(action) && "LoginSuccess".equals(action)) {
            page = GestureSettings.firstPage;
            loadData();
        }
    }

    @Subscribe
    public void updateListEvent(String event) {
        if (!TextUtils.isEmpty(event) && "UpdateRefundList".equals(event)) {
            page = GestureSettings.firstPage;
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment stays registered for its whole lifetime and is unregistered in onDestroy,
        // so no event reaches it after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
