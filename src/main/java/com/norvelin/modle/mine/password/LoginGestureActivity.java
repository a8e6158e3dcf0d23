/*
 * Unlocks with the saved gesture: each drawn pattern is checked against the hash cached under
 * GESTURE_PASSWORD, and a match closes the screen with RESULT_OK. A mismatch shows the error
 * state, which clears itself after clearDelayMs unless a new drawing starts first. The title bar's
 * left button is hidden. The tvLogin link leaves for LoginActivity instead and carries the
 * isWelcome flag along.
 */
package com.norvelin.modle.mine.password;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvelin.R;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.widget.gestureLock.LockPatternUtil;
import com.norvelin.baselib.widget.gestureLock.LockPatternView;
import com.norvelin.modle.mine.login.LoginActivity;

import java.util.List;

public class LoginGestureActivity extends BaseActivity {

    private static final String TAG = "LoginGestureActivity";
    @BindView(R.id.lockPatternView)
    LockPatternView lockPatternView;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    private static final long clearDelayMs = 600;
    /**
     * Read once in init, so a gesture saved after this screen opened is not seen.
     */
    private byte[] savedPatternHash;
    private boolean isWelcome;

    /**
     * Each status pairs a prompt string with its text colour; updateStatus applies both and then
     * sets the pattern view's display mode.
     */
    private enum Status {
        DEFAULT(R.string.gesture_default, R.color.grey_a5a5a5),
        ERROR(R.string.gesture_error, R.color.red_f4333c),
        CORRECT(R.string.gesture_correct, R.color.grey_a5a5a5);

        private int messageRes;
        private int colorRes;

        Status(int messageRes, int colorRsd) {
            this.messageRes = messageRes;
            this.colorRes = colorRsd;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_gesture_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleBar.setTitle("解锁手势密码");
        titleBar.setLeftVisible(false);
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        savedPatternHash = cache.getAsBinary("GESTURE_PASSWORD");
        lockPatternView.setOnPatternListener(patternListener);
        updateStatus(Status.DEFAULT);
    }

    private void updateStatus(Status status) {
        tvMessage.setText(status.messageRes);
        tvMessage.setTextColor(getResources().getColor(status.colorRes));

        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // The wipe is delayed so the wrong pattern stays visible in the error style for
                // 600 ms before the view resets.
                lockPatternView.postClearPatternRunnable(clearDelayMs);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                finishWithResult();
                break;
        }
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels a pending clear from an earlier error so it cannot wipe out the pattern
            // being drawn now.
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(java.util.List<LockPatternView.Cell> pattern) {

            // A null pattern is ignored. There is no minimum length here, so any drawn pattern is
            // simply compared with the saved hash.
            if (pattern != null) {
                if (LockPatternUtil.checkPattern(pattern, savedPatternHash)) {
                    updateStatus(Status.CORRECT);
                } else {
                    updateStatus(Status.ERROR);
                }
            }
        }
    };

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.tvLogin)
    void forgetGesturePasswrod() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isWelcome", isWelcome);
        startActivity(intent);
        finish();
    }
}
