package cn.talreno.esign.tsignlivenesssdk.listener;

/**
 * 人证比对的监听器
 */

public interface CompareListener {
    /**
     * 进行比对
     *
     * @param idNo  身份证号
     * @param name  姓名
     * @return
     */
    boolean compare(String idNo, String name);
}
