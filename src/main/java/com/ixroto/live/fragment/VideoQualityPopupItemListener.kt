/*
 * Handles a pick in the four-panel quality menu. It saves the previous quality, turns the chosen
 * item into nowVideoQuality and a stream resolution, updates both quality labels, dismisses the
 * popup and usually restarts the live stream. Ultra goes straight to STREAM_ULTRA and returns
 * early. On AI-capable devices AI is switched off on all four panels first and may be switched
 * back on, or the choice undone for the AI service page. Other devices map the position to high or
 * middle.
 */
package com.ixroto.live.fragment

import android.content.res.Configuration
import com.belsato.cloudbirds.res.R
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.LiveStreamResolutionPolicy.QUALITY_ULTRA
import ppcs.sdk.cmd.CMD

/**
 * 统一处理四分屏直播页的画质切换入口。
 *
 * 关键点：
 * - 设备支持超清流时，超清档位走 STREAM_ULTRA；
 * - 其余档位映射到 high/middle 流；
 * - 对开启 AI 超分的设备，再处理 high/middle/AI 的组合切换规则。
 */
private class VideoQualityPopupItemListener(
    private val supportsAiHd: Boolean,
    private val fragment: FourLiveFragment,
    private val popupMenu: PopupMenu,
    private val menuList: ArrayList<PopupMenu.Menu>
) : PopupMenu.OnItemListener {

    override fun onItem(position: Int, menu: PopupMenu.Menu?) {
        // AI-capable devices that cannot use super resolution only close the menu, so quality,
        // labels and stream stay as they were.
        if (supportsAiHd && !fragment.viewMode.canUseLiveSuperResolution) {
            popupMenu.dismiss()
            return
        }

        // The policy receives the ultra item's index, or -1 when no item has the ultra label, and
        // translates the tapped position into the numbering used below.
        val actualPosition = LiveStreamResolutionPolicy.legacyMenuPosition(
            position = position,
            ultraMenuIndex = menuList.indexOfFirst { it.text == fragment.getString(R.string.ultra_hd) }
        )

        // Saved before any change, because the AI branch reads it to choose when panels lose AI,
        // to restore it for the service page, and to turn AI back on from quality 1.
        fragment.lastVideoQuality = fragment.nowVideoQuality
        var videoQuality = menu!!.text

        // Matched by label text, so this path runs whether or not supportsAiHd is true and leaves
        // the AI flags on the panels untouched.
        if (fragment.viewMode.supportsUltraStream && menu!!.text == fragment.getString(R.string.ultra_hd)) {
            fragment.nowVideoQuality = QUALITY_ULTRA
            fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_ULTRA
            fragment.binding.iDevInfo.tvVideoQuality.text = videoQuality
            fragment.binding.iHpMenu.tvHpVideoQuality.text = videoQuality
            popupMenu.dismiss()
            fragment.viewMode.nowVideoResolution = fragment.nowVideoQuality
            fragment.viewMode.startLive()
            return
        }

        if (supportsAiHd) {
            // 切换画质时，需要先关闭 4 个分屏上的 AI 特效。
            if (fragment.is960Or480) {
                // At 960x540 or 480x272 AI stays on unless quality 2 is left or chosen. Last 1
                // with position 0 keeps it, while last 2 or position 2 clears it.
                if (fragment.lastVideoQuality == 2 || actualPosition == 2) {
                    fragment.binding.ipcVideoOne.setUseAiNoAnim(false)
                    fragment.binding.ipcVideoTwo.setUseAiNoAnim(false)
                    fragment.binding.ipcVideoThree.setUseAiNoAnim(false)
                    fragment.binding.ipcVideoFour.setUseAiNoAnim(false)
                    fragment.binding.ipcVideoOne.useAi(false)
                    fragment.binding.ipcVideoTwo.useAi(false)
                    fragment.binding.ipcVideoThree.useAi(false)
                    fragment.binding.ipcVideoFour.useAi(false)
                }
            } else {
                fragment.binding.ipcVideoOne.setUseAiNoAnim(false)
                fragment.binding.ipcVideoTwo.setUseAiNoAnim(false)
                fragment.binding.ipcVideoThree.setUseAiNoAnim(false)
                fragment.binding.ipcVideoFour.setUseAiNoAnim(false)
                fragment.binding.ipcVideoOne.useAi(false)
                fragment.binding.ipcVideoTwo.useAi(false)
                fragment.binding.ipcVideoThree.useAi(false)
                fragment.binding.ipcVideoFour.useAi(false)
            }

            if (actualPosition == 0 || actualPosition == 1) {
                // 位置 0 为 AI 超分档；
                // 若 isAiServiceHint 为真，则打开 AI 服务页面并恢复上一次的画质。
                fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
                // Both positions use the high stream, with position 0 marking quality 3 and
                // position 1 quality 1.
                fragment.nowVideoQuality = if (actualPosition == 0) 3 else 1
                if (actualPosition == 0) {
                    if (fragment.isAiServiceHint) {
                        WebViewUtil.gotoByAiAlarm(
                            fragment.requireContext(),
                            fragment.viewMode.deviceInfo,
                            "CQ6"
                        )
                        // The AI pick is undone while the web page opens instead. Last 2 restores
                        // quality 2, the sd label and the stream the policy gives for 2.
                        fragment.nowVideoQuality = fragment.lastVideoQuality
                        videoQuality = when (fragment.nowVideoQuality) {
                            1 -> fragment.getString(R.string.hd)
                            2 -> fragment.getString(R.string.sd)
                            QUALITY_ULTRA -> fragment.getString(R.string.ultra_hd)
                            else -> videoQuality
                        }
                        fragment.viewMode.streamResolution = (
                            LiveStreamResolutionPolicy.streamResolutionForQuality(fragment.nowVideoQuality)
                        )
                        PointUtil.appPoint(
                            fragment.viewMode.deviceInfo,
                            "bj1",
                            "A11",
                            "CQ6",
                            "2"
                        )
                    } else if (fragment.lastVideoQuality == 1) {
                        // From quality 1 the stream is already high, so AI is switched on at once.
                        // From any other last quality this branch sets no AI flag.
                        fragment.binding.ipcVideoOne.setUseAiNoAnim(true)
                        fragment.binding.ipcVideoTwo.setUseAiNoAnim(true)
                        fragment.binding.ipcVideoThree.setUseAiNoAnim(true)
                        fragment.binding.ipcVideoFour.setUseAiNoAnim(true)
                        fragment.binding.ipcVideoOne.useAi(true)
                        fragment.binding.ipcVideoTwo.useAi(true)
                        fragment.binding.ipcVideoThree.useAi(true)
                        fragment.binding.ipcVideoFour.useAi(true)
                        PointUtil.appPoint(fragment.viewMode.deviceInfo, "a3", "S3", "Q111", "2")
                        PointUtil.appPoint(
                            fragment.viewMode.deviceInfo,
                            "a3",
                            "S3",
                            "Q114",
                            "2",
                            isAiFix = "1",
                            state = "1"
                        )
                    }
                }
            } else {
                // Every position other than 0 and 1 lands on quality 2 and the middle stream.
                fragment.nowVideoQuality = 2
                fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
            }
        } else {
            // 非 AI 设备只区分高码流和中码流。
            if (actualPosition == 0) {
                fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
            } else {
                fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
            }
            // Quality is position + 1, so position 0 gives 1 and position 1 gives 2. Any higher
            // position still uses the middle stream.
            fragment.nowVideoQuality = actualPosition + 1
        }

        // Shows the tapped label, or the restored one when the AI service page took over.
        fragment.binding.iDevInfo.tvVideoQuality.text = videoQuality
        fragment.binding.iHpMenu.tvHpVideoQuality.text = videoQuality
        popupMenu.dismiss()
        // On other device types, or in landscape, the stream always restarts with nowVideoQuality
        // stored just before.
        if (DeviceUtil.isRealFour(fragment.viewMode.deviceInfo.devType)) {
            if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏下只有处于大画面时才立即按新画质重新起流；
                // 小预览态只记录 nowVideoQuality。
                if (fragment.nowVideoPanelIsBig) {
                    fragment.viewMode.nowVideoResolution = fragment.nowVideoQuality
                    fragment.viewMode.startLive()
                }
            } else {
                fragment.viewMode.nowVideoResolution = fragment.nowVideoQuality
                fragment.viewMode.startLive()
            }
        } else {
            fragment.viewMode.nowVideoResolution = fragment.nowVideoQuality
            fragment.viewMode.startLive()
        }
    }
}
