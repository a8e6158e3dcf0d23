/*
 * Shows the beginner Q&A screen: init sets the title and fills two text lines with styled text
 * built from string and style resources. Tapping tvTwo asks for call permission under request code
 * 0. When it is granted, a call is started directly; when it is refused, a toast is shown.
 */
package com.norvelin.modle.mine.question;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvelin.R;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.SpannableBuilder;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.permission.PermissionFail;
import com.norvelin.baselib.widget.permission.PermissionHelper;
import com.norvelin.baselib.widget.permission.PermissionSuccess;

public class QuestionActivity extends BaseActivity {

    @BindView(R.id.tvTwo)
    TextView tvTwo;
    @BindView(R.id.tvThree)
    TextView tvThree;

    private String phoneNumbers[] = new String[]{"张经理：13800000001", "李经理：13800000002"};

    @Override
    public int getLayout() {
        return R.layout.activity_question;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleBar.setTitle("新手问答");

        tvTwo.setText(buildTwoLineHint());
        tvThree.setText(buildThreeLineHint());
    }

    /**
     * 第二行的显示，颜色的改变
     */
    private SpannableStringBuilder buildTwoLineHint() {
        // Passes two string resources and two style resources to SpannableBuilder to make the
        // second line's text.
        return new SpannableBuilder(this)
            .getSpannableString(getString(R.string.question_two_hint1), getString(R.string.question_two_hint2), R.style.text_color_333333, R.style.text_color_blue);
    }

    /***
     * 第三行的显示，颜色的改变
     */
    private SpannableStringBuilder buildThreeLineHint() {
        return new SpannableBuilder(this)
            .getSpannableString(getString(R.string.question_three_hint1), R.style.text_color_333333);
    }

    @OnClick(R.id.tvTwo)
    public void onCallClicked() {
        requestCallPermission();
    }

    /**
     * 点击事件触发的拨打电话
     */
    private void requestCallPermission() {
        // Request code 0 must match the @PermissionSuccess and @PermissionFail handlers below.
        PermissionHelper.needPermission(this, 0, new String[]{Manifest.permission.CALL_PHONE});
    }

    @PermissionSuccess(requestCode = 0)
    public void callPhoneSuccess() {
        // ACTION_CALL places the call without the dialer's confirmation step, which is why
        // CALL_PHONE has to be granted first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000001"));
        startActivity(intent);
    }

    @PermissionFail(requestCode = 0)
    public void callPhoneFail() {
        ToastUtils.show("权限被禁止，请开启权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding PermissionHelper never sees the user's answer to the call
        // request.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
