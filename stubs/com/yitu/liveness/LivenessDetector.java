package com.yitu.liveness;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for YiTu's liveness engine, which is not rebuilt here. It asks for one action per camera
 * frame (NV21) it is handed and passes once every action has had its frame; its data packet is those
 * frames, compressed, and its best frame the middle one.
 */
public class LivenessDetector {

    public interface Listener {
        /** The action the person is asked for now. */
        void onPrompt(String prompt);

        /** The check has passed: the data packet and the best frame (NV21). */
        void onPassed(byte[] pack, byte[] bestFrame);
    }

    private static final String[] ACTIONS = {"请眨眨眼", "请张张嘴", "请缓慢摇头"};

    private final Listener listener;
    private final List<byte[]> frames = new ArrayList<>();
    private int width;
    private int height;

    public LivenessDetector(Listener listener) {
        this.listener = listener;
    }

    /** Starts a check with the first action. */
    public void start() {
        frames.clear();
        listener.onPrompt(ACTIONS[0]);
    }

    public void feed(byte[] nv21, int width, int height) {
        if (frames.size() == ACTIONS.length) {
            return;
        }
        this.width = width;
        this.height = height;
        frames.add(nv21.clone());
        if (frames.size() < ACTIONS.length) {
            listener.onPrompt(ACTIONS[frames.size()]);
        } else {
            listener.onPassed(pack(), frames.get(ACTIONS.length / 2));
        }
    }

    private byte[] pack() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes))) {
            out.writeInt(width);
            out.writeInt(height);
            out.writeInt(frames.size());
            for (byte[] frame : frames) {
                out.write(frame);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
