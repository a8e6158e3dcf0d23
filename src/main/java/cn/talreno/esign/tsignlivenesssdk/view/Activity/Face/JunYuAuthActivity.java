/*
 * Hosts the JunYu liveness step and receives its callbacks through IJunYuLivenessListener. start()
 * marks detection as begun, which changes the cancel code reported on back. success() forwards the
 * launch intent to WaitFaceAllCompareActivity. While this screen is shown it stays on, and the
 * volume keys adjust the music stream.
 */
package cn.talreno.esign.tsignlivenesssdk.view.Activity.Face;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.talreno.esign.tsignlivenesssdk.R;
import cn.talreno.esign.tsignlivenesssdk.LivenessSdk;
import cn.talreno.esign.tsignlivenesssdk.constants.ErrorCodes;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.BaseActivity;
import cn.talreno.tsignlivenesssdkbase.jun_yu.activity.IJunYuLivenessListener;

import org.json.JSONObject;

/**
 * 类的注释：军御活体检测界面
 *
 */
public class JunYuAuthActivity extends BaseActivity implements IJunYuLivenessListener {

    // 活体检测是否已开始
    public boolean livenessStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jun_yu_auth);

        // 将MUSIC_STREAM的音量维持为系统的媒体音量
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindListeners() {
        // 设置按钮事件监听器
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JunYuAuthActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 用户按返回键或后退按钮
        if (LivenessSdk.getInstance().getmAuthListener() != null) {
            int code = ErrorCodes.RESULT_USER_CANCEL;
            // Cancelling after detection has begun reports RESULT_USER_CANCEL_LIVENESS, and before
            // that RESULT_USER_CANCEL. The listener is then cleared, so only one result is
            // reported.
            if (livenessStarted) {
                code = ErrorCodes.RESULT_USER_CANCEL_LIVENESS;
            }

            JSONObject err = ErrorCodes.getJsonObject(code, ErrorCodes.getMessage(code));
            LivenessSdk.getInstance().getmAuthListener().onCancel(err);
            LivenessSdk.getInstance().clearListener();
        }

        finish();
        finishRightOutAnimation();
    }

    @Override
    protected void setupTitleBar() {
        // 设置标题栏文字
        titleText.setText("人脸识别");
        titleCheckButton.setVisibility(View.INVISIBLE);
    }


    //军御SDK认证成功
    @Override
    public void success() {
        // Reusing the launch intent carries its extras, such as the OCR result, to the comparison
        // screen. This activity then finishes, so back does not return to the liveness view.
        Intent intent = getIntent();
        intent.setClass(JunYuAuthActivity.this,WaitFaceAllCompareActivity.class);
        startActivity(intent);
        finish();
    }

    //军御活体检测开始
    @Override
    public void start() {
        // Set when detection begins and never reset in this class.
        livenessStarted = true;
    }
}
