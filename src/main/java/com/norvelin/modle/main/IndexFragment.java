/*
 * The home tab. It loads the index data once through an HTTP presenter and fills a banner and a
 * product list from it. It then sends taps to login, identity or company verification, web pages
 * or a phone call, depending on login state and cached config flags. A successful response is
 * stored in indexResponse for the floating button, and errors show a retry view that calls the
 * same load. The fragment stays registered on EventBus from onCreate to onDestroy, so an
 * auth-success string reruns the verification routing.
 */
package com.norvelin.modle.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.base.BaseFragment;
import com.norvelin.baselib.analytics.AnalyticsFacade;
import com.norvelin.baselib.util.DeviceUtils;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.DialogManager;
import com.norvelin.baselib.widget.banner.Banner;
import com.norvelin.baselib.widget.banner.OnBannerListener;
import com.norvelin.baselib.widget.banner.loader.GlideImageLoader;
import com.norvelin.baselib.widget.dialogconfig.DialogParams;
import com.norvelin.baselib.widget.permission.PermissionFail;
import com.norvelin.baselib.widget.permission.PermissionHelper;
import com.norvelin.baselib.widget.permission.PermissionSuccess;
import com.norvelin.modle.index.product.loans.LoanWebViewActivity;
import com.norvelin.modle.index.product.loans.SignContractActivity;
import com.norvelin.modle.index.product.loans.bean.ApplySuccessResponse;
import com.norvelin.modle.index.product.sxb.SxbActivity;
import com.norvelin.modle.main.adapter.IndexAdapter;
import com.norvelin.modle.main.bean.IndexBannerBean;
import com.norvelin.modle.main.bean.IndexProductBean;
import com.norvelin.modle.main.bean.IndexResponse;
import com.norvelin.modle.mine.auth.company.CompanyAuthOneActivity;
import com.norvelin.modle.mine.auth.company.CompanyAuthThreeActivity;
import com.norvelin.modle.mine.auth.company.CompanyAuthTwoActivity;
import com.norvelin.modle.mine.auth.personal.BankCardAuthActivity;
import com.norvelin.modle.mine.auth.personal.IdCardInfoActivity;
import com.norvelin.modle.mine.login.LoginActivity;
import com.norvelin.modle.mine.question.QuestionActivity;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.norvelin.widget.webview.WebViewActivity;
import com.norvelin.widget.webview.WebViewBean;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IndexFragment extends BaseFragment implements IndexAdapter.OnItemClickListener, HttpView {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivFloating)
    ImageView ivFloating;
    @BindView(R.id.llFloating)
    LinearLayout llFloating;

    /**
     * The adapter is built over this same products list, and onNext appends into it before passing
     * it back to the adapter.
     */
    private IndexAdapter adapter;
    private HttpStarter presenter;
    private List<IndexProductBean> products;
    /**
     * Stays null until a response parses, and ivFloatingClick does nothing while it is null.
     */
    private IndexResponse indexResponse;

    public static IndexFragment newInstance(){
        return new IndexFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_index;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        hideTitleBar();
        // Integer division runs first. With a height of 1920 the top padding is 1920 / 3 * 2 =
        // 1280, pushing the floating content to about the lower third.
        llFloating.setPadding(0, DeviceUtils.getDivceHeight()/3 * 2,0,0);
        presenter = new HttpPresenter(this);
        // The adapter and presenter must exist before loadIndex, since the response callbacks use
        // both.
        initAdapter();
        loadIndex();
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter(){
        products = new ArrayList<>();
        adapter = new IndexAdapter(getActivity(), products);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取首页信息
     */
    private void loadIndex(){
        UrlGetRequest request = new UrlGetRequest();
        request.setUrl("index");
        // The cast requires the host activity to be an RxAppCompatActivity, otherwise it throws
        // ClassCastException.
        presenter.startHttp((RxAppCompatActivity)getActivity(), request);
    }

    @OnClick(R.id.llQuestion)
    void tvQuestionClick(){
        startActivity(new Intent(getActivity(), QuestionActivity.class));
    }

    @OnClick(R.id.ivSign)
    void ivSignClick(){
        // An empty user id means not logged in, which sends the user to login. The same check
        // guards ivFloatingClick and onItemClick.
        if(TextUtils.isEmpty(getUserId())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }else{
            if (getConfigInfo().isAuthentication()) {
                startActivity(new Intent(getActivity(), SignContractActivity.class));
            } else {
                ToastUtils.show("您还未进行实名认证，请先进行实名认证");
                // Without real-name auth, isUpload decides the first step: bank card if true, else
                // ID card. fromLoan is set either way.
                if(getConfigInfo().isUpload()){
                    Intent intent = new Intent(getActivity(), BankCardAuthActivity.class);
                    intent.putExtra("fromLoan", true);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), IdCardInfoActivity.class);
                    intent.putExtra("fromLoan", true);
                    startActivity(intent);
                }
            }
        }
    }

    @OnClick(R.id.ivFloating)
    void ivFloatingClick(){
        AnalyticsFacade.onEvent(getActivity(), "activity_floating");
        if(TextUtils.isEmpty(getUserId())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }else{
            if (indexResponse != null) {
                openBanner(indexResponse.getActivity());
            }
        }
    }

    @Override
    public void showProg() {
        ShowLoading();
    }

    @Override
    public void dismissProg() {
        ShowContent();
    }

    @Override
    public void onNext(String result, String extra) {
        // Hides the title bar that onError may have shown, so a retry that succeeds returns to the
        // banner layout.
        hideTitleBar();
        // The null check skips the UI when parsing yields nothing, leaving the list and banner as
        // they were.
        indexResponse = JSON.parseObject(result, IndexResponse.class);
        if(indexResponse != null){
            initBanner(indexResponse.getBanners());
            products.addAll(indexResponse.getProducts());
            adapter.setProductData(products);
        }
    }

    @Override
    public void onError(ApiException ex, String errorMsg) {
        // On failure the title bar comes back so the page has a header, and the error view's
        // button reruns loadIndex.
        titleBar.setTitle("首页");
        showTitleBar();
        ShowError(ex.getDisplayMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadIndex();
            }
        });
    }

    /**
     * 初始化顶部Banner
     * @param banners banner实体类
     */
    private void initBanner(final List<IndexBannerBean> banners){
        // The URL list keeps the banners' order, so the clicked position indexes straight back
        // into banners.
        List<String> images = new ArrayList<>();
        for(IndexBannerBean bean : banners){
            images.add(bean.getImageUrl());
        }
        banner.setImages(images).setImageLoader(new GlideImageLoader()).start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only the first banner logs the analytics event, but every position opens its
                // banner.
                if(position == 0){
                    AnalyticsFacade.onEvent(getActivity(), "activity_banner");
                }
                openBanner(banners.get(position));
            }
        });

    }

    /**
     * 打开Banner
     * @param banner banner实体类
     */
    private void openBanner(IndexBannerBean banner){
        // Copies the banner into the loan web view's bean. The detail and share URLs are format
        // strings filled with the user id; for example "...?uid=%s" with id "42" becomes
        // "...?uid=42". A null URL skips formatting, so the field is left unset.
        ApplySuccessResponse bean = new ApplySuccessResponse();
        bean.setTitle(banner.getTitle());
        if(banner.getDetailUrl() != null){
            bean.setDetailUrl(String.format(banner.getDetailUrl(), getUserId()));
        }
        bean.setShareTitle(banner.getShareTitle());
        bean.setShareContent(banner.getShareContent());
        if(banner.getShareUrl() != null){
            bean.setShareUrl(String.format(banner.getShareUrl(), getUserId()));
        }
        bean.setShareImage(banner.getShareImage());

        LoanWebViewActivity.loadUrl(getActivity(), bean);
    }

    @Override
    public void onItemClick(View v, IndexProductBean data) {
        // Routing for a product tap: login if the user is signed out, the verification chain for
        // sortCode 1, a call dialog when the product has no request URL, and otherwise a web page
        // with the back button hidden.
        if(TextUtils.isEmpty(getUserId())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }else{
            if(data.getSortCode() == 1){
                checkAuth();
            }else{
                if(TextUtils.isEmpty(data.getRequestUrl())){
                    DialogParams params = new DialogParams();
                    params.setMessage("详询您的专属客户经理：王经理 13000000000");
                    params.setPositive("拨打");
                    params.setNegative("取消");
                    dialogManager.showNotifyDialog(getActivity(), params, new DialogManager.ChoiceListener() {
                        @Override
                        public void clickPositive(String value) {
                            // Only the positive choice acts, and it requests the call permission
                            // before any dialing.
                            callPhone();
                        }
                    });
                }else{
                    WebViewBean webViewBean = new WebViewBean();
                    webViewBean.setUrl(data.getRequestUrl());
                    webViewBean.setUserId(getUserId());
                    webViewBean.setHideBackButton(true);
                    WebViewActivity.loadUrl(getActivity(), webViewBean);
                }
            }
        }
    }

    /**
     * 验证身份
     */
    public void checkAuth() {
        // One intent is reused, and each branch sets its target class. Without real-name auth the
        // user goes to bank card or ID card auth; once enterprise auth is complete, straight to
        // SxbActivity; otherwise the enterprise auth status picks the step.
        Intent intent = new Intent();
        if (getConfigInfo().isAuthentication()) {            // 是否经过实名认证
            if (getConfigInfo().isEnterpriseAuth()) {        // 是否完成企业认证
                intent.setClass(getActivity(), SxbActivity.class);
                startActivity(intent);
            } else {
                // Only the four listed status strings start a screen; any other value starts
                // nothing. A null status would throw NullPointerException from the string switch.
                switch (getConfigInfo().getEnterpriseAuthStatus()) {
                    case "noAuth":                      // 未认证
                    case "authFailed":                      // 认证失败
                        if (getConfigInfo().isPersonal()) {
                            // For personal accounts, an empty SkippedAuth cache entry means
                            // company auth is offered as optional, with both flags set. Any stored
                            // value goes straight to SxbActivity.
                            if (TextUtils.isEmpty(cache.getAsString("SkippedAuth"))) {
                                intent.setClass(getActivity(), CompanyAuthOneActivity.class);
                                intent.putExtra("OptionalAuth", true);
                                intent.putExtra("FromSxb", true);
                                startActivity(intent);
                            } else {
                                intent.setClass(getActivity(), SxbActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            intent.setClass(getActivity(), CompanyAuthOneActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "infoAuth":                      // 信息认证
                        intent.setClass(getActivity(), CompanyAuthTwoActivity.class);
                        startActivity(intent);
                        break;

                    case "toPay":                         // 待付款
                        intent.setClass(getActivity(), CompanyAuthThreeActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        } else {                                          // 跳转认证
            if (getConfigInfo().isUpload()) {
                intent.setClass(getActivity(), BankCardAuthActivity.class);
                // Unlike ivSignClick, which passes fromLoan, this path passes fromSxb as true.
                intent.putExtra("fromSxb", true);
                startActivity(intent);
            } else {
                intent.setClass(getActivity(), IdCardInfoActivity.class);
                intent.putExtra("fromSxb", true);
                startActivity(intent);
            }
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone(){
        // Request code 0 matches the annotated success and fail methods below, which
        // PermissionHelper calls once the result arrives.
        PermissionHelper.needPermission(this, 0, new String[]{Manifest.permission.CALL_PHONE});
    }

    @PermissionSuccess(requestCode = 0)
    public void callPhoneSuccess(){
        Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13000000000"));
        startActivity(phoneIntent);
    }

    @PermissionFail(requestCode = 0)
    public void callPhoneFail(){
        ToastUtils.show("权限被禁止，请开启权限");
    }

    /**
     * 权限回调
     * @param requestCode requestCode
     * @param permissions permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards every permission result to PermissionHelper. Without this the annotated
        // callbacks would never run.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Subscribe
    public void authEvent(String value){
        // Ignores empty strings; only PersonalAuthSuccess reruns checkAuth, so the next
        // verification step opens right after personal auth.
        if(TextUtils.isEmpty(value))return;
        if("PersonalAuthSuccess".equals(value)){
            checkAuth();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }
    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so authEvent still receives events
        // while the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
