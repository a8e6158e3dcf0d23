/*
 * Entry screen of the face flow. It styles the start button and logo from the SDK's custom
 * UiStyle, and makes sure the shared CollectInfoInstance exists and is re-initialised on every
 * resume. Going forward, requestMulti asks for camera and external-storage write permission, and
 * the callback opens IdCardAutoActivity once they are granted. Going back, or receiving a new
 * intent, reports RESULT_USER_CANCEL to the registered auth listener and clears it before
 * finishing.
 */
package cn.talreno.esign.tsignlivenesssdk.view.Activity.Face;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talreno.esign.tsignlivenesssdk.R;
import cn.talreno.esign.tsignlivenesssdk.LivenessSdk;
import cn.talreno.esign.tsignlivenesssdk.bean.style.UiStyle;
import cn.talreno.esign.tsignlivenesssdk.constants.ErrorCodes;
import cn.talreno.esign.tsignlivenesssdk.enums.EnumLogo;
import cn.talreno.esign.tsignlivenesssdk.util.AnimationUtil;
import cn.talreno.esign.tsignlivenesssdk.util.IdUtil;
import cn.talreno.esign.tsignlivenesssdk.util.PermissionUtils;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.BaseActivity;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.IdCardAutoActivity;
import cn.talreno.tsignlivenesssdkbase.jun_yu.bean.CollectInfoInstance;

import org.json.JSONObject;

/**
 * 类的注释：活体识别界面
 */
public class FaceStep1Activity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private ImageView OcrImage;// 照片图片
    private Button okButton;

    private ImageView logoIcon;
    private TextView logoText;


    private static final String sdkKey = "YOUR_SDK_KEY";


    /**
     * Receives the grant outcome routed through PermissionUtils. Only CODE_MULTI_PERMISSION leads
     * anywhere; any other request code is ignored. On a grant the ID-card capture screen starts
     * with a fade and this screen finishes, so back from there does not return here.
     */
    private PermissionUtils.PermissionCallback permissionCallback = new PermissionUtils.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode){
                case PermissionUtils.CODE_MULTI_PERMISSION:
                    Intent intent = new Intent(FaceStep1Activity.this, IdCardAutoActivity.class);
                    startActivity(intent);
                    AnimationUtil.FadeInFadeOut(FaceStep1Activity.this);
                    FaceStep1Activity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_recognition_step1);
    }

    @Override
    protected void loadData() {
        okButton = (Button) findViewById(R.id.btn_start);
        OcrImage = (ImageView) findViewById(R.id.image);
        logoIcon = (ImageView) findViewById(R.id.iv_logoIcon);
        logoText = (TextView) findViewById(R.id.tv_logoText);

        applyTitleColors();
    }

    /**
     * 改变界面Logo配色
     */
    private void applyTitleColors() {
        // Any exception raised while reading or applying the style is swallowed. Whatever was
        // already applied stays, and the rest keeps its layout defaults.
        try {
            UiStyle uiConfig = LivenessSdk.getInstance().getCustomStyle();
            // The bundled selector is set first so the button always gets a background. A nonzero
            // resource from the style then replaces it, while 0 means no override.
            okButton.setBackgroundResource(R.drawable.tsign_selector_login_button);
            if (uiConfig.getButtonBackgroundResource() != 0) {
                okButton.setBackgroundResource(uiConfig.getButtonBackgroundResource());
            }
            // Only the matching logo view is made visible. For EnumLogo.none, or any other value,
            // both views stay as the layout declared them.
            if (uiConfig.getLogoIconOrText() == EnumLogo.text) {
                logoText.setVisibility(View.VISIBLE);
            } else if (uiConfig.getLogoIconOrText() == EnumLogo.icon) {
                logoIcon.setVisibility(View.VISIBLE);
            } else if (uiConfig.getLogoIconOrText() == EnumLogo.none) {

            }
        } catch (Exception err) {

        }
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceStep1Activity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The no-argument getInstance() returns null until the context-taking overload has created
        // the singleton, so the first resume creates it. Both branches call Init, so collection
        // state is reset each time the screen returns to the foreground.
        if (CollectInfoInstance.getInstance() == null) {
            CollectInfoInstance.getInstance(this);
            CollectInfoInstance.getInstance().Init();
        } else {
            CollectInfoInstance.getInstance().Init();
        }
    }

    @Override
    public void onBackPressed() {
        // The listener is notified once and then cleared, so a later back press or screen finds it
        // null and reports nothing more.
        if (LivenessSdk.getInstance().getmAuthListener() != null) {
            JSONObject err = ErrorCodes.getJsonObject(ErrorCodes.RESULT_USER_CANCEL, ErrorCodes.getMessage(ErrorCodes.RESULT_USER_CANCEL));
            LivenessSdk.getInstance().getmAuthListener().onCancel(err);
            LivenessSdk.getInstance().clearListener();
        }
        finish();
        finishRightOutAnimation();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running screen is handled exactly like a user cancel.
        if (LivenessSdk.getInstance().getmAuthListener() != null) {

            JSONObject err = ErrorCodes.getJsonObject(ErrorCodes.RESULT_USER_CANCEL, ErrorCodes.getMessage(ErrorCodes.RESULT_USER_CANCEL));
            LivenessSdk.getInstance().getmAuthListener().onCancel(err);
            LivenessSdk.getInstance().clearListener();
        }

        finish();
        finishRightOutAnimation();
    }

    @Override
    protected void setupTitleBar() {
        titleText.setText("身份证识别");
        titleCheckButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        Log.d(tag, "onDestroy");
        // 回收图像
        IdUtil.recycleImageView(OcrImage);
        super.onDestroy();
    }


    public void requestMulti(View view) {
        // The outcome is delivered to permissionCallback, which navigates only for
        // CODE_MULTI_PERMISSION.
        PermissionUtils.requestMultiPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionCallback);
    }


    /**
     * Hands the system's grant results to PermissionUtils with the same callback, so a grant can
     * reach permissionCallback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //动态权限适配需要重写这个方法
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionCallback);
    }

}
