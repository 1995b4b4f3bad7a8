/*
 * Handles a pick in the live video quality popup of SixLiveFragment, turning it into a quality
 * number and a stream resolution on the view model and restarting the live stream. The raw
 * position is first mapped through LiveStreamResolutionPolicy.legacyMenuPosition, using where the
 * ultra HD entry sits. Ultra HD returns early; otherwise, with AI HD support, position 0 means AI
 * quality 3, position 1 means HD quality 1 and anything else means SD quality 2. Without AI HD
 * support, the quality is the position plus one. Both quality labels are then updated, and the
 * stream restarts in landscape, or in portrait only while the video panel is big.
 */
package com.ixroto.live.fragment

import android.content.res.Configuration
import com.belsato.cloudbirds.res.R
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.LiveStreamResolutionPolicy.QUALITY_ULTRA
import ppcs.sdk.cmd.CMD

class VideoQualityMenuItemListener(
    private val supportsAiHd: Boolean,
    private val fragment: SixLiveFragment,
    private val popupMenu: PopupMenu,
    private val menuList: ArrayList<PopupMenu.Menu>
) : PopupMenu.OnItemListener {
    override fun onItem(position: Int, menu: PopupMenu.Menu?) {
        // When AI HD is offered but super-resolution cannot be used now, the menu just closes and
        // nothing changes.
        if (supportsAiHd && !fragment.viewMode.canUseLiveSuperResolution) {
            popupMenu.dismiss()
            return
        }
        // The previous quality is saved before any change, because later branches compare against
        // it and restore it when the AI pick is rejected.
        fragment.lastVideoQuality = fragment.nowVideoQuality
        // This label is written to both quality views at the end, and is replaced when the AI pick
        // is turned back.
        var nowResolution: String? = menu!!.text
        // Index of the ultra HD entry in the menu, -1 when absent
        var ultraPosition = -1
        // Matching is by the localized label text, and the first matching entry wins.
        for ((index, item) in menuList.withIndex()) {
            if (item.text == fragment.getString(R.string.ultra_hd)) {
                ultraPosition = index
                break
            }
        }
        val resolutionPosition = LiveStreamResolutionPolicy.legacyMenuPosition(position, ultraPosition)
        // The ultra pick sets ultra quality and restarts at once, whatever the orientation or
        // panel size, and skips all AI view changes.
        if (fragment.viewMode.supportsUltraStream && menu!!.text == fragment.getString(R.string.ultra_hd)) {
            fragment.nowVideoQuality = QUALITY_ULTRA
            fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_ULTRA
            fragment.binding.iDevInfo.tvVideoQuality.text = nowResolution
            fragment.binding.iHpMenu.tvHpVideoQuality.text = nowResolution

            popupMenu.dismiss()
            fragment.viewMode.nowVideoResolution = fragment.nowVideoQuality
            fragment.viewMode.startLive()
            return
        }

        if (supportsAiHd) {
            // AI is turned off on views one to four unless is960Or480 is set and neither the
            // previous quality nor the new position is 2; for example, with the flag set, last
            // quality 1 and position 1, AI stays on.
            if ((fragment.is960Or480 && (fragment.lastVideoQuality == 2 || resolutionPosition == 2)) || !fragment.is960Or480) {
                fragment.binding.ipcVideoOne.setUseAiNoAnim(false)
                fragment.binding.ipcVideoTwo.setUseAiNoAnim(false)
                fragment.binding.ipcVideoThree.setUseAiNoAnim(false)
                fragment.binding.ipcVideoFour.setUseAiNoAnim(false)

                fragment.binding.ipcVideoOne.useAi(false)
                fragment.binding.ipcVideoTwo.useAi(false)
                fragment.binding.ipcVideoThree.useAi(false)
                fragment.binding.ipcVideoFour.useAi(false)
            }
            when (resolutionPosition) {
                0, 1 -> {
                    fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
                    // Position 0 gives AI quality 3 and position 1 gives HD quality 1; both use
                    // the high stream.
                    fragment.nowVideoQuality = if (resolutionPosition == 0) 3 else 1
                    if (resolutionPosition == 0) {
                        // With the service hint active, the AI pick is not applied: a web page
                        // opens, and the previous quality, label and resolution are restored. For
                        // example, a previous quality of 2 brings back the SD label and the
                        // resolution for quality 2.
                        if (fragment.isAiServiceHint) {
                            WebViewUtil.gotoByAiAlarm(fragment.requireContext(), fragment.viewMode.deviceInfo, "CQ6")
                            fragment.nowVideoQuality = fragment.lastVideoQuality
                            nowResolution = when (fragment.nowVideoQuality) {
                                1 -> fragment.getString(R.string.hd)
                                2 -> fragment.getString(R.string.sd)
                                QUALITY_ULTRA -> fragment.getString(R.string.ultra_hd)
                                else -> nowResolution
                            }
                            fragment.viewMode.streamResolution = (
                                LiveStreamResolutionPolicy.streamResolutionForQuality(
                                    fragment.nowVideoQuality
                                )
                            )
                            PointUtil.appPoint(
                                fragment.viewMode.deviceInfo,
                                "bj1",
                                "A11",
                                "CQ6", "2"
                            )
                        } else {
                            // AI is switched back on right away only when coming from HD quality
                            // 1, which uses the same high stream; from other qualities the views
                            // are left as they are.
                            if (fragment.lastVideoQuality == 1) {
                                fragment.binding.ipcVideoOne.setUseAiNoAnim(true)
                                fragment.binding.ipcVideoTwo.setUseAiNoAnim(true)
                                fragment.binding.ipcVideoThree.setUseAiNoAnim(true)
                                fragment.binding.ipcVideoFour.setUseAiNoAnim(true)

                                fragment.binding.ipcVideoOne.useAi(true)
                                fragment.binding.ipcVideoTwo.useAi(true)
                                fragment.binding.ipcVideoThree.useAi(true)
                                fragment.binding.ipcVideoFour.useAi(true)

                                PointUtil.appPoint(
                                    fragment.viewMode.deviceInfo, "a3", "S3", "Q111",
                                    "2"
                                )
                                PointUtil.appPoint(
                                    fragment.viewMode.deviceInfo, "a3",
                                    "S3", "Q114", "2", "", "", "", "", "", "",
                                    "1", "", "", "", "", "", "", "1"
                                )
                            }
                        }
                    }
                }

                else -> {
                    fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
                    fragment.nowVideoQuality = 2
                }
            }
        } else {
            // For example, position 1 selects the middle stream and quality 2.
            if (resolutionPosition == 0) {
                fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
            } else {
                fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
            }
            fragment.nowVideoQuality = resolutionPosition + 1
        }

        fragment.binding.iDevInfo.tvVideoQuality.text = nowResolution
        fragment.binding.iHpMenu.tvHpVideoQuality.text = nowResolution

        popupMenu.dismiss()
        if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait with a small panel, the new quality stays only on the fragment, and the
            // view model's resolution is not updated and the stream is not restarted.
            if (fragment.nowVideoPanelIsBig) {
                fragment.viewMode.nowVideoResolution = fragment.nowVideoQuality
                fragment.viewMode.startLive()
            }
        } else {
            fragment.viewMode.nowVideoResolution = fragment.nowVideoQuality
            fragment.viewMode.startLive()
        }
    }
}
