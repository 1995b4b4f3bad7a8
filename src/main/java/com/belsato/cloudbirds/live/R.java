package com.belsato.cloudbirds.live;

public final class R {
  private R() {}

  public static final class layout {
    public static int live_ad_market_dialog = 0x7f0d0244;

    public static int live_ai3_playback_help_dialog = 0x7f0d0245;

    public static int live_ai_alarm_tag_ad_dialog = 0x7f0d0246;

    public static int live_ai_analysis_count_end_hint_dialog = 0x7f0d0247;

    public static int live_ai_analysis_tag_item = 0x7f0d0248;

    public static int live_ai_smart_analysis = 0x7f0d0249;

    public static int live_ai_smart_double_hint_dialog = 0x7f0d024a;

    public static int live_ai_smart_hint_dialog = 0x7f0d024b;

    public static int live_ai_smart_three_hint_dialog = 0x7f0d024c;

    public static int live_auto_calibration_dialog = 0x7f0d024d;

    public static int live_bottom_calendar_fragment = 0x7f0d024e;

    public static int live_card_record_upgreade_dialog = 0x7f0d024f;

    public static int live_check_other_record = 0x7f0d0250;

    public static int live_cloud_ad = 0x7f0d0251;

    public static int live_cloud_card_play_back_fragment = 0x7f0d0252;

    public static int live_cloud_first_show_dialog = 0x7f0d0253;

    public static int live_cloud_msg_buy_dialog = 0x7f0d0254;

    public static int live_cloud_order_fragment = 0x7f0d0255;

    public static int live_cloud_play_back_fragment = 0x7f0d0256;

    public static int live_cloud_play_back_item = 0x7f0d0257;

    public static int live_cloud_wait_pay = 0x7f0d0258;

    public static int live_delay_close_tip = 0x7f0d0259;

    public static int live_dev_info = 0x7f0d025a;

    public static int live_door_ling_call_activity = 0x7f0d025b;

    public static int live_double_hint_dialog = 0x7f0d025c;

    public static int live_double_live_fragment = 0x7f0d025d;

    public static int live_emergency_event_item = 0x7f0d025e;

    public static int live_five_live_fragment = 0x7f0d025f;

    public static int live_four_device_live_fragment = 0x7f0d0260;

    public static int live_four_hint_dialog = 0x7f0d0261;

    public static int live_four_live_activity = 0x7f0d0262;

    public static int live_four_live_fragment = 0x7f0d0263;

    public static int live_four_live_view = 0x7f0d0264;

    public static int live_four_one_page_item = 0x7f0d0265;

    public static int live_hp_menu_layout = 0x7f0d0266;

    public static int live_hp_optics_zoom_layout = 0x7f0d0267;

    public static int live_hs_buy_layout = 0x7f0d0268;

    public static int live_light_mode_setting_dialog = 0x7f0d026a;

    public static int live_live_activity = 0x7f0d026b;

    public static int live_live_fragment = 0x7f0d026c;

    public static int live_live_menu_page = 0x7f0d026d;

    public static int live_local_ai_alarm_ad_dialog = 0x7f0d026e;

    public static int live_local_play_back_fragment = 0x7f0d026f;

    public static int live_local_play_back_item = 0x7f0d0270;

    public static int live_local_play_back_item_single = 0x7f0d0271;

    public static int live_local_playback_speed_popup = 0x7f0d0272;

    public static int live_local_sound_ai_alram_dialog = 0x7f0d0273;

    public static int live_lte_lagging_upgrade = 0x7f0d0274;

    public static int live_menu_item = 0x7f0d0275;

    public static int live_next_step_hint_dialog = 0x7f0d0276;

    public static int live_no_open_cloud_server_hint_dialog = 0x7f0d0277;

    public static int live_normal_menu_layout = 0x7f0d0278;

    public static int live_normal_menu_layout2 = 0x7f0d0279;

    public static int live_nvr = 0x7f0d027a;

    public static int live_nvr_eight_page_item = 0x7f0d027b;

    public static int live_nvr_four_page_item = 0x7f0d027c;

    public static int live_nvr_mode_popup = 0x7f0d027d;

    public static int live_nvr_nine_page_item = 0x7f0d027e;

    public static int live_nvr_one_page_item = 0x7f0d027f;

    public static int live_nvr_six_page_item = 0x7f0d0280;

    public static int live_nvr_sixteen_page_item = 0x7f0d0281;

    public static int live_nvr_thirteen_page_item = 0x7f0d0282;

    public static int live_offline_layout = 0x7f0d0283;

    public static int live_offline_tip_dialog = 0x7f0d0284;

    public static int live_optics_zoom_layout = 0x7f0d0285;

    public static int live_optics_zoom_layout2 = 0x7f0d0286;

    public static int live_pet_ui = 0x7f0d0287;

    public static int live_play_back_list_cloud_tf_player_fragment = 0x7f0d0288;

    public static int live_play_back_list_fragment = 0x7f0d0289;

    public static int live_play_back_list_item = 0x7f0d028a;

    public static int live_play_back_list_player_fragment = 0x7f0d028b;

    public static int live_playback_ai_first_show_dialog = 0x7f0d028c;

    public static int live_playback_alarm_update_dialog = 0x7f0d028d;

    public static int live_playback_cloud_tf_vod_view = 0x7f0d028e;

    public static int live_playback_hp_menu_layout = 0x7f0d028f;

    public static int live_playback_list_activity = 0x7f0d0290;

    public static int live_playback_type_menu = 0x7f0d0291;

    public static int live_scale_layout = 0x7f0d0292;

