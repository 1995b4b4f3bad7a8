/*
 * This fragment extension waits for the view model to report super-resolution capability and
 * checks the stored AI support flags. It logs a one-time first-use event and then asks the P2P SDK
 * to start AI processing for the stream. The SDK callback carries the rest: on success it may
 * switch AI on for both video panels and log events, and on failure it logs a failed state.
 * Because of the capability await, it must be called from a coroutine.
 */
package com.ixroto.live.fragment

import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.http.PointUtil
import ppcs.sdk.P2pSDK

/** Initializes AI super resolution for the live stream of size [w] x [h] once the capability is confirmed. */
internal suspend fun DoubleLiveFragment.initAiSuperResolution(w: Int, h: Int, duration: Int) {
        // It returns early when the capability is missing, the activity is gone or the fragment is
        // hidden.
        if (!viewMode.awaitLiveSuperResolutionCapability() || safeRequireActivity() == null || isHidden) {
            return
        }

        val supportAi = AppSettingSp.getConfigSupportAi(viewMode.deviceInfo.did)
        if (!supportAi) {
            return
        }

        // If support was already stored for this width, height and howChannel() value, the service
        // hint appears before the SDK answers.
        val supportAiWHNUM =
            AppSettingSp.getConfigSupportAiWHNUM(w, h, howChannel())
        if (supportAiWHNUM) {
            initAiServiceHint()
        }

        // The event is logged only the first time quality 1 is seen for this device; the flag
        // saved afterwards keeps it one-shot.
        if (nowVideoQuality == 1 && !DeviceInfoSp.getDeviceAiFirstInit(viewMode.deviceInfo.did)) {
            PointUtil.appPoint(
                viewMode.deviceInfo,
                "a3",
                "S3",
                "Q112",
                "2"
            )
            DeviceInfoSp.setDeviceAiFirstInit(viewMode.deviceInfo.did, true)
        }

        P2pSDK.initAi(requireContext(), w, h, howChannel(), duration) { ret, aiLockStat ->
            if (safeRequireActivity() == null || !viewMode.canUseLiveSuperResolution) {
                return@initAi
            }
            if (ret) {
                initAiServiceHint()

                // With no service hint showing, this size is stored as supported so that later
                // calls show the hint early.
                if (!isAiServiceHint) {
                    AppSettingSp.setConfigSupportAiWHNUM(w, h, howChannel(), true)
                    if (nowVideoQuality == 3 || (w == 480 && h == 272) || (w == 960 && h == 540)) {
                        //高清
                        val firstIn = lastVideoQuality != 3 && (lastVideoQuality == 3 || nowVideoQuality == 3)

                        binding.videoPanelOne.useAiNoAnim = firstIn
                        binding.videoPanelTwo.useAiNoAnim = firstIn

                        binding.videoPanelOne.useAi(true, nowVideoQuality == 3)
                        binding.videoPanelTwo.useAi(true, nowVideoQuality == 3)

                        if (w == 480 && h == 272 || (w == 960 && h == 540)) {
                            is960Or480 = true
                        }
                        if (firstIn) {
                            //首次进入高清
                            PointUtil.appPoint(viewMode.deviceInfo, "a3", "S3", "Q111", "2")
                        }
                        PointUtil.appPoint(viewMode.deviceInfo, "a3", "S3", "Q114", "2", isAiFix = "1", resolution = "${w}x${h}", state = "1")
                        // modelType is "0" only when aiLockStat is 0; any other value gives "1".
                        PointUtil.appPoint(viewMode.deviceInfo, "a3", "S2", "Q29", "3", isAiFix = "1", resolution = "" + "${w}x${h}" + "", modelType = if (aiLockStat == 0) "0" else "1")
                    }
                }
            } else {
                // A failed SDK init only logs a failed state and leaves the panels unchanged.
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "S3", "Q114", "2", isAiFix = "0", resolution = "${w}x${h}", state = "0")
            }
        }
    }
