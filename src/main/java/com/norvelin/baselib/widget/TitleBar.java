/*
 * Builds a fixed-height title bar in code from four children of a RelativeLayout: a left text view
 * that also carries the back image, a centred title column, a right-aligned row of actions and a
 * bottom divider. All are created in the constructor and kept in final fields, and the setters
 * only restyle or refill them. Actions are described by the Action interface, and addAction turns
 * each into an image view or a text view depending on whether it has a drawable.
 */
package com.norvelin.baselib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar at the top of every page: a left button (image and text), a title with an
 * optional subtitle ("title\nsubtitle"), actions on the right and a divider line below.
 */
public class TitleBar extends RelativeLayout {

    private final TextView leftText;
    private final TextView titleText;
    private final TextView subTitleText;
    private final LinearLayout actions;
    private final View divider;
    /**
     * Read when an action is added, so setActionTextColor only affects text actions added after
     * it.
     */
    private int actionTextColor = Color.WHITE;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp of side padding widens the left button's tap area, and its full-height layout makes
        // it span the bar.
        int padding = dp(12);
        leftText = new TextView(context);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        leftText.setPadding(padding, 0, padding, 0);
        leftText.setTextColor(Color.WHITE);
        leftText.setTextSize(15);
        leftText.setCompoundDrawablePadding(dp(4));
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER);
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(18);
        titleText.setSingleLine();
        subTitleText = new TextView(context);
        subTitleText.setTextColor(Color.WHITE);
        subTitleText.setTextSize(12);
        subTitleText.setSingleLine();
        // Stays hidden until setTitle gets text with a line break.
        subTitleText.setVisibility(GONE);
        center.addView(titleText);
        center.addView(subTitleText);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(center, centerParams);

        actions = new LinearLayout(context);
        LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        actionParams.addRule(ALIGN_PARENT_RIGHT);
        addView(actions, actionParams);

        // One pixel high and with no colour, so it stays invisible until setDividerColor is
        // called.
        divider = new View(context);
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar is always 48dp of content plus its vertical padding, whatever height the parent
        // offers; when fitsSystemWindows adds the status bar height as top padding, the bar grows
        // by that much instead of squeezing its content.
        int height = dp(48) + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** Immersive: the bar reaches under a see-through status bar and keeps its content below it. */
    public void setImmersive(boolean immersive) {
        setFitsSystemWindows(immersive);
    }

    /**
     * The image sits left of the left text, 4dp from it; passing 0 removes it.
     */
    public void setLeftImageResource(int resId) {
        leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    public void setLeftVisible(boolean visible) {
        leftText.setVisibility(visible ? VISIBLE : GONE);
    }

    /** A line break splits the text into title and subtitle. */
    public void setTitle(CharSequence title) {
        // Only the first line break splits: "Orders\n3 new\ntoday" gives title "Orders" and
        // subtitle "3 new\ntoday". A null title clears both views and hides the subtitle.
        String text = title == null ? "" : title.toString();
        int lineBreak = text.indexOf('\n');
        titleText.setText(lineBreak < 0 ? text : text.substring(0, lineBreak));
        subTitleText.setText(lineBreak < 0 ? "" : text.substring(lineBreak + 1));
        subTitleText.setVisibility(lineBreak < 0 ? GONE : VISIBLE);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        subTitleText.setTextColor(color);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    public void setDividerHeight(int height) {
        // The height is in pixels, not dp; requestLayout makes it take effect on the next layout
        // pass.
        divider.getLayoutParams().height = height;
        divider.requestLayout();
    }

    public void setActionTextColor(int color) {
        actionTextColor = color;
    }

    /** Actions line up from the left in the order they are added. */
    public void addAction(final Action action) {
        // A non-zero drawable wins, so an action with both an image and text shows only the image.
        View view;
        if (action.getDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(action.getDrawable());
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextSize(15);
            text.setTextColor(actionTextColor);
            view = text;
        }
        view.setPadding(dp(12), 0, dp(12), 0);
        // The tapped view itself is passed on to performAction.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                action.performAction(view);
            }
        });
        // Full bar height, so the whole vertical strip of each action is tappable.
        actions.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result; at density 3, dp(12)
     * gives 36.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * An action supplies either a non-zero drawable or text for its button, and what to do when it
     * is tapped.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /**
     * Image-only action; subclasses supply performAction.
     */
    public static abstract class IconAction implements Action {
        private final int drawable;

        public IconAction(int drawable) {
            this.drawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }
    }

    /**
     * Text-only action; getDrawable returns 0, so addAction builds a text view in actionTextColor.
     */
    public static abstract class TextAction implements Action {
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }
    }
}