    public static int live_sd_bad = 0x7f0d0293;

    public static int live_sd_no_playback_record = 0x7f0d0294;

    public static int live_sd_normal = 0x7f0d0295;

    public static int live_single_live_fragment = 0x7f0d0296;

    public static int live_six_live_fragment = 0x7f0d0297;

    public static int live_snapshot_ai_smart_analysis = 0x7f0d0298;

    public static int live_sp_menu_layout = 0x7f0d0299;

    public static int live_sp_ptz_layout = 0x7f0d029a;

    public static int live_support_ai_dialog = 0x7f0d029b;

    public static int live_tab_bar_layout = 0x7f0d029c;

    public static int live_three_live_fragment = 0x7f0d029d;

    public static int live_time_out_dialog = 0x7f0d029e;

    public static int live_today_no_playback_record = 0x7f0d029f;

    public static int live_update_cloud_service = 0x7f0d02a0;

    public static int live_upgrade_ai_dialog = 0x7f0d02a1;

    public static int live_upgrade_ai_fragment = 0x7f0d02a2;

    public static int live_video_call_layout = 0x7f0d02a3;

    public static int live_video_double_hint_dialog = 0x7f0d02a4;

    public static int live_video_hint_dialog = 0x7f0d02a5;

    public static int live_video_phone_call_activity = 0x7f0d02a6;

    private layout() {}
  }

  public static final class id {
    public static int bottom_container = 0x7f0901e0;

    public static int btn_ai_buy = 0x7f0901fb;

    public static int btn_buy = 0x7f0901fe;

    public static int btn_i_know = 0x7f09020b;

    public static int btn_now_try_it = 0x7f090216;

    public static int cb_agree = 0x7f09024f;

    public static int cl_bottom_layout = 0x7f090282;

    public static int cl_wait_call_video_layout = 0x7f09028e;

    public static int cloud_order_view = 0x7f09029c;

    public static int cp_loading = 0x7f0902e6;

    public static int curr_time = 0x7f0902fd;

    public static int customer_service = 0x7f090305;

    public static int eight_layout = 0x7f090359;

    public static int eight_loading = 0x7f09035a;

    public static int eleven_layout = 0x7f09035c;

    public static int eleven_loading = 0x7f09035d;

    public static int et_search = 0x7f09038f;

    public static int five_layout = 0x7f0903c1;

    public static int five_loading = 0x7f0903c2;

    public static int fiveteen_layout = 0x7f0903c4;

    public static int fiveteen_loading = 0x7f0903c5;

    public static int fl_ai_upgrade = 0x7f0903da;

    public static int fl_alarm_order = 0x7f0903dc;

    public static int fl_all_video_layout = 0x7f0903dd;

    public static int fl_bottom_banner_container = 0x7f0903df;

    public static int fl_buy_4g = 0x7f0903e1;

    public static int fl_buy_ai = 0x7f0903e2;

    public static int fl_buy_ai_message = 0x7f0903e3;

    public static int fl_buy_cloud_storage = 0x7f0903e4;

    public static int fl_car_layout = 0x7f0903e5;

    public static int fl_cloud_ad_layout = 0x7f0903e7;

    public static int fl_cloud_order = 0x7f0903e9;

    public static int fl_connect = 0x7f0903ea;

    public static int fl_custom = 0x7f0903ed;

    public static int fl_delay = 0x7f0903ee;

    public static int fl_empty = 0x7f0903f1;

    public static int fl_error_layout = 0x7f0903f2;

    public static int fl_event_fragment = 0x7f0903f3;

    public static int fl_fragment_container = 0x7f0903f4;

    public static int fl_hp_page = 0x7f0903f8;

    public static int fl_hp_title_bar_layout = 0x7f0903f9;

    public static int fl_live_container = 0x7f0903fc;

    public static int fl_loading_layout = 0x7f0903fd;

    public static int fl_menu_layout = 0x7f090403;

    public static int fl_news_fragment = 0x7f090406;

    public static int fl_offline = 0x7f090407;

    public static int fl_ptz_layout = 0x7f090409;

    public static int fl_push_al_alarm = 0x7f09040a;

    public static int fl_rg_bar = 0x7f09040e;

    public static int fl_sd_state_layout = 0x7f090419;

    public static int fl_sd_state_text_layout = 0x7f09041a;

    public static int fl_small_ptz_layout = 0x7f09041e;

    public static int fl_time_bar_layout = 0x7f090422;

    public static int fl_video_panel_one = 0x7f090426;

    public static int fl_video_panel_two = 0x7f090427;

    public static int flv_1 = 0x7f090430;

    public static int flv_2 = 0x7f090431;

    public static int flv_3 = 0x7f090432;

    public static int flv_4 = 0x7f090433;

    public static int four_layout = 0x7f09043a;

    public static int four_loading = 0x7f09043b;

    public static int fourteen_layout = 0x7f09043d;

    public static int fourteen_loading = 0x7f09043e;

    public static int fr_sv_ptz_car_layout = 0x7f090444;

    public static int fr_video_call_layout = 0x7f090445;

    public static int fr_video_container_layout = 0x7f090446;

    public static int fr_video_quality_layout = 0x7f090448;

    public static int hp_menu_view = 0x7f0904fd;

    public static int hp_ptz = 0x7f0904fe;

    public static int hs_scroll_menu = 0x7f0904ff;

    public static int hsv = 0x7f090501;

    public static int i_ai_upgrade = 0x7f090507;

    public static int i_alarm_order_layout = 0x7f090508;

