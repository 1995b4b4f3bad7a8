package com.belsato.cloudbirds.res;

// Resource-identifier holder; the nested drawable class maps drawable resource names to ids.
public final class R {

    public static final class drawable {
        public static int selector_ffffff_1bc7cf=0x7f0806bc;

        public static int selector_ffffff_999999_color=0x7f0806bd;

        public static int selector_four_mic=0x7f0806be;

        public static int selector_four_mic_hp=0x7f0806bf;

        public static int selector_four_ptz=0x7f0806c0;

        public static int selector_four_voice=0x7f0806c1;

        public static int selector_four_voice_hp=0x7f0806c2;

        public static int selector_funny=0x7f0806c3;

        public static int selector_hp_record_video=0x7f0806c4;

        public static int selector_hp_voice_fff=0x7f0806c5;

        public static int selector_line=0x7f0806c6;

        public static int selector_live=0x7f0806c7;

        public static int selector_main=0x7f0806c8;

        public static int selector_mic=0x7f0806c9;

        public static int selector_mic_fff=0x7f0806ca;

        public static int selector_mic_state=0x7f0806cb;

        public static int selector_mine=0x7f0806cc;

        public static int selector_news=0x7f0806cd;

        public static int selector_original=0x7f0806ce;

        public static int selector_oval_d9d9d9_2275ff=0x7f0806cf;

        public static int selector_pet_lamp=0x7f0806d0;

        public static int selector_pet_lamp_000=0x7f0806d1;

        public static int selector_pet_lamp_fff=0x7f0806d2;

        public static int selector_pet_track=0x7f0806d3;

        public static int selector_pet_track_fff=0x7f0806d4;

        public static int selector_playback=0x7f0806d5;

        public static int selector_ptz=0x7f0806d6;

        public static int selector_ptz_four=0x7f0806d7;

        public static int selector_record_video=0x7f0806d8;

        public static int selector_record_video_fff=0x7f0806d9;

        public static int selector_retract_down_up=0x7f0806da;

        public static int selector_selected_mode=0x7f0806db;

        public static int selector_selected_tf_mode=0x7f0806dc;

        public static int selector_setting_reset=0x7f0806dd;

        public static int selector_shape_2275ff_line_100_shape_2275ff_100=0x7f0806de;

        public static int selector_shape_331bc7cf_line_1bc7cf_4_shape_e8e8e8_4=0x7f0806df;

        public static int selector_shape_a0aeba_line_6_shape_0072db_line_6=0x7f0806e0;

        public static int selector_shape_bec4cb_2275ff_line_10=0x7f0806e1;

        public static int selector_shape_d9d9d9_line_20_shape_2275ff_line_20=0x7f0806e2;

        public static int selector_shape_e9e9e9_4_2afaff_line_2275ff_4=0x7f0806e3;

        public static int selector_shape_e9eaf1_shape_gradient_2275ff_47adff=0x7f0806e4;

        public static int selector_shape_risk=0x7f0806e5;

        public static int selector_share_single=0x7f0806e6;

        public static int selector_sp_ptz=0x7f0806e7;

        public static int selector_sp_ptz_four=0x7f0806e8;

        public static int selector_street_lamp=0x7f0806e9;

        public static int selector_switch_thumb=0x7f0806ea;

        public static int selector_switch_track=0x7f0806eb;

        public static int selector_switch_track_disable=0x7f0806ec;

        public static int selector_uncle=0x7f0806ed;

        public static int selector_video_call=0x7f0806ee;

        public static int selector_voice=0x7f0806ef;

        public static int selector_voice_fff=0x7f0806f0;

        public static int shape_00000000=0x7f0806f2;

        public static int shape_00000000_ffffff_line=0x7f0806f3;

        public static int shape_0072db_0_2=0x7f0806f4;

        public static int shape_0072db_0_2_tlr=0x7f0806f5;

        public static int shape_0072db_160=0x7f0806f6;

        public static int shape_0072db_4=0x7f0806f7;

        public static int shape_0072db_6=0x7f0806f8;

