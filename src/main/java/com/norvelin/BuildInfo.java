/*
 * Compile-time constants for this build: debug flag, package name, build type, channel, and
 * version code and name. Because they are static final primitives or strings, they are inlined
 * where used, so changing one needs those users recompiled.
 */
package com.norvelin;

public final class BuildInfo {

    /**
     * 是否为调试模式
     */
    public static final boolean DEBUG = false;


    /**
     * 包名
     */
    public final static String PACKAGE_NAME = "com.norvelin";

    /**
     * 构建版本
     */
    public final static String BUILD_TYPE = "release";

    /**
     * 渠道
     */
    public final static String CHANNEL = "yingyongbao";

    /**
     * 版本号
     */
    public final static int VERSION_CODE = 14;

    /**
     * 版本名称
     */

    public final static String VERSION_NAME = "1.3.9";

}