    public static int i_check_other_record = 0x7f09050b;

    public static int i_cloud_ad_layout = 0x7f09050c;

    public static int i_cloud_wait_pay = 0x7f09050f;

    public static int i_dev_info = 0x7f090512;

    public static int i_hp_menu = 0x7f090513;

    public static int i_hp_zoom = 0x7f090514;

    public static int i_hs_menu = 0x7f090515;

    public static int i_lte_lagging_layout = 0x7f090517;

    public static int i_no_playback_record = 0x7f09051c;

    public static int i_normal_menu = 0x7f09051d;

    public static int i_offline_layout = 0x7f09051e;

    public static int i_pet_ui = 0x7f09051f;

    public static int i_push_al_alarm = 0x7f090521;

    public static int i_scale = 0x7f090522;

    public static int i_scale2 = 0x7f090523;

    public static int i_scale3 = 0x7f090524;

    public static int i_scale4 = 0x7f090525;

    public static int i_scale5 = 0x7f090526;

    public static int i_sd_bad = 0x7f090527;

    public static int i_sd_no_playback_record = 0x7f090528;

    public static int i_sd_normal = 0x7f090529;

    public static int i_sp_menu = 0x7f09052d;

    public static int i_sp_ptz = 0x7f09052e;

    public static int i_tab_bar = 0x7f09052f;

    public static int i_update_cloud_service = 0x7f090532;

    public static int i_zoom = 0x7f090533;

    public static int i_zoom2 = 0x7f090534;

    public static int i_zoom_click = 0x7f090535;

    public static int ib_car_motion = 0x7f090536;

    public static int ib_car_ptz = 0x7f090537;

    public static int ib_hp_car_motion = 0x7f090538;

    public static int ib_hp_car_ptz = 0x7f090539;

    public static int ic_close_hint = 0x7f090546;

    public static int in_snapshot_ai_smart_analysis = 0x7f09057b;

    public static int ipc_one_video_panel = 0x7f090589;

    public static int ipc_small_1 = 0x7f09058a;

    public static int ipc_small_2 = 0x7f09058b;

    public static int ipc_small_3 = 0x7f09058c;

    public static int ipc_small_4 = 0x7f09058d;

    public static int ipc_small_5 = 0x7f09058e;

    public static int ipc_small_6 = 0x7f09058f;

    public static int ipc_video_five = 0x7f090590;

    public static int ipc_video_four = 0x7f090591;

    public static int ipc_video_one = 0x7f090592;

    public static int ipc_video_panel = 0x7f090593;

    public static int ipc_video_six = 0x7f090594;

    public static int ipc_video_three = 0x7f090595;

    public static int ipc_video_two = 0x7f090596;

    public static int iv_ad_pic = 0x7f0905a6;

    public static int iv_ai_analysis_bg = 0x7f0905a9;

    public static int iv_ai_anim = 0x7f0905aa;

    public static int iv_ai_bg = 0x7f0905ac;

    public static int iv_ai_close = 0x7f0905ad;

    public static int iv_ai_image = 0x7f0905af;

    public static int iv_ai_smart = 0x7f0905b1;

    public static int iv_ai_state = 0x7f0905b2;

    public static int iv_analysis_image = 0x7f0905bc;

    public static int iv_answer_loading = 0x7f0905bd;

    public static int iv_argument_icon = 0x7f0905bf;

    public static int iv_arrow_line = 0x7f0905c3;

    public static int iv_avatar = 0x7f0905c4;

    public static int iv_back = 0x7f0905c6;

    public static int iv_battery = 0x7f0905c9;

    public static int iv_battery_recharge = 0x7f0905ca;

    public static int iv_bg = 0x7f0905cb;

    public static int iv_buy_heart = 0x7f0905d0;

    public static int iv_call_icon = 0x7f0905d2;

    public static int iv_call_ptz_down = 0x7f0905d3;

    public static int iv_call_ptz_left = 0x7f0905d4;

    public static int iv_call_ptz_right = 0x7f0905d5;

    public static int iv_call_ptz_up = 0x7f0905d6;

    public static int iv_car_close = 0x7f0905d8;

    public static int iv_close = 0x7f0905de;

    public static int iv_close_hint = 0x7f0905df;

    public static int iv_connect = 0x7f0905e3;

    public static int iv_cry_icon = 0x7f0905e7;

    public static int iv_del = 0x7f0905e9;

    public static int iv_delet = 0x7f0905ea;

    public static int iv_download = 0x7f0905f0;

    public static int iv_event_type = 0x7f0905fb;

    public static int iv_event_type_three = 0x7f0905fc;

    public static int iv_event_type_two = 0x7f0905fd;

    public static int iv_full_screen = 0x7f090606;

    public static int iv_hang_up_loading = 0x7f09060c;

    public static int iv_hint_image = 0x7f090611;

    public static int iv_hp = 0x7f090613;

    public static int iv_hp_back = 0x7f090614;

    public static int iv_hp_battery = 0x7f090615;

    public static int iv_hp_phone_signal = 0x7f090616;

    public static int iv_hp_ptz_down = 0x7f090617;

    public static int iv_hp_ptz_left = 0x7f090618;

    public static int iv_hp_ptz_right = 0x7f090619;

    public static int iv_hp_ptz_up = 0x7f09061a;

    public static int iv_hp_sp = 0x7f09061c;

    public static int iv_hp_talk = 0x7f09061d;

    public static int iv_hp_talking = 0x7f09061e;

    public static int iv_hp_voice = 0x7f09061f;

    public static int iv_hp_wifi_signal = 0x7f090620;

