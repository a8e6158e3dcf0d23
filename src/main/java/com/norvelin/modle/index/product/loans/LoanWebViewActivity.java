package com.norvelin.modle.index.product.loans;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.norvelin.R;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.share.ShareHelper;
import com.norvelin.baselib.widget.share.core.ShareParams;
import com.norvelin.baselib.widget.share.dialog.ShareCallback;
import com.norvelin.baselib.widget.share.dialog.SimpleShareDialog;
import com.norvelin.modle.index.product.loans.bean.ApplySuccessResponse;
import com.norvelin.modle.mine.login.LoginActivity;
import com.norvelin.widget.webview.JsBridge;
import com.norvelin.widget.webview.NetworkUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 借款详情协议界面
 */

public class LoanWebViewActivity extends BaseActivity implements ShareCallback{

    /**
     * Read from the isNeedLogin extra; loadUrl never sets that extra, so an activity started
     * through it gets false.
     */
    private boolean needLogin;

    WebView webView;
    ProgressBar progressBar;
    RelativeLayout webContainer;

    //是否进度走过了90%
    public boolean progress90Reached;
    //页面是否已加载完成
    public boolean pageFinished;

    /**
     * Supplies the detail URL, the title and the share fields; init and buildShareParams
     * dereference it, so the extra is expected to be present.
     */
    private ApplySuccessResponse response;

    /**
     * Set when the page asks to share and cleared by resetShareDialog.
     */
    private Dialog shareDialog;


