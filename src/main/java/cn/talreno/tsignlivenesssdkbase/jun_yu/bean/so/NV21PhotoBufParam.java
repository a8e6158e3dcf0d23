package cn.talreno.tsignlivenesssdkbase.jun_yu.bean.so;

/**
 * A camera frame (NV21) that the liveness library hands out; filled by the library.
 */
public class NV21PhotoBufParam {
    public byte[] FeatureBuf;
    public int iWidth;
    public int iHeight;
}