    public static int iv_icon = 0x7f090621;

    public static int iv_index1 = 0x7f090632;

    public static int iv_index2 = 0x7f090633;

    public static int iv_last = 0x7f090634;

    public static int iv_last_calendar = 0x7f090635;

    public static int iv_level_icon = 0x7f090642;

    public static int iv_line = 0x7f090645;

    public static int iv_live_bg = 0x7f090647;

    public static int iv_live_line_bg = 0x7f090648;

    public static int iv_lock = 0x7f09064a;

    public static int iv_message_img = 0x7f09064f;

    public static int iv_message_img_three = 0x7f090651;

    public static int iv_message_img_two = 0x7f090652;

    public static int iv_mode = 0x7f090654;

    public static int iv_next = 0x7f09065c;

    public static int iv_next_calendar = 0x7f09065d;

    public static int iv_no_hp_battery = 0x7f090668;

    public static int iv_no_hp_phone_signal = 0x7f090669;

    public static int iv_no_hp_wifi_signal = 0x7f09066a;

    public static int iv_no_record_bg = 0x7f09066b;

    public static int iv_ordear_close = 0x7f090671;

    public static int iv_play = 0x7f090679;

    public static int iv_play_statue = 0x7f09067b;

    public static int iv_playback_type = 0x7f09067c;

    public static int iv_ptz_close = 0x7f09067e;

    public static int iv_ptz_down = 0x7f09067f;

    public static int iv_ptz_left = 0x7f090680;

    public static int iv_ptz_right = 0x7f090681;

    public static int iv_ptz_up = 0x7f090682;

    public static int iv_record = 0x7f090687;

    public static int iv_replay = 0x7f090689;

    public static int iv_search_back = 0x7f0906a1;

    public static int iv_share = 0x7f0906a8;

    public static int iv_shot = 0x7f0906a9;

    public static int iv_small_ptz_close = 0x7f0906ad;

    public static int iv_small_ptz_down = 0x7f0906ae;

    public static int iv_small_ptz_left = 0x7f0906af;

    public static int iv_small_ptz_right = 0x7f0906b0;

    public static int iv_small_ptz_up = 0x7f0906b1;

    public static int iv_smart_ai = 0x7f0906b2;

    public static int iv_sp = 0x7f0906b8;

    public static int iv_sp_back = 0x7f0906b9;

    public static int iv_success = 0x7f0906bd;

    public static int iv_talk = 0x7f0906c0;

    public static int iv_timebar = 0x7f0906c2;

    public static int iv_title = 0x7f0906c3;

    public static int iv_ts_img = 0x7f0906c5;

    public static int iv_video_four = 0x7f0906ca;

    public static int iv_video_one = 0x7f0906cb;

    public static int iv_video_panel_one = 0x7f0906cc;

    public static int iv_video_three = 0x7f0906ce;

    public static int iv_video_two = 0x7f0906cf;

    public static int iv_voice = 0x7f0906d0;

    public static int iv_x = 0x7f0906d5;

    public static int iv_yes_1 = 0x7f0906ed;

    public static int iv_yes_2 = 0x7f0906ee;

    public static int iv_yes_3 = 0x7f0906ef;

    public static int iv_zoom_add = 0x7f0906f0;

    public static int iv_zoom_cut = 0x7f0906f1;

    public static int iv_zoom_reset = 0x7f0906f2;

    public static int lav_playing = 0x7f0909bb;

    public static int line_container = 0x7f090a7c;

    public static int line_middle = 0x7f090a81;

    public static int line_middle_bottom = 0x7f090a82;

    public static int line_middle_top = 0x7f090a83;

    public static int ll_accurate = 0x7f090a99;

    public static int ll_ai_feedback = 0x7f090aa6;

    public static int ll_ai_prompt_box = 0x7f090aa8;

    public static int ll_ai_search_layout = 0x7f090aac;

    public static int ll_alarm_tag = 0x7f090ab5;

    public static int ll_all_layout = 0x7f090ab8;

    public static int ll_analysis_results = 0x7f090aba;

    public static int ll_answer_layout = 0x7f090abb;

    public static int ll_average = 0x7f090abe;

    public static int ll_back_live = 0x7f090ac0;

    public static int ll_battery_lte_layout = 0x7f090ac3;

    public static int ll_bg_layout = 0x7f090ac4;

    public static int ll_bottom_menu = 0x7f090aca;

    public static int ll_bottom_menu_layout = 0x7f090acb;

    public static int ll_call_bottom_layout = 0x7f090acf;

    public static int ll_cloud_bottom_layout = 0x7f090ad5;

    public static int ll_cloud_card_layout = 0x7f090ad8;

    public static int ll_cloud_layout = 0x7f090ada;

    public static int ll_cloud_menu_layout = 0x7f090adb;

    public static int ll_cloud_order = 0x7f090adc;

    public static int ll_desc_content = 0x7f090aeb;

    public static int ll_dialog = 0x7f090af4;

    public static int ll_download_layout = 0x7f090af6;

    public static int ll_download_long_layout = 0x7f090af7;

    public static int ll_download_start_time_layout = 0x7f090af8;

    public static int ll_error_layout = 0x7f090b01;

    public static int ll_flv_bottom = 0x7f090b0a;

    public static int ll_flv_top = 0x7f090b0b;

    public static int ll_hang_up_layout = 0x7f090b13;

    public static int ll_hp_all_video_layout = 0x7f090b1d;

    public static int ll_hp_bottom_layout = 0x7f090b1e;

    public static int ll_hp_menu_layout = 0x7f090b1f;