    @Override
    public int getLayout() {
        return R.layout.activity_web_view_loan;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // Order matters: response must be read before the title bar is set and the URL is loaded,
        // and the views must be found before configureWebView starts the progress timer.
        readIntentExtras();

        initViews();
        initTitleBar();

        // 配置WEBview控件简单样式及功能
        configureWebView();

        webView.loadUrl(response.getDetailUrl());

        ImmersionBar.with(this).init();
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.webviewDetail);
        progressBar = (ProgressBar) findViewById(R.id.pbProgress);
        webContainer = (RelativeLayout) findViewById(R.id.rlContainer);
    }

    private void initTitleBar() {
        // A missing or empty title hides the bar entirely; otherwise the bar gets a back arrow
        // that finishes the activity.
        if (TextUtils.isEmpty(response.getTitle())) {
            hideTitleBar();

        } else {
            titleBar.setImmersive(true);
            titleBar.setTitle(response.getTitle());
            titleBar.setBackgroundResource(R.color.main_color);
            titleBar.setLeftImageResource(R.drawable.arrow_back);
            titleBar.setLeftText("返回");
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoanWebViewActivity.this.finish();
                }
            });

        }
    }

    private void readIntentExtras() {

        if (getIntent() != null) {
            // The key must match the one loadUrl puts into the intent.
            response = (ApplySuccessResponse) getIntent().getSerializableExtra("ApplySuccessResponse");
            needLogin = getIntent().getBooleanExtra("isNeedLogin", false);
        }
    }

    /**
     * 配置WEBview控件简单样式及功能
     */
    private void configureWebView() {
        // Starts the timed progress at once so that the bar moves before the page reports
        // anything.
        startProgress90();

        WebSettings set = webView.getSettings();
        set.setLoadWithOverviewMode(false);// 缩放自适应
        set.setSaveFormData(true);// 保存表单数据
        set.setSupportZoom(true);// 支持缩放
        set.setBuiltInZoomControls(true);// 设置显示缩放按钮
        set.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        set.setAppCacheEnabled(true);
        set.setCacheMode(WebSettings.LOAD_DEFAULT);
        set.setUseWideViewPort(true);// 关键点,将图片调整到适合webview的大小
        webView.setInitialScale(1);

        set.setJavaScriptEnabled(true); // 设置支持JavaScript
        set.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        set.setBlockNetworkImage(false); // 解决图片不显示
        set.setDomStorageEnabled(true);// 开启本地存储
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 设置支持自动适应布局，配合setUseWideViewPort方法使用
        set.setSupportMultipleWindows(true);

        // 允许https页面加载http图片等资源，但不加载http脚本（脚本可调用injectedObject）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        set.setTextZoom(100); // webview字体大小不随系统设置改变

        // 绑定js方法到app
        webView.addJavascriptInterface(new JsBridge(this), "injectedObject");

        // Real load progress only shows after the timer has passed 900. newProgress runs from 0 to
        // 100 and is multiplied by ten, and only values above 900 are applied: 95 becomes 950, and
        // 100 becomes 1000 and hides the bar.
        WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (progress90Reached) {
                    int progress = newProgress * 10;

                    if (progress > 900) {
                        progressBar.setProgress(progress);
                        if (progress == 1000) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            }

        };
        // 设置setWebChromeClient对象
        webView.setWebChromeClient(wvcc);

        WebViewClient wvc = new WebViewClient() {

            // 覆盖shouldOverrideUrlLoading 方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                boolean isOverride = false;

                // 重新开始进度条
                startProgress90();

                if (url.startsWith("js://webview")) {
                    Uri uri = Uri.parse(url);
                    String type = uri.getQueryParameter("type");
                    if ("back".equals(type)) {
                        finish();
                    }else if("login".equals(type)){
                        startActivity(new Intent(LoanWebViewActivity.this, LoginActivity.class));
                    }else if("share".equals(type)){
                        shareDialog = SimpleShareDialog .show(LoanWebViewActivity.this ,LoanWebViewActivity.this);
                    }
                    isOverride = true;

                } else {
                    // Any other URL keeps the default WebViewClient handling.
                    isOverride = super.shouldOverrideUrlLoading(view, url);
                }

                return isOverride;
            }

            // 覆盖onPageFinished方法
            @Override
            public void onPageFinished(WebView view, String url) {

                // 调用h5初始化方法并传入用户ID
                String userId = getUserId();
                // The user ID is placed into the call as written, e.g. 42 yields
                // javascript:globalInit(42).
                String initMethodStr = "javascript:globalInit(" + userId + ")";
                webView.loadUrl(initMethodStr);

                // If the timer has already reached 900, the bar is hidden now; otherwise
                // pageFinished tells the 900 step in startProgress90 to run the final stretch.
                if (progress90Reached) {
                    progressBar.setVisibility(View.GONE);
                }else{
                    pageFinished = true;
                }

                // Without a network connection the bar is hidden whatever its progress.
                if (!NetworkUtil.isNetworkConnected(LoanWebViewActivity.this)) {
                    progressBar.setVisibility(View.GONE);
                }

                // Also starts the 900-to-1000 run here, so after each page finish the bar steps
                // through 901 to 1001 over about the next second and is hidden when 1000 is set.
                startProgress90to100();

                super.onPageFinished(view, url);
            }

        };
        // 设置setWebViewClient对象
        webView.setWebViewClient(wvc);
    }

    /**
     * 进度从0到90
     */
    public void startProgress90() {
        progressBar.setVisibility(View.VISIBLE);
        // Posts 900 delayed updates, and step i+1 runs after i+1 ms, so the bar reaches 900 after
        // about 0.9 seconds. Each call, including the ones from shouldOverrideUrlLoading, queues a
        // new set without removing the earlier ones.
        for (int i = 0; i < 900; i++) {
            final int progress = i + 1;
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(progress);
                    // Only the final step sets progress90Reached, and it goes on to 1000 only if
                    // the page finished before the timer did.
                    if (progress == 900) {

                        progress90Reached = true;
                        if (pageFinished) {
                            startProgress90to100();
                        }
                    }

                }
            }, i + 1);

        }
    }

    /**
     * 进度从90到100
     */
    public void startProgress90to100() {

        // i runs from 900 to 1000 and posts the values 901 to 1001 with delays of 901 to 1001 ms,
        // so the bar is hidden about one second later, when 1000 is set.
        for (int i = 900; i <= 1000; i++) {
            final int progress = i + 1;
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(progress);
                    if (progress == 1000) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, i + 1);
        }
    }

    /**
     * 返回键优先在网页内回退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; with no history left it blanks the page and
        // finishes. The method returns false whenever it does not consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                webView.loadUrl("about:blank");
                this.finish();
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity; onResume below restarts it along with the
        // JavaScript timers, which are shared by all WebViews in the process.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();

        // Forces portrait unless landscape was explicitly requested.
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {

            // The WebView is detached from its parent before it is cleared and destroyed, and its
            // clients are removed so that no callback reaches this activity afterwards.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;

        }

        // Releases the share API resources held for this activity.
        UMShareAPI.get(this).release();
    }


    /**
     * Entry point for other screens. It does nothing when the response is null or its detail URL
     * is null or empty, because init loads that URL directly.
     */
    public static void loadUrl(Context context, ApplySuccessResponse response) {

        if (response == null || TextUtils.isEmpty(response.getDetailUrl())) {
            return;
        }

        Intent intent = new Intent(context, LoanWebViewActivity.class);
        intent.putExtra("ApplySuccessResponse", response);
        context.startActivity(intent);

    }

    @Override
    public void shareDialogDismiss() {

    }

    @Override
    public void createPoster() {

    }

    @Override
    public void weixinShare() {
        ShareHelper.shareWx(this, buildShareParams() ,shareListener);
    }

    @Override
    public void weixinCircleShare() {
        ShareHelper.shareWxCircle(this, buildShareParams() ,shareListener);
    }

    @Override
    public void QQShare() {
        ShareHelper.shareQq(this, buildShareParams() ,shareListener);
    }

    @Override
    public void QZoneShare() {
        ShareHelper.shareQzone(this, buildShareParams() ,shareListener);
    }

    @Override
    public void SinaShare() {
        ShareHelper.shareSina(this, buildShareParams() ,shareListener);
    }

    @Override
    public void SmsShare() {

    }

    @Override
    public void CopyShare() {

    }

    @Override
    public void downLoadImage() {

    }

    /**
     * Unlike the success screen, these share params also carry the share image URL.
     */
    private ShareParams buildShareParams() {
        ShareParams params = new ShareParams();
        params.setTitle(response.getShareTitle());
        params.setContent(response.getShareContent());
        params.setShareUrl(response.getShareUrl());
        params.setImageUrl(response.getShareImage());
        return params;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that the share SDK can deliver the outcome to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a loading dialog while a share runs and closes it on success, failure or cancel; it
     * leaves the share dialog open.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoadingDialog();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show( "分享成功");
            dismissLoadingDialog();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show("分享失败"+ throwable.getMessage());
            dismissLoadingDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show("分享取消");
            dismissLoadingDialog();
        }
    };


    @Override
    protected void onRestart() {
        super.onRestart();

        // Returning to this screen, for example from a share app, clears both the loading dialog
        // and the share dialog, because shareListener does not close the share dialog.
        resetShareDialog();
    }

    private void resetShareDialog() {
        dismissLoadingDialog();
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }
}
