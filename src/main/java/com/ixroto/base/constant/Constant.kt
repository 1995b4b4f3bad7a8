/*
 * Gathers the app's fixed values in one singleton object: string keys for saved preferences, small
 * integer and string codes that callers compare against, and two language tables. Nothing here
 * changes at run time, and each key or code only means something to code that reads and writes the
 * same value. Many keys end in an underscore so a suffix can be appended to give one entry per
 * item, while keys without one name a single shared entry. languageMap builds a fresh
 * display-name-to-Locale map from string resources on every call. languageConfig is built once
 * when the object is first used, maps a country code to a language code ("CN" to "zh", "GB" to
 * "en", "TH" to "th"), returns null from get for any unlisted country, and matches its "PT-BR" key
 * only against that exact string.
 */
package com.ixroto.base.constant

import android.content.Context
import com.belsato.cloudbirds.res.R
import java.util.Locale

/**
 * 项目常量类
 */
object Constant {

    /**
     * The string value, not the constant name, is what gets stored as the key, so changing any
     * value in this object leaves data already saved under the old string unreachable.
     */
    const val SP_LANGUAGE_CODE = "language_code"
    //SharePreferences文件名
    const val SP_LOGIN = "login"
    const val SP_GUIDE = "guide"
    const val SP_AGREE_AGREEMENT = "agree_agreement"
    const val SP_LAST_CHECK_LOGIN_TOKEN_TIME = "sp_last_check_login_time"

    /**
     * 是否保存密码
     */
    const val SP_LOGIN_SAVE = "login_save"

    /**
     * 用户名(手机号邮箱或是第三方登录ID)
     */
    const val SP_SAVE_ACCOUNT = "save_account"

    const val SP_LOGIN_MODE = "login_mode"

    /**
     * 是否通知栏消息
     */
    const val SP_PHONE_IS_OPEN_NOTIFY = "phone_is_open_notify"
    const val SP_TOKEN = "token"
    const val SP_VD_CODE_COOKIE = "vdCode_Cookie"
    const val SP_APP_UUID = "app_uuid"

    //SharedPreference 保存翻译后的数据
    const val SP_SERVICE_OPEN = "service_open"//标记同步
    /**
     * SP_SERVICE_LANG and SP_SERVICE_IP are single keys with no suffix, so writing a new value
     * replaces the old one rather than adding a second entry.
     */
    const val SP_SERVICE_LANG = "service_lang"//缓存当前语言
    const val SP_SERVICE_IP = "service_ip"//缓存当前ip

    //是否推送消息
    const val SP_NOTICE_OPEN = "notice_open"
    /**
     * Push token and register id are two separate keys, so writing only one of them leaves the
     * other holding whatever it had before.
     */
    const val SP_PUSH_INFO_TK = "push_info_token"
    const val SP_PUSH_INFO_REGISTER_ID = "push_info_register_id"

    /**
     * Kept as a String, not an Int, so comparisons and request fields must use the text "1", not
     * the number.
     */
    const val APP_ID = "1"

    /**
     * Ends in an underscore because it is a prefix: appending an identifier, for example
     * SP_LIVE_OFFLINE_TIME + "abc" giving "live_offline_time_abc", gives each item its own entry.
     */
    const val SP_LIVE_OFFLINE_TIME = "live_offline_time_"

    /**
     * Holds the same text as APP_ID but is a separate constant, so changing one does not change
     * the other.
     */
    const val QC_CODE_SHARE_APP_ID = "1"
    const val ONE_KEY_LOGIN_AGREE_URL = "https://wap.cmpassport.com/resources/html/contract.html"

    //是否有设备分享给他人
    const val SP_HAVE_CALL_DEVICE = "have_call_device"

    /**
     * 小米厂商
     */
    const val XIAOMI = 4

    /**
     * 华为厂商
     */
    const val HUAWEI = 6

    /**
     * 魅族厂商
     */
    const val MEIZU = 5

    /**
     * vivo
     */
    const val VIVO = 7

    /**
     * OPPO
     */
    const val OPPO = 8

    /**
     * 荣耀
     */
    const val HONER = 9

    /**
     *国外 集成GCM
     */
    const val GCM = 1

    //登陆是微信
    const val THIRD_LOGIN_WX = "2"

    //登陆是谷歌
    const val THIRD_LOGIN_GOOGLE = "3"

    //登陆是Line
    const val THIRD_LOGIN_LINE = "4"