    public static int ll_hp_ptz = 0x7f090b20;

    public static int ll_hp_ptz_switch = 0x7f090b21;

    public static int ll_hp_right_layout = 0x7f090b22;

    public static int ll_hp_right_menu_layout = 0x7f090b23;

    public static int ll_hp_talking = 0x7f090b24;

    public static int ll_hp_title_layout = 0x7f090b25;

    public static int ll_index_layout = 0x7f090b2c;

    public static int ll_item_hp = 0x7f090b2f;

    public static int ll_item_mic = 0x7f090b30;

    public static int ll_key_event_mask_layout = 0x7f090b32;

    public static int ll_level_icon = 0x7f090b33;

    public static int ll_live_item_layout = 0x7f090b36;

    public static int ll_live_layout = 0x7f090b37;

    public static int ll_loading = 0x7f090b38;

    public static int ll_long_layout = 0x7f090b3c;

    public static int ll_menu_layout = 0x7f090b3e;

    public static int ll_news_search_layout = 0x7f090b52;

    public static int ll_no_analysis_results = 0x7f090b55;

    public static int ll_no_hp_title_bar_layout = 0x7f090b58;

    public static int ll_normal_item = 0x7f090b5d;

    public static int ll_not_allowed = 0x7f090b5f;

    public static int ll_offline_layout = 0x7f090b63;

    public static int ll_one_hint_layout = 0x7f090b65;

    public static int ll_play_back_total = 0x7f090b71;

    public static int ll_play_next = 0x7f090b72;

    public static int ll_play_or_pause = 0x7f090b73;

    public static int ll_play_pre = 0x7f090b74;

    public static int ll_playback_bottom_layout = 0x7f090b76;

    public static int ll_player_layout = 0x7f090b77;

    public static int ll_ptz_layout = 0x7f090b7c;

    public static int ll_ptz_switch = 0x7f090b7d;

    public static int ll_restart_analysis = 0x7f090b81;

    public static int ll_retract_menu_layout = 0x7f090b83;

    public static int ll_right = 0x7f090b85;

    public static int ll_root_layout = 0x7f090b88;

    public static int ll_seekbar_layout = 0x7f090b98;

    public static int ll_smart_light_layout = 0x7f090b9e;

    public static int ll_snapshot_analysis = 0x7f090b9f;

    public static int ll_ss_ss = 0x7f090ba2;

    public static int ll_start_time_layout = 0x7f090ba5;

    public static int ll_switch_playback_layout = 0x7f090bb0;

    public static int ll_switch_playback_switch_date_layout = 0x7f090bb1;

    public static int ll_time_close = 0x7f090bb8;

    public static int ll_two_hint_layout = 0x7f090bc6;

    public static int ll_upgrade_ai = 0x7f090bca;

    public static int ll_video_call_layout = 0x7f090bcc;

    public static int ll_voice = 0x7f090bd3;

    public static int ll_voice_call_layout = 0x7f090bd4;

    public static int ll_voice_layout = 0x7f090bd5;

    public static int ll_white_light_layout = 0x7f090bda;

    public static int menu_layout = 0x7f090c14;

    public static int month_calender = 0x7f090c8e;

    public static int mr_hp_scale = 0x7f090c98;

    public static int mr_scale = 0x7f090c99;

    public static int nine_layout = 0x7f090ddd;

    public static int nine_loading = 0x7f090dde;

    public static int nl_bottom_menu_layout = 0x7f090ddf;

    public static int nl_scroll_view = 0x7f090de0;

    public static int nsv = 0x7f090def;

    public static int nvr_info_layout = 0x7f090df2;

    public static int nvr_plan_layout = 0x7f090df3;

    public static int nvr_view_page = 0x7f090df4;

    public static int one_layout = 0x7f090e01;

    public static int one_loading = 0x7f090e02;

    public static int pb_progress = 0x7f090e61;

    public static int ptz_layout = 0x7f090f02;

    public static int pv_camera = 0x7f090f07;

    public static int qn_scroll_view = 0x7f090f1a;

    public static int rb_ai_light = 0x7f090f2c;

    public static int rb_all_color_light = 0x7f090f2f;

    public static int rb_auto_light = 0x7f090f31;

    public static int rb_close_light = 0x7f090f34;

    public static int rb_close_smart_light = 0x7f090f36;

    public static int rb_five = 0x7f090f3a;

    public static int rb_four = 0x7f090f3c;

    public static int rb_funny = 0x7f090f3e;

    public static int rb_live = 0x7f090f43;

    public static int rb_main = 0x7f090f48;

    public static int rb_mine = 0x7f090f4a;

    public static int rb_news = 0x7f090f4d;

    public static int rb_one = 0x7f090f4f;

    public static int rb_original = 0x7f090f52;

    public static int rb_playback = 0x7f090f54;

    public static int rb_smart_light = 0x7f090f55;

    public static int rb_three = 0x7f090f57;

    public static int rb_two = 0x7f090f5a;

    public static int rb_uncle = 0x7f090f5c;

    public static int rb_white_color_light = 0x7f090f5d;

    public static int rb_white_light = 0x7f090f5e;

    public static int rg_bar = 0x7f090f76;

    public static int rg_layout = 0x7f090f77;

    public static int rl_ai_alarm_slide_hint = 0x7f090f8d;

    public static int rl_ai_bg = 0x7f090f8e;

    public static int rl_analysis_loading = 0x7f090f95;

    public static int rl_bottom_layout = 0x7f090f9b;

    public static int rl_dmlight_layout = 0x7f090fa2;

