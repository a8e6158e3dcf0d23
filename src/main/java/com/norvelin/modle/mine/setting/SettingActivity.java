/*
 * Lets the user change the server base URL that requests use. The field starts with the current
 * ServerUrls.baseUrl, and three preset buttons overwrite it with fixed URLs. The modify button
 * stores any non-empty text in ServerUrls.baseUrl and in the cache, then closes the screen.
 */
package com.norvelin.modle.mine.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvelin.R;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.ServerUrls;

/**
 * 切换IP
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.etIp)
    EditText etIp;

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleBar.setTitle("设置");
        etIp.setText(ServerUrls.baseUrl);
        moveCursorToEnd();

    }

    /**
     * Puts the cursor after the last character so that typing appends. Each preset handler calls
     * this after it replaces the text.
     */
    private void moveCursorToEnd() {
        etIp.setSelection(etIp.getText().toString().length());
    }

    @OnClick(R.id.tvTest)
    public void tvTestClicked() {
        etIp.setText("http://192.168.1.13:8080/");
        moveCursorToEnd();
    }

    @OnClick(R.id.tvPrepare)
    public void tvPrepareClicked() {
        etIp.setText("http://203.0.113.10:9001/");
        moveCursorToEnd();
    }

    @OnClick(R.id.tvOnline)
    public void tvOnlineClicked() {
        etIp.setText("https://api.example:8443/");
        moveCursorToEnd();
    }

    @OnClick(R.id.btnModify)
    public void btnModifyClicked() {
        // Empty text only shows a toast: nothing is saved and the screen stays open. Any other
        // text is accepted as typed.
        if (TextUtils.isEmpty(etIp.getText().toString())) {
            ToastUtils.show("IP地址不能为空");
        } else {
            String ip = etIp.getText().toString();
            // The static field affects requests made from now on in this process. The cached
            // "RootUrl" value is what WelcomeActivity.loadBaseUrl restores at the next start.
            ServerUrls.baseUrl = ip;
            cache.put("RootUrl", ip);
            ToastUtils.show("当前IP：" + ip);
            finish();
        }
    }
}
