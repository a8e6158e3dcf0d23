package com.norvelin.baselib.widget.gestureLock;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * A gesture is stored as the SHA-1 hash of its dots' indexes in order, never as the dots.
 */
public class LockPatternUtil {

    public static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        byte[] indexes = new byte[pattern.size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = (byte) pattern.get(i).getIndex();
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(indexes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the gesture matches the stored hash; false when nothing is stored. */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern, byte[] hash) {
        return hash != null && pattern != null && Arrays.equals(patternToHash(pattern), hash);
    }
}
