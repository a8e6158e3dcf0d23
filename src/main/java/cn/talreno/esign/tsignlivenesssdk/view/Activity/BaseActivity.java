/*
 * Base screen for the SDK's activities. At creation it reads the SDK's custom style, tints the
 * status bar with the title background colour, and forces portrait when no orientation was
 * requested. On the first onStart only, it runs initViews, loadData, bindListeners, setupTitleBar
 * and then applies the title colours. Subclasses must therefore call setContentView before
 * onStart, and they can rely on the title views being found before their own loadData runs. It
 * also offers a lazily built progress dialog, toasts forwarded to LivenessHelper, slide
 * transitions, and a static click debounce and resume flag that every screen shares.
 */
package cn.talreno.esign.tsignlivenesssdk.view.Activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talreno.esign.tsignlivenesssdk.R;
import cn.talreno.esign.tsignlivenesssdk.LivenessHelper;
import cn.talreno.esign.tsignlivenesssdk.LivenessSdk;
import cn.talreno.esign.tsignlivenesssdk.bean.style.UiStyle;
import cn.talreno.esign.tsignlivenesssdk.util.StatusBarUtil;
import cn.talreno.esign.tsignlivenesssdk.view.callback.BaseCallback;

public abstract class BaseActivity extends FragmentActivity implements BaseCallback {

    /**
     * Used as the log tag. In debug mode it is also the text toasted when the title is tapped.
     */
    protected final String tag= getClass().getSimpleName()+":devuser";

    /**
     * Static, so all subclasses share it and it reflects whichever instance last resumed or
     * paused. Going from screen A to screen B, A's onPause runs before B's onResume, so it ends up
     * true.
     */
    public static boolean isResumed=false;

    /**
     * Guards the one-time setup in onStart. Coming back from the background (onStop then onStart)
     * does not look up the views again or add their listeners a second time.
     */
    private boolean initialized = false;
    protected ImageView backButton;
    protected TextView titleText;
    protected TextView titleCheckButton;
    protected LinearLayout rightLayout;
    protected ImageView rightIcon;
    protected Dialog dialog;
    private TextView loadingInfo;
    /**
     * Set in onCreate and dereferenced there at once, so the SDK must have a style before any of
     * these screens starts.
     */
    UiStyle customStyle=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        customStyle = LivenessSdk.getInstance().getCustomStyle();
        // applyTitleColors passes the same value to getResources().getColor, so the style returns
        // a colour resource id, not an ARGB value.
        StatusBarUtil.setWindowStatusBarColor(this,customStyle.getTitleBackgroundColor());

        // A screen that was given an orientation keeps it; only the unspecified case becomes
        // portrait.
        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onResume() {
        isResumed=true;
        super.onResume();
    }

    @Override
    public void onPause() {
        isResumed=false;
        super.onPause();
    }
    /**
     * Static, so a tap accepted on one screen blocks a tap on any other screen for the next
     * second.
     */
    private static long lastClickTime;

    /**
     * 判断是否是快速点击
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Order matters: initViews fills the title fields that loadData and setupTitleBar use, and
        // the colours go last so they reach the views initViews found.
        if(!initialized){
            initialized=true;
            initViews();
            loadData();
            bindListeners();
            setupTitleBar();
            applyTitleColors();
        }
    }

    /**
     * Each view is null-checked, so layouts without a title bar still work.
     */
    private void applyTitleColors() {
        View top = findViewById(R.id.top_relative);
        if (top != null) {
            top.setBackgroundColor(getResources().getColor(customStyle.getTitleBackgroundColor()));
        }
        if (titleText != null) {
            titleText.setTextColor(getResources().getColor(customStyle.getTitleTextColor()));
        }
        if (titleCheckButton != null) {
            titleCheckButton.setTextColor(getResources().getColor(customStyle.getTitleTextColor()));
        }
    }

    protected abstract void setupTitleBar();

    protected abstract void loadData();

    protected abstract void bindListeners();

    /**
     * Subclasses that override this must call super, or the title fields stay null for the later
     * setup steps.
     */
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.ivHistoryHref);
        titleText = (TextView) findViewById(R.id.tvTitleText);
        titleCheckButton = (TextView) findViewById(R.id.tvTitleCheckButton);
        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity.this.onBackPressed();
                }
            });
        }

        // In debug mode, tapping the title toasts the class tag, which names the screen.
        if (LivenessHelper.getInstance().isDebug()) {
            if (titleText != null) {
                titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseActivity.this.midToast(tag);
                    }
                });
            }
        }
    }

    /**
     * The dialog is built once and then reused. cancelable only takes effect on the first call,
     * and a null text keeps the previous message. Any exception from building or showing the
     * dialog is logged and swallowed.
     */
    public void showProgressDialog(String text,boolean cancelable){
        try {
            if (dialog == null){
                dialog = new Dialog(this, R.style.progress_dialog);
                dialog.setContentView(R.layout.tsign_progress_dialog);
                dialog.setCancelable(cancelable);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                loadingInfo = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
            }
            if (text != null) {
                loadingInfo.setText(text);
            }
            dialog.show();
        }catch (Exception e){
            Log.e(tag,e.toString());
        }
    }

    /**
     * Dismisses the dialog but keeps the instance, so the next showProgressDialog reuses it.
     */
    public  void hideProgressDialog(){
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        }catch (Exception e){

        }

    }

    public void midToast(String text){
        LivenessHelper.getInstance().midToast(text);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishRightOutAnimation();
    }

    /**
     * Call this right after startActivity so the new screen slides in from the right while this
     * one leaves to the left.
     */
    public void rightInLeftOutAnimation(){
        int rightInAnim = R.anim.tsign_slide_right_in;
        int leftOutAnim = R.anim.tsign_slide_left_out;
        this.overridePendingTransition(rightInAnim,leftOutAnim);
    }

    public void finishRightOutAnimation(){
        int rightOutAnim = R.anim.tsign_slide_right_out;
        // 0 means no enter animation for the screen being revealed.
        this.overridePendingTransition(0,rightOutAnim);
    }
    @Override
    public void onLogin() {}

    @Override
    public void onShowMessage(String msg) {
        this.midToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
