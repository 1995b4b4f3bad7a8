package com.belsato.cloudbirds.add;

public final class R {
  private R() {}

  public static final class id {
    public static int btn_cloud_link = 0x7f090203;

    public static int btn_i_know = 0x7f09020b;

    public static int btn_next = 0x7f090213;

    public static int btn_re_add_device = 0x7f090219;

    public static int btn_save_setting = 0x7f09021e;

    public static int btn_setting = 0x7f09021f;

    public static int btn_sure = 0x7f090222;

    public static int button_1 = 0x7f09022c;

    public static int button_2 = 0x7f09022d;

    public static int button_3 = 0x7f09022e;

    public static int button_4 = 0x7f09022f;

    public static int button_5 = 0x7f090230;

    public static int button_target_1 = 0x7f090237;

    public static int button_target_2 = 0x7f090238;

    public static int button_target_3 = 0x7f090239;

    public static int button_target_4 = 0x7f09023a;

    public static int button_target_5 = 0x7f09023b;

    public static int button_target_6 = 0x7f09023c;

    public static int button_target_7 = 0x7f09023d;

    public static int cb_cloud = 0x7f09025c;

    public static int cp_loading = 0x7f0902e6;

    public static int edit_name_container = 0x7f090356;

    public static int et_device_name = 0x7f09037d;

    public static int et_did = 0x7f09037e;

    public static int et_wifi_pwd = 0x7f090392;

    public static int et_wifi_ssid = 0x7f090393;

    public static int fl_add_device_middle_area = 0x7f0903d8;

    public static int fl_fragment_container = 0x7f0903f4;

    public static int fr_image_layout = 0x7f090442;

    public static int iv_close = 0x7f0905de;

    public static int iv_device_connect_type = 0x7f0905ec;

    public static int iv_door_help = 0x7f0905ef;

    public static int iv_enlarge_qrcode = 0x7f0905f8;

    public static int iv_gif_pic = 0x7f090607;

    public static int iv_hide_pwd = 0x7f090610;

    public static int iv_img = 0x7f09062e;

    public static int iv_people = 0x7f090672;

    public static int iv_qrcode = 0x7f090685;

    public static int iv_refresh = 0x7f090688;

    public static int iv_state = 0x7f0906bb;

    public static int iv_switch_wifi = 0x7f0906bf;

    public static int layout_quik_camera_name = 0x7f0909ca;

    public static int list_item = 0x7f090a89;

    public static int ll_4g_cloud = 0x7f090a97;

    public static int ll_ble_list_layout = 0x7f090ac6;

    public static int ll_bottom = 0x7f090ac8;

    public static int ll_cloud = 0x7f090ad2;

    public static int ll_content = 0x7f090ae2;

    public static int ll_device_hint_layout = 0x7f090af0;

    public static int ll_gif_layout = 0x7f090b0e;

    public static int miv_setting_share = 0x7f090c58;

    public static int miv_setting_switch_alarm = 0x7f090c59;

    public static int qrcode_img = 0x7f090f1b;

    public static int rb_1 = 0x7f090f27;

    public static int rb_2 = 0x7f090f28;

    public static int rb_3 = 0x7f090f29;

    public static int rg_layout = 0x7f090f77;

    public static int rv_device_list = 0x7f091000;

    public static int rv_search_result_list = 0x7f091014;

    public static int rv_select_list = 0x7f091015;

    public static int search_loading_container = 0x7f09117c;

    public static int ssid_pwd_container = 0x7f0911fc;

    public static int switch_cloud = 0x7f091222;

    public static int title = 0x7f091280;

    public static int tv_ap_add = 0x7f091324;

    public static int tv_apn_id = 0x7f091325;

    public static int tv_apn_name = 0x7f091326;

    public static int tv_apn_next = 0x7f091327;

    public static int tv_apn_pwd = 0x7f091328;

    public static int tv_apn_user = 0x7f091329;

    public static int tv_be_have = 0x7f09133c;

    public static int tv_cloud = 0x7f09136a;

    public static int tv_connect = 0x7f091375;

    public static int tv_content = 0x7f091376;

    public static int tv_des = 0x7f09139e;

    public static int tv_desc = 0x7f0913a1;

