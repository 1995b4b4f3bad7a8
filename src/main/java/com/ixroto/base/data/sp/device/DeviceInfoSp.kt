/*
 * Keeps per-device settings, capability flags and prompt-throttling state in key-value storage
 * through SharedPreferencesUtil, with each getter reading the key its paired setter writes. Most
 * keys are a fixed prefix with did appended, and some also append a type, scene or date string, so
 * each device or context gets its own entry. Many "show" getters make a time-window decision: they
 * compare the current time with a stored timestamp, and several also require a stored counter to
 * stay under a limit. Those getters change nothing, so the caller must call the matching setter
 * after showing the prompt, or the same answer keeps coming back. Structured values (Hook,
 * CloudUpgradableInfo, DeviceTime, Scenes) are stored as JSON strings through toJson and toObject.
 */
package com.ixroto.base.data.sp.device

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.ixroto.base.bean.CloudUpgradableInfo
import com.ixroto.base.bean.DeviceTime
import com.ixroto.base.bean.Hook
import com.ixroto.base.bean.Scenes
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.SharedPreferencesUtil.getBoolean
import com.ixroto.base.data.sp.SharedPreferencesUtil.getInt
import com.ixroto.base.data.sp.SharedPreferencesUtil.getLong
import com.ixroto.base.data.sp.SharedPreferencesUtil.getString
import com.ixroto.base.data.sp.SharedPreferencesUtil.putBoolean
import com.ixroto.base.data.sp.SharedPreferencesUtil.putInt
import com.ixroto.base.data.sp.SharedPreferencesUtil.putLong
import com.ixroto.base.data.sp.SharedPreferencesUtil.putString
import com.ixroto.base.extra.getCurrentYYMMDD
import com.ixroto.base.extra.getNowTime
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toObject
import com.sdk.debug.LogUtils
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * 设备信息 SP 存储
 */
object DeviceInfoSp {

    /**
     * The cookie key holds no did, so every call replaces the single app-wide value that
     * getVdCodeCookie reads. The log line prints a fixed message, not the cookie itself.
     */
    fun setVdCodeCookie(cookie: String) {
        LogUtils.e("---ext 保存-图形验证码-cookie")
        // Kotlin's apply here only runs putString with SharedPreferencesUtil as receiver, so it
        // reaches the same store as the direct putString calls used further down.
        SharedPreferencesUtil.apply { putString("vdCode_Cookie", cookie) }
    }

    fun getVdCodeCookie(): String {
        return SharedPreferencesUtil.getString("vdCode_Cookie")
    }

    /**
     * Picture slots 1 to 6 share one scheme: the slot number and did both go into the key, so each
     * did keeps six separate paths. For example, slot 3 for did "x9" is stored under
     * "did_picture_3_x9" and only getPicture3 with "x9" reads it back.
     */
    fun setPicture1(did: String, path: String) {
        SharedPreferencesUtil.apply { putString("did_picture_1_$did", path) }
    }

    fun getPicture1(did: String): String {
        return SharedPreferencesUtil.getString("did_picture_1_$did")
    }

    fun setPicture2(did: String, path: String) {
        SharedPreferencesUtil.apply { putString("did_picture_2_$did", path) }
    }

    fun getPicture2(did: String): String {
        return SharedPreferencesUtil.getString("did_picture_2_$did")
    }

    fun setPicture3(did: String, path: String) {
        SharedPreferencesUtil.apply { putString("did_picture_3_$did", path) }
    }

    fun getPicture3(did: String): String {
        return SharedPreferencesUtil.getString("did_picture_3_$did")
    }

    fun setPicture4(did: String, path: String) {
        SharedPreferencesUtil.apply { putString("did_picture_4_$did", path) }
    }

    fun getPicture4(did: String): String {
        return SharedPreferencesUtil.getString("did_picture_4_$did")
    }

    fun setPicture5(did: String, path: String) {
        SharedPreferencesUtil.apply { putString("did_picture_5_$did", path) }
    }

    fun getPicture5(did: String): String {
        return SharedPreferencesUtil.getString("did_picture_5_$did")
    }

    fun setPicture6(did: String, path: String) {
        SharedPreferencesUtil.apply { putString("did_picture_6_$did", path) }
    }

    fun getPicture6(did: String): String {
        return SharedPreferencesUtil.getString("did_picture_6_$did")
    }

    /**
     * The level is stored exactly as passed, with no range check, so whatever number the caller
     * supplies is what getBatteryVolume returns.
     */
    fun setBatteryVolume(did: String, volume: Int) {
        SharedPreferencesUtil.apply { putInt("battery_volume_$did", volume) }
    }

    fun getBatteryVolume(did: String): Int {
        return SharedPreferencesUtil.getInt("battery_volume_$did")
    }

    /**
     * The LTE type and LTE single values use separate keys per did, so writing one never changes
     * the other.
     */
    fun setLteType(did: String, type: Int) {
        SharedPreferencesUtil.apply { putInt("lte_type_$did", type) }
    }

    fun getLteType(did: String): Int {
        return SharedPreferencesUtil.getInt("lte_type_$did")
    }

    fun setLteSingle(did: String, single: Int) {
        SharedPreferencesUtil.apply { putInt("lte_single_$did", single) }
    }

    fun getLteSingle(did: String): Int {
        return SharedPreferencesUtil.getInt("lte_single_$did")
    }

    /**
     * @param did 设备id
     * @param canUpdate 是否可升级flash版本
     */
    fun setDeviceCanUpdateFlash(did: String, canUpdate: Boolean) {
        // The flash-upgrade flag and the flash version string (setDeviceFlashVersion) use separate
        // keys, so a caller that changes one must write the other itself if the two should agree.
        SharedPreferencesUtil.apply { putBoolean("device_update_ver_$did", canUpdate) }
    }

    fun getDeviceCanUpdateFlash(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_update_ver_$did")
    }

    /**
     * @param did 设备id
     * @param version 具体版本
     */
    fun setDeviceFlashVersion(did: String, version: String) {
        SharedPreferencesUtil.apply { putString("device_flash_version_$did", version) }
    }

    fun getDeviceFlashVersion(did: String): String {
        return SharedPreferencesUtil.getString("device_flash_version_$did")
    }

    /**
     * 设备制造商
     * @param did 设备id
     * @param manufacture 具体厂商
     */
    fun setDeviceManufacture(did: String, manufacture: String) {
        SharedPreferencesUtil.apply { putString("device_manufacture_$did", manufacture) }
    }

    fun getDeviceManufacture(did: String): String {
        return SharedPreferencesUtil.getString("device_manufacture_$did")
    }

    /**
     * The boolean is stored per did, and getDeviceTfState returns it under the same
     * "device_have_tf_" key.
     */
    fun setDeviceTfState(did: String, isHaveTf: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_have_tf_$did", isHaveTf) }
    }

    fun getDeviceTfState(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_have_tf_$did")
    }

    fun setDeviceIp(did: String, ip: String) {
        SharedPreferencesUtil.apply { putString("device_ip_$did", ip) }
    }

    fun getDeviceIp(did: String): String {
        // When the stored string is empty, the loopback address is returned instead, so callers
        // always get a non-empty address text.
        val region = SharedPreferencesUtil.getString("device_ip_$did")
        return if (region.isEmpty()) "127.0.0.1" else region
    }

    /** 是否支持265  */
    fun setIsSupportH2654(did: String, isSupport: Boolean) {
        // The literal "device_is_support_h2564_" is shared by this setter and getIsSupportH2654,
        // and any other reader has to use that exact text.
        SharedPreferencesUtil.apply { putBoolean("device_is_support_h2564_$did", isSupport) }
    }

    fun getIsSupportH2654(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_is_support_h2564_$did")
    }

    /**
     * 设备手势镜像调整
     * @param did 设备id
     * @param isMirror 是否镜像
     */
    fun setPtzLeftRightMirror(did: String, isMirror: Boolean) {
        // The left-right and up-down mirror flags have separate per-did keys, so each axis is
        // toggled on its own.
        SharedPreferencesUtil.apply { putBoolean("ptz_left_right_mirror_$did", isMirror) }
    }

    fun getPtzLeftRightMirror(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean ("ptz_left_right_mirror_$did")
    }

