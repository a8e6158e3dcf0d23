/*
 * Hosts the three-tab main screen: a ViewPager holding index, record and mine fragments is kept in
 * step with a TabGroup, and the record and mine tabs send users with no user id to the login
 * screen instead. Network calls share one HttpPresenter, and each request carries a method tag
 * that onNext uses to route the string result: parse config, cache province data, or show an ad
 * dialog. A "LoginSuccess" event from EventBus repeats the config, registration-id and province
 * requests, and when the first-login flag is set it also fetches an ad. Back must be pressed twice
 * within two seconds to exit.
 */
package com.norvelin.modle.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.api.UrlPostRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.analytics.AnalyticsFacade;
import com.norvelin.baselib.util.LogUtils;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.advertisingDialog.AdDialog;
import com.norvelin.baselib.widget.advertisingDialog.bean.AdInfo;
import com.norvelin.baselib.widget.advertisingDialog.transformer.ZoomOutPageTransformer;
import com.norvelin.baselib.widget.tabview.tabgroup.TabGroup;
import com.norvelin.baselib.widget.tabview.tabgroup.TabView;
import com.norvelin.modle.index.product.loans.LoanWebViewActivity;
import com.norvelin.modle.index.product.loans.bean.ApplySuccessResponse;
import com.norvelin.modle.main.adapter.ContentFragmentAdapter;
import com.norvelin.modle.main.bean.ConfigResponse;
import com.norvelin.modle.mine.login.LoginActivity;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.util.AppUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements HttpView {
    /**
     * Pager positions, also used as child indexes of tabGroup, so the tab order in the layout must
     * match the fragment order added in initViewPager.
     */
    public static final int POSITION_INDEX = 0;
    public static final int POSITION_RECORD = 1;
    public static final int POSITION_MINE = 2;

    public static final String MESSAGE_RECEIVED_ACTION = "com.norvelin.modle.main.MESSAGE_RECEIVED_ACTION";

    @BindView(R.id.tabIndex)
    TabView tabIndex;
    @BindView(R.id.tabRecord)
    TabView tabRecord;
    @BindView(R.id.tabMine)
    TabView tabMine;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabGroup)
    TabGroup tabGroup;

    private HttpStarter presenter;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * press.
     */
    private long lastBackPressedTime = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registered before anything else so loginSuccessEvent can receive events; it is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        hideTitleBar();
        // Must run before requestProvinceData, because initPages creates the presenter that
        // requestProvinceData uses.
        initPages();
        //缓存城市数据
        requestProvinceData();
        registerJpush();
    }

    /**
     * Builds the pager and tab listener and creates the presenter before the first page is
     * selected.
     */
    private void initPages() {
        // Created before initViewPager, because that method ends in setCurrentFragment, which may
        // call requestAgentStatus through this presenter.
        presenter = new HttpPresenter(this);
        initViewPager();
        tabGroup.setOnCheckedChangeListener(new TabGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(TabGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tabIndex:
                        setCurrentFragment(POSITION_INDEX);
                        break;
                    case R.id.tabRecord:
                        setCurrentFragment(POSITION_RECORD);
                        break;
                    case R.id.tabMine:
                        setCurrentFragment(POSITION_MINE);
                        break;
                }
            }
        });

    }

    private void initViewPager() {
        // With three pages, a limit of 2 keeps every fragment alive whichever page is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new ContentFragmentAdapter.Builder(getSupportFragmentManager())
                .add(IndexFragment.newInstance())
                .add(RecordFragment.newInstance())
                .add(MineFragment.newInstance())
                .set());
        // Keeps the tab in step when the user swipes; the page position is used directly as the
        // tabGroup child index.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((TabView) tabGroup.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setCurrentFragment(POSITION_INDEX);
    }


    /**
     * Record and mine need a non-empty user id; otherwise LoginActivity opens and the index tab is
     * checked again, with the pager left where it was. For example, position 2 with an empty id
     * opens login and does not move the pager. Selecting index while logged in refreshes agent
     * status and province data every time.
     */
    public void setCurrentFragment(int position) {
        Log.i("Tab", "position:" + position);
        if ((position == POSITION_RECORD || position == POSITION_MINE) && TextUtils.isEmpty(getUserId())) {
            startActivity(new Intent(this, LoginActivity.class));
            ((TabView) tabGroup.getChildAt(POSITION_INDEX)).setChecked(true);
        } else {
            // false switches to the page without the smooth-scroll animation.
            viewPager.setCurrentItem(position, false);
            if (position == POSITION_INDEX && !TextUtils.isEmpty(getUserId())) {
                requestAgentStatus();
                requestProvinceData();
            }
        }
    }

    /**
     * 请求配置信息
     */
    private void requestAgentStatus() {
        UrlGetRequest getRequest = new UrlGetRequest();
        getRequest.setUrl("common/agentStatus");
        // Caching is turned off for this request only, and the "Config" tag makes onNext parse the
        // result as ConfigResponse.
        getRequest.setCache(false);
        getRequest.setMothed("Config");
        presenter.startHttp(this, getRequest);
    }

    /**
     * 请求城市数据，存本地
     */
    private void requestProvinceData() {
        // Fetches only while nothing is stored under ProvinceDataJson. Once onNext stores a
        // response, the calls from init, index selection and login do nothing.
        if (TextUtils.isEmpty(cache.getAsString("ProvinceDataJson"))) {
            UrlGetRequest getRequest = new UrlGetRequest();
            getRequest.setUrl("base/province");
            getRequest.setMothed("CityData");
            presenter.startHttp(this, getRequest);
        }
    }

    @Override
    public void showProg() {

    }

    @Override
    public void dismissProg() {

    }

    @Override
    public void onNext(String result, String method) {
        // Routes by the tag each request set with setMothed; any other tag is ignored.
        if (method.equals("Config")) {
            ConfigResponse response = JSONObject.parseObject(result, ConfigResponse.class);
            setConfigInfo(response);
        } else if (method.equals("Advertising")) {
            //能申请接口返回
            ApplySuccessResponse response = JSONObject.parseObject(result, ApplySuccessResponse.class);
            showAdvertising(response);
        } else if (method.equals("CityData")) {
            // Stores the raw JSON unchanged; this is the key requestProvinceData checks.
            cache.put("ProvinceDataJson", result);
        }
    }

    @Override
    public void onError(ApiException e, String mothed) {

    }

    /**
     * Receives every String posted on the default EventBus, but only "LoginSuccess" triggers any
     * work.
     */
    @Subscribe
    public void loginSuccessEvent(String msg) {
        if (!TextUtils.isEmpty(msg) && "LoginSuccess".equals(msg)) {
            //加载配置信息
            requestAgentStatus();
            registerJpush();
            requestProvinceData();
            //请求广告
            if (cache.getAsString("isFirstLogin").equals("true") ) {
                // The flag is cleared before the request, so the ad is requested only once each
                // time the flag is set to "true".
                cache.put("isFirstLogin", "");
                requestAdvertising();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * A first press, or any press 2 s or more after the recorded one, shows a toast and records
     * the time; a press within 2000 ms exits the app. For example, a press at t=10000 is recorded;
     * a press at 11500 gives 1500 < 2000 and exits, while a press at 12500 gives 2500, shows the
     * toast again and resets the time.
     */
    private void handleBackPress() {
        if (!isRecentBackPress()) {
            ToastUtils.show("再按一次退出程序");
            lastBackPressedTime = System.currentTimeMillis();
        } else {
            AppUtils.exitApplication(this);
        }
    }

    private boolean isRecentBackPress() {
        return System.currentTimeMillis() - lastBackPressedTime < 2000;
    }

    /**
     * 处理其它app跳转过来的流程
     */
    private void handleBrowserIntent() {
        // Reads a Uri from the "fromBrowser" extra. Only the path "/native" with query name=login
        // is handled, by opening LoginActivity; other paths and names do nothing.
        Uri uri = getIntent().getParcelableExtra("fromBrowser");
        if (uri != null) {
            String path = uri.getPath();
            switch (path) {
                case "/native": {
                    String type = uri.getQueryParameter("name");
                    switch (type) {
                        case "login": {
                            Intent intent = new Intent(this, LoginActivity.class);
                            startActivity(intent);
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 注册上传极光registrationId
     */
    private void registerJpush() {
        // Uploads the stored registration id, or does nothing when it is empty. It uses its own
        // presenter instead of the shared field and sets no method tag.
        String registrationId = cache.getAsString("RegistrationId");
        LogUtils.d("registerJpush", registrationId);
        if (!TextUtils.isEmpty(registrationId)) {
            HttpStarter presenter = new HttpPresenter(this);
            UrlPostRequest request = new UrlPostRequest();
            request.setUrl("common/jpushInfo");
            Map<String, Object> map = new HashMap<>();
            map.put("registrationId", registrationId);
            request.setMap(map);
            presenter.startHttp(this, request);
        }
    }

    //登录成功请求广告数据
    private void requestAdvertising() {
        UrlGetRequest getRequest = new UrlGetRequest();
        // The "Advertising" tag makes onNext turn the result into an ApplySuccessResponse and pass
        // it to showAdvertising.
        getRequest.setUrl("loan/presentInfo?action=newer");
        getRequest.setMothed("Advertising");
        presenter.startHttp(this, getRequest);
    }

    /**
     * Builds a one-page ad dialog from the response image URL. A click logs an analytics event,
     * opens the loan web view with the same response and closes the dialog; a null response shows
     * nothing.
     */
    private void showAdvertising(final ApplySuccessResponse response) {
        if (response != null) {
            List<AdInfo> infos = new ArrayList<>();
            AdInfo info = new AdInfo();
            info.setActivityImg(response.getImageUrl());
            infos.add(info);
            final AdDialog dialog = new AdDialog(this, infos);
            dialog.setWidthPerHeight(1.03f);
            dialog.setPageTransformer(new ZoomOutPageTransformer());
            dialog.showAdDialog(-11);
            dialog.setOnImageClickListener(new AdDialog.OnImageClickListener() {
                @Override
                public void onImageClick(View view, AdInfo advertInfo) {
                    AnalyticsFacade.onEvent(MainActivity.this, "activity_advertising");
                    LoanWebViewActivity.loadUrl(MainActivity.this, response);
                    dialog.dismissAdDialog();
                }
            });
        }
    }

}