    //ai浮窗反馈
    const val SP_AI_ALARM_FEEDBACK = "app_ai_alarm_feedback"

    //用于保存ai上报建议
    const val SP_AI_REPORT_SUGGEST = "app_ai_report_suggest"

    /**
     * The keys from here to SP_SLIDE_PLAYBACK_COUNT come in pairs of a count and a show-time
     * entry, stored separately, so resetting one of a pair leaves its partner as it was.
     */
    const val SP_AI_ALARM_PROMPT_COUNT = "ai_alarm_prompt_count"

    const val SP_AI_ALARM_PROMPT_TIME_SHOW = "ai_alarm_prompt_tiem_show"

    const val SP_AI_CHECK_MSG_COUNT_SHOW = "ai_check_msg_count_show"

    const val SP_HOME_AI_MSG_COUNT = "home_ai_msg_count"

    const val SP_HOME_AI_MSG_TIME_SHOW = "hime_ai_msg_tiem_show"

    const val SP_MSG_AI_KEY_EVENT_SHOW = "msg_ai_key_event_show"

    const val SP_MSG_AI_KEY_EVENT_COUNT = "msg_ai_key_event_count"

    const val SP_SLIDE_PLAYBACK_TIME_SHOW = "slide_playback_tiem_show"

    const val SP_SLIDE_PLAYBACK_COUNT = "slide_playback_count"

    /**
     * Both mirror keys are prefixes; with the same suffix "x" they give "ptz_left_right_mirror_x"
     * and "ptz_up_down_mirror_x", two independent entries.
     */
    const val SP_PTZ_LEFT_RIGHT_MIRROR = "ptz_left_right_mirror_"
    const val SP_PTZ_UP_DOWN_MIRROR = "ptz_up_down_mirror_"

    const val SP_ALARM_CHECKED = "alarm_checked_"

    const val SP_APP_SERVICE_SUPPORT_AI = "server_support_ai"

    /**
     * Holds two %s placeholders for String.format: String.format(SP_TOP_TIME_TAG, "a", "b") gives
     * "top_time_a_b", and passing fewer than two arguments throws MissingFormatArgumentException.
     */
    const val SP_TOP_TIME_TAG = "top_time_%s_%s"

    const val SP_NOW_BUY_CLOUD_STORAGE_DID = "now_buy_cloud_storage_did"

    /**
     * Prefix taking a per-item suffix, unlike SP_NOW_BUY_CLOUD_STORAGE_DID above, which has no
     * trailing underscore and so names one shared entry.
     */
    const val SP_NOW_BUY_CLOUD_STORAGE_ORDER_NO = "now_buy_cloud_storage_order_no_"

    const val SP_LAST_NEWS_DEVICE_DID = "last_news_device_did"

    //用于记录是否用过ai助手
    const val SP_AI_HELPER_CHECKED = "ai_helper_checked_"

    //存儲悬浮窗开关状态
    const val SP_FLOAT_VIDEO_OPEN = "float_video_open"

    const val SP_APP_AD_INSERT_SHOW_NUM_CONFIG = "app_ad_insert_show_num_config"

    const val SP_APP_AD_LAST_TIME = "app_ad_last_time"

    const val SP_APP_AD_SHOW_BANNER = "app_ad_show_banner"

    const val SP_APP_AD_SHOW_NATIVE = "app_ad_show_native"

    //用于记录消息
    const val SP_ADD_REPEAT_NEWS_ETYPE = "add_repeat_news_etype"

    const val SP_APP_MARKET_EVALUATION = "app_market_evaluation"

    const val SP_LIVE_AI_ANALSIS_H5 = "device_live_ai_analysisH5"

    //权限说明 开关
    const val SP_MSG_HINT_NOT_SHOW = "msg_hint_not_show"

    //暂无订单不显示
    const val SP_ORDER_NUM_HIDE_DATE = "order_num_hide_date"

    //广告hook 插屏广告 开关
    const val SP_AD_IN_SCREEN_SWITCH = "ad_in_screen_switch"

    const val SP_AD_SHOW_IN_SCREEN_NUM = "ad_show_in_screen_num"

    //广告hook 开屏广告 开关
    const val SP_AD_COLD_START_CTRL = "ad_cold_start_ctrl"

    const val SP_AD_COLD_START_INR = "ad_cold_start_inr"

    //广告hook 热启广告 开关
    const val SP_AD_HOT_START_CTRL = "ad_host_start_ctrl"

    const val SP_AD_HOT_START_INR = "ad_hot_start_inr"