    fun setPtzUpDownMirror(did: String, isMirror: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("ptz_up_down_mirror_$did", isMirror) }
    }

    fun getPtzUpDownMirror(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean ("ptz_up_down_mirror_$did")
    }

    /**
     * live hd type
     * @param hdType: hdType = 1(HD), hdType = 0(SD)
     */
    fun setLiveHdType(did: String, hdType: Int) {
        SharedPreferencesUtil.apply { putInt("live_hp_type_$did", hdType) }
    }

    /**
     * The caller's type is passed as the fallback. It defaults to 0, so a device with no stored
     * choice reads as 0 unless the caller supplies another value.
     */
    fun getLiveHdType(did: String, type: Int = 0): Int {
        return SharedPreferencesUtil.getInt("live_hp_type_$did", type)
    }

    fun setDeviceHook(did: String, hook: Hook) {
        // The Hook is serialised with toJson before storing, and getDeviceHook reverses it with
        // toObject.
        SharedPreferencesUtil.apply { putString("device_commercialization_hook_$did", hook.toJson()) }
    }

    fun getDeviceHook(did: String): Hook? {
        val region = SharedPreferencesUtil.getString("device_commercialization_hook_$did")
        // An empty stored string means no hook, so null is returned without trying to parse.
        if (region.isEmpty()) return null
        return region.toObject(Hook::class.java)
    }

    /**
     * 历史消息查询
     * @param did 设备id
     * @param historyKeyList json 数据
     */
    fun setMessageSearchHistory(did: String, historyKeyList: String) {
        // The history arrives as an already-built JSON string and is stored without validation.
        // getMessageSearchHistory returns that raw text, and the caller does the parsing.
        SharedPreferencesUtil.apply { putString("device_search_history_$did", historyKeyList) }
    }

    fun getMessageSearchHistory(did: String): String {
        return SharedPreferencesUtil.getString("device_search_history_$did")
    }

    /**
     * 免费消息查询次数限制
     * @param did 设备id
     */
    fun setFirstShowFreeSearchCount(did: String, isShow: Boolean) {
        // The "count" and "none" first-show flags use separate keys, so clearing one prompt leaves
        // the other untouched.
        SharedPreferencesUtil.apply { putBoolean("device_first_show_free_search_count_$did", isShow) }
    }

    fun getFirstShowFreeSearchCount(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_first_show_free_search_count_$did")
    }

    fun setFirstShowFreeSearchNone(did: String, isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_first_show_free_search_none_$did", isShow) }
    }

    fun getFirstShowFreeSearchNone(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_first_show_free_search_none_$did")
    }

    /**
     * 7天内是否弹过免费检测弹框
     * @param did 设备id
     * @param time 时间
     */
    fun setNews7DayGoToBuyAiAlarmHook(did: String, time: Long) {
        // The caller provides the timestamp. getNews7DayGoToBuyAiAlarmHook measures the seven-day
        // gap from this value.
        SharedPreferencesUtil.apply { putLong("device_news_go_to_buy_ai_alarm_hook_$did", time) }
    }

    fun getNews7DayGoToBuyAiAlarmHook(did: String): Boolean {
        // The window 7*1000*60*60*24 is 604,800,000 ms, which fits in Int before being compared
        // with the Long difference. A stored 0 always yields true. Example: stored at T, queried
        // at T+3 days gives false, and at T+8 days gives true. A stored time later than now gives
        // a negative difference and false.
        return System.currentTimeMillis() - SharedPreferencesUtil.getLong("device_news_go_to_buy_ai_alarm_hook_$did") > 7 * 1000 * 60 * 60 * 24 || SharedPreferencesUtil.getLong("device_news_go_to_buy_ai_alarm_hook_$did") == 0L
    }

    fun setDeviceCloudFirstShow(did: String, isShow: Boolean) {
        // From here several setters call putBoolean directly instead of inside apply; the target
        // store and key rules are the same.
        SharedPreferencesUtil.putBoolean("device_cloud_first_show_$did", isShow)
    }

    fun getDeviceCloudFirstShow(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_cloud_first_show_$did")
    }

    fun setDeviceLocalPlayBackTimeBarHintShow(did: String, isShow: Boolean) {
        SharedPreferencesUtil.putBoolean("device_local_playback_time_bar_hint_show_$did", isShow)
    }

    fun getDeviceLocalPlayBackTimeBarHintShow(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_local_playback_time_bar_hint_show_$did")
    }

    /**
     * The raw timestamp is stored here, and getDeviceSdStateShow returns it as a Long. Unlike the
     * window getters, no elapsed-time check happens here, so the caller decides what counts as
     * recent.
     */
    fun setDeviceSdStateShow(did: String, time: Long) {
        SharedPreferencesUtil.putLong("device_sd_state_show_$did", time)
    }

    fun getDeviceSdStateShow(did: String): Long {
        return SharedPreferencesUtil.getLong("device_sd_state_show_$did")
    }

    fun setDeviceSdPlayBackAiFirstShow(did: String, isShow: Boolean) {
        SharedPreferencesUtil.putBoolean("device_sd_playback_ai_first_show_$did", isShow)
    }

    fun getDeviceSdPlayBackAiFirstShow(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_sd_playback_ai_first_show_$did")
    }

    fun setDeviceCloudPlayBackAiFirstShow(did: String, isShow: Boolean) {
        SharedPreferencesUtil.putBoolean("device_cloud_playback_ai_first_show_$did", isShow)
    }

    fun getDeviceCloudPlayBackAiFirstShow(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_cloud_playback_ai_first_show_$did")
    }

    fun setDeviceNewsFirstAiShowAd(did: String, isShow: Boolean) {
        SharedPreferencesUtil.putBoolean("device_news_first_ai_show_ad_$did", isShow)
    }

    fun getDeviceNewsFirstAiShowAd(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_news_first_ai_show_ad_$did")
    }

    fun setDeviceNvrSubCount(did: String, count: Int) {
        SharedPreferencesUtil.putInt("device_nvr_sub_count_$did", count)
    }

    fun getDeviceNvrSubCount(did: String): Int {
        // The fallback passed is 4, so a device with no stored count reads as 4.
        return SharedPreferencesUtil.getInt("device_nvr_sub_count_$did", 4)
    }

    fun setDeviceMotiondetectionStatus(did: String, status: Boolean) {
        // The key is the prefix with did directly appended and no underscore. The getter's string
        // template builds the identical text, so the two match.
        SharedPreferencesUtil.apply { putBoolean("device_motion_detection_status" + did, status) }
    }

    fun getDeviceMotiondetectionStatus(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_motion_detection_status$did")
    }

    fun getDeviceSpeakMod(did: String): Int {
        // The key literal begins with a space and has no underscore before did. setDeviceSpeakMod
        // uses the same literal, so both read and write one entry. The fallback is 0.
        return SharedPreferencesUtil.getInt(" device_speak_mode$did", 0)
    }

    fun setDeviceSpeakMod(did: String, mode: Int) {
        SharedPreferencesUtil.putInt(" device_speak_mode$did", mode)
    }

    fun setPushMid(did: String, mid: String) {
        SharedPreferencesUtil.apply { putString("device_push_mid_$did", mid) }
    }

    fun getPushMid(did: String): String {
        return SharedPreferencesUtil.getString("device_push_mid_$did")
    }

    /**
     * 获是否设置了消息免打扰
     * @param isOpen true 开 false 关
     */
    fun setPushSwitch(did: String, isOpen: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("alarm_checked_$did", isOpen) }
    }

    /**
     * 获是否设置了消息免打扰
     */
    fun getPushSwitch(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("alarm_checked_$did")
    }

    /**
     * 是否展示过云存储
     */
    fun getDeviceCloudStatusTodayShow(): Boolean {
        // The key holds no did, so one timestamp governs the prompt for every device. The window
        // is 1000*60*60*24 = 86,400,000 ms. A stored 0 means the prompt shows at once.
        return System.currentTimeMillis() - SharedPreferencesUtil.getLong("device_tab_cloud_state_show") > 1000 * 60 * 60 * 24 || SharedPreferencesUtil.getLong("device_tab_cloud_state_show") == 0L
    }

    fun setDeviceCloudStatusTodayShow(time: Long) {
        SharedPreferencesUtil.putLong("device_tab_cloud_state_show", time)
    }

    fun getCloudDeviceSuitTimeShow(did: String, cloudState: String): Boolean {
        // did and cloudState are joined without a separator. For example, did "A1" with state "2"
        // gives "device_cloud_suit_time_show_A12". Each state therefore has its own 24-hour window
        // for the same did.
        return System.currentTimeMillis() - SharedPreferencesUtil.getLong("device_cloud_suit_time_show_$did$cloudState") > 1000 * 60 * 60 * 24 || SharedPreferencesUtil.getLong(
            "device_cloud_suit_time_show_$did$cloudState"
        ) == 0L
    }

    fun setCloudDeviceSuitTimeShow(did: String, cloudState: String, time: Long) {
        SharedPreferencesUtil.putLong("device_cloud_suit_time_show_$did$cloudState", time)
    }

    fun getCloudDeviceSuitTimeDays(did: String, cloudState: String): Int {
        // The fallback passed is -1, so an unwritten entry reads as -1 and not as a day count of
        // 0.
        return SharedPreferencesUtil.getInt("device_cloud_suit_time_days_$did$cloudState", -1)
    }

    fun setCloudDeviceSuitTimeDay(did: String, cloudState: String, day: Int) {
        SharedPreferencesUtil.putInt("device_cloud_suit_time_days_$did$cloudState", day)
    }

    fun getDeviceCloudOrderShow(did: String): Boolean {
        // Both conditions must hold: fewer than 7 recorded shows, and either 24 hours since the
        // last one or a stored 0. Example: count 6 with the last show 30 hours ago gives true.
        // After setDeviceCloudOrderShow raises the count to 7, the result stays false however much
        // time passes.
        return SharedPreferencesUtil.getInt("device_cloud_order_state_count_$did") < 7 &&
                (System.currentTimeMillis() - SharedPreferencesUtil.getLong("device_cloud_order_state_show_$did") > 1000 * 60 * 60 * 24 || SharedPreferencesUtil.getLong("device_cloud_order_state_show_$did") == 0L)
    }

    fun setDeviceCloudOrderShow(did: String, time: Long) {
        // Each call reads the counter, adds one and stores the time, so calling it twice for one
        // display uses up two of the seven allowed shows.
        val count = SharedPreferencesUtil.getInt("device_cloud_order_state_count_$did", 0)
        SharedPreferencesUtil.putInt("device_cloud_order_state_count_$did", count + 1)
        SharedPreferencesUtil.putLong("device_cloud_order_state_show_$did", time)
    }

    /**
     * ai云检测未开通 - 推送消息
     */
    fun getAiCheckMsgHintShow(did: String): Boolean {
        // A stored -1 works as a permanent off switch. It returns false before the time check, so
        // writing -1 through setAiCheckMsgHintShow stops this hint for that did.
        if (SharedPreferencesUtil.getLong("ai_check_msg_count_show$did") == -1L) return false
        // Otherwise the window is seven days (604,800,000 ms). Example: stored T, asked at T+6
        // days gives false, and at T+7 days plus one ms gives true. A stored 0 gives true.
        return System.currentTimeMillis() - SharedPreferencesUtil.getLong("ai_check_msg_count_show$did") > 7 * 1000 * 60 * 60 * 24 || SharedPreferencesUtil.getLong(
            "ai_check_msg_count_show$did"
        ) == 0L
    }

    fun setAiCheckMsgHintShow(did: String, time: Long) {
        SharedPreferencesUtil.putLong("ai_check_msg_count_show$did", time)
    }

    /**是否是首次显示消息功能提示，from 类型 */
    fun getFirstShowMsgFunctionHint(did: String, from: String): Boolean {
        // from is appended after did with no separator, so each source screen keeps its own
        // first-show flag for the same device.
        return SharedPreferencesUtil.getBoolean("device_fist_msg_function_hint_show_$did$from")
    }

    fun setFirstShowMsgFunctionHint(did: String, from: String, isShow: Boolean) {
        SharedPreferencesUtil.putBoolean("device_fist_msg_function_hint_show_$did$from", isShow)
    }

    /**
     * msg
     */
    fun getMsgDeviceCloudOrderShow(did: String): Boolean {
        // This uses a "msg_" key separate from getDeviceCloudOrderShow and has no counter, so it
        // is limited only by the 24-hour gap and can show without end.
        return System.currentTimeMillis() - SharedPreferencesUtil.getLong("msg_device_cloud_order_state_show_$did") > 1000 * 60 * 60 * 24 || SharedPreferencesUtil.getLong(
            "msg_device_cloud_order_state_show_$did"
        ) == 0L
    }

    fun setMsgDeviceCloudOrderShow(did: String, time: Long) {
        SharedPreferencesUtil.putLong("msg_device_cloud_order_state_show_$did", time)
    }

    /** 是否显示过首页客户AI指引对话框 */
    fun setDeviceAiFirstDialogShowState(did: String, isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_show_live_ai_dialog_$did", isShow) }
    }

    fun getDeviceAiFirstDialogShowState(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_show_live_ai_dialog_$did")
    }

    /**
     * 首页ai警报new
     */
    fun setDeviceAiShowLiveNewState(did: String, isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_show_live_ai_new_$did", isShow) }
    }

    fun getDeviceAiShowLiveNewState(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_show_live_ai_new_$did")
    }

    /**是否显示首页ai警报信号 单位天 */
    fun getAiAlarmSlideHintShow(did: String): Boolean {
        // The check is a fixed 24-hour window (86,400,000 ms) from the stored timestamp. It is
        // elapsed time, not a calendar day.
        return System.currentTimeMillis() - SharedPreferencesUtil.getLong("device_playback_ai_slide_hint_show_$did") > 1000 * 60 * 60 * 24 || SharedPreferencesUtil.getLong(
            "device_playback_ai_slide_hint_show_$did"
        ) == 0L
    }

    fun setAiAlarmSlideHintShow(did: String, time: Long) {
        SharedPreferencesUtil.putLong("device_playback_ai_slide_hint_show_$did", time)
    }

    /**
     * 设置-》升级，要不要显示按钮
     */
    fun setDeviceShowHintDialog(did: String, isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_show_hint_dialog_$did", isShow) }
    }

    fun getDeviceShowHintDialog(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_show_hint_dialog_$did")
    }

    /**
     * 下面4个tab是否已经显示了new
     */
    fun getFourDeviceShowNewHintDialog(did: String): Boolean {
        // The getter and setDeviceFourDeviceShowNewHintDialog share the "device_new_4_hint_show_"
        // key with did appended.
        return SharedPreferencesUtil.getBoolean("device_new_4_hint_show_$did")
    }

    fun setFourDeviceShowNewHintDialog(did: String, isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_new_4_hint_show_$did", isShow) }
    }

    /**
     *  是否支持云存储
     */
    fun setDeviceIsSupportCloud(did: String, state: String, isApply: Boolean) {
        // isApply is forwarded unchanged to putString. What it changes about the write is decided
        // inside SharedPreferencesUtil, and the same holds for the other setters that take it.
        SharedPreferencesUtil.apply { putString("device_is_support_cloud_$did", state, isApply) }
    }

    fun getDeviceIsSupportCloud(did: String): String {
        return SharedPreferencesUtil.getString("device_is_support_cloud_$did")
    }

    /**
     *  是否支持AI告警
     */
    fun setDeviceIsSupportAiAlarm(did: String, state: String, isApply: Boolean) {
        SharedPreferencesUtil.apply { putString("device_is_support_ai_alarm_$did", state, isApply) }
    }

    fun getDeviceIsSupportAiAlarm(did: String): String {
        return SharedPreferencesUtil.getString("device_is_support_ai_alarm_$did")
    }

    /**
     * @param did 设备id
     * @param free 0 返回空载失败
     */
    fun setDeviceSdCardFree(did: String, free: Int) {
        SharedPreferencesUtil.apply { putInt("device_sd_card_free_$did", free) }
    }

    fun getDeviceSdCardFree(did: String): Int {
        // The fallback is -1, distinct from a stored 0 free space.
        return SharedPreferencesUtil.getInt("device_sd_card_free_$did", -1)
    }

    /**
     * @param did 设备id
     * @param total 1g,2g 4g
     */
    fun setDeviceSdCardTotal(did: String, total: Int) {
        SharedPreferencesUtil.apply { putInt("device_sd_card_total_$did", total) }
    }

    fun getDeviceSdCardTotal(did: String): Int {
        // The fallback is -10, different from the -1 used for free space, so a caller can tell
        // which of the two values was never written.
        return SharedPreferencesUtil.getInt("device_sd_card_total_$did", -10)
    }

    /**
     * 4g免费申请云存储
     */
    fun set4GDeviceFreeCloudFirstReq(did: String, isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_4g_free_cloud_fist_req_$did", isShow) }
    }

    fun get4GDeviceFreeCloudFirstReq(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_4g_free_cloud_fist_req_$did")
    }

    /**
     * wifi免费申请云存储
     */
    fun setWifiDeviceFreeCloudFirstReq(did: String, isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_wifi_free_cloud_fist_req_$did", isShow) }
    }

    fun getWifiDeviceFreeCloudFirstReq(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_wifi_free_cloud_fist_req_$did")
    }

    /**
     * 设备集成活动
     */
    fun setDeviceFreeCloudState(did: String, state: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_free_cloud_state_$did", state) }
    }

    fun getDeviceFreeCloudState(did: String): Boolean {
        // The false fallback is passed explicitly.
        return SharedPreferencesUtil.getBoolean("device_free_cloud_state_$did",false)
    }

    fun setDeviceFreeVideoEndTime(did: String, expireTime: String) {
        SharedPreferencesUtil.apply { putString("device_free_video_end_time_$did", expireTime) }
    }

    fun getDeviceFreeVideoEndTime(did: String): String {
        return SharedPreferencesUtil.getString("device_free_video_end_time_$did")
    }

    fun setDeviceFreeVideoApplyFor(did: String, state: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_free_video_apply_for_$did", state) }
    }

    fun getDeviceFreeVideoApplyFor(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_free_video_apply_for_$did")
    }

    fun setDeviceDetectionSwitch(did: String, state: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_detection_state_$did", state) }
    }

    fun getDeviceDetectionSwitch(did: String): Boolean {
        // The fallback is true, so detection reads as switched on until false has been stored for
        // that did.
        return SharedPreferencesUtil.getBoolean("device_detection_state_$did", true)
    }

    /** 是否显示旧版ai云赠送 */
    //0免费体验 1 活动6.0
    fun setDeviceTypeFreeVideo(did: String, giftType: Int) {
        SharedPreferencesUtil.apply { putInt("device_news_old_free_video_$did", giftType) }
    }

    fun getDeviceTypeFreeVideo(did: String): Int {
        // The fallback is 0.
        return SharedPreferencesUtil.getInt("device_news_old_free_video_$did", 0)
    }

    fun setDeviceAiFirstInit(did: String, isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_detection_first_live_ai_init_$did", isShow) }
    }

    fun getDeviceAiFirstInit(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_detection_first_live_ai_init_$did")
    }

    fun setDeviceAiServiceHintShow(did: String, isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_live_ai_service_hint_show_$did", isShow) }
    }

    fun getDeviceAiServiceHintShow(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_live_ai_service_hint_show_$did")
    }

    /**
     * 检测开启没开启提示
     */
    fun setDevice7DayAiServiceHint(did: String, time: Long) {
        // The counter is read before the block, and both the incremented count and the time are
        // written inside one apply block. getDevice7DayAiServiceHint stops allowing the hint once
        // the count reaches 5.
        val count = SharedPreferencesUtil.getInt("device_live_ai_service_hint_count_$did", 0)
        SharedPreferencesUtil.apply {
            putInt("device_live_ai_service_hint_count_$did", count + 1)
            putLong("device_live_ai_service_hint_time_$did", time)

        }
    }

    fun getDevice7DayAiServiceHint(did: String): Boolean {
        // Both conditions apply: fewer than 5 shows, and seven days (604,800,000 ms) since the
        // last or a stored 0. Example: count 4 with the last show 8 days ago gives true. The fifth
        // setDevice7DayAiServiceHint call makes the count 5, and from then on the result is false.
        return SharedPreferencesUtil.getInt("device_live_ai_service_hint_count_$did") < 5 && (System.currentTimeMillis() - SharedPreferencesUtil.getLong("device_live_ai_service_hint_time_$did") > 1000 * 60 * 60 * 24 * 7 || SharedPreferencesUtil.getLong(
            "device_live_ai_service_hint_time_$did"
        ) == 0L)
    }

    /**
     * 检测到没有ai警报消息
     */
    fun getDeviceTodayAiServiceHint(did: String): Boolean {
        // This has its own "_two_" timestamp, so the daily hint and the weekly hint above never
        // reset each other's window.
        return System.currentTimeMillis() - SharedPreferencesUtil.getLong("device_live_ai_service_hint_time_two_$did") > 1000 * 60 * 60 * 24 || SharedPreferencesUtil.getLong(
            "device_live_ai_service_hint_time_two_$did"
        ) == 0L
    }

    /**
     * This writes only the "_two_" timestamp and no counter, so the daily hint has no lifetime
     * cap.
     */
    fun setDeviceTodayAiServiceHint(did: String, time: Long) {
        SharedPreferencesUtil.apply { putLong("device_live_ai_service_hint_time_two_$did", time) }
    }

    /**
     * 下次启动不展示引导
     */
    fun setDeviceFunctionUpload(did: String, isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_function_upload_$did", isShow) }
    }

    fun getDeviceFunctionUpload(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_function_upload_$did")
    }

    /**
     * home 过期 0 天
     */
    fun getHomeCloudDeviceSuitTimeDays(did: String, cloudState: String): Int {
        // The "_home_" keys keep the home-screen day count and window apart from the non-home
        // versions above, even for the same did and cloudState. The fallback is -1.
        return SharedPreferencesUtil.getInt("device_cloud_suit_time_days_home_$did$cloudState", -1)
    }

    fun setHomeCloudDeviceSuitTimeDays(did: String, cloudState: String, day: Int) {
        SharedPreferencesUtil.putInt("device_cloud_suit_time_days_home_$did$cloudState", day)
    }

    fun getHomeCloudDeviceSuitTimeShow(did: String, cloudState: String): Boolean {
        // This is a 24-hour window keyed by did plus cloudState, separate from
        // getCloudDeviceSuitTimeShow.
        return System.currentTimeMillis() - SharedPreferencesUtil.getLong("device_cloud_suit_time_home_show_$did$cloudState") > 1000 * 60 * 60 * 24 || SharedPreferencesUtil.getLong(
            "device_cloud_suit_time_home_show_$did$cloudState"
        ) == 0L
    }

    fun setHomeCloudDeviceSuitTimeShow(did: String, cloudState: String, time: Long) {
        SharedPreferencesUtil.putLong("device_cloud_suit_time_home_show_$did$cloudState", time)
    }

    fun getHomeDevice7DayCloudOrderHint(did: String): Boolean {
        // The window here is 1000*60*60*24*3 = 259,200,000 ms (three days), and the count limit is
        // 7. Example: count 2 with the last show 4 days ago gives true, and 2 days ago gives
        // false.
        return SharedPreferencesUtil.getInt("device_cloud_order_state_count_home_$did") < 7 && (System.currentTimeMillis() - SharedPreferencesUtil.getLong("device_cloud_order_state_home_show_$did") > 1000 * 60 * 60 * 24 * 3 || SharedPreferencesUtil.getLong(
            "device_cloud_order_state_home_show_$did"
        ) == 0L)
    }

    fun setHomeDevice7DayCloudOrderHin(did: String, time: Long) {
        // This is the counterpart of getHomeDevice7DayCloudOrderHint: each call adds one to the
        // home counter and stores the time in one apply block.
        val count = SharedPreferencesUtil.getInt("device_cloud_order_state_count_home_$did", 0)
        SharedPreferencesUtil.apply {
            putInt("device_cloud_order_state_count_home_$did", count + 1)
            putLong("device_cloud_order_state_home_show_$did", time)
        }
    }

    /**
     *  平台待支付弹窗提示
     */
    fun setDevicePendingPaymentShow(did: String, isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_cloud_pendingp_ayment_show_$did", isShow) }
    }

    fun getDevicePendingPaymentShow(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_cloud_pendingp_ayment_show_$did")
    }
    /**
     * @param did 设备id
     * @param fl 设备入网
     */
    fun setDeviceConfigOnCloud(did: String, fl: Int) {
        // The fl value is stored as given, and getDeviceConfigOnCloud returns -1 when the fallback
        // is used.
        SharedPreferencesUtil.apply { putInt("device_config_on_cloud_$did", fl) }
    }

    fun getDeviceConfigOnCloud(did: String): Int {
        return SharedPreferencesUtil.getInt("device_config_on_cloud_$did",-1)
    }
    /**
     * 当日不显示 弹窗
     */
    fun getAdMarketTimeShow(did: String): Boolean {
        // There is no underscore between the prefix and did. The window is 24 hours of elapsed
        // time.
        return System.currentTimeMillis() - SharedPreferencesUtil.getLong("device_ad_today_not_show$did") > 1000 * 60 * 60 * 24 || SharedPreferencesUtil.getLong("device_ad_today_not_show$did") == 0L
    }

    fun setAdMarketTimeShow(did: String, time: Long) {
        SharedPreferencesUtil.putLong("device_ad_today_not_show$did", time)
    }

    /**
     * AI智能告警
     */
    fun setSmartAlarmState(did: String, state: String) {
        SharedPreferencesUtil.apply { putString("device_smart_alarm_state_$did", state) }
    }

    fun getSmartAlarmState(did: String): String {
        return SharedPreferencesUtil.getString("device_smart_alarm_state_$did")
    }

    /**
     * 声音告警
     */
    fun getSmartSoundAlarmState(did: String): Boolean {
        // Both parts must hold: the stored sound flag (fallback false) and a smart-alarm state of
        // exactly "1" or "3". Example: flag true with state "3" gives true, and state "2" gives
        // false whatever the flag. getBoolean here is the imported SharedPreferencesUtil function.
        return getBoolean("device_news_sound_alarm_state_$did", false)
                && (getSmartAlarmState(did) == "1"
                || getSmartAlarmState(did) == "3")
    }

    fun setSmartSoundAlarmState(did: String, isUpgrade: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_news_sound_alarm_state_$did", isUpgrade) }
    }

    /**
     * 事件摘要是否展示过
     */
    fun getSummariesEventIdShow(did: String, eventid: String): Boolean {
        // The key contains a literal "+" followed by did and eventid with no separators, so every
        // event of every device has its own shown flag.
        return getBoolean("device_summaries+eventId_show$did$eventid")
    }

    fun setSummariesEventIdShow(did: String, eventid: String, isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_summaries+eventId_show$did$eventid", isShow) }
    }

    /**
     * ai告警升级弹窗
     */
    fun getFirstShowAiAlarmUpgradeHint(): Boolean {
        // The key ends in an underscore and has no did, so one flag covers all devices.
        // setFirstShowAiAlarmUpgradnHint writes the same key.
        return SharedPreferencesUtil.getBoolean("device_ai_alarm_upgrade_hint_")
    }

    fun setFirstShowAiAlarmUpgradnHint(isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_ai_alarm_upgrade_hint_", isShow) }
    }

    /**
     * ai分析升级弹窗
     */
    fun getFirstShowAiAnalysisUpgradeHint(): Boolean {
        return SharedPreferencesUtil.getBoolean("device_ai_analysis_upgrade_hint_")
    }

    fun setFirstShowAiAnalysisUpgradnHint(isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_ai_analysis_upgrade_hint_", isShow) }
    }

    /**
     * ai 广告弹窗 1 nvr 免费  2 nvr 购买
     */
    fun getNewsAiAdHintTodayShow(did: String): Int {
        // The fallback is 0. Only the stored int is returned, with no date check, even though the
        // name mentions today.
        return SharedPreferencesUtil.getInt("device_news_ai_ad_shoe_$did", 0)
    }

    fun setNewsAiAdHintTodayShow(did: String, showType: Int) {
        SharedPreferencesUtil.putInt("device_news_ai_ad_shoe_$did", showType)
    }

    /**
     * 消息tab 是否显示引导 home is only
     */
    fun setMsgPointShowDialog(isShow: Boolean) {
        // The three msg_point flags (general, live, playback) are app-wide keys with no did, each
        // set and read on its own.
        SharedPreferencesUtil.apply { putBoolean("msg_point_show_hint_dialog_", isShow) }
    }

    fun getMsgPointShowDialog(): Boolean {
        return SharedPreferencesUtil.getBoolean("msg_point_show_hint_dialog_")
    }

    fun setMsgPointLiveShowDialog(isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("msg_point_show_live_hint_dialog_", isShow) }
    }

    fun getMsgPointLiveShowDialog(): Boolean {
        return SharedPreferencesUtil.getBoolean("msg_point_show_live_hint_dialog_")
    }

    fun setMsgPointPlayBackShowDialog(isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("msg_point_show_playback_hint_dialog_", isShow) }
    }

    fun getMsgPointPlayBackShowDialog(): Boolean {
        return SharedPreferencesUtil.getBoolean("msg_point_show_playback_hint_dialog_")
    }

    /**
     * news是否支持声音告警
     * @param did 设备id
     * @param state 是否支持声音告警
     * @param isApply
     */
    fun setDeviceIsSupportSeniorAiAlarm(did: String, state: String, isApply: Boolean) {
        // The key says "sound" although the method names say senior; both accessors use the same
        // literal.
        SharedPreferencesUtil.putString("device_is_support_sound_ai_alarm_$did", state, isApply)
    }

    fun getDeviceIsSupportSeniorAiAlarm(did: String): String {
        return SharedPreferencesUtil.getString("device_is_support_sound_ai_alarm_$did")
    }
    /**  广告文件列表展示逻辑方法
     * @param total 总次数
     * @param interval 时间区间天
     * return boolean 是否展示
     * */
    fun getAdPublicFileListShow(did: String, total: Int, interval: Int): Boolean {
        // The counter and the time have separate keys per did. The getter only reads them, and
        // setAdPublicFileListShow advances both.
        val count = SharedPreferencesUtil.getInt("sp_ad_public_fileList_number_$did", 0)
        val time = SharedPreferencesUtil.getLong("sp_ad_public_fileList_time_$did")
        // A count equal to total stops at once. The next line also returns false for a count above
        // total.
        if (count == total) return false
        // The interval is in days, taken as an absolute value in ms. Example: total 3, interval 2
        // gives a window of 172,800,000 ms. Count 2 with the last show 50 hours ago gives true,
        // and 40 hours ago gives false. A stored time of 0 gives true while count < total.
        return count < total && (System.currentTimeMillis() - time > abs(interval * 1000L * 60 * 60 * 24) || time == 0L)
    }

    fun setAdPublicFileListShow(did: String) {
        val count = SharedPreferencesUtil.getInt("sp_ad_public_fileList_number_$did", 0)
        SharedPreferencesUtil.apply { putInt("sp_ad_public_fileList_number_$did", count + 1) }
        // This writes System.currentTimeMillis() itself rather than taking a time, so the window
        // always starts from the moment of this call.
        SharedPreferencesUtil.apply { putLong("sp_ad_public_fileList_time_$did", System.currentTimeMillis()) }
    }
    /**
     * 声音检测aikey提示是否显示
     */
    fun setMsgSoundAiHintShow(did: String, isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("msg_sound_ai_hint_show_$did", isShow) }
    }

    fun getMsgSoundAiHintShow(did: String): Boolean {
        // This is the elapsed ms since the stored hint time. With nothing recorded (0), it is
        // simply the current epoch time.
        val localTime = System.currentTimeMillis() - getMsgSoundAiHintTime(did)//距离上次的时间
        val time = TimeUnit.DAYS.toMillis(30)

        // A recorded time older than 30 days (2,592,000,000 ms) turns the hint off for good. A
        // time of 0 skips this cut-off.
        if (getMsgSoundAiHintTime(did) != 0L && localTime > time) return false

        // Otherwise the stored flag is inverted: storing true through setMsgSoundAiHintShow hides
        // the hint. Example: time 10 days ago and flag false gives true, and time 31 days ago
        // gives false.
        return !SharedPreferencesUtil.getBoolean("msg_sound_ai_hint_show_$did")
    }

    fun setMsgSoundAiHintTime(did: String, time: Long) {
        SharedPreferencesUtil.putLong("msg_sound_ai_hint_time_$did", time)
    }

    fun getMsgSoundAiHintTime(did: String): Long {
        return SharedPreferencesUtil.getLong("msg_sound_ai_hint_time_$did")
    }
