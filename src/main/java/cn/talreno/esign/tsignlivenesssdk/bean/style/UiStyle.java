/*
 * Holds the Android resource ids that style the SDK screens: the title bar colors, the button
 * background and text color, whether the logo is an icon or text, and the color of the camera
 * page's corner marks. Instances come only from getDefault, which fills every field with the SDK's
 * red and white resources. Callers then override single values through the setters, which do no
 * checks.
 */
package cn.talreno.esign.tsignlivenesssdk.bean.style;

import cn.talreno.esign.tsignlivenesssdk.R;
import cn.talreno.esign.tsignlivenesssdk.enums.EnumLogo;

public class UiStyle {
    /**
     * Each int field holds a resource id such as R.color.tsign_tv_main_red, not an ARGB value, so
     * it must be resolved through the app's resources before it is drawn.
     */
    private int titleBackgroundColor;//标题背景色
    private int titleTextColor;//标题字体颜色
    private int buttonBackgroundResource;//按钮背景资源
    private int buttonTextColor;//按钮字体颜色

    private EnumLogo logoIconOrText;//logo类型，icon或文字
    private int cameraCornerColor;//拍照页的四个角标颜色

    private UiStyle() {
    }

    public static UiStyle getDefault() {
        UiStyle uiStyle = new UiStyle();
        uiStyle.titleBackgroundColor = R.color.tsign_tv_main_red;
        uiStyle.titleTextColor = R.color.tsign_text_white;
        uiStyle.buttonBackgroundResource = R.drawable.tsign_selector_login_button;
        // This is the platform's own white, not an SDK resource.
        uiStyle.buttonTextColor = android.R.color.white;
        uiStyle.logoIconOrText = EnumLogo.icon;
        uiStyle.cameraCornerColor = R.color.tsign_tv_main_red;
        return uiStyle;
    }

    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public void setTitleBackgroundColor(int titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public int getButtonBackgroundResource() {
        return buttonBackgroundResource;
    }

    /**
     * This expects a drawable id, such as a selector, while the other int setters expect color
     * ids.
     */
    public void setButtonBackgroundResource(int buttonBackgroundResource) {
        this.buttonBackgroundResource = buttonBackgroundResource;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public EnumLogo getLogoIconOrText() {
        return logoIconOrText;
    }

    public void setLogoIconOrText(EnumLogo logoIconOrText) {
        this.logoIconOrText = logoIconOrText;
    }

    public int getCameraCornerColor() {
        return cameraCornerColor;
    }

    public void setCameraCornerColor(int cameraCornerColor) {
        this.cameraCornerColor = cameraCornerColor;
    }
}
