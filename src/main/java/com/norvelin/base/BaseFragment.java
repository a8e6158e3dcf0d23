/*
 * Fragment counterpart of the base activity: it builds the same frame of title bar and status
 * layout around the subclass layout, binds ButterKnife to that frame, and calls init once the view
 * exists. cache and dialogManager are set in onViewCreated, so they are null during onCreateView
 * and ready in init. Analytics page start and end events use the subclass's simple class name.
 * Unlike the activity, it has no zero-layout path, no back-button defaults and no gesture check.
 */
package com.norvelin.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvelin.R;
import com.norvelin.baselib.analytics.AnalyticsFacade;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.baselib.widget.DialogManager;
import com.norvelin.baselib.widget.StatusRelativeLayout;
import com.norvelin.baselib.widget.TitleBar;
import com.norvelin.modle.main.bean.ConfigResponse;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment {
    public TitleBar titleBar;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    public DataCache cache;
    public DialogManager dialogManager;
    public StatusRelativeLayout statusLayout;

    public abstract void init(Bundle savedInstanceState);

    /**
     * There is no zero check here, so this must return a real layout id.
     */
    public abstract int getLayout();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.activity_base, container, false);
        titleBar = (TitleBar) rootView.findViewById(R.id.titleBar);
        // Only immersion and background are set; unlike the activity, there is no back image, left
        // text or click handler.
        titleBar.setImmersive(true);
        titleBar.setBackgroundResource(R.color.main_color);
        statusLayout = (StatusRelativeLayout) rootView.findViewById(R.id.statusView);
        statusLayout.addView(inflater.inflate(getLayout(), null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Binds against rootView, because the fragment's getView() is not set until onCreateView
        // returns.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the host activity as context, so it must run while the fragment is attached; init
        // below can then rely on cache and dialogManager.
        cache = DataCache.get(getActivity());
        dialogManager = DialogManager.getInstance();
        init(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, since the fragment can outlive its view and
        // bind again on the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the runtime subclass's simple name; a subclass HomeFragment, for
        // example, reports HomeFragment.
        AnalyticsFacade.onFragmentPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsFacade.onFragmentPageEnd(this.getClass().getSimpleName());
    }

    /**
     * 隐藏titleBar
     */
    protected void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * 显示titleBar
     */
    protected void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载dialog
     */
    protected void showLoadingDialog() {
        dialogManager.showLoadingDialog(getActivity());
    }

    /**
     * Dismiss加载dialog
     */
    protected void dismissLoadingDialog() {
        dialogManager.dismissLoadingDialog();
    }

    /**
     * 显示内容
     */
    public void ShowContent() {
        statusLayout.showContent();
    }

    /**
     * 显示加载中
     */
    public void ShowLoading() {
        statusLayout.showLoading();
    }

    /**
     * 显示加载空数据
     */
    public void ShowEmpty() {
        // Default drawable and text; the two-argument overload lets callers pick the drawable.
        ShowEmpty(R.drawable.empty, "暂无数据");
    }

    /**
     * 显示加载空数据
     */
    public void ShowEmpty(int id, String text) {
        statusLayout.showEmpty(id, text, "");
    }


    /**
     * 显示加载错误
     *
     * @param listener 监听事件，重试
     */
    public void ShowError(String title, View.OnClickListener listener) {
        ShowError(title, "点击重试", listener);
    }

    /**
     * 显示加载错误
     *
     * @param btnText  按钮文字
     * @param listener 监听事件，重试
     */
    public void ShowError(String title, String btnText, View.OnClickListener listener) {
        statusLayout.showError(R.drawable.error, title, "", btnText, listener);
    }


    /**
     * 获取登录userID
     */
    public String getUserId() {
        // Returns the empty string only if reading the cache throws.
        String userId = "";
        try {
            userId = cache.getAsString("userId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }

    /**
     * 设置登录userId
     */
    public void setUserId(String userId) {
        cache.put("userId", userId);
    }


    /**
     * 获取配置信息
     */
    public ConfigResponse getConfigInfo() {
        // Never returns null; a new default ConfigResponse is not saved back to the cache.
        ConfigResponse result = (ConfigResponse) cache.getAsObject("ConfigResponse");
        if (result == null)
            result = new ConfigResponse();
        return result;
    }

    /**
     * 设置配置信息
     */
    public void setConfigInfo(ConfigResponse info) {
        cache.put("ConfigResponse", info);
    }
}