/**lte 配置信息*/
    fun getLteShowConfig(did: String): String {
        // This returns the raw config string stored per did, with no parsing.
        return SharedPreferencesUtil.getString("sp_device_lte_show_config_$did")
    }

    fun setLteShowConfig(did: String,config: String) {
        SharedPreferencesUtil.apply { putString("sp_device_lte_show_config_$did",config) }
    }
    /**ai key event 关闭告警后在本地弹出的提示3次和间隔时间一天*/
    fun getMsgAiKeyEventTimeShow(did: String): Boolean {
        // The limit is fewer than 3 shows, one per 24 hours. The count and the time are advanced
        // by two separate setters (setMsgAiKeyEventCount and setMsgAiKeyEventTimeShow), so a
        // caller that calls only one leaves the other unchanged.
        val count = SharedPreferencesUtil.getInt("msg_ai_key_event_count$did", 0)
        val localTime = SharedPreferencesUtil.getLong("msg_ai_key_event_show$did")//上一次的时间
        return count < 3 && (System.currentTimeMillis() - localTime > 1000 * 60 * 60 * 24 || localTime == 0L)
    }

    fun setMsgAiKeyEventTimeShow(did: String, time: Long) {
        SharedPreferencesUtil.putLong("msg_ai_key_event_show$did", time)
    }

    /**
     * The fallback 0 is used when reading, then the value is stored plus one. Each call uses up
     * one of the three allowed shows.
     */
    fun setMsgAiKeyEventCount(did: String) {
        val count = SharedPreferencesUtil.getInt("msg_ai_key_event_count$did", 0)
        SharedPreferencesUtil.apply { putInt("msg_ai_key_event_count$did", count + 1) }
    }

    //首页ai检测开关提示
    fun getAiAlarmPromptTimeShow(did: String): Boolean {
        // The key literals keep their spelling "tiem", and the setters below use the same text.
        // The limit is fewer than 7 shows, at most one per 24 hours.
        val count = SharedPreferencesUtil.getInt("ai_alarm_prompt_count$did", 0)
        val localTime = SharedPreferencesUtil.getLong("ai_alarm_prompt_tiem_show$did")//上一次的时间
        return count < 7 && (System.currentTimeMillis() - localTime > 1000 * 60 * 60 * 24 || localTime == 0L)
    }

    /**
     * Only the timestamp is written here. setAiAlarmPromptCount advances the counter separately.
     */
    fun setAiAlarmPromptTimeShow(did: String, time: Long) {
        SharedPreferencesUtil.putLong("ai_alarm_prompt_tiem_show$did", time)
    }

    fun setAiAlarmPromptCount(did: String) {
        val count = SharedPreferencesUtil.getInt("ai_alarm_prompt_count$did", 0)
        SharedPreferencesUtil.apply { putInt("ai_alarm_prompt_count$did", count + 1) }
    }

    /**
     * The pattern is the same as the AI alarm prompt: fewer than 7 shows and 24 hours apart, using
     * the "slide_playback" count and time keys per did.
     */
    fun getSlidePlayBackAiTimeShow(did: String): Boolean {
        val count = SharedPreferencesUtil.getInt("slide_playback_count$did", 0)
        val localTime = SharedPreferencesUtil.getLong("slide_playback_tiem_show$did")//上一次的时间
        return count < 7 && (System.currentTimeMillis() - localTime > 1000 * 60 * 60 * 24 || localTime == 0L)
    }

    fun setSlidePlayBackAiTimeShow(did: String, time: Long) {
        SharedPreferencesUtil.putLong("slide_playback_tiem_show$did", time)
    }

    fun setSlidePlayBackAiCount(did: String) {
        val count = SharedPreferencesUtil.getInt("slide_playback_count$did", 0)
        SharedPreferencesUtil.apply { putInt("slide_playback_count$did", count + 1) }
    }

    /**  home ai try
     * */
    fun getHomeAiMessageTimeShow(): Boolean {
        // Both keys are app-wide. The count key starts "home_" while the time key starts "hime_",
        // and the setters below use exactly these literals.
        val count = SharedPreferencesUtil.getInt("home_ai_msg_count", 0)
        val localTime = SharedPreferencesUtil.getLong("hime_ai_msg_tiem_show")//上一次的时间
        return count < 7 && (System.currentTimeMillis() - localTime > 1000 * 60 * 60 * 24 || localTime == 0L)
    }

    /**
     * This stores the time for the app-wide home AI window. The counter is raised only by
     * setHomeAiMessageCount.
     */
    fun setHomeAiMessageTimeShow(time: Long) {
        SharedPreferencesUtil.putLong("hime_ai_msg_tiem_show", time)
    }

    fun setHomeAiMessageCount() {
        val count = SharedPreferencesUtil.getInt("home_ai_msg_count", 0)
        SharedPreferencesUtil.apply { putInt("home_ai_msg_count", count + 1) }
    }
