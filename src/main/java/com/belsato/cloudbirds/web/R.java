package com.belsato.cloudbirds.web;

/**
 * Web 模块资源引用类
 */
public final class R {

    private R() {
    }

    public static final class layout {
        public static int web_activity = 2131494299;
        public static int web_half_activity = 2131494301;
        public static int web_device_list_fragment = 2131494300;

        private layout() {
        }
    }

    public static final class id {
        public static int web_container = 2131302165;
        public static int progress_bar = 2131299984;
        public static int ipc_video_panel = 2131297683;
        public static int title = 2131300992;
        public static int tv_reload = 2131301654;
        public static int iv_close = 2131297758;
        public static int fr_bottom_layout = 2131297344;
        public static int fl_loading_layout = 2131297277;

        private id() {
        }
    }
}