        public static int shape_0072db_60=0x7f0806f9;

        public static int shape_0072db_6_0_0_0=0x7f0806fa;

        public static int shape_0072db_line=0x7f0806fb;

        public static int shape_0072db_line_100=0x7f0806fc;

        public static int shape_0072db_line_160=0x7f0806fd;

        public static int shape_0072db_line_20=0x7f0806fe;

        public static int shape_0072db_line_2_2=0x7f0806ff;

        public static int shape_0072db_line_2_top=0x7f080700;

        public static int shape_0072db_line_4=0x7f080701;

        public static int shape_0072db_line_6=0x7f080702;

        public static int shape_0072db_oval_line=0x7f080703;

        public static int shape_00f5ff_line_2=0x7f080704;

        public static int shape_0484fa_10=0x7f080705;

        public static int shape_04b8bf_20=0x7f080706;

        public static int shape_04b8bf_line_20=0x7f080707;

        public static int shape_0600438a_999=0x7f080708;

        public static int shape_09cbc6_16_0=0x7f080709;

        public static int shape_15191e_4=0x7f08070a;

        public static int shape_15191e_6=0x7f08070b;

        public static int shape_1777ff_line_12=0x7f08070c;

        public static int shape_1870ff_oval=0x7f08070d;

        public static int shape_198afe_32=0x7f08070e;

        public static int shape_1a2275ff=0x7f08070f;

        public static int shape_1a2275ff_10=0x7f080710;

        public static int shape_1aff9d95_100=0x7f080711;

        public static int shape_1aff9d95_4=0x7f080712;

        public static int shape_1aff9d95_8=0x7f080713;

        public static int shape_1bc7cf_10=0x7f080714;

        public static int shape_1bc7cf_30=0x7f080715;

        public static int shape_1bc7cf_50=0x7f080716;

        public static int shape_1bc7cf_60=0x7f080717;

        public static int shape_1bc7cf_line_10=0x7f080718;

        public static int shape_1bc7cf_line_50=0x7f080719;

        public static int shape_1bc7cf_oval=0x7f08071a;

        public static int shape_20_04b8bf_60=0x7f08071b;

        public static int shape_2275ff_10=0x7f08071c;

        public static int shape_2275ff_100=0x7f08071d;

        public static int shape_2275ff_100_0=0x7f08071e;

        public static int shape_2275ff_10_size_13_5=0x7f08071f;

        public static int shape_2275ff_14=0x7f080720;

        public static int shape_2275ff_20=0x7f080721;

        public static int shape_2275ff_4=0x7f080722;

        public static int shape_2275ff_6=0x7f080723;

        public static int shape_2275ff_8=0x7f080724;

        public static int shape_2275ff_line_100=0x7f080725;

        public static int shape_2275ff_line_160_1=0x7f080726;

        public static int shape_2275ff_line_2=0x7f080727;

        public static int shape_2275ff_line_20=0x7f080728;

        public static int shape_2275ff_line_2_100=0x7f080729;

        public static int shape_2275ff_line_4=0x7f08072a;

        public static int shape_2275ff_line_6=0x7f08072b;

        public static int shape_2275ff_oval=0x7f08072c;

        public static int shape_2275ff_oval_7=0x7f08072d;

        public static int shape_2275ff_rectangle=0x7f08072e;

        public static int shape_232275ff_15=0x7f08072f;

        public static int shape_242424_4=0x7f080730;

        public static int shape_26ffffff_35=0x7f080731;

        public static int shape_2a7aff_line_2275ff_4=0x7f080732;

        public static int shape_2bff5b_5=0x7f080733;

        public static int shape_2cb98c_10=0x7f080734;

        public static int shape_2eb98f_16=0x7f080735;

        public static int shape_2eecba7b_6=0x7f080736;

        public static int shape_30ffb47e_10=0x7f080737;

        public static int shape_30ffffff_line_160=0x7f080738;

        public static int shape_320072db_100=0x7f080739;

        public static int shape_33000000_6=0x7f08073a;