/**
 * 本地广告 通用条件 didAdid设备id 和广告位id
 * */
    fun getAdPopupsConditionShow(didAdid: String, fromType: String, total: Int, interval: Int): Boolean {
        // didAdid and fromType are joined into one key with no separator, so each pair of did or
        // ad id and source gets its own counter and timestamp.
        val count = SharedPreferencesUtil.getInt("sp_ad_popups_current_number_$didAdid$fromType", 0)
        val time = SharedPreferencesUtil.getLong("sp_ad_popups_current_time_$didAdid$fromType")
        // A count equal to total returns false here. A count above total fails the count < total
        // check below.
        if (count == total) return false
        // The window is interval*24000*3600L, which is interval days in ms. Example: interval 1
        // gives 86,400,000 ms. With total 2, count 1 and the last show 30 hours ago, the result is
        // true.
        return count < total && (System.currentTimeMillis() - time > interval * 24000 * 3600L || time == 0L)
    }

    fun setAdPopupsConditionShow(didAdid: String, fromType: String) {
        // Each call adds one to the counter and stamps the current time, moving the pair forward
        // as one display.
        val count = SharedPreferencesUtil.getInt("sp_ad_popups_current_number_$didAdid$fromType", 0)
        SharedPreferencesUtil.apply { putInt("sp_ad_popups_current_number_$didAdid$fromType", count + 1) }
        SharedPreferencesUtil.apply { putLong("sp_ad_popups_current_time_$didAdid$fromType", System.currentTimeMillis()) }
    }

    /**网络广告 */
    fun setAdPopupsPeriorShow(did: String, fromType: String, state: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("sp_ad_popups_perios_show$did$fromType", state) }
    }

    fun getAdPopupsPeriorShow(did: String, fromType: String): Boolean {
        // The fallback is true, so the network ad reads as showable until false is stored for that
        // did and fromType.
        return SharedPreferencesUtil.getBoolean("sp_ad_popups_perios_show$did$fromType", true)
    }
