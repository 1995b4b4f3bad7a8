/*
 * Handles a pick in the live video-quality popup. It turns the picked position into a legacy
 * position, chooses the stream resolution and the fragment's quality code, and switches the
 * panel's AI mode. It then updates both quality labels, closes the popup and restarts the live
 * stream. There are three paths: the ultra entry on a device with an ultra stream, the AI-HD menu,
 * and the plain menu. `lastVideoQuality` must be saved before any change, and `nowVideoResolution`
 * is set only after the quality is final and before `startLive`.
 */
package com.ixroto.live.fragment

import com.belsato.cloudbirds.res.R
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.LiveStreamResolutionPolicy.QUALITY_ULTRA

import ppcs.sdk.cmd.CMD

internal class SingleVideoQualityItemListener(
    private val supportsAiHd: Boolean,
    private val fragment: SingleLiveFragment,
    private val popupMenu: PopupMenu,
    private val menuList: ArrayList<PopupMenu.Menu>,
) : PopupMenu.OnItemListener {
    override fun onItem(p: Int, menu: PopupMenu.Menu?) {
        // On an AI-HD menu without permission for super-resolution, the pick is dropped: the popup
        // closes and neither quality nor stream changes.
        if (supportsAiHd && !fragment.viewMode.canUseLiveSuperResolution) {
            popupMenu.dismiss()
            return
        }
        // Saved first because the AI on/off checks and the service-hint revert below compare
        // against the previous quality.
        fragment.lastVideoQuality = fragment.nowVideoQuality
        var hp = p
        // `menu` must be non-null, or `!!` throws.
        var s = menu!!.text
        // `indexOfFirst` gives -1 when the list has no ultra HD entry.
        hp = LiveStreamResolutionPolicy.legacyMenuPosition(
            position = hp,
            ultraMenuIndex = menuList.indexOfFirst { it.text == fragment.getString(R.string.ultra_hd) },
        )
        if (!fragment.viewMode.supportsUltraStream || menu!!.text != fragment.getString(R.string.ultra_hd)) {
            if (supportsAiHd) {
                // AI is turned off unless the stream is 960/480-sized and neither the previous
                // quality nor the new position is 2. For example, with `is960Or480` true, last
                // quality 1 and position 0, AI stays on.
                if ((fragment.is960Or480 && (fragment.lastVideoQuality == 2 || hp == 2)) || !fragment.is960Or480) {
                    fragment.binding.ipcVideoPanel.setUseAiNoAnim(false)
                    fragment.binding.ipcVideoPanel.useAi(false)
                }
                if (hp == 0 || hp == 1) {
                    //设置选择分辨率
                    fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
                    // On the AI menu, position 0 maps to quality 3 and position 1 to quality 1.
                    // Any other position falls to the else branch with quality 2.
                    fragment.nowVideoQuality = if (hp == 0) 3 else 1

                    //判断是否是AI超分服务点进来的
                    if (hp == 0) {
                        if (fragment.isAiServiceHint) {
                            WebViewUtil.gotoByAiAlarm(fragment.requireContext(), fragment.viewMode.deviceInfo, "26")
                            // The pick is reverted: the label text comes back from the old
                            // quality, and the stream resolution is recomputed from it by
                            // `LiveStreamResolutionPolicy`.
                            fragment.nowVideoQuality = fragment.lastVideoQuality
                            s = when (fragment.nowVideoQuality) {
                                1 -> {
                                    fragment.getString(R.string.hd)
                                }

                                2 -> {
                                    fragment.getString(R.string.sd)
                                }

                                4 -> {
                                    fragment.getString(R.string.ultra_hd)
                                }

                                else -> {
                                    s
                                }
                            }
                            //重新配置超分显示
                            fragment.viewMode.streamResolution = (
                                LiveStreamResolutionPolicy.streamResolutionForQuality(fragment.nowVideoQuality)
                            )
                            //26 错误上报
                            PointUtil.appPoint(
                                fragment.viewMode.deviceInfo,
                                "bj1",
                                "A11",
                                "CQ6",
                                "2", /*执行*/
                            )
                        } else {
                            // AI is turned back on, with animation, only when coming from quality
                            // 1. From other qualities, quality 3 is set without re-enabling AI
                            // here.
                            if (fragment.lastVideoQuality == 1) {
                                fragment.binding.ipcVideoPanel.setUseAiNoAnim(true)
                                fragment.binding.ipcVideoPanel.useAi(true)
                                PointUtil.appPoint(
                                    fragment.viewMode.deviceInfo,
                                    "a3", /*视频页*/
                                    "S3", /*画质检测*/
                                    "Q111", /*角标AI弹框事件显示*/
                                    "2", /*执行*/
                                )
                                PointUtil.appPoint(
                                    fragment.viewMode.deviceInfo,
                                    "a3", /*视频页*/
                                    "S3", /*画质检测*/
                                    "Q114",
                                    "2",
                                    isAiFix = "1"/*是否打开*/,
                                    state = "1",
                                )
                            }
                        }
                    }
                } else {
                    //设置选择分辨率
                    fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
                    fragment.nowVideoQuality = 2
                }
            } else {
                if (hp == 0) {
                    fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
                } else {
                    fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
                }
                // Plain menu: position 0 gives quality 1 with the high stream, position 1 gives
                // quality 2 with the middle stream, and any higher position also gets the middle
                // stream.
                fragment.nowVideoQuality = hp + 1
            }
        } else {
            // The ultra path leaves the AI panel state unchanged.
            fragment.nowVideoQuality = QUALITY_ULTRA
            //设置选择分辨率
            fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_ULTRA
        }
        // `s` is either the picked menu text or the text restored by the service-hint revert.
        fragment.binding.iDevInfo.tvVideoQuality.text = s
        fragment.binding.iHpMenu.tvHpVideoQuality.text = s

        popupMenu.dismiss()

        // Copied to the view model before `startLive` so the restarted stream uses the final
        // quality.
        fragment.viewMode.nowVideoResolution = fragment.nowVideoQuality
        //开始直播
        fragment.viewMode.startLive()
    }
}