    //广告hook 加载等待shi时间
    const val SP_AD_LDG_WAIT_INR = "ad_ldg_wait_inr"

    const val SP_AD_LDG_WAIT_OUT = "ad_lgd_wait_out"

    const val SP_HOME_IS_HAVE_AD_CONFIGHT_4 = "home_is_have_ad_config_4"

    /**
     * The hour and day remaining keys have no trailing underscore, so each holds one value for the
     * whole app rather than one per item.
     */
    const val SP_DEVCICE_ALARM_HOUR_REMAINING = "device_alarm_hour_remaining"

    const val SP_DEVCICE_ALARM_DAYS_REMAINING = "device_alarm_days_remaining"

    const val SP_DEVICE_FREE_CLAIM_ALARM = "device_free_claim_alarm"

    const val SP_DEVICE_FLASH_VERSION = "device_flash_version_"

    const val SP_DEVICE_SETTING_CUSTOM_SCENES = "device_setting_custom_scenes_"

    //点击设备主界面多语言暂无设备图标开关记录
    const val SP_DEVICE_PUBLIC_CLICK_DISAPPEARS = "device_public_click_disappears_"
    /**
     * The three disappears keys are separate prefixes, so one suffix gives three independent
     * entries and clearing one does not clear the others.
     */
    const val SP_DEVICE_PUBLIC_7DAY_CLICK_DISAPPEARS = "device_public_7day_click_disappears_"
    const val SP_DEVICE_PUBLIC_THAT_DAY_CLICK_DISAPPEARS =
        "device_public_that_day_click_disappears_"
    /**
     * Time and number are kept as separate prefixed entries for both the file list and the popups,
     * whereas SP_AD_POPUPS_PERIOD_SHOW has no underscore and is a single entry.
     */
    const val SP_AD_PUBLIC_FILELIST_TIME = "sp_ad_public_fileList_time_"
    const val SP_AD_PUBLIC_FILELIST_NUMBER = "sp_ad_public_fileList_number_"
    const val SP_AD_POPUPS_CURRENT_TIME = "sp_ad_popups_current_time_"
    const val SP_AD_POPUPS_CURRENT_NUMBER = "sp_ad_popups_current_number_"
    const val SP_AD_POPUPS_PERIOD_SHOW = "sp_ad_popups_perios_show"

    //设备搜索 相关
    const val SP_DEVICE_SEARCH_HISTORY = "device_search_history_"
    const val SP_DEVICE_FIRST_SHOW_FREE_SEARCH_COUNT =
        "device_first_show_free_search_count_"
    const val SP_DEVICE_FIRST_SHOW_FREE_SEARCH_NONE =
        "device_first_show_free_search_none_"

    //记录广告今日不再显示
    const val SP_DEVICE_AD_TODAY_NOT_SHOW = "device_ad_today_not_show"

    //记录设备mid
    const val SP_DEVICE_PUSH_MID = "device_push_mid_"

    //记录设备语音播报选择项
    const val SP_DEVICE_DEF_VOICE = "device_def_voice_"

    const val SP_LIVE_HD_TYPE = "live_hp_type_"

    const val SP_DEVICE_DETECTION_STATE = "device_detection_state_"

    const val SP_DEVICE_H5_WEB_IS_SUPPORT_AI_ANALYSIS_BUY =
        "device_h5_web_is_support_ai_analysis_buy_"

    //设备是否支持公有云
    const val SP_DEVICE_IS_SUPPORT_CLOUD = "device_is_support_cloud_"

    const val SP_DEVICE_CLOUD_STATE_SWITCH = "device_cloud_state_switch_"

    const val SP_DEVICE_GUARDIAN_EXPIRES_TIME = "device_guardian_expires_time_"

    const val SP_DEVICE_IS_SUPPORT_H2654 = "device_is_support_h2564_"

    //记录设备AI分析状态缓存
    const val SP_DEVICE_IS_SUPPORT_AI_ANALYSIS = "device_is_support_ai_analysis_"

    const val SP_DEVICE_IS_SUPPORT_AI_ALARM = "device_is_support_ai_alarm_"

    const val SP_DEVICE_SMART_ALARM_STATE = "device_smart_alarm_state_"

    const val SP_DEVICE_ALARM_ORDER_SHOW = "device_alarm_order_show_"

    /**
     * The SIM operator, signal, battery level and USB charging keys each end in an underscore, so
     * each reading is a separate per-item entry, written and read independently.
     */
    const val SP_DEVICE_SIM_OPERATOR = "device_simOperator_"

