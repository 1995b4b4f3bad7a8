/*
 * Decides for each device whether AI alarms, the voice feature and cloud recording are available,
 * either in general or for a given screen. Each check returns false for a null device. With
 * Page.NONE the answer comes from fields of the DeviceInfo itself. For any other page the check
 * reads the hook stored in DeviceInfoSp under the device's did, takes the first list entry whose
 * module parses to the page's value, and returns true only when that entry's own flag is truthy. A
 * missing hook, list, entry or flag gives false.
 */
package com.ixroto.base.utils

import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.asBoolean
import com.ixroto.base.extra.safeToInt

object CommercializationUtil {
    //判断当前设备是否显示AI告警
    fun isHaveAiAlarm(info: DeviceInfo?, page: Page = Page.NONE): Boolean {
        info?.let {
            val deviceHook = DeviceInfoSp.getDeviceHook(info.did)
            when (page) {
                Page.NONE -> {
                    return if (!info.iS4g) true else {
                        val condition = info.iS4g && info.is4gSupportCloud
                        if (condition && (info.simType == 19.toString() || info.simType == 4.toString())) true else false
                    }
                }

                else -> {
                    deviceHook?.list?.let {
                        // Example: LIVE has value 1, so an entry whose module is "1" is used, and
                        // its ifWarn flag decides the result.
                        val findSceneInfo =
                            it.filter { item -> item.module.safeToInt() == page.value }.firstOrNull()
                        findSceneInfo?.let { listInfo ->
                            listInfo.ifWarn?.let { flag ->
                                if (flag.asBoolean()) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    //判断当前小度开关状态
    fun isHaveXiaoDuVoice(info: DeviceInfo?, page: Page = Page.NONE): Boolean {
        info?.let {
            val deviceHook = DeviceInfoSp.getDeviceHook(info.did)
            when (page) {
                Page.NONE -> {
                    return info.isAiVoice
                }

                else -> {
                    deviceHook?.list?.let {
                        val findSceneInfo =
                            it.filter { item -> item.module.safeToInt() == page.value }.firstOrNull()
                        findSceneInfo?.let { listInfo ->
                            listInfo.ifAi?.let { flag ->
                                if (flag.asBoolean()) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    //判断当前设备是否显示云录制
    fun isHaveCsto(info: DeviceInfo?, page: Page = Page.NONE): Boolean {
        info?.let {
            val deviceHook = DeviceInfoSp.getDeviceHook(info.did)
            when (page) {
                Page.NONE -> {
                    return if (!info.iS4g) true else {
                        val condition = info.iS4g && info.is4gSupportCloud
                        if (condition && (info.simType == 19.toString() || info.simType == 4.toString())) true else false
                    }
                }

                else -> {
                    deviceHook?.list?.let {
                        val findSceneInfo =
                            it.filter { item -> item.module.safeToInt() == page.value }.firstOrNull()
                        findSceneInfo?.let { listInfo ->
                            listInfo.ifCsto?.let { flag ->
                                if (flag.asBoolean()) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * value is compared with each hook entry's module after safeToInt. NONE is never looked up in
     * a hook, because NONE takes the DeviceInfo path.
     */
    enum class Page(val value: Int) {
        NONE(0),
        LIVE(1),
        MESSAGE(2),

        /**
         *  实时消息播放页
         */
        MESSAGE_PLAY(3),

        /**
         *  历史视频页
         */
        PLAYBACK(4)
    }
}