    public static int tv_devName = 0x7f0913b1;

    public static int tv_devName_tag = 0x7f0913b2;

    public static int tv_device_count = 0x7f0913b7;

    public static int tv_device_id = 0x7f0913b9;

    public static int tv_did = 0x7f0913c0;

    public static int tv_enlarge = 0x7f0913d6;

    public static int tv_hint_1 = 0x7f091422;

    public static int tv_hint_2 = 0x7f091423;

    public static int tv_ip = 0x7f091458;

    public static int tv_led = 0x7f091469;

    public static int tv_line = 0x7f091474;

    public static int tv_line_add = 0x7f091475;

    public static int tv_name = 0x7f09149a;

    public static int tv_no_network = 0x7f0914ae;

    public static int tv_push_ling = 0x7f091501;

    public static int tv_qr_no = 0x7f091507;

    public static int tv_scan_add = 0x7f091526;

    public static int tv_scan_no_resp_tip = 0x7f091528;

    public static int tv_search_ble_hint = 0x7f091539;

    public static int tv_search_hint = 0x7f09153c;

    public static int tv_select = 0x7f091542;

    public static int tv_state = 0x7f091570;

    public static int tv_state_error = 0x7f091571;

    public static int tv_state_tip = 0x7f091572;

    public static int tv_switch = 0x7f091582;

    public static int tv_tip3 = 0x7f09159b;

    public static int tv_tip_1 = 0x7f09159c;

    public static int tv_tip_2 = 0x7f09159d;

    public static int tv_tip_3 = 0x7f09159e;

    public static int tv_tip_4 = 0x7f09159f;

    public static int tv_tip_5 = 0x7f0915a0;

    public static int tv_tip_know = 0x7f0915a2;

    public static int tv_title = 0x7f0915a6;

    public static int tv_wifi_add = 0x7f0915e8;

    public static int v_close = 0x7f09162f;

    public static int v_point = 0x7f091643;

    public static int web_container = 0x7f091715;

    private id() {}
  }

  public static final class layout {
    public static int add_add_device_activity = 0x7f0c0039;

    public static int add_add_device_after_activity = 0x7f0c003a;

    public static int add_add_device_fragment = 0x7f0c003b;

    public static int add_ap_add_activity = 0x7f0c003c;

    public static int add_apn_configuration_activity = 0x7f0c003d;

    public static int add_apn_configuration_fragment = 0x7f0c003e;

    public static int add_apn_item_prpup = 0x7f0c003f;

    public static int add_apn_popup = 0x7f0c0040;

    public static int add_ble_add_device_activity = 0x7f0c0041;

    public static int add_ble_connect_activity = 0x7f0c0042;

    public static int add_ble_connect_fragment = 0x7f0c0043;

    public static int add_ble_device_item = 0x7f0c0044;

    public static int add_change_name_fragment = 0x7f0c0045;

    public static int add_config_dev_pay_dialog = 0x7f0c0046;

    public static int add_config_device_fragment = 0x7f0c0047;

    public static int add_device_hint_fragment = 0x7f0c0048;

    public static int add_device_scan_qrcode_add_activity = 0x7f0c0049;

    public static int add_door_ling_help_fragment = 0x7f0c004a;

    public static int add_enlarge_qc_code_dialog = 0x7f0c004b;

    public static int add_hint_message_dialog = 0x7f0c004c;

    public static int add_hint_qc_code_dialog = 0x7f0c004d;

    public static int add_hint_wifi_dialog = 0x7f0c004e;

    public static int add_location_setting_activity = 0x7f0c004f;

    public static int add_network_line_add_activity = 0x7f0c0050;

    public static int add_network_line_add_fragment = 0x7f0c0051;

    public static int add_scan_no_respone_dialog = 0x7f0c0052;

    public static int add_search_device_item = 0x7f0c0053;

    public static int add_switch_wifi_fragment = 0x7f0c0054;

    public static int add_wifi_info_input_fragment = 0x7f0c0055;

    public static int add_wifi_scan_qrcode = 0x7f0c0056;

    private layout() {}
  }

  public static final class raw {
    public static int add_success = 0x7f110000;

    public static int ble_connect = 0x7f110003;

    private raw() {}
  }
}
