/*
 * Suspending extension that switches the six video views of SixLiveFragment to AI super-resolution
 * when the device and stream size allow it. It first awaits the view model's capability check,
 * then stops if the fragment has no activity, is hidden or the device's AI setting is off. Support
 * for a width, height and channel is cached in AppSettingSp: a cached hit shows the service hint
 * before the SDK init, and a successful init with isAiServiceHint false stores the hit. The SDK
 * callback logs analytics points and turns AI on only for quality 3 or the 480x272 and 960x540
 * sizes.
 */
package com.ixroto.live.fragment

import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.http.PointUtil
import ppcs.sdk.P2pSDK

internal suspend fun SixLiveFragment.initLiveAiSupport(w: Int, h: Int, num: Int) {
    val capability = viewMode.awaitLiveSuperResolutionCapability()
    if (!capability) {
        return
    }
    // Checked after the suspension, since the fragment may have been detached or hidden while
    // waiting.
    if (safeRequireActivity() == null || isHidden) return
    if (!AppSettingSp.getConfigSupportAi(viewMode.deviceInfo.did)) return
    if (AppSettingSp.getConfigSupportAiWHNUM(w, h, howChannel())) {
        initAiServiceHint()
    }
    // The first time the device is seen at quality 1, this event is logged once and the per-device
    // flag is set so later calls skip it.
    if (nowVideoQuality == 1 && !DeviceInfoSp.getDeviceAiFirstInit(viewMode.deviceInfo.did)) {
        PointUtil.appPoint(viewMode.deviceInfo, "a3",
            "S3", "Q112",
            "2")
        DeviceInfoSp.setDeviceAiFirstInit(viewMode.deviceInfo.did, true)
    }
    P2pSDK.initAi(requireContext(), w, h, howChannel(), num) { isSuccess: Boolean, code: Int ->
        if (safeRequireActivity() != null && viewMode.canUseLiveSuperResolution) {
            if (isSuccess) {
                initAiServiceHint()
                if (!isAiServiceHint) {
                    AppSettingSp.setConfigSupportAiWHNUM(w, h, howChannel(), true)
                    if (nowVideoQuality == 3 || (w == 480 && h == 272) || (w == 960 && h == 540)) {
                        // Animate only when switching into the AI quality from another quality
                        val isFirstInit =
                            lastVideoQuality != 3 && (lastVideoQuality == 3 || nowVideoQuality == 3)
                        binding.ipcVideoOne.setUseAiNoAnim(isFirstInit)
                        binding.ipcVideoTwo.setUseAiNoAnim(isFirstInit)
                        binding.ipcVideoThree.setUseAiNoAnim(isFirstInit)
                        binding.ipcVideoFour.setUseAiNoAnim(isFirstInit)
                        binding.ipcVideoFive.setUseAiNoAnim(isFirstInit)
                        binding.ipcVideoSix.setUseAiNoAnim(isFirstInit)

                        binding.ipcVideoOne.useAi(true)
                        binding.ipcVideoTwo.useAi(true)
                        binding.ipcVideoThree.useAi(true)
                        binding.ipcVideoFour.useAi(true)
                        binding.ipcVideoFive.useAi(true)
                        binding.ipcVideoSix.useAi(true)

                        if ((w == 480 && h == 272) || (w == 960 && h == 540)) {
                            // This flag is only ever set here, never cleared; the menu listener
                            // reads it to decide whether leaving AI turns the views off.
                            is960Or480 = true
                        }
                        if (isFirstInit) {
                            PointUtil.appPoint(
                                viewMode.deviceInfo, "a3", "S3", "Q111",
                                "2"
                            )
                        }
                        PointUtil.appPoint(
                            viewMode.deviceInfo, "a3",
                            "S3", "Q114", "2", "", "", "", "", "", "",
                            "1", "", "", "$w" + "x" + "$h",
                            "", "", "", "1"
                        )
                        // The last value is "0" when the SDK code is 0 and "1" for any other code.
                        PointUtil.appPoint(
                            viewMode.deviceInfo, "a3",
                            "S2", "Q29", "3", "", "", "", "", "", "",
                            "1", "", "", "$w" + "x" + "$h",
                            "", "", if (code == 0) "0" else "1"
                        )
                    }
                }
            } else {
                PointUtil.appPoint(
                    viewMode.deviceInfo, "a3",
                    "S3",
                    "Q114", "2", "", "", "",
                    "", "",
                    "", "0", "", "", "$w" + "x" + "$h",
                    "", "", "", "0"
                )
            }
        }
    }
}
