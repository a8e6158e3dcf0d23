/*
 * Landing screen that sends the user down one of two flows. The seller row opens ReceiptActivity
 * and waits for its result, while the buyer row opens RefundActivity without waiting. Only request
 * code 0 is ever used, so any RESULT_OK coming back closes this screen as well.
 */
package com.norvelin.modle.index.product.sxb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvelin.R;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.DeviceUtils;

public class SxbActivity extends BaseActivity {
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;

    @Override
    public int getLayout() {
        return R.layout.activity_sxb;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        hideTitleBar();
        // The standard title bar is hidden, so the custom header is pushed below the status bar by
        // padding it with that bar's height.
        rlTitle.setPadding(0, DeviceUtils.getStatusHeight(), 0, 0);
    }

    @OnClick(R.id.rlSeller)
    public void onSellerClicked() {
        startActivityForResult(new Intent(this, ReceiptActivity.class), 0);
    }

    @OnClick(R.id.rlBuyer)
    public void onBuyerClicked() {
        startActivity(new Intent(this, RefundActivity.class));
    }

    @OnClick(R.id.ivBack)
    public void onBackClicked() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