        public static int shape_331bc7cf_line_1bc7cf_4=0x7f08073b;

        public static int shape_3c85ff_10=0x7f08073c;

        public static int shape_3c85ff_100=0x7f08073d;

        public static int shape_3c85ff_16=0x7f08073e;

        public static int shape_3c85ff_6=0x7f08073f;

        public static int shape_3c85ff_8=0x7f080740;

        public static int shape_3c85ff_line_100=0x7f080741;

        public static int shape_3c85ff_line_6=0x7f080742;

        public static int shape_3f87ff_10=0x7f080743;

        public static int shape_40ff4012_line_4=0x7f080744;

        public static int shape_4286fe_18=0x7f080745;

        public static int shape_4286fe_3=0x7f080746;

        public static int shape_4286fe_oval=0x7f080747;

        public static int shape_47000000_line_ffffff_100=0x7f080748;

        public static int shape_498dfe_10_0=0x7f080749;

        public static int shape_4c2275ff_oval=0x7f08074a;

        public static int shape_4d000000_2=0x7f08074b;

        public static int shape_4d000000_30=0x7f08074c;

        public static int shape_4d000000_4=0x7f08074d;

        public static int shape_4dc933ff_line_4=0x7f08074e;

        public static int shape_4dffff_800000_line_100=0x7f08074f;

        public static int shape_4g_status_bg=0x7f080750;

        public static int shape_54f95c2a_line_dff95c2a_100=0x7f080751;

        public static int shape_57b3ff_oval=0x7f080752;

        public static int shape_57b3ff_oval_6=0x7f080753;

        public static int shape_6015191e_0_0_4_4=0x7f080754;

        public static int shape_6015191e_100=0x7f080755;

        public static int shape_6015191e_50=0x7f080756;

        public static int shape_6015191e_50_fff_1=0x7f080757;

        public static int shape_6015191e_6=0x7f080758;

        public static int shape_627688_6=0x7f080759;

        public static int shape_66000000_0_0_12_12=0x7f08075a;

        public static int shape_66000000_100=0x7f08075b;

        public static int shape_66000000_4=0x7f08075c;

        public static int shape_666666_4=0x7f08075d;

        public static int shape_666666_line_20=0x7f08075e;

        public static int shape_666666_line_4=0x7f08075f;

        public static int shape_66ffffff_line_100=0x7f080760;

        public static int shape_697d8e_20=0x7f080761;

        public static int shape_6dff7e_line=0x7f080762;

        public static int shape_75000000_5=0x7f080763;

        public static int shape_77000000_4=0x7f080764;

        public static int shape_77000000_6=0x7f080765;

        public static int shape_80000000_15=0x7f080766;

        public static int shape_80000000_6=0x7f080767;

        public static int shape_80f95c2a_line_10=0x7f080768;

        public static int shape_80f95c2a_line_8=0x7f080769;

        public static int shape_87000000_10=0x7f08076a;

        public static int shape_88000000_11=0x7f08076b;

        public static int shape_88000000_20=0x7f08076c;

        public static int shape_88000000_35=0x7f08076d;

        public static int shape_88000000_8=0x7f08076e;

        public static int shape_88333333_6=0x7f08076f;

        public static int shape_8bb6ff_line_16=0x7f080770;

        public static int shape_95627688_100=0x7f080771;

        public static int shape_95627688_6=0x7f080772;

        public static int shape_99000000_3=0x7f080773;

        public static int shape_9904b8bf_line_16=0x7f080774;

        public static int shape_999999_line_20=0x7f080775;

        public static int shape_999999_line_30=0x7f080776;

        public static int shape_999999_line_50=0x7f080777;

        public static int shape_999999_oval=0x7f080778;

        public static int shape_99ffffff_30=0x7f080779;

        public static int shape_9c000000=0x7f08077a;

        public static int shape_9c000000_0_2_2_0=0x7f08077b;

        public static int shape_9c000000_10=0x7f08077c;

        public static int shape_9c000000_100=0x7f08077d;

