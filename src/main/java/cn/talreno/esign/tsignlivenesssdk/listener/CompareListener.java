package cn.talreno.esign.tsignlivenesssdk.listener;

/**
 * 人证比对的监听器
 */

public interface CompareListener {
    /**
     * 进行比对
     *
     * @param idCardPhoto
     * @param liverPhoto  活体人脸照片
     * @return
     */
    boolean compare(String idCardPhoto, String liverPhoto);
}
