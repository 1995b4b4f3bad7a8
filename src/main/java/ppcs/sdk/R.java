package ppcs.sdk;

public final class R {
    private R() {} // Uninstantiable.

    /**
     * Mipmap Resources
     * 图标
     */
    public static final class mipmap {
        private mipmap() {}

        public static int ic_animation = 2131689612;
    }
}
