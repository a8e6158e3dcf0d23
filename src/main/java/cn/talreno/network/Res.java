/*
 * Groups fixed integer constants in a nested class, so callers refer to each value by name.
 */
package cn.talreno.network;

public  final class Res {
    /**
     * The values are written here as literals and are not derived from anything else in this
     * class.
     */
    public static final class StringRes
    {
        /**
         * string resource ids
         */
        public static final int action_settings = 2131623967;
        public static final int app_name = 2131623969;
        public static final int err_nouser = 2131624005;
        public static final int err_param = 2131624006;
        public static final int err_pwd = 2131624007;
        public static final int err_sign_file = 2131624008;
        public static final int err_sign_pwd = 2131624009;
        public static final int err_sign_pwd_unkonw = 2131624010;
        public static final int err_unknow = 2131624011;
        public static final int hello_world = 2131624023;

    }
}
