package com.norvelin.baselib;

import com.norvelin.R;

/**
 * The resources of the former baselib module, now part of the app: each name points at R.
 */
public final class AppResources {

    public static final class drawable {
        public static final int imageload_default = R.drawable.imageload_default;
        public static final int imageload_default_full = R.drawable.imageload_default_full;
    }
}
