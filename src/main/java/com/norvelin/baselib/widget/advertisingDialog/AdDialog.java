/*
 * Shows a list of advertisement images as pages of a ViewPager inside an overlay added straight to
 * the activity's decor view, not as a framework Dialog. setWidthPerHeight and setPageTransformer
 * must come before showAdDialog, which builds the pager, a close button under it and the dimmed
 * overlay, then slides them in from an angle. The overlay field doubles as the showing flag:
 * showAdDialog does nothing while it is set, and dismissAdDialog removes the overlay and clears
 * the field so the pages can be shown again.
 */
package com.norvelin.baselib.widget.advertisingDialog;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvelin.baselib.widget.advertisingDialog.bean.AdInfo;

import java.util.List;

/**
 * Advertisement pages shown over the activity on a dimmed background, with a close button. The
 * pages fly in from a side: showAdDialog takes one of the AnimConstants directions (-11 up,
 * -12 right, -13 down, -14 left, -15 up-left, -16 up-right, -17 down-left, -18 down-right) or an
 * angle from 0 to 360 (0 from the right, 90 from above).
 */
public class AdDialog {

    /**
     * Entry k is the angle for the constant k steps below ANIM_UP, in the order the class comment
     * lists them, so the up constant maps to 90 and the right one to 0.
     */
    private static final int[] CONSTANT_ANGLES = {90, 0, 270, 180, 135, 45, 225, 315};

    private final Activity activity;
    private final List<AdInfo> infos;
    private float widthPerHeight = 0.75f;
    private ViewPager.PageTransformer pageTransformer;
    private OnImageClickListener onImageClickListener;
    private FrameLayout overlay;

    public interface OnImageClickListener {
        void onImageClick(View view, AdInfo advertInfo);
    }

    public AdDialog(Activity activity, List<AdInfo> infos) {
        this.activity = activity;
        this.infos = infos;
    }

    public AdDialog setWidthPerHeight(float widthPerHeight) {
        this.widthPerHeight = widthPerHeight;
        return this;
    }

    public AdDialog setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
        return this;
    }

    public AdDialog setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
        return this;
    }

    public void showAdDialog(int animType) {
        if (overlay != null || infos == null || infos.isEmpty()) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels * 3 / 4;
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return infos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is its ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(activity).load(infos.get(position).getActivityImg()).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at tap time, so one set after showing still
                        // receives taps.
                        if (onImageClickListener != null) {
                            onImageClickListener.onImageClick(view, infos.get(position));
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (pageTransformer != null) {
            // Passing true makes ViewPager draw the pages from last to first.
            pager.setPageTransformer(true, pageTransformer);
        }
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextSize(30);
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAdDialog();
            }
        });
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // The height comes from widthPerHeight: on a 1080-pixel-wide screen the pager is 810 wide
        // and, with the default 0.75, 1080 high.
        content.addView(pager, new LinearLayout.LayoutParams(width, (int) (width / widthPerHeight)));
        content.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0x99000000);
        // Clickable so taps on the dimmed area are consumed instead of reaching the activity
        // beneath; they do not close the pages, only the close button does.
        overlay.setClickable(true);
        overlay.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A direction constant is mapped through CONSTANT_ANGLES, a value accepted as an angle
        // from 0 to 360 is used as is, and anything else falls back to 90, from above.
        int angle = AnimConstants.isConstantAnim(animType) ? CONSTANT_ANGLES[AnimConstants.ANIM_UP - animType]
                : AnimConstants.isCircleAnim(animType) ? animType : 90;
        // The screen diagonal is far enough to start the content fully off screen in any
        // direction; on a 1080 by 1920 screen it is about 2203 pixels.
        double distance = Math.hypot(metrics.widthPixels, metrics.heightPixels);
        // The start offset points toward the angle, with y negated because screen y grows
        // downward: 90 gives (0, -2203), above the screen, and 0 gives (2203, 0), to the right;
        // the animation ends at the laid-out position.
        TranslateAnimation fly = new TranslateAnimation(
                (float) (Math.cos(Math.toRadians(angle)) * distance), 0,
                (float) (-Math.sin(Math.toRadians(angle)) * distance), 0);
        fly.setDuration(500);
        fly.setInterpolator(new DecelerateInterpolator());
        content.startAnimation(fly);
    }

    public void dismissAdDialog() {
        // The overlay is removed from the parent it was added to, the decor view.
        if (overlay != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
        }
    }
}
