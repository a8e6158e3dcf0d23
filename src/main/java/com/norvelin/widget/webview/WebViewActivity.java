/*
 * loadUrl is the way in: it ignores a null bean or an empty url and passes the bean as a
 * Serializable extra. init reads the bean back, sets up the title bar, settings and both clients
 * from it, and only then loads the url.
 */
package com.norvelin.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.norvelin.R;
import com.norvelin.base.BaseActivity;

/**
 * 网页: shows one web page (WebViewBean) under the title bar, with a progress bar while it loads.
 * The page can call the app through JsBridge ("injectedObject"); when a user is given, the page's
 * globalInit is called with the user id once it has loaded. Back goes back in the page first.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private WebViewBean bean;

    public static void loadUrl(Context context, WebViewBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WebViewBean", bean);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Coming through loadUrl, the bean is non-null and has a url.
        bean = (WebViewBean) getIntent().getSerializableExtra("WebViewBean");
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.pbProgress);

        titleBar.setTitle(bean.getTitle());
        titleBar.setLeftVisible(!bean.isHideBackButton());

        // JavaScript and DOM storage serve the page's scripts and the bridge. Wide viewport with
        // overview mode lays the page out at its own width, zoomed out to fit.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(new JsBridge(this), "injectedObject");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again once a new load reports less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's title is used only when the bean has none, so a given title is never
                // replaced.
                if (TextUtils.isEmpty(bean.getTitle())) {
                    titleBar.setTitle(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.getUserId())) {
                    // Runs after every finished page, including links followed inside the view.
                    // The id goes into the script unquoted, so an id of 123 calls globalInit(123).
                    webView.loadUrl("javascript:globalInit(" + bean.getUserId() + ")");
                }
            }
        });
        webView.loadUrl(bean.getUrl());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first; only with none left does the activity handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed along with the screen; nothing may use it after this.
        webView.destroy();
        super.onDestroy();
    }
}
