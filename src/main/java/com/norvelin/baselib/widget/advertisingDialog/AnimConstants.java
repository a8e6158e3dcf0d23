package com.norvelin.baselib.widget.advertisingDialog;

public class AnimConstants {
    /**
     * 常量动画：-11 到 -18
     */
    public static final int ANIM_CONSTANT_1 = -11;
    public static final int ANIM_CONSTANT_2 = -12;
    public static final int ANIM_CONSTANT_3 = -13;
    public static final int ANIM_CONSTANT_4 = -14;
    public static final int ANIM_CONSTANT_5 = -15;
    public static final int ANIM_CONSTANT_6 = -16;
    public static final int ANIM_CONSTANT_7 = -17;
    public static final int ANIM_CONSTANT_8 = -18;

    public static final int ANIM_MODE_ONE = 0x01;
    public static final int ANIM_MODE_TWO = 0x02;

    public static final double SCALE_FACTOR_SMALL = 2.0;
    public static final double SCALE_FACTOR_LARGE = 8.0;

    /**
     * Only the eight values -11 through -18 match; other negatives such as -10 or -19 return
     * false. Since all are negative, no value passes both this check and isCircleAnim.
     */
    public static boolean isConstantAnim(int angle) {
        return angle == ANIM_CONSTANT_1 || angle == ANIM_CONSTANT_2 || angle == ANIM_CONSTANT_3
                || angle == ANIM_CONSTANT_4 || angle == ANIM_CONSTANT_5 || angle == ANIM_CONSTANT_6
                || angle == ANIM_CONSTANT_7 || angle == ANIM_CONSTANT_8;
    }

    /**
     * 角度在 0 到 360（含）之间时为环形动画
     */
    public static boolean isCircleAnim(int angle) {
        // Both ends are inclusive, so 0 and 360 both count.
        return angle >= 0 && angle <= 360;
    }
}