        public static int shape_9c000000_16=0x7f08077e;

        public static int shape_9c000000_30=0x7f08077f;

        public static int shape_9c000000_35=0x7f080780;

        public static int shape_9c000000_50=0x7f080781;

        public static int shape_9c000000_60=0x7f080782;

        public static int shape_a0aeba_line_6=0x7f080783;

        public static int shape_a8ffe7e7_6=0x7f080784;

        public static int shape_abe4e4e4_line_40e4e4e4_100=0x7f080785;

        public static int shape_abffecec_fffffaf7_line_10=0x7f080786;

        public static int shape_agree_cancel=0x7f080787;

        public static int shape_agree_sure=0x7f080788;

        public static int shape_ai_status_bg=0x7f080789;

        public static int shape_b9823d_line_100=0x7f08078a;

        public static int shape_bad4ff_8_line_1=0x7f08078b;

        public static int shape_bb021e_100=0x7f08078c;

        public static int shape_bbbbbb_line_100=0x7f08078d;

        public static int shape_bfbfbf_6_10_10_2=0x7f08078e;

        public static int shape_button_disable=0x7f08078f;

        public static int shape_button_redd=0x7f080790;

        public static int shape_c0d8ff_1_6=0x7f080791;

        public static int shape_c0d8ff_line_4=0x7f080792;

        public static int shape_c1fd03_line_ffffff_50=0x7f080793;

        public static int shape_c4c4c4_oval=0x7f080794;

        public static int shape_c933ff_line_4=0x7f080795;

        public static int shape_c9d2d8=0x7f080796;

        public static int shape_c9d2d8_0_6_0_0=0x7f080797;

        public static int shape_c9d2d8_100=0x7f080798;

        public static int shape_c9d2d8_6=0x7f080799;

        public static int shape_c9d2d8_line_10_gap=0x7f08079a;

        public static int shape_c9d2d8_line_3_gap=0x7f08079b;

        public static int shape_c9d2db_line_100=0x7f08079c;

        public static int shape_c9d2db_line_160=0x7f08079d;

        public static int shape_c9d2db_line_4=0x7f08079e;

        public static int shape_cc000000_10=0x7f08079f;

        public static int shape_cc000000_6=0x7f0807a0;

        public static int shape_cfe1ff_10=0x7f0807a1;

        public static int shape_cirl_3_333333=0x7f0807a2;

        public static int shape_cloud_status_bg=0x7f0807a3;

        public static int shape_cursor_3c85ff=0x7f0807a4;

        public static int shape_d0e1ff_oval=0x7f0807a5;

        public static int shape_d6e7fb_30=0x7f0807a6;

        public static int shape_d9d9d9_10=0x7f0807a7;

        public static int shape_d9d9d9_100=0x7f0807a8;

        public static int shape_d9d9d9_10_size_5_5=0x7f0807a9;

        public static int shape_d9d9d9_60=0x7f0807aa;

        public static int shape_d9d9d9_line_10=0x7f0807ab;

        public static int shape_d9d9d9_line_100=0x7f0807ac;

        public static int shape_d9d9d9_line_16=0x7f0807ad;

        public static int shape_d9d9d9_line_20=0x7f0807ae;

        public static int shape_d9d9d9_line_4=0x7f0807af;

        public static int shape_d9d9d9_line_60=0x7f0807b0;

        public static int shape_d9d9d9_oval=0x7f0807b1;

        public static int shape_d9d9d9_oval_7=0x7f0807b2;

        public static int shape_dadada_10=0x7f0807b3;

        public static int shape_dbdbdb_1_6=0x7f0807b4;

        public static int shape_dddddd_30=0x7f0807b5;

        public static int shape_dddddd_f3f3f3_line_4=0x7f0807b6;

        public static int shape_dddddd_ffffff=0x7f0807b7;

        public static int shape_dddddd_ffffff_6=0x7f0807b8;

        public static int shape_dialog_all=0x7f0807b9;

        public static int shape_dialog_all_eight=0x7f0807ba;

