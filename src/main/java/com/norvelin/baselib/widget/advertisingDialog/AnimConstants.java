/*
 * Integer codes for eight fixed animation directions, two modes and two scale factors, plus two
 * checks that tell a fixed-direction code from a circular angle.
 */
package com.norvelin.baselib.widget.advertisingDialog;

public class AnimConstants {
    /**
     * 常量动画：-11 到 -18
     */
    public static final int ANIM_UP = -11;
    public static final int ANIM_RIGHT = -12;
    public static final int ANIM_DOWN = -13;
    public static final int ANIM_LEFT = -14;
    public static final int ANIM_UP_LEFT = -15;
    public static final int ANIM_UP_RIGHT = -16;
    public static final int ANIM_DOWN_LEFT = -17;
    public static final int ANIM_DOWN_RIGHT = -18;

    public static final int ANIM_MODE_ONE = 0x01;
    public static final int ANIM_MODE_TWO = 0x02;

    public static final double SCALE_FACTOR_SMALL = 2.0;
    public static final double SCALE_FACTOR_LARGE = 8.0;

    /**
     * Matches only the eight negative codes -11 to -18, so no value passes both this and
     * isCircleAnim; for example, -12 gives true here and false there.
     */
    public static boolean isConstantAnim(int angle) {
        return angle == ANIM_UP || angle == ANIM_RIGHT || angle == ANIM_DOWN
                || angle == ANIM_LEFT || angle == ANIM_UP_LEFT || angle == ANIM_UP_RIGHT
                || angle == ANIM_DOWN_LEFT || angle == ANIM_DOWN_RIGHT;
    }

    /**
     * 角度在 0 到 360（含）之间时为环形动画
     */
    public static boolean isCircleAnim(int angle) {
        // Negative values, including every direction code, and anything from 361 up return false.
        return angle >= 0 && angle <= 360;
    }
}
