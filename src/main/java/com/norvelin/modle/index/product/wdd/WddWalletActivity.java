/*
 * The wallet screen bound through ButterKnife. It sets the title, lets the lend button be enabled
 * only while the agreement checkbox is checked, and answers both buttons with toasts.
 */
package com.norvelin.modle.index.product.wdd;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvelin.R;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.StateButton;

public class WddWalletActivity extends BaseActivity {

    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.btLend)
    StateButton btLend;

    @Override
    public int getLayout() {
        return R.layout.activity_wdd_wallet;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Runs after the views are bound, since the listener setup below uses cb and btLend.
        initTitleBar();
    }

    @OnClick(R.id.btLend)
    void lendClick(){
        ToastUtils.show("验证身份和银行卡信息后放款");
    }

    @OnClick(R.id.btLendRecord)
    void lendRecordClick(){
        ToastUtils.show("敬请期待");
    }

    private void initTitleBar(){
        titleBar.setTitle("万达贷");
        // Only a change of the checkbox updates the button, so its first enabled state comes from
        // the layout until the user toggles the box.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean value) {
                if(value){
                    btLend.setEnabled(true);
                }else{
                    btLend.setEnabled(false);
                }
            }
        });
    }
}
