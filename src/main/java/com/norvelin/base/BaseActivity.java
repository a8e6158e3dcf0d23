/*
 * Base activity that wraps each subclass layout in a shared frame holding a title bar and a status
 * layout, then hands control to the subclass through init. Subclasses supply the layout id and
 * setup code. The base supplies loading, empty and error views, a loading dialog, analytics calls
 * on resume and pause, and helpers that keep the user id and config in DataCache. The lifecycle
 * also runs a gesture check: onStop marks the page as left when the app is not in the foreground
 * and stores a lock entry, and the next onStart may open the gesture login screen.
 */
package com.norvelin.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.norvelin.R;
import com.norvelin.baselib.analytics.AnalyticsFacade;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.baselib.util.DeviceUtils;
import com.norvelin.baselib.widget.DialogManager;
import com.norvelin.baselib.widget.StatusRelativeLayout;
import com.norvelin.baselib.widget.TitleBar;
import com.norvelin.modle.main.bean.ConfigResponse;
import com.norvelin.modle.mine.password.LoginGestureActivity;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Activity的基类
 */

public abstract class BaseActivity extends RxAppCompatActivity {
    public TitleBar titleBar;
    /**
     * Starts as Unbinder.EMPTY, so onDestroy can call unbind even when onCreate skipped binding
     * because getLayout() returned 0.
     */
    private Unbinder unbinder = Unbinder.EMPTY;
    private View rootView;
    private StatusRelativeLayout statusLayout;

    public DataCache cache;
    public DialogManager dialogManager;

    /**
     * Starts true, so the first onStart after creation skips the gesture check; only onStop sets
     * it false.
     */
    private boolean gestureChecked = true;   //记录手势密码是否已检查

    /**
     * Called at the end of onCreate, once the content view, ButterKnife views, cache, dialog
     * manager and default title bar are ready.
     */
    public abstract void init(Bundle savedInstanceState);

    /**
     * Returning 0 skips all wrapping, binding and init; any other value must be a layout id, which
     * is inflated into the status layout.
     */
    public abstract int getLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (rootView == null) {
            rootView = getLayoutInflater().inflate(R.layout.activity_base, null);
        }
        if (getLayout() != 0) {
            titleBar = (TitleBar) rootView.findViewById(R.id.titleBar);
            statusLayout = (StatusRelativeLayout) rootView.findViewById(R.id.statusView);
            statusLayout.addView(getLayoutInflater().inflate(getLayout(), null),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The frame must be the content view before ButterKnife.bind(this), which looks up
            // views in the activity's window.
            setContentView(rootView);
            // cache is created before init, so subclass code and getUserId can use it there.
            cache = DataCache.get(this);
            dialogManager = DialogManager.getInstance();
            unbinder = ButterKnife.bind(this);
            // Defaults are applied before init, so a subclass can override the title bar inside
            // init.
            initTitleBar();
            init(savedInstanceState);
        }
        // Runs whether or not a layout was supplied, and is paired with destroy in onDestroy.
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsFacade.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsFacade.onActivityPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        /**
         * 手势解锁
         * 从后台返回时跳转到登陆手势界面
         */
        if(!gestureChecked){
            // Reset first, so one return from the background opens the gesture screen at most
            // once.
            gestureChecked = true;
            String gestureStatus = cache.getAsString("GESTURE_STATUS");
            String gestureLock = cache.getAsString("GESTURE_LOCK");
            // The gesture screen opens only when a gesture status is stored, the lock entry
            // written in onStop reads back empty, and a user id is present.
            if(!TextUtils.isEmpty(gestureStatus) && TextUtils.isEmpty(gestureLock) &&
                    !TextUtils.isEmpty(getUserId())){
                startActivity(new Intent(this, LoginGestureActivity.class));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        /**
         * 手势解锁
         */
        // cache is null when getLayout() is 0; such a page writes no lock and asks for no gesture.
        if (cache != null && !DeviceUtils.isApplicationForeground(this)) {
            // 进入后台
            gestureChecked = false;
            // The third argument, 60, goes to DataCache's put; onStart then checks whether this
            // entry still reads back.
            cache.put("GESTURE_LOCK", "GESTURE_LOCK", 60);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Does nothing when no binding happened, because unbinder is still Unbinder.EMPTY.
        unbinder.unbind();
        ImmersionBar.with(this).destroy();
    }

    /**
     * 隐藏titleBar
     */
    protected void hideTitleBar() {
        // titleBar is assigned only when getLayout() is nonzero, so these helpers need a layout.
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
        dialogManager.showLoadingDialog(this);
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
        // Uses the default no-data text with the empty drawable; showEmpty gets an empty string as
        // its third argument.
        ShowEmpty("暂无数据");
    }

    /**
     * 显示加载空数据
     */
    public void ShowEmpty(String text) {
        statusLayout.showEmpty(R.drawable.empty, text, "");
    }


    /**
     * 显示加载错误
     *
     * @param listener 监听事件，重试
     */
    public void ShowError(String title, View.OnClickListener listener) {
        // The button text defaults to the retry label.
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
     * 重新加载
     */
    public void reload() {
    }

    /**
     * 初始化titleBar
     */
    private void initTitleBar() {
        titleBar.setImmersive(true);
        titleBar.setBackgroundResource(R.color.main_color);
        titleBar.setLeftImageResource(R.drawable.arrow_back);
        titleBar.setLeftText("返回");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();        //默认结束此activity
            }
        });
    }

    /**
     * 获取登录userID
     */
    public String getUserId() {
        // Returns the empty string only if reading the cache throws; otherwise it returns whatever
        // the cache holds under userId.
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
        // Never returns null: a missing entry yields a new default ConfigResponse, which is not
        // written back to the cache.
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
