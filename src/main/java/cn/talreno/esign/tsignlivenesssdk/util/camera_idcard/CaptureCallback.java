package cn.talreno.esign.tsignlivenesssdk.util.camera_idcard;

/**
 * camera捕获回调
 */

public interface CaptureCallback {

    /**
     * 照片捕获回调
     *
     * @param status 捕获状态
     * @param info   结果信息
     */
    void onCapture(boolean status, String info);

}
