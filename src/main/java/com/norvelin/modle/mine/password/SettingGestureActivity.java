/*
 * Runs the two-draw gesture setup as a small state machine keyed on whether firstPattern is set.
 * Each completed draw goes to the listener, which picks a Status. updateStatus then shows that
 * status's prompt and colour and acts on it: it fills the indicator, flashes and clears an error,
 * or saves the hash and finishes. The hash is stored under GESTURE_PASSWORD, the key
 * LoginGestureActivity checks.
 */
package com.norvelin.modle.mine.password;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvelin.R;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.widget.gestureLock.LockPatternIndicator;
import com.norvelin.baselib.widget.gestureLock.LockPatternUtil;
import com.norvelin.baselib.widget.gestureLock.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势密码：第一次绘制至少连接4个点，第二次绘制须与第一次一致，一致后保存并返回。
 */

public class SettingGestureActivity extends BaseActivity {

    private static final String TAG = "SettingGestureActivity";

    @BindView(R.id.lockPatterIndicator)
    LockPatternIndicator lockPatternIndicator;
    @BindView(R.id.lockPatternView)
    LockPatternView lockPatternView;
    @BindView(R.id.tvReset)
    TextView tvReset;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    private static final long clearDelayMs = 600; //密码清空延迟ms
    /**
     * Null until an acceptable first draw, and while it is set every draw is treated as the
     * confirmation; only resetLockPattern sets it back to null.
     */
    private List<LockPatternView.Cell> firstPattern = null;

    private enum Status {
        DEFAULT(R.string.create_gesture_default, R.color.grey_a5a5a5),
        CORRECT(R.string.create_gesture_correct, R.color.grey_a5a5a5),
        LESSERROR(R.string.create_gesture_less_error, R.color.red_f4333c),
        CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.red_f4333c),
        CONFIRMCORRECT(R.string.create_gesture_confirm_correct, R.color.grey_a5a5a5);

        private int messageRes;
        private int colorRes;

        Status(int messageRes, int colorRes) {
            this.messageRes = messageRes;
            this.colorRes = colorRes;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_gesture_set;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initTitleBar();
        lockPatternView.setOnPatternListener(patternListener);
    }

    private void initTitleBar() {
        // The title defaults to the setting text when the isSeting extra is absent; callers pass
        // false to get the change title.
        if (getIntent().getBooleanExtra("isSeting", true))
            titleBar.setTitle("设置手势密码");
        else
            titleBar.setTitle("修改手势密码");

    }

    /**
     * pattern is read only for CONFIRMCORRECT, so other callers may pass null, as resetLockPattern
     * does.
     */
    private void updateStatus(Status status, List<LockPatternView.Cell> pattern) {
        tvMessage.setTextColor(getResources().getColor(status.colorRes));
        tvMessage.setText(status.messageRes);
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                showIndicator();
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            // firstPattern is kept after a mismatch, so the user can retry the confirmation
            // without redrawing the first pattern.
            case CONFIRMERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                lockPatternView.postClearPatternRunnable(clearDelayMs);
                break;
            case CONFIRMCORRECT:
                savePatternHash(pattern);
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                finishWithResult();
                break;
        }
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            lockPatternView.removePostClearPatternRunnable();
            // Resetting to DEFAULT when each draw starts also removes the error display left by a
            // failed confirmation.
            lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // A first draw of 3 cells gives LESSERROR and leaves firstPattern null, while a first
            // draw of 5 cells is copied and gives CORRECT. The four-cell minimum applies only to
            // the first draw, since the second must equal it.
            if (firstPattern == null && pattern.size() >= 4) {
                // Copied so that the stored first pattern does not change if the list passed in is
                // altered later.
                firstPattern = new ArrayList<LockPatternView.Cell>(pattern);
                updateStatus(Status.CORRECT, pattern);
            } else if (firstPattern == null && pattern.size() < 4) {
                updateStatus(Status.LESSERROR, pattern);
            } else if (firstPattern != null) {
                // List.equals needs the same cells in the same order, so the same dots drawn in
                // another order count as a mismatch.
                if (firstPattern.equals(pattern)) {
                    updateStatus(Status.CONFIRMCORRECT, pattern);
                } else {
                    updateStatus(Status.CONFIRMERROR, pattern);
                }
            }
        }
    };

    private void showIndicator() {
        if (firstPattern != null) {
            lockPatternIndicator.setIndicator(firstPattern);
        }
    }

    @OnClick(R.id.tvReset)
    void resetLockPattern() {
        firstPattern = null;
        lockPatternIndicator.setDefaultIndicator();
        updateStatus(Status.DEFAULT, null);
        lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    private void savePatternHash(List<LockPatternView.Cell> pattern) {
        byte[] bytes = LockPatternUtil.patternToHash(pattern);
        cache.put("GESTURE_PASSWORD", bytes);
    }
}
