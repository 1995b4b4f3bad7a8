/*
 * Checks whether live super-resolution can be used and, if so, asks P2pSDK to start AI for the
 * stream's width, height and channel count. The SDK callback switches the three video panels to
 * the AI display, caches that this width, height and channel combination is supported, and logs
 * usage points. It reads and writes fragment state shared with the quality menu listener:
 * nowVideoQuality, lastVideoQuality, is960Or480 and isAiServiceHint. The capability wait happens
 * first; everything after it runs only while the fragment still has an activity and is not hidden.
 */
package com.ixroto.live.fragment

import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.http.PointUtil

import ppcs.sdk.P2pSDK

/** Requests SDK AI capacity and advances the UI only if this Fragment is still attached. */
internal suspend fun ThreeLiveFragment.checkLiveSuperResolution(w: Int, h: Int, duration: Int) {
    // Suspends until the view model reports capability; if it is false, nothing else runs,
    // including the SDK call.
    if (!viewMode.awaitLiveSuperResolutionCapability()) return
    if (safeRequireActivity() != null && !isHidden) {
        // The per-device AI flag gates the whole path, so a device without it never reaches
        // initAi.
        if (AppSettingSp.getConfigSupportAi(viewMode.deviceInfo.did)) {
            // A combination already cached as supported shows the hint at once, before the SDK
            // answers.
            if (AppSettingSp.getConfigSupportAiWHNUM(w, h, howChannel())) {
                initAiServiceHint()
            }
            if (nowVideoQuality == 1) {
                // Report the first AI initialisation of this device only once
                if (!DeviceInfoSp.getDeviceAiFirstInit(viewMode.deviceInfo.did)) {
                    PointUtil.appPoint(viewMode.deviceInfo, "a3", "S3", "Q112", "2")
                    DeviceInfoSp.setDeviceAiFirstInit(viewMode.deviceInfo.did, true)
                }
            }
            // The callback can arrive after the fragment detaches or after super-resolution is
            // turned off, so both are checked again first.
            P2pSDK.initAi(requireContext(), w, h, howChannel(), duration) { ai, id ->
                if (safeRequireActivity() == null || !viewMode.canUseLiveSuperResolution) return@initAi
                if (ai) {
                    initAiServiceHint()
                    // Only when no AI service hint is flagged is the combination cached and AI
                    // enabled; otherwise the callback does nothing more.
                    if (!isAiServiceHint) {
                        AppSettingSp.setConfigSupportAiWHNUM(w, h, howChannel(), true)
                        // AI is shown for AI HD (quality 3) or for 480x272 and 960x540 streams;
                        // for example, HD at 1920x1080 is cached but gets no AI display.
                        if (nowVideoQuality == 3 || w == 480 && h == 272 || w == 960 && h == 540) {
                            // This reduces to lastVideoQuality != 3 && nowVideoQuality == 3: last
                            // 1 and now 3 gives true, last 3 and now 3 gives false.
                            val notAnim: Boolean =
                                if (lastVideoQuality != 3 && (lastVideoQuality == 3 || nowVideoQuality == 3)) true else false
                            binding.videoPanelOne.setUseAiNoAnim(notAnim)
                            binding.videoPanelTwo.setUseAiNoAnim(notAnim)
                            binding.videoPanelThree.setUseAiNoAnim(notAnim)

                            binding.videoPanelOne.useAi(true)
                            binding.videoPanelTwo.useAi(true)
                            binding.videoPanelThree.useAi(true)

                            if (w == 480 && h == 272 || w == 960 && h == 540) {
                                // The quality listener reads this flag to decide whether changing
                                // quality clears the AI display.
                                is960Or480 = true
                            }
                            if (notAnim) {
                                PointUtil.appPoint(
                                    viewMode.deviceInfo,
                                    "a3",
                                    "S3",
                                    "Q111",
                                    "2"
                                )
                            }
//                                Use point
                            PointUtil.appPoint(
                                viewMode.deviceInfo,
                                "a3",
                                "S3",
                                "Q114",
                                "2",
                                resolution = "${w}x$h",
                                isAiFix = "1",
                                state = "1"
                            )
//                                    AI use history points
                            PointUtil.appPoint(
                                viewMode.deviceInfo,
                                "a3",
                                "S2",
                                "Q29",
                                "3",
                                resolution = "${w}x$h",
                                modelType = if (id == -0) "0" else "1",
                                isAiFix = "1"
                            )
                        }
                    }
                } else {
                    // When the SDK reports no AI, only a point with state 0 is logged, and the
                    // panels are left as they were.
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "a3",
                        "S3",
                        "Q114",
                        "2",
                        resolution = "${w}x$h",
                        isAiFix = "0",
                        state = "0"
                    )
                }
            }
        }
    }
}
