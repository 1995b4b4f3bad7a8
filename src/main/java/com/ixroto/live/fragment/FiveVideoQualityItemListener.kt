/*
 * Handles a choice from the video quality popup of the five-view live fragment. It maps the tapped
 * position to a UI index and updates the fragment's quality fields, the view model's stream
 * resolution and the AI state of the five video views. It then sets both quality labels, closes
 * the popup and restarts the live stream. The ultra HD entry has its own early path when the
 * device supports an ultra stream. With supportAiHD, index 0 means quality 3, index 1 quality 1
 * and any other index quality 2; without it, index 0 is high and others middle.
 */
package com.ixroto.live.fragment

import com.belsato.cloudbirds.res.R
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.LiveStreamResolutionPolicy.QUALITY_ULTRA
import ppcs.sdk.cmd.CMD

class FiveVideoQualityItemListener(
    supportAiHD: Boolean,
    fragment: FiveLiveFragment,
    popupMenu: PopupMenu,
    menuList: ArrayList<PopupMenu.Menu>
) : PopupMenu.OnItemListener {

    private val supportAiHD = supportAiHD
    private val fragment = fragment
    private val popupMenu = popupMenu
    private val menuList = menuList

    override fun onItem(position: Int, menu: PopupMenu.Menu?) {
        // With the AI HD menu shown but super resolution unusable, a tap only closes the popup and
        // no quality field changes.
        if (supportAiHD && !fragment.viewMode.canUseLiveSuperResolution) {
            popupMenu.dismiss()
            return
        }
        // The previous quality is saved before any change. It is needed to restore the choice when
        // the AI service hint redirects, and to decide when AI is switched back on.
        fragment.lastVideoQuality = fragment.nowVideoQuality
        // menu must be non-null; a null menu throws here.
        var videoLevel = menu!!.text
        // The ultra HD entry's position in menuList is passed in, or -1 when the list has no such
        // entry.
        val uiIndex = LiveStreamResolutionPolicy.legacyMenuPosition(
            position,
            menuList.indexOfFirst { it.text == fragment.getString(R.string.ultra_hd) }
        )
        // The ultra path sets its own quality and resolution and restarts the stream itself,
        // skipping all AI handling.
        if (fragment.viewMode.supportsUltraStream && menu!!.text == fragment.getString(R.string.ultra_hd)) {
            fragment.nowVideoQuality = QUALITY_ULTRA
            fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_ULTRA
            fragment.binding.iDevInfo.tvVideoQuality.text = videoLevel
            fragment.binding.iHpMenu.tvHpVideoQuality.text = videoLevel
            popupMenu.dismiss()
            fragment.viewMode.nowVideoResolution = fragment.nowVideoQuality
            fragment.viewMode.startLive()
            return
        }
        if (supportAiHD) {
            // AI is switched off unless the stream is 960x540 or 480x272 and neither the previous
            // quality nor the new index is 2. For example, is960Or480 with last quality 1 and
            // index 0 keeps AI on.
            if ((fragment.is960Or480 && (fragment.lastVideoQuality == 2 || uiIndex == 2)) ||
                !fragment.is960Or480
            ) {
                fragment.binding.ipcVideoOne.setUseAiNoAnim(false)
                fragment.binding.ipcVideoTwo.setUseAiNoAnim(false)
                fragment.binding.ipcVideoThree.setUseAiNoAnim(false)
                fragment.binding.ipcVideoFour.setUseAiNoAnim(false)
                fragment.binding.ipcVideoFive.setUseAiNoAnim(false)

                fragment.binding.ipcVideoOne.useAi(false)
                fragment.binding.ipcVideoTwo.useAi(false)
                fragment.binding.ipcVideoThree.useAi(false)
                fragment.binding.ipcVideoFour.useAi(false)
                fragment.binding.ipcVideoFive.useAi(false)
            }
            // Index 0 becomes quality 3 and index 1 becomes quality 1; both use the high stream.
            if (uiIndex == 0 || uiIndex == 1) {//3 or 1
                fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
                fragment.nowVideoQuality = if (uiIndex == 0) 3 else 1
                if (uiIndex == 0) {
                    // With the service hint active, choosing index 0 opens a web page instead.
                    // Quality, label and resolution revert to the previous choice; for example, a
                    // previous quality of 2 shows the SD label again.
                    if (fragment.isAiServiceHint) { //跳转网页
                        WebViewUtil.gotoByAiAlarm(
                            fragment.requireContext(),
                            fragment.viewMode.deviceInfo,
                            "CQ6"
                        )
                        fragment.nowVideoQuality = fragment.lastVideoQuality
                        videoLevel = when (fragment.nowVideoQuality) {
                            1 -> fragment.getString(R.string.hd)
                            2 -> fragment.getString(R.string.sd)
                            QUALITY_ULTRA -> fragment.getString(R.string.ultra_hd)
                            else -> videoLevel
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
                            "CQ6",
                            "2"
                        )
                    } else {
                        // Only a switch from quality 1 switches AI back on here and records Q111
                        // and Q114. Other previous qualities keep the view state set above.
                        if (fragment.lastVideoQuality == 1) {
                            fragment.binding.ipcVideoOne.setUseAiNoAnim(true)
                            fragment.binding.ipcVideoTwo.setUseAiNoAnim(true)
                            fragment.binding.ipcVideoThree.setUseAiNoAnim(true)
                            fragment.binding.ipcVideoFour.setUseAiNoAnim(true)
                            fragment.binding.ipcVideoFive.setUseAiNoAnim(true)
                            fragment.binding.ipcVideoOne.useAi(true)
                            fragment.binding.ipcVideoTwo.useAi(true)
                            fragment.binding.ipcVideoThree.useAi(true)
                            fragment.binding.ipcVideoFour.useAi(true)
                            fragment.binding.ipcVideoFive.useAi(true)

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
                                "", "", "", "", "", "",
                                "1",
                                "", "", "", "", "", "",
                                "1"
                            ) //支持
                        }
                    }
                }
            } else {
                // Any other index means quality 2 on the middle stream.
                fragment.nowVideoQuality = 2
                fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
            }
        } else {//不支持AIHD  仅支持 高清 标清
            // Here quality is index + 1, so index 0 gives quality 1 on high and index 1 gives
            // quality 2 on middle.
            if (uiIndex == 0) {
                fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
            } else {
                fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
            }
            fragment.nowVideoQuality = uiIndex + 1
        }
        // videoLevel is the tapped text, or the previous quality's label after a service-hint
        // redirect.
        fragment.binding.iDevInfo.tvVideoQuality.text = videoLevel
        fragment.binding.iHpMenu.tvHpVideoQuality.text = videoLevel
        popupMenu.dismiss()

        // The fragment's quality is copied into the view model before startLive, in the same order
        // as the ultra path.
        fragment.viewMode.nowVideoResolution = fragment.nowVideoQuality
        fragment.viewMode.startLive()
    }
}
