/*
 * Wallet screen that shows a cached balance and offers two actions: opening the receipt copy
 * screen, or a record button that only shows a placeholder toast. The balance is read once in
 * init, so it is not refreshed if the cache changes while the screen is open.
 */
package com.norvelin.modle.index.product.sxb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvelin.R;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;

public class SxbWalletActivity extends BaseActivity {
    @BindView(R.id.tvWalletSum)
    TextView tvWalletSum;

    @Override
    public int getLayout() {
        return R.layout.activity_sxb_wallet;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar.setTitle("赊销宝");

        // Reads the balance stored under "money"; when it is null or empty, the layout's default
        // text stays.
        String money = cache.getAsString("money");
        if (!TextUtils.isEmpty(money)) {
            tvWalletSum.setText(money);
        }
    }

    @OnClick(R.id.btReceipt)
    void receiptClick() {
        // Opens ReceiptActivityCopy without waiting for a result, so this screen stays open
        // underneath.
        startActivity(new Intent(this, ReceiptActivityCopy.class));
    }

    @OnClick(R.id.btReceiptRecord)
    void receiptRecordClick() {
        ToastUtils.show("敬请期待");
    }
}
