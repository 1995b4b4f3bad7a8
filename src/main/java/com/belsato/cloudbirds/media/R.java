package com.belsato.cloudbirds.media;

public final class R {

    private R() {
    }

    public static final class layout {
        public static int media_album_calendar_fragment = 2131493594;
        public static int media_album_device_list_item = 2131493595;
        public static int media_album_empty_pic_item = 2131493596;
        public static int media_album_empty_video_item = 2131493597;
        public static int media_album_fragment = 2131493598;
        public static int media_album_list_footer = 2131493599;
        public static int media_album_list_item = 2131493600;
        public static int media_album_main_activity = 2131493601;
        public static int media_album_preview_activity = 2131493602;
        public static int media_album_preview_pic_fragment = 2131493603;
        public static int media_album_preview_video_fragment = 2131493604;
        public static int media_album_single_btn_item = 2131493605;

        private layout() {
        }
    }

    public static final class id {
        public static int btn_list_cancel = 2131296782;
        public static int btn_list_ok = 2131296783;
        public static int cb_select = 2131296867;
        public static int cb_select_state = 2131296868;
        public static int ell_device = 2131297118;
        public static int fl_fragment_container = 2131297268;
        public static int fr_video_layout = 2131297351;
        public static int iv_bg = 2131297739;
        public static int iv_del = 2131297769;
        public static int iv_empty_pic = 2131297781;
        public static int iv_empty_video = 2131297782;
        public static int iv_exit_full_screen = 2131297791;
        public static int iv_full_screen = 2131297798;
        public static int iv_hp_back = 2131297812;
        public static int iv_hp_share = 2131297819;
        public static int iv_icon = 2131297825;
        public static int iv_select_state = 2131297957;
        public static int iv_video_pic = 2131297997;
        public static int list_device = 2131298952;
        public static int ll_album_layout = 2131298998;
        public static int ll_del = 2131299049;
        public static int ll_empty_pic = 2131299070;
        public static int ll_empty_video = 2131299071;
        public static int ll_seekbar_layout = 2131299224;
        public static int month_calender = 2131299470;
        public static int recycler = 2131300203;
        public static int rl_hp_title_bar = 2131300270;
        public static int rl_pic_layout = 2131300288;
        public static int rl_play_bottom_normal = 2131300289;
        public static int rl_preview_pic = 2131300291;
        public static int rl_video_layout = 2131300320;
        public static int seekBar_normal = 2131300743;
        public static int siv_preview = 2131300792;
        public static int title = 2131300992;
        public static int tv_curr_time_bar = 2131301249;
        public static int tv_curr_time_end = 2131301250;
        public static int tv_curr_time_normal = 2131301251;
        public static int tv_date = 2131301263;
        public static int tv_del = 2131301273;
        public static int tv_device = 2131301301;
        public static int tv_device_name = 2131301306;
        public static int tv_last = 2131301480;
        public static int tv_next = 2131301535;
        public static int tv_pic = 2131301612;
        public static int tv_play = 2131301616;
        public static int tv_video_name = 2131301840;
        public static int v_close_device = 2131301936;
        public static int v_pic = 2131301953;
        public static int v_video_preview = 2131301965;

        private id() {
        }
    }
}