    const val SP_DEVICE_SIGNAL_LEVEL = "device_signalLevel_"

    const val SP_DEVICE_BATTERY_LEVEL = "device_battery_level_"

    const val SP_DEVICE_BATTERY_USB_CHARGING = "device_battery_usbCharging_"

    const val SP_BATTERY_VOLUME = "battery_volume_"

    //判断是否属于第一次登录的AI告警
    const val SP_DEVICE_FIST_AI_ALARM_UPGRADE_HINT =
        "device_ai_alarm_upgrade_hint_"

    //判断是否属于第一次登录的AI分析
    const val SP_DEVICE_FIST_AI_ANALYSIS_UPGRADE_HINT =
        "device_ai_analysis_upgrade_hint_"

    const val SP_DEVICE_AI_PROTECT_FIRST_UPDATE_CLICK = "device_ai_protect_first_update_click_"

    /**
     * No trailing underscore, so this is one shared count, not a per-item one.
     */
    const val SP_DEVICE_ALL_COUNT = "device_all_count"

    //记录设备云存储相关的信息
    const val SP_DEVICE_IS_CLOUD_CARD = "device_is_cloud_card_"

    const val SP_DEVICE_CLOUD_RECORD_COUNT = "device_cloud_record_count_"

    //记录教程顺序
    const val SP_DEVICE_PICTURE_1 = "did_picture_1_"
    /**
     * Six numbered prefixes follow the pattern did_picture_N_; nothing here derives them from N,
     * so a seventh step needs its own new constant.
     */
    const val SP_DEVICE_PICTURE_2 = "did_picture_2_"
    const val SP_DEVICE_PICTURE_3 = "did_picture_3_"
    const val SP_DEVICE_PICTURE_4 = "did_picture_4_"
    const val SP_DEVICE_PICTURE_5 = "did_picture_5_"
    const val SP_DEVICE_PICTURE_6 = "did_picture_6_"

    const val SP_DEVICE_MANUFACTURE = "device_manufacture_"

    const val SP_DEVICE_DEV_FCN = "device_dev_fcn_"

    const val SP_DEVICE_IP = "device_ip_"

    const val SP_DEVICE_CONFIG_ON_CLOUD = "device_config_on_cloud_"

    const val SP_DEVICE_FUNCTION_UPLOAD = "device_function_upload_"

    const val SP_DEVICE_TAB_CLOUD_STATE_SHOW = "device_tab_cloud_state_show"

    const val SP_DEVICE_EMERGENCY_CONFIG = "device_emergency_config_"

    /**
     * Has no underscore, so unlike SP_DEVICE_EMERGENCY_CONFIG just above it holds a single
     * app-wide flag instead of one per item.
     */
    const val SP_DEVICE_HAS_EMERGENCY_EVENT = "device_has_emergency_event"

    /*其他设备配置相关信息*/
    const val SP_DEVICE_RESTART_STATE = "device_restart_state_"

    const val SP_DEVICE_SPEAK_MODE = " device_speak_mode"

    const val SP_DEVICE_UPDATE_VER = "device_update_ver_"

    const val SP_DEVICE_MOTION_DETECTION_STATUS = "device_motion_detection_status"

    const val SP_DEVICE_NVR_SUB_COUNT = "device_nvr_sub_count_"

    const val SP_DEVICE_TIME = "device_time_data"

    const val SP_DEVICE_LTE_SHOW_CONFIG = "sp_device_lte_show_config_"

    const val SP_LTE_SINGLE = "lte_single_"

    const val SP_LTE_TYPE = "lte_type_"

    /**
     * Keys are case-sensitive and this value mixes case (liveDevs), so going through the constant
     * avoids a retyped string that misses the stored entry.
     */
    const val SP_SAVE_LIVE_DEVS = "liveDevs_uid_"

    const val SP_SAVE_LIVE_SCREEN_TYPE = "live_screen"

    const val SP_DEVICE_FIRST_LIVE_AI_INIT = "device_detection_first_live_ai_init_"
    const val SP_DEVICE_SHOW_LIVE_AI_NEW = "device_show_live_ai_new_"
    const val SP_DEVICE_SHOW_LIVE_AI_DIALOG = "device_show_live_ai_dialog_"

    //设备是否支持安防报警
    const val SP_DEVICE_IS_SUPPORT_SECURITY_ALAM = "device_is_support_security_Alarm"

