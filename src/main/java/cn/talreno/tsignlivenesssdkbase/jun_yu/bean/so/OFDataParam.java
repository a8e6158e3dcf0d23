package cn.talreno.tsignlivenesssdkbase.jun_yu.bean.so;

/**
 * The packed data of a liveness check that the liveness library hands out; filled by the library.
 */
public class OFDataParam {
    public byte[] DataBuf;
}