    public static int rl_emergency_layout = 0x7f090fa4;

    public static int rl_handle_food_plan = 0x7f090fa9;

    public static int rl_handle_food_record = 0x7f090faa;

    public static int rl_hp_ptz_layout = 0x7f090fad;

    public static int rl_play_bottom_normal = 0x7f090fc1;

    public static int rl_play_bottom_normal_hp = 0x7f090fc2;

    public static int rl_ptz_layout = 0x7f090fc6;

    public static int rl_ptz_menu_layout = 0x7f090fc7;

    public static int rl_refresh_layout = 0x7f090fc9;

    public static int rl_sp_small_ptz_layout = 0x7f090fd5;

    public static int rl_title = 0x7f090fdb;

    public static int rl_title_layout = 0x7f090fdd;

    public static int rv_ad_list = 0x7f090ff5;

    public static int rv_desc_tags = 0x7f090ffc;

    public static int rv_emergency_list = 0x7f091001;

    public static int rv_page = 0x7f09100f;

    public static int rv_playback_list = 0x7f091012;

    public static int sb_smart_light_bright = 0x7f091042;

    public static int sb_white_light_bright = 0x7f091044;

    public static int seekBar = 0x7f091186;

    public static int seekBar_normal = 0x7f091187;

    public static int seven_layout = 0x7f091191;

    public static int seven_loading = 0x7f091192;

    public static int single_ll_1_t = 0x7f0911b7;

    public static int six_layout = 0x7f0911b9;

    public static int six_loading = 0x7f0911ba;

    public static int sixteen_layout = 0x7f0911bb;

    public static int sixteen_loading = 0x7f0911bc;

    public static int sl_live_layout = 0x7f0911c1;

    public static int sl_small_1_layout = 0x7f0911c2;

    public static int sl_small_2_layout = 0x7f0911c3;

    public static int sl_small_3_layout = 0x7f0911c4;

    public static int sl_small_4_layout = 0x7f0911c5;

    public static int sl_small_5_layout = 0x7f0911c6;

    public static int sl_small_6_layout = 0x7f0911c7;

    public static int sl_video_five_layout = 0x7f0911c8;

    public static int sl_video_four_layout = 0x7f0911c9;

    public static int sl_video_one_layout = 0x7f0911ca;

    public static int sl_video_panel_one = 0x7f0911cb;

    public static int sl_video_panel_three = 0x7f0911cc;

    public static int sl_video_panel_two = 0x7f0911cd;

    public static int sl_video_six_layout = 0x7f0911ce;

    public static int sl_video_three_layout = 0x7f0911cf;

    public static int sl_video_two_layout = 0x7f0911d0;

    public static int sp_ptz = 0x7f0911dc;

    public static int sw_small_light = 0x7f09121a;

    public static int tb_playback_bar = 0x7f091238;

    public static int tbv_hp_playback_bar = 0x7f091239;

    public static int ten_layout = 0x7f09123a;

    public static int ten_loading = 0x7f09123b;

    public static int thirteen_layout = 0x7f09126d;

    public static int thirteen_loading = 0x7f09126e;

    public static int three_layout = 0x7f091276;

    public static int three_loading = 0x7f091277;

    public static int title = 0x7f091280;

    public static int title_container = 0x7f091285;

    public static int total_time = 0x7f0912a3;

    public static int tv_1 = 0x7f0912cb;

    public static int tv_13 = 0x7f0912cc;

    public static int tv_16 = 0x7f0912cd;

    public static int tv_4 = 0x7f0912cf;

    public static int tv_6 = 0x7f0912d0;

    public static int tv_8 = 0x7f0912d1;

    public static int tv_9 = 0x7f0912d2;

    public static int tv_ai_buy = 0x7f0912eb;

    public static int tv_ai_hint = 0x7f0912ef;

    public static int tv_ai_prompt_buy = 0x7f0912f3;

    public static int tv_ai_result_hint = 0x7f0912f6;

    public static int tv_ai_smart = 0x7f0912f7;

    public static int tv_ai_time = 0x7f0912f8;

    public static int tv_ai_title = 0x7f0912f9;

    public static int tv_alarm = 0x7f091302;

    public static int tv_alarm_buy = 0x7f091306;

    public static int tv_alarm_desc = 0x7f09130a;

    public static int tv_alarm_layout = 0x7f091310;

    public static int tv_alarm_slide = 0x7f091314;

    public static int tv_alarm_title = 0x7f091316;

    public static int tv_all = 0x7f091318;

    public static int tv_all_layout = 0x7f09131c;

    public static int tv_answer = 0x7f091322;

    public static int tv_audio = 0x7f091334;

    public static int tv_auto_calibration = 0x7f091338;

    public static int tv_battery_value = 0x7f09133b;

    public static int tv_buy_4g_head = 0x7f091349;

    public static int tv_buy_ai_alarm = 0x7f09134a;

    public static int tv_buy_ai_head = 0x7f09134b;

    public static int tv_buy_ai_state = 0x7f09134c;

    public static int tv_buy_cloud_state = 0x7f09134e;

    public static int tv_buy_title = 0x7f09134f;

    public static int tv_calendar = 0x7f091351;

    public static int tv_calibration = 0x7f091352;

    public static int tv_call = 0x7f091353;

    public static int tv_call_camera = 0x7f091354;

    public static int tv_call_hang_up = 0x7f091355;

    public static int tv_call_hint = 0x7f091356;

    public static int tv_call_mic = 0x7f091357;

    public static int tv_call_mute = 0x7f091358;

