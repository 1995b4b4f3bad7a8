/*
 * Handles a pick in the video-quality popup: it maps the chosen row to a quality number and stream
 * resolution on the fragment's view model. It also switches AI on the two video panels, updates
 * both quality labels, closes the popup and restarts the live stream. An ultra pick takes a short
 * path of its own. When AI HD is supported, row 0 may instead open an AI web page and roll back to
 * the previous quality if the fragment's service-hint flag is set.
 */
package com.ixroto.live.fragment

import com.belsato.cloudbirds.res.R
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.LiveStreamResolutionPolicy.QUALITY_ULTRA
import ppcs.sdk.cmd.CMD

class VideoQualityPopupListener(
    private val supportsAiHd: Boolean,
    private val fragment: DoubleLiveFragment,
    private val popupMenu: PopupMenu,
    private val menuList: ArrayList<PopupMenu.Menu>
) : PopupMenu.OnItemListener {

    override fun onItem(position: Int, menu: PopupMenu.Menu?) {
        // With AI HD menus, no choice is applied while the view model rejects super resolution;
        // the popup just closes.
        if (supportsAiHd && !fragment.viewMode.canUseLiveSuperResolution) {
            popupMenu.dismiss()
            return
        }
        // The previous quality is saved before any change so that the rollback and the AI checks
        // below can compare against it.
        fragment.lastVideoQuality = fragment.nowVideoQuality
        // quality holds the label text shown at the end, and a rollback may replace it.
        var quality = menu!!.text
        val ultraIndex = menuList.indexOfFirst { it.text == fragment.getString(R.string.ultra_hd) }
        // ultraIndex is -1 when no row carries the ultra label; every branch below uses
        // legacyIndex rather than the raw position.
        val legacyIndex = LiveStreamResolutionPolicy.legacyMenuPosition(position, ultraIndex)
        // An ultra pick skips all AI handling and returns right after restarting the stream.
        if (fragment.viewMode.supportsUltraStream && menu!!.text == fragment.getString(R.string.ultra_hd)) {
            fragment.nowVideoQuality = QUALITY_ULTRA
            fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_ULTRA
            binding.iDevInfo.tvVideoQuality.text = quality
            binding.iHpMenu.tvHpVideoQuality.text = quality
            popupMenu.dismiss()
            fragment.viewMode.nowVideoResolution = fragment.nowVideoQuality
            fragment.viewMode.startLive()
            return
        }
        if (supportsAiHd) {
            // AI is turned off on both panels unless is960Or480 is set and neither the previous
            // quality nor the new row is 2.
            if ((fragment.is960Or480 && (fragment.lastVideoQuality == 2 || legacyIndex == 2)) || !fragment.is960Or480) {
                binding.videoPanelOne.useAiNoAnim = false
                binding.videoPanelTwo.useAiNoAnim = false

                binding.videoPanelOne.useAi(false)
                binding.videoPanelTwo.useAi(false)
            }
            when (legacyIndex) {
                0, 1 -> {
                    fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
                    // Row 0 maps to quality 3 and row 1 to quality 1, both on the high stream.
                    fragment.nowVideoQuality = if (legacyIndex == 0) 3 else 1
                    if (legacyIndex == 0) {
                        // With the service-hint flag set, row 0 hands off to the AI web page
                        // instead of applying quality 3.
                        if (fragment.isAiServiceHint) {
                            WebViewUtil.gotoByAiAlarm(
                                fragment.requireContext(),
                                fragment.viewMode.deviceInfo,
                                "CQ6"
                            )

                            // Fall back to the previous quality and its label
                            fragment.nowVideoQuality = fragment.lastVideoQuality

                            // For example, a previous quality of 2 gives the SD label, while a
                            // previous quality of 3 matches no branch, so the clicked row's text
                            // stays.
                            when (fragment.nowVideoQuality) {
                                1 -> {
                                    quality = fragment.getString(R.string.hd)
                                }
                                2 -> {
                                    quality = fragment.getString(R.string.sd)
                                }
                                4 -> {
                                    quality = fragment.getString(R.string.ultra_hd)
                                }
                            }

                            // The stream resolution follows the restored quality, replacing the
                            // high stream set above.
                            fragment.viewMode.streamResolution = LiveStreamResolutionPolicy.streamResolutionForQuality(fragment.nowVideoQuality)

                            PointUtil.appPoint(
                                fragment.viewMode.deviceInfo,
                                "bj1",
                                "A11",
                                "CQ6",
                                "2"
                            )
                        } else {
                            // Only a move from quality 1 switches AI back on here, without
                            // animation, and logs the two events.
                            if (fragment.lastVideoQuality == 1) {
                                binding.videoPanelOne.useAiNoAnim = true
                                binding.videoPanelTwo.useAiNoAnim = true

                                binding.videoPanelOne.useAi(true)
                                binding.videoPanelTwo.useAi(true)
                                PointUtil.appPoint(
                                    fragment.viewMode.deviceInfo,
                                    "a3",
                                    "S3",
                                    "Q111",
                                    "2"
                                )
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
                    }
                }
                else -> {
                    // Any other row means quality 2 on the middle stream.
                    fragment.nowVideoQuality = 2
                    fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
                }
            }
        } else {
            // Without AI HD, row 0 is high and every other row is middle; quality is the row plus
            // one, so row 1 gives 2.
            if (legacyIndex == 0) {
                fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
            } else {
                fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
            }
            fragment.nowVideoQuality = legacyIndex + 1
        }
        // Both label views get the same text, which may be the rolled-back label.
        binding.iDevInfo.tvVideoQuality.text = quality
        binding.iHpMenu.tvHpVideoQuality.text = quality
        popupMenu.dismiss()
        // The view model's resolution is set before startLive is called.
        fragment.viewMode.nowVideoResolution = fragment.nowVideoQuality
        fragment.viewMode.startLive()
    }

    /**
     * The binding is read from the fragment on each access instead of being held by the listener.
     */
    private val binding get() = fragment.binding
}