/**旧ai报警云套餐剩余天数*/
    fun setDeviceAlarmDaysRemaining(did: String, days: Int) {
        SharedPreferencesUtil.apply { putInt("device_alarm_days_remaining$did", days) }
    }

    fun getDeviceAlarmDaysRemaining(did: String): Int {
        // The fallback is 0 for the remaining days, and also for the remaining hours in the getter
        // below.
        return SharedPreferencesUtil.getInt("device_alarm_days_remaining$did", 0)
    }
    /**新ai报警云套餐剩余小时 */
    fun setDeviceAlarmHourRemaining(did: String, hour: Int) {
        SharedPreferencesUtil.apply { putInt("device_alarm_hour_remaining$did", hour) }
    }

    fun getDeviceAlarmHourRemaining(did: String): Int {
        return SharedPreferencesUtil.getInt("device_alarm_hour_remaining$did", 0)
    }

    fun getDevice7DayAlarmOrderShow(did: String, alarmState: String,scene: String): Boolean {
        // did, alarmState and scene are concatenated into the key. The window is seven days
        // (604,800,000 ms), and a stored 0 gives true.
        return System.currentTimeMillis() - getLong("device_alarm_order_show_$did$alarmState$scene") > 1000 * 60 * 60 * 24 * 7 || getLong("device_alarm_order_show_$did$alarmState$scene") == 0L
    }

    fun setDevice7DayAlarmOrderShow(did: String, alarmState: String,scene: String, time: Long) {
        putLong("device_alarm_order_show_$did$alarmState$scene", time)
    }

    /**
     * 订单多个页面查询是否查询过
     */
    fun getOneDayGoToQuseyOrder(fromType: String): Boolean {
        val goToDeviceTime = getString("device_query_order_time_$fromType")
        // No stored date means this query has never run, so it returns true.
        if (goToDeviceTime == "") return true
        // Both texts go through LocalDate.parse, which accepts only ISO yyyy-MM-dd. Any other form
        // throws DateTimeParseException.
        val dateTimeSpt = LocalDate.parse(goToDeviceTime)
        val dateTimeNow = LocalDate.parse(getNowTime())
        // This returns true only when the stored date differs from today's. Example: stored
        // "2020-01-01" compared with a today of "2020-01-02" gives true. It compares calendar
        // dates, not a 24-hour span.
        return !(dateTimeSpt == dateTimeNow)
    }

    fun setOneDayGoToQuseyOrder(fromType: String) {
        // This stores getNowTime(), the same source the getter compares against. One call makes
        // the getter return false until the date changes.
        putString("device_query_order_time_$fromType", getNowTime())
    }

    /**
     * 设备重启状态 news  设备重启是否成功
     */
    fun setDeviceRestartState(did: String, state: Int) {
        SharedPreferencesUtil.apply { putInt("device_restart_state_$did", state) }
    }

    fun getDeviceRestartState(did: String): Int {
        // The fallback is 0.
        return SharedPreferencesUtil.getInt("device_restart_state_$did", 0)
    }
    /**
     * 首次进入直连点击检测 显示对话框
     */
    fun getFirstAiSmartDialogHint(did: String): Boolean {
        return getBoolean("device_ai_smart_dialog_hint$did")
    }

    fun setFirstAiSmartDialogHint(did: String, isShow: Boolean) {
        putBoolean("device_ai_smart_dialog_hint$did", isShow)
    }

    /**
     * 1天之后去买ai
     */
    fun getLive1DayGoAiAnalysisHook(did: String): Boolean {
        // The window is 24 hours (86,400,000 ms) despite the "three" in the key. A stored 0 gives
        // true.
        return System.currentTimeMillis() - getLong("device_ai_smart_three_time_$did") > 1000 * 60 * 60 * 24 || getLong("device_ai_smart_three_time_$did") == 0L
    }

    fun setLive1DayGoAiAnalysisHook(did: String, time: Long) {
        putLong("device_ai_smart_three_time_$did", time)
    }

    /**
     * ai分析购买成功提示
     */
    fun getAiSmartSuccessHint(did: String): Boolean {
        return getBoolean("device_ai_smart_buy_success_$did")
    }

    fun setAiSmartSuccessHint(did: String, isSuccess: Boolean) {
        putBoolean("device_ai_smart_buy_success_$did", isSuccess)
    }

    fun getAiSmartSuccessHomeHint(home: String): Boolean {
        // The key prefix is the same as in getAiSmartSuccessHint, so a home value equal to some
        // did reads and writes that device's entry.
        return getBoolean("device_ai_smart_buy_success_$home")
    }

    fun setAiSmartSuccessHomeHint(home: String, isSuccess: Boolean) {
        putBoolean("device_ai_smart_buy_success_${home}", isSuccess)
    }

    /**
     *  是否支持AI分析
     */
    fun setDeviceIsSupportAiAnalysis(did: String, state: Boolean, isApply: Boolean) {
        SharedPreferencesUtil.putBoolean("device_is_support_ai_analysis_$did", state, isApply)
    }

    fun getDeviceIsSupportAiAnalysis(did: String): Boolean {
        // The fallback is false, and the support-AI-try getter below uses the same fallback.
        return getBoolean("device_is_support_ai_analysis_$did", false)
    }

    /**
     * 是否省道ai分析h5
     */
    fun setDeviceIsSupportAiTry(did: String, state: Boolean, isApply: Boolean) {
        SharedPreferencesUtil.putBoolean("device_h5_web_is_support_ai_analysis_buy_$did", state, isApply)
    }

    fun getDeviceIsSupportAiTry(did: String): Boolean {
        return getBoolean("device_h5_web_is_support_ai_analysis_buy_$did", false)
    }

    fun setDeviceIsSupportNewEncoder(did: String, state: Boolean) {
        SharedPreferencesUtil.putBoolean("device_new_encoder_type_$did", state)
    }

    fun getDeviceIsSupportNewEncoder(did: String): Boolean {
        // The encoder, H264 and MJPEG flags each use their own key per did, and the last two have
        // no underscore before did.
        return getBoolean("device_new_encoder_type_$did")
    }

    //新264
    fun setDeviceIsNewH264(did: String, state: Boolean) {
        SharedPreferencesUtil.putBoolean("device_new_h264_type$did", state)
    }

    fun getDeviceIsNewH264(did: String): Boolean {
        return getBoolean("device_new_h264_type$did")
    }

    //新的mj
    fun setDeviceIsNewMjpeg(did: String, state: Boolean) {
        SharedPreferencesUtil.putBoolean("device_new_mjpeg_type$did", state)
    }

    fun getDeviceIsNewMjpeg(did: String): Boolean {
        return getBoolean("device_new_mjpeg_type$did")
    }

    /**
     * 是否可升级云套餐
     */
    fun getCloudUpgradableInfo(did: String): CloudUpgradableInfo {
        val region = SharedPreferencesUtil.getString("device_cloud_upgradable_info_$did")
        // An empty string gives CloudUpgradableInfo(0, 0, 0) rather than null, so callers never
        // have to null-check the result.
        if (region.isEmpty()) return CloudUpgradableInfo(0, 0, 0)
        return region.toObject(CloudUpgradableInfo::class.java)
    }

    /**
     * The data is stored as given. getCloudUpgradableInfo parses it with toObject, so it must be
     * JSON matching CloudUpgradableInfo.
     */
    fun setCloudUpgradableInfo(did: String, data: String) {
        SharedPreferencesUtil.apply { putString("device_cloud_upgradable_info_$did", data) }
    }

    /**
     * news 联动推送告警 首页
     * @param fromType home news
     */
    fun getNewsPushAiAlarmFiveShow(fromType: String, did: String): Boolean {
        // The count key includes getCurrentYYMMDD(), so the counter starts fresh under a new key
        // each day. The time key has no date and carries over between days.
        val time = getCurrentYYMMDD()
        val count = SharedPreferencesUtil.getInt("device_news_push_alarm_count_$fromType$did$time", 0)
        val localTime = getLong("device_news_push_alarm_time_$fromType$did")//上一次的时间
        // The limit is fewer than 5 per day, at least 24 hours apart. Because of the 24-hour gap,
        // the daily count of 5 is reached only if the stored time is reset.
        return (count < 5 && (System.currentTimeMillis() - localTime > 1000 * 60 * 60 * 24 || localTime == 0L))
    }

    fun setNewsPushAiAlarmTime(fromType: String, did: String, time: Long) {
        putLong("device_news_push_alarm_time_$fromType$did", time)
    }

    fun setNewsPushAiAlarmCount(fromType: String, did: String) {
        val time = getCurrentYYMMDD()
        // This reads the day-scoped counter without passing a fallback, while the getter passes 0,
        // and then stores the value plus one under today's key.
        val count = SharedPreferencesUtil.getInt("device_news_push_alarm_count_$fromType$did$time")
        SharedPreferencesUtil.apply { putInt("device_news_push_alarm_count_$fromType$did$time", count + 1) }
    }

    /**本地录制表*/
    fun setDeviceLocalVideoRecordList(did: String, date: String, timeList: String) {
        // did and date are concatenated directly, so each device keeps one record-list string per
        // date value.
        SharedPreferencesUtil.apply { putString("device_local_video_record$did$date", timeList) }
    }
    fun getDeviceLocalVideoRecordList(did: String, date: String): String = getString("device_local_video_record$did$date")

    /** 使用流量充值弹窗提示 */
    fun setDeviceLocalDisplayFlowRecharge(did: String, date: String) {
        // The date string is stored as given. This pair and the offline and expire pairs below
        // only save and return text, and any comparison with today is left to the caller.
        SharedPreferencesUtil.apply { putString("device_local_display_flow_recharge_$did", date) }
    }

    fun getDeviceLocalDisplayFlowRecharge(did: String): String {
        return getString("device_local_display_flow_recharge_$did")
    }
    /**流量离线弹窗提示*/
    fun setDeviceLocalDisplayFlowOffline(did: String, date: String) {
        SharedPreferencesUtil.apply { putString("device_local_display_flow_offline_$did", date) }
    }
    fun getDeviceLocalDisplayFlowOffline(did: String): String {
        return getString("device_local_display_flow_offline_$did")
    }
    /**流量即将到期弹窗提示*/
    fun setDeviceLocalDisplayFlowExpire(did: String, date: String) {
        SharedPreferencesUtil.apply { putString("device_local_display_flow_expire_$did", date) }
    }
    fun getDeviceLocalDisplayFlowExpire(did: String): String {
        return getString("device_local_display_flow_expire_$did")
    }

    /**
     * 云存未开通-首页弹窗提醒
     */
    fun getDeviceCloudRecordTimeShow(did: String): Boolean {
        // The limit is fewer than 7 shows, at least 24 hours apart. A stored time of 0 gives true
        // while the count allows it.
        val count = getInt("device_cloud_record_count_$did", 0)
        val localTime = getLong("device_cloud_record_time_$did")
        return count < 7 && (System.currentTimeMillis() - localTime > 1000 * 60 * 60 * 24 || localTime == 0L)
    }

    /**
     * 设置云存未开通弹窗
     */
    fun setDeviceCloudRecordTimeShow(did: String, time: Long) {
        val count = getInt("device_cloud_record_count_$did", 0)
        // The counter is raised inside apply and the time is written by a separate call, so one
        // setDeviceCloudRecordTimeShow call counts as exactly one display.
        SharedPreferencesUtil.apply { putInt("device_cloud_record_count_$did", count + 1) }
        putLong("device_cloud_record_time_$did", time)
    }

    /**
     * 设置卡录制状态 1m+1c 2 c+c 3 条件录制
     */
    fun setDeviceCloudCardRecordMode(did: String, mode: Int) {
        putInt("device_cloud_card_record_mode_$did", mode)
    }

    fun getDeviceCloudCardRecordMode(did: String): Int {
        // The fallback is -1, separate from any of the mode values in the KDoc.
        return getInt("device_cloud_card_record_mode_$did", -1)
    }

    /**
     * 云卡未开通提示展示
     */
    fun setDeviceCloudCardStateShow(did: String, time: Long, fromType: String) {
        putLong("device_cloud_card_state_show_$did$fromType", time)
    }

    fun getDeviceCloudCardStateShow(did: String, fromType: String): Boolean {
        val localTime = getLong("device_cloud_card_state_show_$did$fromType")//上一次的时间
        // A separate 24-hour window applies for each fromType of the same did.
        return System.currentTimeMillis() - localTime > 1000 * 60 * 60 * 24 || localTime == 0L
    }

    /**
     * 是否是云卡设备
     */
    fun setIsCloudCardDev(did: String, sdCard: String) {
        putString("device_is_cloud_card_$did", sdCard)
    }

    /**
     * This returns the raw string stored by setIsCloudCardDev. Interpreting it is left to callers.
     */
    fun isCloudCardDev(did: String): String {
        return getString("device_is_cloud_card_$did")
    }

    /**
     * ai分析走h5
     */
    fun setIsLiveAiAnalysisH5(isSupport: Boolean) {
        // The key is app-wide with no did.
        SharedPreferencesUtil.putBoolean("device_live_ai_analysisH5", isSupport)
    }

    fun isLiveAiAnalysisH5(): Boolean {
        return getBoolean("device_live_ai_analysisH5")
    }

    /**
     * 设备时区
     */
    fun setDeviceTimeData(did: String, deviceTime: DeviceTime) {
        putString("device_time_data$did", deviceTime.toJson())
    }

    fun getDeviceTimeData(did: String): DeviceTime {
        val region = getString("device_time_data$did")
        // An empty string returns DeviceTime(-1, "", 0L, -1) instead of parsing.
        if (region.isEmpty()) return DeviceTime(-1, "", 0L, -1)
        return region.toObject(DeviceTime::class.java)
    }

    /**
     * 首页-》客户-》是否显示广告中心  配置的为1
     */
    fun setHomeIsHaveAdConfig4(data: String, did: String = "") {
        // The data always goes to the shared "4Display" key, and also to the per-did key. With the
        // default empty did, that second key is "home_is_have_ad_config_4".
        SharedPreferencesUtil.apply { putString("home_is_have_ad_config_4Display", data) }
        SharedPreferencesUtil.apply { putString("home_is_have_ad_config_4$did", data) }
    }

    fun getHomeAdConfigData(did: String): String {
        return SharedPreferencesUtil.getString("home_is_have_ad_config_4$did")
    }

    /**
     * An empty did checks the shared key, and any other did checks its own key. Either way, any
     * non-empty stored string counts as true.
     */
    fun getHomeIsHaveAdConfig4(did: String = ""): Boolean {
        if (did.isEmpty()) {
            return getString("home_is_have_ad_config_4Display").isNotEmpty()
        } else {
            return getString("home_is_have_ad_config_4$did").isNotEmpty()
        }
    }
    // battery + usb 充电充电量 先 battery in usb 充电状态充电量
    fun setDeviceBatteryUsbCharging(did: String, level: Int) {
        SharedPreferencesUtil.apply { putInt("device_battery_usbCharging_$did", level) }
    }

    fun getDeviceBatteryUsbCharging(did: String): Int {
        // The fallback is -1, so a missing level is not mistaken for 0.
        return SharedPreferencesUtil.getInt("device_battery_usbCharging_$did", -1)
    }

    /**
     *  发音人
     */
    fun setDeviceDefVoice(did: String, isHaveTf: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_def_voice_$did", isHaveTf) }
    }

    fun getDeviceDefVoice(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_def_voice_$did")
    }

    /**
     * 记录上次进入news 设备did
     */
    fun setLastNewsDeviceDid(did: String) {
        // This is a single app-wide key, and each call replaces the previously stored did.
        SharedPreferencesUtil.apply { putString("last_news_device_did", did) }
    }

    fun getLastNewsDeviceDid(): String {
        return SharedPreferencesUtil.getString("last_news_device_did")
    }
    /**
     * 是否开启安全告警  -- true
     */
    fun setDeviceIsSupportSecurityAlarm(did: String, state: String, isApply: Boolean) {
        // The key has no underscore before did. isApply is forwarded to putString.
        SharedPreferencesUtil.apply { putString("device_is_support_security_Alarm$did", state, isApply) }
    }

    fun getDeviceIsSupportSecurityAlarm(did: String): String {
        return SharedPreferencesUtil.getString("device_is_support_security_Alarm$did")
    }
    /**
     * ai 守护挡板是否点击ai守护跳转消息
     */
    fun setDeviceAiProtectUpdateIsClick(did: String, state: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_ai_protect_first_update_click_$did", state) }
    }

    fun getDeviceAiProtectUpdateIsClick(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_ai_protect_first_update_click_$did")
    }

    /**
     *  全屏广告 点击消失不再弹出
     */
    fun setPublicClickDisappears(did: String, fromType: String, state: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_public_click_disappears_$did$fromType", state) }
    }

    fun getPublicClickDisappears(did: String, fromType: String): Boolean {
        // The fallback is true, so the full-screen ad counts as allowed until false is stored for
        // that did and fromType.
        return SharedPreferencesUtil.getBoolean("device_public_click_disappears_$did$fromType", true)
    }

    /**
     * 广告中心 n天不在提示
     */
    fun setPublic7DayClickDisappears(did: String, fromType: String) {
        // The current time is stamped here. The getter's window is 24 hours (86,400,000 ms), not
        // seven days.
        SharedPreferencesUtil.apply { putLong("device_public_7day_click_disappears_$did$fromType", System.currentTimeMillis()) }
    }

    fun getPublic7DayClickDisappears(did: String, fromType: String): Boolean {
        return System.currentTimeMillis() - getLong("device_public_7day_click_disappears_$did$fromType") > 1000 * 60 * 60 * 24 || getLong("device_public_7day_click_disappears_$did$fromType") == 0L
    }

    /*** 自定义场景模版 */
    fun setDeviceSettingCustomScenes(did: String, settingCustomScenesList: List<Scenes>): Unit {
        // Each Scenes is turned into JSON and parsed back into a JsonObject, so the stored array
        // holds objects rather than quoted strings. asJsonObject throws if toJson yields a
        // non-object.
        val jsonArray = JsonArray()
        for (i in settingCustomScenesList) {
            jsonArray.add(JsonParser.parseString(i.toJson()).asJsonObject)
        }
        // The whole list replaces the previous array for that did. An empty list is stored as
        // "[]".
        SharedPreferencesUtil.apply { putString("device_setting_custom_scenes_$did", jsonArray.toString()) }
    }

    fun getDeviceSettingCustomScenes(did: String): List<Scenes> {
        val jsonArrayStr = SharedPreferencesUtil.getString("device_setting_custom_scenes_$did")
        // The raw stored JSON is logged before parsing.
        LogUtils.e("jsonArrayStr:$jsonArrayStr")
        val scenesList: MutableList<Scenes> = mutableListOf()
        // An empty string gives an empty list. Otherwise the text must parse as a JSON array, and
        // each element is mapped to Scenes through toObject.
        if (jsonArrayStr.isNotEmpty()) {
            for (i in JsonParser.parseString(jsonArrayStr).asJsonArray) {
                scenesList.add(i.toObject(Scenes::class.java))
            }
        }
        return scenesList
    }

    /**
     * This reads the same key as getDeviceSettingCustomScenes but returns the unparsed JSON text.
     */
    fun getNewsSettingCustomScenes(did: String): String {
        return SharedPreferencesUtil.getString("device_setting_custom_scenes_$did")
    }

    /**
     * 当天不再弹广告
     */
    fun setPublicThatDayClickDisappears(did: String, fromType: String) {
        SharedPreferencesUtil.apply { putLong("device_public_that_day_click_disappears_$did$fromType", System.currentTimeMillis()) }
    }

    fun getPublicThatDayClickDisappears(did: String, fromType: String): Boolean {
        // This uses elapsed time, not the calendar date. A dismissal at 23:00 keeps the result
        // false until 23:00 the next day, not until midnight.
        return System.currentTimeMillis() - getLong("device_public_that_day_click_disappears_$did$fromType") > 1000 * 60 * 60 * 24 || getLong("device_public_that_day_click_disappears_$did$fromType") == 0L
    }

    /**
     * 设备上次是否存在紧急事件
     */
    fun getDeviceHasEmergencyEvent(did: String): Boolean {
        // There is no underscore before did. getDeviceEmergencyEventCount uses the bare prefix as
        // its own app-wide key.
        return SharedPreferencesUtil.getBoolean("device_has_emergency_event$did")
    }

    fun setDeviceHasEmergencyEvent(did: String, isHas: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_has_emergency_event$did", isHas) }
    }

    /** 未过目紧急提醒数量*/
    fun getDeviceEmergencyEventCount(): Int {
        // This is an app-wide counter with no did. The fallback is 0.
        return SharedPreferencesUtil.getInt("device_has_emergency_event", 0)
    }

    fun setDeviceEmergencyEventCount(count: Int) {
        SharedPreferencesUtil.apply { putInt("device_has_emergency_event", count) }
    }

    /**
     * Tag首次红点展示
     */
    fun getTagRedDisplay(did: String, tagId: Int, time: String): Boolean {
        // The key reuses the "device_public_click_disappears_" prefix followed by did, tagId and
        // time with no separators. The fallback here is false, while getPublicClickDisappears uses
        // true.
        return SharedPreferencesUtil.getBoolean("device_public_click_disappears_$did$tagId$time", false)
    }

    fun setTagRedDisplay(did: String, tagId: Int, time: String, state: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_public_click_disappears_$did$tagId$time", state) }
    }

    /**
     *  设备报警是否领取 关闭提醒
     */
    fun setDeviceFreeAlarmStatus(did: String, freeClaim: Boolean) {
        // The key has no underscore before did, and the setter and getter use the same literal.
        SharedPreferencesUtil.apply { putBoolean("device_free_claim_alarm$did", freeClaim) }
    }

    fun getDeviceFreeAlarmStatus(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_free_claim_alarm$did")
    }

    /**
     * The string is stored and returned unchanged per did.
     */
    fun setDeviceDevFcn(did: String, devFcn:String) {
        SharedPreferencesUtil.apply { putString ("device_dev_fcn_$did", devFcn) }
    }

    fun getDeviceDevFcn(did: String):String {
        return SharedPreferencesUtil.getString("device_dev_fcn_$did")
    }

    /**
     * 守护补贴：设备上一次购买时间
     */
    fun setDeviceGuardianLastBuyTime(did: String, time: Long) {
        // The last-buy and expiry times are stored as raw Long values per did. No comparison with
        // the current time happens in this object.
        SharedPreferencesUtil.apply { putLong ("device_guardian_last_buy_time_$did", time) }
    }

    fun getDeviceGuardianLastBuyTime(did: String): Long {
        return SharedPreferencesUtil.getLong("device_guardian_last_buy_time_$did")
    }

    /**
     * 守护补贴：设备守护补贴过期时间
     */
    fun setDeviceGuardianExpiresTime(did: String, time: Long) {
        SharedPreferencesUtil.apply { putLong ("device_guardian_expires_time_$did", time) }
    }

    fun getDeviceGuardianExpiresTime(did: String): Long {
        return SharedPreferencesUtil.getLong("device_guardian_expires_time_$did")
    }

    /** 首页刚分享完成之后检测提醒框  显示一次 */
    fun setAI4MainHintShowDialog(isShow: Boolean) {
        // The three AI-4 hint flags (main, news, setting) are app-wide keys, each written and read
        // independently.
        SharedPreferencesUtil.apply { putBoolean("device_ai_4_main_hint_", isShow) }
    }

    fun getAI4MainHintShowDialog(): Boolean {
        return SharedPreferencesUtil.getBoolean("device_ai_4_main_hint_")
    }

    /** 首页ai警报界面刚分享完成之后检测提醒框 显示一次 */
    fun setAI4NewsHintShowDialog(isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_ai_4_news_hint_", isShow) }
    }

    fun getAI4NewsHintShowDialog(): Boolean {
        return SharedPreferencesUtil.getBoolean("device_ai_4_news_hint_")
    }

    /** 设置界面非用户分享 升级时点击检测接口 显示一次 */
    fun setAI4SettingHintShowDialog(isShow: Boolean) {
        SharedPreferencesUtil.apply { putBoolean("device_ai_4_setting_hint_", isShow) }
    }

    fun getAI4SettingHintShowDialog(): Boolean {
        return SharedPreferencesUtil.getBoolean("device_ai_4_setting_hint_")
    }
    /**
     * 支持mcu声音播放
     */
    fun setDeviceIsSupportWarnActUp(state: String, isApply: Boolean) {
        // The key is app-wide with no did, and isApply is forwarded to putString.
        SharedPreferencesUtil.apply { putString("device_is_support_Warn_Act_Up", state, isApply) }
    }

    fun getDeviceIsSupportWarnActUp(): String {
        return SharedPreferencesUtil.getString("device_is_support_Warn_Act_Up")
    }
    
    /**
     * 添加消息接口呈现视频使用
     */
    fun setAddRepeatNewsEtype(etype: Int) {
        // This is a single app-wide int that each call overwrites. The getter's fallback is 0.
        SharedPreferencesUtil.apply { putInt("add_repeat_news_etype", etype) }
    }

    fun getAddRepeatNewsEtype(): Int {
        return SharedPreferencesUtil.getInt("add_repeat_news_etype", 0)
    }
}