    public static int tv_call_switch_camera = 0x7f091359;

    public static int tv_cancel = 0x7f09135b;

    public static int tv_car_move = 0x7f09135c;

    public static int tv_change_voice = 0x7f091361;

    public static int tv_channel = 0x7f091362;

    public static int tv_check_other_record = 0x7f091365;

    public static int tv_close = 0x7f091366;

    public static int tv_cloud_hint = 0x7f09136c;

    public static int tv_cloud_play_back = 0x7f09136d;

    public static int tv_content = 0x7f091376;

    public static int tv_curr_time_end = 0x7f091382;

    public static int tv_curr_time_normal = 0x7f091383;

    public static int tv_defenses = 0x7f091398;

    public static int tv_delete = 0x7f09139d;

    public static int tv_des = 0x7f09139e;

    public static int tv_des_des_des = 0x7f0913a0;

    public static int tv_desc = 0x7f0913a1;

    public static int tv_desc_1 = 0x7f0913a3;

    public static int tv_desc_2 = 0x7f0913a4;

    public static int tv_desc_3 = 0x7f0913a5;

    public static int tv_desc_4 = 0x7f0913a6;

    public static int tv_description = 0x7f0913a8;

    public static int tv_device_name = 0x7f0913ba;

    public static int tv_device_title = 0x7f0913bd;

    public static int tv_download = 0x7f0913c3;

    public static int tv_download_ts = 0x7f0913ca;

    public static int tv_empty_list = 0x7f0913d2;

    public static int tv_event = 0x7f0913da;

    public static int tv_event_desc = 0x7f0913dc;

    public static int tv_expand_retract = 0x7f0913e2;

    public static int tv_expand_retract_screen = 0x7f0913e3;

    public static int tv_experience_count = 0x7f0913e4;

    public static int tv_feed_count = 0x7f0913e8;

    public static int tv_feed_next = 0x7f0913e9;

    public static int tv_feed_plan = 0x7f0913ea;

    public static int tv_feed_record = 0x7f0913eb;

    public static int tv_file = 0x7f0913ec;

    public static int tv_file_date = 0x7f0913ed;

    public static int tv_five = 0x7f0913f0;

    public static int tv_five_osd = 0x7f0913f1;

    public static int tv_five_three_mode = 0x7f0913f2;

    public static int tv_flip = 0x7f0913f8;

    public static int tv_formatting = 0x7f0913fa;

    public static int tv_four_osd = 0x7f0913fc;

    public static int tv_free_percent = 0x7f0913fe;

    public static int tv_frequency = 0x7f0913ff;

    public static int tv_go_buy_alarm = 0x7f091407;

    public static int tv_handle_food = 0x7f091410;

    public static int tv_hang_up = 0x7f091411;

    public static int tv_help_hint = 0x7f091419;

    public static int tv_hint = 0x7f091420;

    public static int tv_hint_content = 0x7f091424;

    public static int tv_hint_one = 0x7f091426;

    public static int tv_hint_two = 0x7f091428;

    public static int tv_hour_time = 0x7f091434;

    public static int tv_hour_time_2 = 0x7f091435;

    public static int tv_hp_battery = 0x7f091436;

    public static int tv_hp_call = 0x7f091437;

    public static int tv_hp_channel = 0x7f091438;

    public static int tv_hp_kbs = 0x7f091439;

    public static int tv_hp_manual_feeding = 0x7f09143a;

    public static int tv_hp_pet_lamp = 0x7f09143b;

    public static int tv_hp_phone_mode = 0x7f09143c;

    public static int tv_hp_quality_new = 0x7f09143d;

    public static int tv_hp_record_video = 0x7f09143e;

    public static int tv_hp_record_videos = 0x7f09143f;

    public static int tv_hp_snapshot = 0x7f091440;

    public static int tv_hp_sound = 0x7f091441;

    public static int tv_hp_talking = 0x7f091442;

    public static int tv_hp_title = 0x7f091443;

    public static int tv_hp_video_quality = 0x7f091444;

    public static int tv_huang_up = 0x7f091445;

    public static int tv_i_know = 0x7f091447;

    public static int tv_index = 0x7f09144f;

    public static int tv_kbs = 0x7f09145f;

    public static int tv_land_index = 0x7f091466;

    public static int tv_last = 0x7f091468;

    public static int tv_left = 0x7f09146a;

    public static int tv_light = 0x7f091471;

    public static int tv_local_play_back = 0x7f091478;

    public static int tv_lte = 0x7f091480;

    public static int tv_manual_feeding = 0x7f091484;

    public static int tv_menu = 0x7f091487;

    public static int tv_mic = 0x7f09148a;

    public static int tv_mode = 0x7f09148e;

    public static int tv_more_event = 0x7f091492;

    public static int tv_msg = 0x7f091493;

    public static int tv_msg_service = 0x7f091496;

    public static int tv_msg_title = 0x7f091497;

    public static int tv_next = 0x7f09149f;

    public static int tv_next_step = 0x7f0914a0;

    public static int tv_no_auth_check_playback = 0x7f0914a9;

    public static int tv_no_hp_battery = 0x7f0914aa;

    public static int tv_no_hp_phone_mode = 0x7f0914ab;

    public static int tv_no_result_hint = 0x7f0914af;

    public static int tv_noprompt = 0x7f0914b1;

    public static int tv_normal = 0x7f0914b2;

    public static int tv_normal_layout = 0x7f0914b4;

    public static int tv_now_day = 0x7f0914c4;

    public static int tv_now_pay = 0x7f0914c6;