    //设备是否支持声音检测
    const val SP_DEVICE_IS_SUPPORT_SOUND_AI_ALARM = "device_is_support_sound_ai_alarm_"

    //设备是否支持语音播报
    const val SP_DEVICE_IS_SUPPORT_WARN_ACT_UP = "device_is_support_Warn_Act_Up"

    const val SP_DEVICE_CLOUD_UPGRADABLE_INFO = "device_cloud_upgradable_info_"

    //设备公有云 购买记录
    const val SP_DEVICE_CLOUD_RECORD_TIME_SHOW = "device_cloud_record_time_"

    //设备公有云套餐到期时间
    const val SP_DEVICE_CLOUD_SUIT_TIME_SHOW = "device_cloud_suit_time_show_"

    /**
     * The suit-time keys come in plain and _home_ variants, e.g. "device_cloud_suit_time_days_"
     * and "device_cloud_suit_time_days_home_", so the same item can hold different values in each,
     * and both must be written if they are to agree.
     */
    const val SP_DEVICE_CLOUD_SUIT_TIME_HOME_SHOW = "device_cloud_suit_time_home_show_"

    const val SP_DEVICE_CLOUD_SUIT_TIME_DAYS = "device_cloud_suit_time_days_"

    const val SP_DEVICE_CLOUD_SUIT_TIME_DAYS_HOME = "device_cloud_suit_time_days_home_"

    //设备公有云套餐返回的状态
    const val SP_DEVICE_CLOUD_ORDER_STATE_SHOW = "device_cloud_order_state_show_"

    /**
     * Order-state count and show keys likewise exist in plain and _home_ forms, four prefixes in
     * all, each stored on its own.
     */
    const val SP_DEVICE_CLOUD_ORDER_STATE_COUNT_HOME =
        "device_cloud_order_state_count_home_"

    const val SP_DEVICE_CLOUD_ORDER_STATE_HOME_SHOW =
        "device_cloud_order_state_home_show_"

    const val SP_DEVICE_CLOUD_ORDER_STATE_COUNT = "device_cloud_order_state_count_"

    const val SP_DEVICE_CLOUD_PENDING_PAYMENT_SHOW =
        "device_cloud_pendingp_ayment_show_"

    //记录点击支付按钮
    const val SP_DEVICE_CLICK_PAY_BUTTON = "device_click_pay_button_"

    //记录开屏广告展示状态
    const val SP_DEVICE_OPEN_AD_SHOW = "device_open_ad_show"

    //记录免费时间套餐是否用
    const val SP_DEVICE_FREE_VIDEO_APPLY_FOR = "device_free_video_apply_for_"
    /**
     * End time and old end time are separate prefixes: with suffix "x" they give
     * "device_free_video_end_time_x" and "device_news_old_free_video_x", so keeping an earlier
     * value does not overwrite the current one.
     */
    const val SP_DEVICE_FREE_VIDEO_END_TIME = "device_free_video_end_time_"
    const val SP_DEVICE_NEWS_OLD_FREE_VIDEO_END_TIME =
        "device_news_old_free_video_"
    /**
     * The 4G and WiFi first-request keys are separate prefixes, so a request recorded under one
     * does not mark the other.
     */
    const val SP_DEVICE_4G_FREE_CLOUD_FIRST_REQ ="device_4g_free_cloud_fist_req_"
    const val SP_DEVICE_WIFI_FREE_CLOUD_FIRST_REQ = "device_wifi_free_cloud_fist_req_"
    const val SP_DEVICE_FREE_CLOUD_STATE = "device_free_cloud_state_"

    const val SP_DEVICE_QUERY_ORDER_TIME = "device_query_order_time_"

    //记录云存储购买或者免密弹窗展示
    const val SP_DEVICE_SHOW_HINT_DIALOG = "device_show_hint_dialog_"
    /**
     * Cloud and SD playback first-show flags are separate prefixes, so showing the hint for one
     * source does not mark it as shown for the other.
     */
    const val SP_DEVICE_CLOUD_PLAYBACK_AI_FIRST_SHOW =
        "device_cloud_playback_ai_first_show_"
    const val SP_DEVICE_SD_PLAYBACK_AI_FIRST_SHOW =
        "device_sd_playback_ai_first_show_"
    const val SP_DEVICE_PLAYBACK_AI_SLIDE_HINT_SHOW = "device_playback_ai_slide_hint_show_"

