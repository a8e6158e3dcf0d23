/*
 * Keeps the activity's content view above the soft keyboard in windows where the system does not
 * resize it, by changing the content view's height on each global layout. assistActivity attaches
 * an instance to the first child of the activity's content frame, and the registered layout
 * listener holds that instance. The first layout records the full height. After that, each change
 * in the visible window height either shrinks the view to the visible area or restores the full
 * height.
 */
package com.norvelin.baselib.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解决全屏Window下 软键盘回缩顶起页面问题
 */
public class WindowResizeAssist {

    private View contentView;
    private int statusBarHeight;//状态栏的高度
    private FrameLayout.LayoutParams contentParams;
    private int fullHeight;
    private int lastVisibleHeight;
    /**
     * The height seen on the first layout is taken as the height with no keyboard shown.
     */
    private boolean firstLayout = true;

    private WindowResizeAssist(Activity activity) {
        this.statusBarHeight = getStatusBarHeight(activity);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // setContentView must already have run, since the first child of the content frame is the
        // view that gets resized.
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    fullHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustContentHeight();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 为Activity的内容布局添加软键盘高度调节
     *
     * @param activity 需要调节的Activity
     */
    public static void assistActivity(Activity activity) {
        new WindowResizeAssist(activity);
    }

    /**
     * 根据软键盘状态调节内容高度
     */
    private void adjustContentHeight() {
        int visibleHeight = computeVisibleHeight();
        // lastVisibleHeight starts at zero, so the first layout always sets a height; later calls
        // return early when nothing moved, which also keeps the requestLayout below from looping.
        if (visibleHeight == lastVisibleHeight) {//说明高度并未改变
            return;
        }
        int rootHeight = contentView.getRootView().getHeight();
        int softInputHeight = rootHeight - visibleHeight;
        // Example: a root of 1920 and a visible height of 1000 leave 920 hidden, which is above
        // 480, so the keyboard counts as open and the height becomes 1000, plus the status bar
        // height on KitKat and later.
        boolean open = softInputHeight > rootHeight / 4; // 被遮挡高度超过四分之一时认为软键盘已弹出
        if (open) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 适配Android 4.4 状态栏透明,键盘问题
                contentParams.height = rootHeight - softInputHeight + statusBarHeight;
            } else {
                contentParams.height = rootHeight - softInputHeight;
            }
        } else {
            contentParams.height = fullHeight;// 键盘收起,恢复原始高度
        }
        contentView.requestLayout();
        lastVisibleHeight = visibleHeight;
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Height of the part of the window not covered by the system bars or the keyboard.
        return r.bottom - r.top;
    }

    /**
     * 获取status_bar_height资源(状态栏的高度)的值
     *
     * @param activity act
     * @return 返回状态栏高度的像素值
     */
    public static int getStatusBarHeight(Activity activity) {
        //获取status_bar_height资源的ID
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        return activity.getResources().getDimensionPixelSize(resourceId);
    }
}
