package com.norvelin.baselib.widget.recycleview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvelin.R;
import com.norvelin.baselib.widget.recycleview.adapter.RecyclerAdapter;
import com.norvelin.baselib.widget.recycleview.help.Action;

/**
 * A list that is pulled down to refresh and loads its next page when its end comes into view:
 * a RecyclerView inside a SwipeRefreshLayout. Pull-to-refresh is on once a refresh action is set;
 * loading more is on once a load-more action is set.
 */
public class RefreshRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private Action loadMoreAction;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        swipeRefreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (loadMoreAction != null) {
            adapter.setLoadMoreAction(loadMoreAction);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setSwipeRefreshEnable() {
        swipeRefreshLayout.setEnabled(true);
    }

    public void setRefreshAction(final Action action) {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                action.onAction();
            }
        });
    }

    public void setLoadMoreAction(Action action) {
        loadMoreAction = action;
        if (adapter != null) {
            adapter.setLoadMoreAction(action);
        }
    }

    public void showSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(true);
    }

    public void dismissSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /** The last page has come: the end of the list says so and asks for no more. */
    public void showNoMore() {
        if (adapter != null) {
            adapter.showNoMore();
        }
    }

    /** A page has come (or failed): the end of the list may ask for the next one again. */
    public void loadMoreComplete() {
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }
}
