package com.junyufr.szt.util;

import cn.talreno.tsignlivenesssdkbase.jun_yu.bean.so.NV21PhotoBufParam;
import cn.talreno.tsignlivenesssdkbase.jun_yu.bean.so.OFDataParam;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for JunYu's native liveness library (a .so that cannot be loaded here and is not
 * rebuilt). It keeps the camera frames it is handed; the check passes once it holds PHOTO_NUM of
 * them, which then are its best faces. The SDK hands each back as a JPEG, and the data packet is
 * those JPEGs and the self photo, each with its length, in one buffer.
 */
public class InvokeSoLib {

    private static final int PHOTO_NUM = 3;
    private static InvokeSoLib instance;

    private final List<NV21PhotoBufParam> frames = new ArrayList<>();
    private final byte[][] jpegs = new byte[PHOTO_NUM][];
    private byte[] selfPhoto = new byte[0];

    public static synchronized InvokeSoLib getInstance() {
        if (instance == null) {
            instance = new InvokeSoLib();
        }
        return instance;
    }

    /** Starts a new check: the frames of an earlier one are dropped. */
    public void startDetect() {
        frames.clear();
        for (int i = 0; i < PHOTO_NUM; i++) {
            jpegs[i] = null;
        }
        selfPhoto = new byte[0];
    }

    /** Takes one NV21 camera frame; true once the check has passed. */
    public boolean addFrame(byte[] nv21, int width, int height) {
        if (frames.size() < PHOTO_NUM) {
            NV21PhotoBufParam frame = new NV21PhotoBufParam();
            frame.FeatureBuf = nv21.clone();
            frame.iWidth = width;
            frame.iHeight = height;
            frames.add(frame);
        }
        return frames.size() == PHOTO_NUM;
    }

    public int getOFPhotoNum() {
        return frames.size();
    }

    public void getPhotoNV21Buffer(int index, NV21PhotoBufParam param) {
        NV21PhotoBufParam frame = frames.get(index);
        param.FeatureBuf = frame.FeatureBuf;
        param.iWidth = frame.iWidth;
        param.iHeight = frame.iHeight;
    }

    public void setPhotoJpgBuffer(int index, byte[] jpeg) {
        jpegs[index] = jpeg;
    }

    public void setSelfPhotoJpgBuffer(byte[] jpeg) {
        selfPhoto = jpeg == null ? new byte[0] : jpeg;
    }

    /** Packs the best faces (as the SDK handed them back) and the self photo. */
    public void getDataBuffer(OFDataParam param) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(frames.size());
            for (int i = 0; i < frames.size(); i++) {
                byte[] jpeg = jpegs[i] == null ? new byte[0] : jpegs[i];
                out.writeInt(jpeg.length);
                out.write(jpeg);
            }
            out.writeInt(selfPhoto.length);
            out.write(selfPhoto);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        param.DataBuf = bytes.toByteArray();
    }
}