        public static int shape_dialog_all_reflash=0x7f0807bb;

        public static int shape_dialog_all_reflash_error=0x7f0807bc;

        public static int shape_e1e6ec_20=0x7f0807bd;

        public static int shape_e1eeff_100=0x7f0807be;

        public static int shape_e2eeff_100=0x7f0807bf;

        public static int shape_e2eeff_6=0x7f0807c0;

        public static int shape_e3e6ee_16=0x7f0807c1;

        public static int shape_e6edf2_100=0x7f0807c2;

        public static int shape_e6edf2_6=0x7f0807c3;

        public static int shape_e6efff_100=0x7f0807c4;

        public static int shape_e6efff_6=0x7f0807c5;

        public static int shape_e6f1fb_0_0_6_0=0x7f0807c6;

        public static int shape_e7e7e7_1_100=0x7f0807c7;

        public static int shape_e7efff_100=0x7f0807c8;

        public static int shape_e7f9f9_12=0x7f0807c9;

        public static int shape_e8e8e8_10_line=0x7f0807ca;

        public static int shape_e8e8e8_4=0x7f0807cb;

        public static int shape_e9e9e9_10=0x7f0807cc;

        public static int shape_e9e9e9_4=0x7f0807cd;

        public static int shape_e9e9e9_8=0x7f0807ce;

        public static int shape_e9eaf1_30=0x7f0807cf;

        public static int shape_e9eef2_100=0x7f0807d0;

        public static int shape_ebebeb_10=0x7f0807d1;

        public static int shape_ebebeb_line_ffffff_4=0x7f0807d2;

        public static int shape_ececec_6=0x7f0807d3;

        public static int shape_ededed_10=0x7f0807d4;

        public static int shape_ededed_30=0x7f0807d5;

        public static int shape_edf0f4_100=0x7f0807d6;

        public static int shape_eef4ff_100=0x7f0807d7;

        public static int shape_eef5ee_10=0x7f0807d8;

        public static int shape_efeff1_10=0x7f0807d9;

        public static int shape_eff2f5_0=0x7f0807da;

        public static int shape_eff5ff_10=0x7f0807db;

        public static int shape_eff5ff_30=0x7f0807dc;

        public static int shape_eff5ff_9=0x7f0807dd;

        public static int shape_f0511f_2=0x7f0807de;

        public static int shape_f0511f_4=0x7f0807df;

        public static int shape_f0511f_60=0x7f0807e0;

        public static int shape_f0511f_line_20=0x7f0807e1;

        public static int shape_f0511f_oval=0x7f0807e2;

        public static int shape_f0511f_oval_6=0x7f0807e3;

        public static int shape_f0f0f0_20=0x7f0807e4;

        public static int shape_f0f3f8_26_26_0_0=0x7f0807e5;

        public static int shape_f0f6ff_e4eeff_lilne_10=0x7f0807e6;

        public static int shape_f0f6ff_e4eeff_lilne_14=0x7f0807e7;

        public static int shape_f1f1f1_f6f5f5_line_14=0x7f0807e8;

        public static int shape_f1f2f3_10=0x7f0807e9;

        public static int shape_f1f2f3_14=0x7f0807ea;

        public static int shape_f1f2f3_20_0_0_20=0x7f0807eb;

        public static int shape_f1f2f3_oval=0x7f0807ec;

        public static int shape_f2f2f2_dfdfdf_line_100=0x7f0807ed;

        public static int shape_f3f3f3_10=0x7f0807ee;

        public static int shape_f3f3f3_100=0x7f0807ef;

        public static int shape_f3f7ff_10=0x7f0807f0;

        public static int shape_f4f4f4_20=0x7f0807f1;

        public static int shape_f4f5f6_d9d9d9_lilne_10=0x7f0807f2;

        public static int shape_f4f7ff_10=0x7f0807f3;

        public static int shape_f4f9ff_15_15=0x7f0807f4;

        public static int shape_f5cb91_20=0x7f0807f5;

        public static int shape_f5cb91_6_6_2_6=0x7f0807f6;