    //记录设备是否有TF卡
    const val SP_DEVICE_HAVE_TF = "device_have_tf_"

    //记录设备云存储是否显示
    const val SP_DEVICE_CLOUD_FIRST_SHOW = "device_cloud_first_show_"

    //记录设备SD卡是否显示
    const val SP_DEVICE_SD_STATE_SHOW = "device_sd_state_show_"
    /**
     * Total and free SD sizes are separate entries, so each is written and read on its own.
     */
    const val SP_DEVICE_SD_CARD_TOTAL = "device_sd_card_total_"
    const val SP_DEVICE_SD_CARD_FREE = "device_sd_card_free_"

    //记录免费公有云状态
    const val SP_DEVICE_CLOUD_CARD_STATE_SHOW = "device_cloud_card_state_show_"

    const val SP_DEVICE_CLOUD_CARD_RECORD_MODE = "device_cloud_card_record_mode_"

    const val SP_DEVICE_GUARDIAN_LAST_BUY_TIME = "device_guardian_last_buy_time_"

    //记录设备商客提示状态
    const val SP_DEVICE_COMMERCIALIZATION_HOOK = "device_commercialization_hook_"

    //记录AI视频主界面提示状态
    const val SP_DEVICE_AI_4_MAIN_HINT = "device_ai_4_main_hint_"

    //记录AI视频智能购买成功
    const val SP_DEVICE_AI_SMART_BUY_SUCCESS="device_ai_smart_buy_success_"

    //记录AI视频智能引导三次展示状态
    const val SP_DEVICE_AI_SMART_THREE_TIME = "device_ai_smart_three_time_"

    //记录AI视频智能引导文案的展示
    const val SP_DEVICE_AI_SMART_DIALOG_HINT = "device_ai_smart_dialog_hint"

    //记录消息通知AI声音检测点击状态
    const val SP_MSG_SOUND_AI_HINT_SHOW = "msg_sound_ai_hint_show_"

    const val SP_MSG_SOUND_AI_HINT_TIME = "msg_sound_ai_hint_time_"

    //记录AI视频智能点击设置进行提示
    const val SP_DEVICE_AI_4_SETTING_HINT = "device_ai_4_setting_hint_"

    //记录AI视频智能点击消息中心提示
    const val SP_DEVICE_AI_4_NEWS_HINT = "device_ai_4_news_hint_"

    const val SP_DEVICE_NEWS_FIRST_AI_SHOW_AD = "device_news_first_ai_show_ad_"

    const val SP_DEVICE_NEWS_AI_AD_HINT_SHOW = "device_news_ai_ad_shoe_"

    /**
     * Alarm push time and count are separate prefixes, so with the same suffix they form two
     * entries that change independently.
     */
    const val SP_DEVICE_NEWS_PUSH_ALARM_TIME = "device_news_push_alarm_time_"

    const val SP_DEVICE_NEWS_PUSH_ALARM_COUNT = "device_news_push_alarm_count_"

    const val SP_DEVICE_FIST_MSG_FUNCTION_HINT_SHOW = "device_fist_msg_function_hint_show_"

    const val SP_DEVICE_NEW_4_HINT_SHOW = "device_new_4_hint_show_"

    //记录设备是否调整过无安防声音侦测
    const val SP_DEVICE_NEWS_SOUND_ALARM_STATE = "device_news_sound_alarm_state_"

    const val SP_DEVICE_LOCAL_VIDEO_RECORD = "device_local_video_record"

    //记录是否展示了设备回放拖动提示
    const val SP_DEVICE_LOCAL_PLAYBACK_TIME_BAR_HINT_SHOW = "device_local_playback_time_bar_hint_show_"

    //记录预览Ai提示是否出现类型
    const val SP_DEVICE_NEWS_GO_TO_BUY_AI_ALARM_HOOK = "device_news_go_to_buy_ai_alarm_hook_"

    //记录设备点击音视频弹窗
    const val SP_DEVICE_LIVE_AI_SERVICE_HINT_SHOW = "device_live_ai_service_hint_show_"
    /**
     * Time, second time and count for the live AI service hint are three prefixes; with suffix "x"
     * they give "device_live_ai_service_hint_time_x", "device_live_ai_service_hint_time_two_x" and
     * "device_live_ai_service_hint_count_x".
     */
    const val SP_DEVICE_LIVE_AI_SERVICE_HINT_TIME = "device_live_ai_service_hint_time_"
    const val SP_DEVICE_LIVE_AI_SERVICE_HINT_TIME_TWO = "device_live_ai_service_hint_time_two_"
    const val SP_DEVICE_LIVE_AI_SERVICE_HINT_COUNT = "device_live_ai_service_hint_count_"

