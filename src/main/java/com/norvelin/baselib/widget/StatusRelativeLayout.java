/*
 * Switches a container between its own content and one state panel that it builds on first use.
 * The four public methods all pass through showState, which creates the panel if needed, hides
 * every other child through setContentVisible and then fills the panel's progress bar, image,
 * texts and button; showContent reverses that. The panel is the only child the class adds itself,
 * and setContentVisible recognises it by identity, so any other child counts as content.
 */
package com.norvelin.baselib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.RelativeLayout;

/**
 * Holds a page and shows it in one of four states: its content, loading, empty (image, title and
 * description) or error (the same with a retry button). The other states cover the content.
 */
public class StatusRelativeLayout extends RelativeLayout {

    /**
     * Built on the first loading, empty or error call and kept afterwards; it stays null until
     * then, and showContent allows for that.
     */
    private LinearLayout stateView;
    private ProgressBar progress;
    private ImageView image;
    private TextView title;
    private TextView description;
    private Button button;

    public StatusRelativeLayout(Context context) {
        super(context);
    }

    public StatusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every child but the panel is set VISIBLE here, even one that was GONE before a state was
     * shown.
     */
    public void showContent() {
        setContentVisible(true);
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
    }

    public void showLoading() {
        showState(true, 0, null, null, null, null);
    }

    public void showEmpty(int drawable, String title, String description) {
        showState(false, drawable, title, description, null, null);
    }

    public void showError(int drawable, String title, String description, String buttonText,
                          View.OnClickListener listener) {
        showState(false, drawable, title, description, buttonText, listener);
    }

    /**
     * Each call resets every part of the panel, so nothing carries over from the previous state:
     * for showLoading, drawable 0 and null texts hide the image, texts and button, leaving only
     * the spinner, and showEmpty's null listener clears one set by an earlier showError.
     */
    private void showState(boolean loading, int drawable, String titleText, String descriptionText,
                           String buttonText, View.OnClickListener listener) {
        if (stateView == null) {
            createStateView();
        }
        setContentVisible(false);
        stateView.setVisibility(VISIBLE);
        progress.setVisibility(loading ? VISIBLE : GONE);
        image.setVisibility(drawable != 0 ? VISIBLE : GONE);
        if (drawable != 0) {
            image.setImageResource(drawable);
        }
        show(title, titleText);
        show(description, descriptionText);
        show(button, buttonText);
        button.setOnClickListener(listener);
    }

    /**
     * A null or empty text hides the view instead of leaving a blank gap in the centred column.
     */
    private void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    private void setContentVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateView) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    private void createStateView() {
        Context context = getContext();
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        image = new ImageView(context);
        title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        title.setTextSize(16);
        description = new TextView(context);
        description.setTextColor(Color.GRAY);
        button = new Button(context);
        stateView.addView(progress);
        stateView.addView(image);
        stateView.addView(title);
        stateView.addView(description);
        stateView.addView(button);
        // Full size, so its centred column sits in the middle of the whole layout.
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
