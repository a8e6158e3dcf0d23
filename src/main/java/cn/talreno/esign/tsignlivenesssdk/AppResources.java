package cn.talreno.esign.tsignlivenesssdk;

/**
 * The SDK's resources under the names its screens use: each name points at the SDK's own R.
 */
public final class AppResources {

    public static final class color {
        public static final int tsign_tv_main_red = R.color.tsign_tv_main_red;
        public static final int tsign_text_white = R.color.tsign_text_white;
    }

    public static final class ColorRes {
        public static final int tsign_red = R.color.tsign_red;
    }

    public static final class drawable {
        public static final int tsign_selector_login_button = R.drawable.tsign_selector_login_button;
    }

    public static final class DrawableRes {
        public static final int tsign_selector_login_button = R.drawable.tsign_selector_login_button;
    }

    /** The title bar, the camera screens and the progress dialog. */
    public static final class IdRes {
        public static final int top_relative = R.id.top_relative;
        public static final int ivHistoryHref = R.id.ivHistoryHref;
        public static final int tvTitleText = R.id.tvTitleText;
        public static final int tvTitleCheckButton = R.id.tvTitleCheckButton;
        public static final int ll_right = R.id.ll_right;
        public static final int iv_right = R.id.iv_right;
        public static final int btnTakePhoto = R.id.btnTakePhoto;
        public static final int btn_reset = R.id.btn_reset;
        public static final int btn_next = R.id.btn_next;
        public static final int surface_view = R.id.surface_view;
        public static final int image_view = R.id.image_view;
        public static final int rlTitle = R.id.rlTitle;
        public static final int id_tv_loadingmsg = R.id.id_tv_loadingmsg;
        public static final int preview_view = R.id.preview_view;
        public static final int tvTip = R.id.tvTip;
    }

    /** The face screens. */
    public static final class IdRes2 {
        public static final int btn_start = R.id.btn_start;
        public static final int image = R.id.image;
        public static final int iv_logoIcon = R.id.iv_logoIcon;
        public static final int tv_logoText = R.id.tv_logoText;
        public static final int etName = R.id.etName;
        public static final int etIdNo = R.id.etIdNo;
        public static final int tvValidity = R.id.tvValidity;
        public static final int ll_validity = R.id.ll_validity;
        public static final int tvTip = R.id.tvTip;
        public static final int preview_view = R.id.preview_view;
    }

    public static final class LayoutRes {
        public static final int activity_auth_recognition_step1 = R.layout.activity_auth_recognition_step1;
        public static final int activity_auth_recognition_step3 = R.layout.activity_auth_recognition_step3;
        public static final int activity_jun_yu_auth = R.layout.activity_jun_yu_auth;
        public static final int tsign_activity_rect_camera = R.layout.tsign_activity_rect_camera;
        public static final int tsign_progress_dialog = R.layout.tsign_progress_dialog;
        public static final int tsign_activity_idcard_preview = R.layout.tsign_activity_idcard_preview;
        public static final int tsign_activity_yitu_liveness = R.layout.tsign_activity_yitu_liveness;
        public static final int tsign_activity_wait_compare = R.layout.tsign_activity_wait_compare;
    }

    public static final class StyleRes {
        public static final int progress_dialog = R.style.progress_dialog;
    }

    public static final class AnimRes {
        public static final int tsign_slide_right_in = R.anim.tsign_slide_right_in;
        public static final int tsign_slide_left_out = R.anim.tsign_slide_left_out;
        public static final int tsign_slide_right_out = R.anim.tsign_slide_right_out;
        public static final int tsign_scale_small = R.anim.tsign_scale_small;
        public static final int tsign_scale_big = R.anim.tsign_scale_big;
    }
}