    /**
     * The MJPEG and H264 keys have no trailing underscore and so hold one value for all devices,
     * while SP_DEVICE_NEW_ENCODER_TYPE is a prefix taking a per-item suffix.
     */
    const val SP_DEVICE_NEW_MJPEG_TYPE = "device_new_mjpeg_type"
    const val SP_DEVICE_NEW_H264_TYPE = "device_new_h264_type"

    const val SP_DEVICE_NEW_ENCODER_TYPE= "device_new_encoder_type_"

    //4G设备流量提示 正常 --> 提醒 --> 未复机
    const val SP_DEVICE_LOCAL_DISPLAY_FLOW_RECHARGE = "device_local_display_flow_recharge_"
    /**
     * Each flow state in the sequence noted above has its own prefix rather than being a value
     * stored under one key, so an entry for one state stays until it is removed on its own.
     */
    const val SP_DEVICE_LOCAL_DISPLAY_FLOW_EXPIRE = "device_local_display_flow_expire_"
    const val SP_DEVICE_LOCAL_DISPLAY_FLOW_OFFLINE = "device_local_display_flow_offline_"

    const val SP_DEVICE_SUMMARIES_EVENID_SHOW = "device_summaries+eventId_show"

    /**
     * Same wording as SP_DEVICE_CLOUD_ORDER_STATE_SHOW but prefixed with msg_, so the two never
     * collide and hold independent values.
     */
    const val SP_MSG_DEVICE_CLOUD_ORDER_STATE_SHOW = "msg_device_cloud_order_state_show_"

    const val SP_DECODE_OPEN = "decode_open"

    /**
     * Live, playback and general hint-dialog keys are three separate prefixes; setting one for an
     * item leaves the other two untouched.
     */
    const val SP_MSG_POINT_SHOW_LIVE_HINT_DIALOG = "msg_point_show_live_hint_dialog_"

    const val SP_MSG_POINT_SHOW_PLAYBACK_HINT_DIALOG = "msg_point_show_playback_hint_dialog_"

    const val SP_MSG_POINT_SHOW_HINT_DIALOG = "msg_point_show_hint_dialog_"


    /**
     * 升级下载状态-失败
     */
    const val UPDATE_STATE_FAIL = 1

    /**
     * 升级下载状态-下载中
     */
    const val UPDATE_STATE_LOADING = 2

    /**
     * 升级下载状态-已是最新版本
     */
    const val UPDATE_STATE_NEW = 3

    /**
     * 升级下载状态-成功
     */
    const val UPDATE_STATE_SUCCESS = 0

    //验证码相关
    const val VERIFY_SMS_DELAY = 120L
    /**
     * Bind and plain types alternate: 1 and 3 are the bind cases, 2 and 4 the plain phone and
     * email cases.
     */
    const val VERIFY_TYPE_BIND_PHONE = 1
    const val VERIFY_TYPE_PHONE = 2
    const val VERIFY_TYPE_BIND_EMAIL = 3
    const val VERIFY_TYPE_EMAIL = 4
    /**
     * Shares the value 2 with VERIFY_TYPE_PHONE, and VERIFY_TYPE_RESET_EMAIL shares 4 with
     * VERIFY_TYPE_EMAIL, so code that receives only the number cannot tell the reset case apart,
     * and in a Kotlin when listing both, only the first matching branch runs.
     */
    const val VERIFY_TYPE_RESET_PHONE = 2
    const val VERIFY_TYPE_RESET_EMAIL = 4

    //分享类型：1仅观看2观看并录像3观看录像并对讲
    const val SHARE_TYPE_ONLY_LOOK = 1

    //仅观看+录像
    const val SHARE_TYPE_LOOK_AND_VIDEO = 2

    //仅观看+录像+对讲
    const val SHARE_TYPE_LOOK_AND_VIDEO_AND_CALL = 3

    /**
     * Edit actions use two ranges, 0 to 3 for the edit bar buttons and 11 to 14 for selection,
     * back and playback-exit events, so all eight values are distinct and can share one when.
     */
    const val NEWS_ACTION_EDIT_OPEN = 0

    //退出编辑按钮
    const val NEWS_ACTION_EDIT_EXIT = 1

    //全选按钮
    const val NEWS_ACTION_EDIT_SELECT_ALL = 2

