package com.norvelin;

public final class Permissions {
    /**
     * Resolves to "com.norvelin.permission.JPUSH_MESSAGE" through BuildInfo.PACKAGE_NAME.
     */
    public static final class JPush {
        /**
         * JCore & JPush
         */
        public static final String MESSAGE_PERMISSION = BuildInfo.PACKAGE_NAME + ".permission.JPUSH_MESSAGE";
    }
}