    public static int tv_now_try_it = 0x7f0914c9;

    public static int tv_offline = 0x7f0914ce;

    public static int tv_offline_help = 0x7f0914cf;

    public static int tv_one = 0x7f0914d0;

    public static int tv_one_osd = 0x7f0914d1;

    public static int tv_order_hint = 0x7f0914dc;

    public static int tv_osd = 0x7f0914e0;

    public static int tv_pet_lamp = 0x7f0914e7;

    public static int tv_pet_track = 0x7f0914e8;

    public static int tv_pic = 0x7f0914ec;

    public static int tv_play = 0x7f0914f0;

    public static int tv_play_back_total = 0x7f0914f1;

    public static int tv_play_msg = 0x7f0914f2;

    public static int tv_playback = 0x7f0914f3;

    public static int tv_playback_speed = 0x7f0914f4;

    public static int tv_playback_speed_landscape = 0x7f0914f5;

    public static int tv_prompt_content = 0x7f0914fa;

    public static int tv_prompt_title = 0x7f0914fb;

    public static int tv_ptz = 0x7f0914ff;

    public static int tv_quality_new = 0x7f091509;

    public static int tv_read_event = 0x7f09150d;

    public static int tv_recognition = 0x7f09150e;

    public static int tv_recognition_desc = 0x7f09150f;

    public static int tv_record = 0x7f091510;

    public static int tv_record_video = 0x7f091514;

    public static int tv_refuse = 0x7f091515;

    public static int tv_restart_analysis = 0x7f091519;

    public static int tv_right = 0x7f09151d;

    public static int tv_riskLevel = 0x7f091520;

    public static int tv_search = 0x7f091537;

    public static int tv_shot = 0x7f09154e;

    public static int tv_small_light = 0x7f091558;

    public static int tv_smart_light_bright_value = 0x7f09155a;

    public static int tv_snapshot = 0x7f09155b;

    public static int tv_solve = 0x7f09155c;

    public static int tv_sound = 0x7f09155e;

    public static int tv_sp_devName = 0x7f091560;

    public static int tv_sp_manual_feeding = 0x7f091561;

    public static int tv_sp_pet_lamp = 0x7f091562;

    public static int tv_sp_pet_track = 0x7f091563;

    public static int tv_sp_record_video = 0x7f091564;

    public static int tv_sp_record_videos = 0x7f091565;

    public static int tv_speed_16x = 0x7f091566;

    public static int tv_speed_1x = 0x7f091567;

    public static int tv_speed_2x = 0x7f091568;

    public static int tv_speed_4x = 0x7f091569;

    public static int tv_speed_8x = 0x7f09156a;

    public static int tv_start_time_cancel = 0x7f09156c;

    public static int tv_start_time_count = 0x7f09156d;

    public static int tv_start_time_sure = 0x7f09156e;

    public static int tv_summary = 0x7f091579;

    public static int tv_summary_desc = 0x7f09157a;

    public static int tv_sure = 0x7f09157f;

    public static int tv_tag_name = 0x7f091587;

    public static int tv_talk = 0x7f09158c;

    public static int tv_ten = 0x7f09158d;

    public static int tv_three = 0x7f09158f;

    public static int tv_three_osd = 0x7f091590;

    public static int tv_time = 0x7f091591;

    public static int tv_time_bar_hint = 0x7f091592;

    public static int tv_time_long_cancel = 0x7f091594;

    public static int tv_time_three = 0x7f091595;

    public static int tv_time_two = 0x7f091596;

    public static int tv_tip = 0x7f09159a;

    public static int tv_title = 0x7f0915a6;

    public static int tv_title_2 = 0x7f0915aa;

    public static int tv_title_one = 0x7f0915b0;

    public static int tv_title_three = 0x7f0915b2;

    public static int tv_title_two = 0x7f0915b3;

    public static int tv_two_osd = 0x7f0915be;

    public static int tv_update_cloud = 0x7f0915c2;

    public static int tv_update_desc = 0x7f0915c3;

    public static int tv_upgrade = 0x7f0915c7;

    public static int tv_video_call = 0x7f0915ce;

    public static int tv_video_quality = 0x7f0915d1;

    public static int tv_video_time = 0x7f0915d2;

    public static int tv_white_light_bright_value = 0x7f0915e5;

    public static int tv_why_cloud = 0x7f0915e7;

    public static int tv_zoom = 0x7f09160a;

    public static int tv_zoom_scale = 0x7f09160b;

    public static int twelve_layout = 0x7f09160c;

    public static int twelve_loading = 0x7f09160d;

    public static int twl_start_time_select = 0x7f091610;

    public static int two_layout = 0x7f091612;

    public static int two_loading = 0x7f091613;

    public static int v_h_line = 0x7f091635;

    public static int v_red_hint = 0x7f091644;

    public static int v_red_mark = 0x7f091645;

    public static int v_red_marker = 0x7f091646;

    public static int v_time_line = 0x7f09164a;

    public static int video_panel_one = 0x7f091654;

    public static int video_panel_small = 0x7f091655;

    public static int video_panel_three = 0x7f091656;

    public static int video_panel_two = 0x7f091657;

    public static int video_player = 0x7f091658;

    public static int view_car_motion_pet = 0x7f091660;

    public static int view_hint = 0x7f091662;

    public static int view_hp_car_motion = 0x7f091663;

    public static int view_line_top = 0x7f091665;

    public static int vp_live_four = 0x7f09170f;

    public static int vp_live_six = 0x7f091710;

    public static int vv_cloud_panel = 0x7f091711;

    private id() {}
  }
}