    //删除按钮
    const val NEWS_ACTION_EDIT_DEL = 3

    const val NEWS_ACTION_EDIT_SELECT = 11

    const val NEWS_ACTION_EDIT_NO_SELECT = 12

    const val NEWS_ACTION_EDIT_BACK = 13

    const val MESSAGE_PLAY_EDIT_EXIT = 14

    //跳转设置密码
    const val JUMP_TYPE_SET_PWD = 97

    //运营商识别中国移动
    const val  CHAIN_CMCC = 46000
    /**
     * The four CHAIN_CMCC constants form one group and the two CHAIN_TELECOM constants another, so
     * a match test has to check every member of a group; a code outside all seven falls through to
     * whatever default the caller uses.
     */
    const val  CHAIN_CMCC1 = 46008
    const val  CHAIN_CMCC2 = 46024
    const val  CHAIN_CMCC3 = 46013

    //运营商识别中国联通
    const val  CHAIN_UNICOM = 46001
    //运营商识别中国电信
    const val  CHAIN_TELECOM = 46011
    const val  CHAIN_TELECOM1 = 46110

    //查询时间类型
    const val ALBUM_QUERY_TIME_DEFAULT = "allTime"
    //查询设备类型
    const val ALBUM_QUERY_DEV_DEFAULT = "allDev"

    /**
     * 语言map
     */
    fun languageMap(context: Context): Map<String, Locale> {
        // Built anew on each call from the given context's string resources, so the keys follow
        // that context's current language. mapOf keeps insertion order for iteration, and if two
        // resources resolve to the same text the later pair replaces the earlier, leaving fewer
        // than 23 entries. Indonesian and Hebrew use the codes in and iw, which are what
        // Locale.getLanguage() reports for them on Android.
        return mapOf(
            context.getString(R.string.lang_cn) to Locale("zh", "CN"),  // 中文_简体
            context.getString(R.string.lang_hk) to Locale("zh", "HK"),  // 中文_繁體
            context.getString(R.string.lang_en) to Locale("en", "US"),  // 英文
            context.getString(R.string.lang_vi) to Locale("vi", "VN"),  // 越南文
            context.getString(R.string.lang_th) to Locale("th", "TH"),  // 泰文
            context.getString(R.string.lang_in) to Locale("in", "ID"),  // 印尼文
            context.getString(R.string.lang_es) to Locale("es", "ES"),  // 西班牙文
            context.getString(R.string.lang_pt) to Locale("pt", "PT"),  // 葡萄牙文
            context.getString(R.string.lang_ar) to Locale("ar", "SA"),  // 阿拉伯文
            context.getString(R.string.lang_ru) to Locale("ru", "RU"),  // 俄文
            context.getString(R.string.lang_fr) to Locale("fr", "FR"),  // 法文
            context.getString(R.string.lang_de) to Locale("de", "DE"),  // 德文
            context.getString(R.string.lang_it) to Locale("it", "IT"),  // 意大利文
            context.getString(R.string.lang_ni) to Locale("nl", "NL"),  // 荷兰文
            context.getString(R.string.lang_ja) to Locale("ja", "JP"),  // 日文
            context.getString(R.string.lang_ko) to Locale("ko", "KR"),  // 韩文
            context.getString(R.string.lang_fa) to Locale("fa", "IR"),  // 波斯文
            context.getString(R.string.lang_ro) to Locale("ro", "RO"),  // 罗马尼亚文
            context.getString(R.string.lang_sr) to Locale("sr", "RS"),  // 塞尔维亚文
            context.getString(R.string.lang_tr) to Locale("tr", "TR"),  // 土耳其文
            context.getString(R.string.lang_ur) to Locale("ur", "PK"),  // 乌尔都文
            context.getString(R.string.lang_iw) to Locale("iw", "IL"),  // 希伯来文
            context.getString(R.string.lang_hu) to Locale("hu", "HU")   // 匈牙利文
        )
    }

    /**
     * 语言配置map
     */
    val languageConfig = mapOf(
        Locale.CHINA.country to Locale.CHINA.language,
        Locale.UK.country to Locale.UK.language,
        "TH" to "th",
        "VI" to "vi",
        "ES" to "es",
        "AR" to "ar",
        "PT-BR" to "pt"
    )
    /**
     * Being const val, this string is inlined at each use site, so a change here only reaches code
     * that is recompiled against it.
     */
    const val APP_TAG = "ixroto"

}