        public static int shape_f5f5f5_10=0x7f0807f7;

        public static int shape_f5f5f5_20=0x7f0807f8;

        public static int shape_f5f5f5_30=0x7f0807f9;

        public static int shape_f5f5f5_30_0_30_0=0x7f0807fa;

        public static int shape_f5f5f5_4=0x7f0807fb;

        public static int shape_f5f5f5_5=0x7f0807fc;

        public static int shape_f5f5f5_6=0x7f0807fd;

        public static int shape_f5f5f5_8=0x7f0807fe;

        public static int shape_f5f5f5_oval=0x7f0807ff;

        public static int shape_f5f6f9_11_2=0x7f080800;

        public static int shape_f5f6f9_7_11=0x7f080801;

        public static int shape_f5f8f9_0_0_6_0=0x7f080802;

        public static int shape_f5faff_8=0x7f080803;

        public static int shape_f5fcfc_ddf3e2_line_12=0x7f080804;

        public static int shape_f6f6f6_10=0x7f080805;

        public static int shape_f6f6f6_17=0x7f080806;

        public static int shape_f6f8f9_12=0x7f080807;

        public static int shape_f74444_100=0x7f080808;

        public static int shape_f7f7f7_22=0x7f080809;

        public static int shape_f7f9fd_d0e0f9_line_8=0x7f08080a;

        public static int shape_f8f8f8_19=0x7f08080b;

        public static int shape_f8f8f8_6=0x7f08080c;

        public static int shape_f8faff_8=0x7f08080d;

        public static int shape_f95c2a_10=0x7f08080e;

        public static int shape_f95c2a_100=0x7f08080f;

        public static int shape_f95c2a_20_line=0x7f080810;

        public static int shape_f95c2a_2_10=0x7f080811;

        public static int shape_f95c2a_6=0x7f080812;

        public static int shape_f95c2a_8=0x7f080813;

        public static int shape_f95c2a_f3f3f3_line_4=0x7f080814;

        public static int shape_f95c2a_line_10=0x7f080815;

        public static int shape_f95c2a_line_100=0x7f080816;

        public static int shape_f95c2a_line_20=0x7f080817;

        public static int shape_f95c2a_line_8=0x7f080818;

        public static int shape_f95c2a_line_fffcfc_100=0x7f080819;

        public static int shape_f99425_10_0_0_10=0x7f08081a;

        public static int shape_f9f9f9_10=0x7f08081b;

        public static int shape_f9fafb_6=0x7f08081c;

        public static int shape_f9fbfc_a0aeba_1=0x7f08081d;

        public static int shape_fa2d2a_100=0x7f08081e;

        public static int shape_fa4904_fe7834_100=0x7f08081f;

        public static int shape_fa4e2a_10=0x7f080820;

        public static int shape_fa6400_4=0x7f080821;

        public static int shape_fafaf7_ffb796_lilne_4=0x7f080822;

        public static int shape_fafbfc_ededed_line_10=0x7f080823;

        public static int shape_fafcff_18=0x7f080824;

        public static int shape_fc5143_100_line=0x7f080825;

        public static int shape_fd5908_100=0x7f080826;

        public static int shape_fd8a65_fd4d1a_100=0x7f080827;

        public static int shape_fdf6f2_ffe3db_line_10=0x7f080828;

        public static int shape_fdfafa_100=0x7f080829;

        public static int shape_fe4c4c_100=0x7f08082a;

        public static int shape_ff000000_50=0x7f08082b;

        public static int shape_ff0000_100=0x7f08082c;

        public static int shape_ff0000_10_line=0x7f08082d;

        public static int shape_ff0000_30_100_4=0x7f08082e;

        public static int shape_ff2525_100=0x7f08082f;

        public static int shape_ff2525_oval=0x7f080830;

        public static int shape_ff2e00_100=0x7f080831;

        public static int shape_ff2e00_10_0_0_10=0x7f080832;

        public static int shape_ff3d00_100=0x7f080833;
    }

}
