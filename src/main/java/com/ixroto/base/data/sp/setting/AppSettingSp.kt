package com.ixroto.base.data.sp.setting

import com.google.gson.Gson
import com.ixroto.base.bean.Login
import com.ixroto.base.data.sp.SharedPreferencesUtil
import java.util.UUID

/**
 * App-wide settings: the logged-in account, the server's ad switches and intervals, and a few
 * reminders. Everything is kept through SharedPreferencesUtil. The login is read both as
 * loginInfo and getLoginInfo() by many callers, so it has both forms.
 */
object AppSettingSp {

    /** The account saved at login under "login"; an empty Login (id 0) when nobody is logged in. */
    @get:JvmName("loginInfoValue")
    val loginInfo: Login
        get() = SharedPreferencesUtil.getString("login").takeIf { it.isNotEmpty() }
            ?.let { runCatching { Gson().fromJson(it, Login::class.java) }.getOrNull() } ?: Login()

    fun getLoginInfo(): Login = loginInfo

    val appLoginToken: String?
        get() = SharedPreferencesUtil.getString("token")

    /** One id per installation, made on first use. */
    fun getAppUUID(): String {
        var uuid = SharedPreferencesUtil.getString("app_uuid")
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString()
            SharedPreferencesUtil.putString("app_uuid", uuid)
        }
        return uuid
    }

    var openAdShow: Boolean
        get() = SharedPreferencesUtil.getBoolean("ad_open_show")
        set(value) = SharedPreferencesUtil.putBoolean("ad_open_show", value)

    var adInScreen: Boolean
        get() = SharedPreferencesUtil.getBoolean("ad_in_screen")
        set(value) = SharedPreferencesUtil.putBoolean("ad_in_screen", value)

    var adColdStartCtrl: Boolean
        get() = SharedPreferencesUtil.getBoolean("ad_cold_start_ctrl")
        set(value) = SharedPreferencesUtil.putBoolean("ad_cold_start_ctrl", value)

    var adColdStartInr: Int
        get() = SharedPreferencesUtil.getInt("ad_cold_start_inr")
        set(value) = SharedPreferencesUtil.putInt("ad_cold_start_inr", value)

    var adHotStartCtrl: Boolean
        get() = SharedPreferencesUtil.getBoolean("ad_hot_start_ctrl")
        set(value) = SharedPreferencesUtil.putBoolean("ad_hot_start_ctrl", value)

    var adHotStartInr: Int
        get() = SharedPreferencesUtil.getInt("ad_hot_start_inr")
        set(value) = SharedPreferencesUtil.putInt("ad_hot_start_inr", value)

    var adLgdWaitInr: Int
        get() = SharedPreferencesUtil.getInt("ad_lgd_wait_inr")
        set(value) = SharedPreferencesUtil.putInt("ad_lgd_wait_inr", value)

    var adLgdWaitOut: Int
        get() = SharedPreferencesUtil.getInt("ad_lgd_wait_out")
        set(value) = SharedPreferencesUtil.putInt("ad_lgd_wait_out", value)

    var adShowInScreenNum: Int
        get() = SharedPreferencesUtil.getInt("ad_show_in_screen_num")
        set(value) = SharedPreferencesUtil.putInt("ad_show_in_screen_num", value)

    fun getAdShowNative(): Boolean = SharedPreferencesUtil.getBoolean("ad_show_native")
    fun setAdShowNative(show: Boolean) = SharedPreferencesUtil.putBoolean("ad_show_native", show)

    fun getAdShowBanner(): Boolean = SharedPreferencesUtil.getBoolean("ad_show_banner")
    fun setAdShowBanner(show: Boolean) = SharedPreferencesUtil.putBoolean("ad_show_banner", show)

    /** When the app last went to the background or showed an ad, in milliseconds. */
    var appAdLastTime: Long
        get() = SharedPreferencesUtil.getLong("app_ad_last_time")
        set(value) = SharedPreferencesUtil.putLong("app_ad_last_time", value)

    var lastCheckLoginTokenTime: Long
        get() = SharedPreferencesUtil.getLong("last_check_login_token_time")
        set(value) = SharedPreferencesUtil.putLong("last_check_login_token_time", value)

    var appMarketEvaluation: Boolean
        get() = SharedPreferencesUtil.getBoolean("app_market_evaluation")
        set(value) = SharedPreferencesUtil.putBoolean("app_market_evaluation", value)

    var checkOpenNotify: Boolean
        get() = SharedPreferencesUtil.getBoolean("check_open_notify")
        set(value) = SharedPreferencesUtil.putBoolean("check_open_notify", value)

    var haveCallDevice: Boolean
        get() = SharedPreferencesUtil.getBoolean("have_call_device")
        set(value) = SharedPreferencesUtil.putBoolean("have_call_device", value)

    var notifyStyleSettingClicked: Boolean
        get() = SharedPreferencesUtil.getBoolean("notify_style_setting_clicked")
        set(value) = SharedPreferencesUtil.putBoolean("notify_style_setting_clicked", value)

    var notifyStyleRemindCount: Int
        get() = SharedPreferencesUtil.getInt("notify_style_remind_count")
        set(value) = SharedPreferencesUtil.putInt("notify_style_remind_count", value)

    var notifyStyleLastRemindTime: Long
        get() = SharedPreferencesUtil.getLong("notify_style_last_remind_time")
        set(value) = SharedPreferencesUtil.putLong("notify_style_last_remind_time", value)

    /** Whether the global (overseas) service is on; true until the server says otherwise. */
    var globalServerState: Boolean
        get() = SharedPreferencesUtil.getBoolean("global_server_state", true)
        set(value) = SharedPreferencesUtil.putBoolean("global_server_state", value)

    var serviceIp: String
        get() = SharedPreferencesUtil.getString("service_ip")
        set(value) = SharedPreferencesUtil.putString("service_ip", value)

    var serviceLang: String
        get() = SharedPreferencesUtil.getString("service_lang")
        set(value) = SharedPreferencesUtil.putString("service_lang", value)

    /** The LTE traffic text the server gives for the flow card. */
    fun getLteShowConfig(): String = SharedPreferencesUtil.getString("lte_show_config")
    fun setLteShowConfig(cw: String?) = SharedPreferencesUtil.putString("lte_show_config", cw ?: "")

    /** Today's interstitial count, json of AdLoading.NowShowAd. */
    fun setAppInsertAdShowNumConfig(json: String) = SharedPreferencesUtil.putString("app_insert_ad_show_num", json)

    /** AI super-resolution of this device's live view is allowed unless turned off. */
    fun getConfigSupportAi(did: String): Boolean = SharedPreferencesUtil.getBoolean("config_support_ai_$did", true)

    /** Whether AI super-resolution once succeeded at this width, height and channel. */
    fun getConfigSupportAiWHNUM(w: Int, h: Int, channel: Int): Boolean =
        SharedPreferencesUtil.getBoolean("config_support_ai_${w}_${h}_$channel")

    fun setConfigSupportAiWHNUM(w: Int, h: Int, channel: Int, support: Boolean) =
        SharedPreferencesUtil.putBoolean("config_support_ai_${w}_${h}_$channel", support)

    /** Whether feedback on this device's AI alarm event was sent. */
    fun getAppAiAlarmFeedBack(did: String, eventId: String): Boolean =
        SharedPreferencesUtil.getBoolean("ai_alarm_feedback_${did}_$eventId")

    fun setAppAiAlarmFeedBack(did: String, eventId: String, sent: Boolean) =
        SharedPreferencesUtil.putBoolean("ai_alarm_feedback_${did}_$eventId", sent)

    /** Whether the AI report suggestion of this device's event was shown. */
    fun getAiReportSuggest(did: String, eventId: String): Boolean =
        SharedPreferencesUtil.getBoolean("ai_report_suggest_${did}_$eventId")

    fun setAiReportSuggest(did: String, eventId: String, shown: Boolean) =
        SharedPreferencesUtil.putBoolean("ai_report_suggest_${did}_$eventId", shown)

    fun getNotificationPermissionRemindCount(): Int = SharedPreferencesUtil.getInt("notification_permission_remind_count")

    fun getNotificationPermissionLastRemindTime(): Long = SharedPreferencesUtil.getLong("notification_permission_last_remind_time")

    fun recordNotificationPermissionReminder(now: Long) {
        SharedPreferencesUtil.putInt("notification_permission_remind_count", getNotificationPermissionRemindCount() + 1)
        SharedPreferencesUtil.putLong("notification_permission_last_remind_time", now)
    }

    fun resetNotificationPermissionReminder() {
        SharedPreferencesUtil.putInt("notification_permission_remind_count", 0)
        SharedPreferencesUtil.putLong("notification_permission_last_remind_time", 0L)
    }
}
