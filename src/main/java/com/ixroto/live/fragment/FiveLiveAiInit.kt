/*
 * Sets up AI enhancement for a live stream of one width and height, after the fragment's view
 * model reports live super-resolution capability. invoke checks that capability, that the fragment
 * is still attached and visible, and the per-device AI setting. It then calls P2pSDK.initAi with
 * the size, channel and duration. The SDK callback checks the fragment and capability again, since
 * state may have changed by the time it runs. On success it stores support for the size and, for
 * the qualifying quality or sizes, turns AI on in all five video views and records events; on
 * failure it records an unsupported event.
 */
package com.ixroto.live.fragment

import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.http.PointUtil
import kotlinx.coroutines.CoroutineScope
import ppcs.sdk.P2pSDK

internal class FiveLiveAiInit(
    private val fragment: FiveLiveFragment,
    private val width: Int,
    private val height: Int,
    private val duration: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the view model answers. Any failed check in this group ends invoke with
        // nothing changed and no SDK call.
        val ranSuperResolution = fragment.viewMode.awaitLiveSuperResolutionCapability()
        if (!ranSuperResolution || fragment.safeRequireActivity() == null || fragment.isHidden) {
            return
        }
        if (!AppSettingSp.getConfigSupportAi(fragment.viewMode.deviceInfo.did)) {
            return
        }
        // When this stored check for the size passes, the service hint is set up before the SDK
        // call, as well as again on success.
        if (AppSettingSp.getConfigSupportAiWHNUM(width, height, 5)) {
            fragment.initAiServiceHint()
        }
        // Q112 is recorded only the first time quality 1 is active for this device; the flag
        // stored right after keeps it from repeating.
        if (fragment.nowVideoQuality == 1 && !DeviceInfoSp.getDeviceAiFirstInit(fragment.viewMode.deviceInfo.did)) {
            PointUtil.appPoint(
                fragment.viewMode.deviceInfo,
                "a3",
                "S3",
                "Q112",
                "2"
            )
            DeviceInfoSp.setDeviceAiFirstInit(fragment.viewMode.deviceInfo.did, true)
        }
        P2pSDK.initAi(
            fragment.requireContext(),
            width,
            height,
            fragment.howChannel(),
            duration
        ) { success, errorPNS_AI ->
            if (fragment.safeRequireActivity() == null || !fragment.viewMode.canUseLiveSuperResolution) {
                return@initAi
            }
            if (success) {
                fragment.initAiServiceHint()
                // If isAiServiceHint is true after the hint setup, the success path stops here: no
                // support is stored and AI stays off.
                if (!fragment.isAiServiceHint) {
                    AppSettingSp.setConfigSupportAiWHNUM(
                        width,
                        height,
                        fragment.howChannel(),
                        true
                    ) //添加当前分辨率支持的状态
                    // Support for the size is stored even when this test fails. For example,
                    // 1280x720 at quality 1 is marked as supported but the views keep AI off.
                    if (fragment.nowVideoQuality == 3 || (width == 480 && height == 272) || (width == 960 && height == 540)) {
                        // Reduces to lastVideoQuality != 3 and nowVideoQuality == 3, so it is true
                        // only when switching into quality 3. Last 1 and now 3 gives true; last 3
                        // and now 3 gives false.
                        val useAiAnim = fragment.lastVideoQuality != 3 &&
                                (fragment.lastVideoQuality == 3 || fragment.nowVideoQuality == 3)
                        fragment.binding.ipcVideoOne.setUseAiNoAnim(useAiAnim)
                        fragment.binding.ipcVideoTwo.setUseAiNoAnim(useAiAnim)
                        fragment.binding.ipcVideoThree.setUseAiNoAnim(useAiAnim)
                        fragment.binding.ipcVideoFour.setUseAiNoAnim(useAiAnim)
                        fragment.binding.ipcVideoFive.setUseAiNoAnim(useAiAnim)
                        fragment.binding.ipcVideoOne.useAi(true)
                        fragment.binding.ipcVideoTwo.useAi(true)
                        fragment.binding.ipcVideoThree.useAi(true)
                        fragment.binding.ipcVideoFour.useAi(true)
                        fragment.binding.ipcVideoFive.useAi(true)
                        // is960Or480 is read by FiveVideoQualityItemListener to decide whether AI
                        // stays on when the quality changes.
                        if ((width == 480 && height == 272) || (width == 960 && height == 540)) {
                            fragment.is960Or480 = true
                        }
                        if (useAiAnim) {
                            PointUtil.appPoint(
                                fragment.viewMode.deviceInfo,
                                "a3",
                                "S3",
                                "Q111",
                                "2",
                            )
                        }
                        PointUtil.appPoint(
                            fragment.viewMode.deviceInfo,
                            "a3",
                            "S3",
                            "Q114",
                            "2",
                            "", "", "", "", "", "",
                            "1",
                            "", "",
                            "${width}x$height",
                            "", "", "",
                            "1"
                        ) //支持

                        PointUtil.appPoint(
                            fragment.viewMode.deviceInfo,
                            "a3",
                            "S2",
                            "Q29",
                            "3",
                            "", "", "", "", "", "",
                            "1",
                            "", "",
                            "${width}x$height",
                            "", "",
                            if (errorPNS_AI == 0) "0" else "1"
                        )
                    }
                }
            } else {
                // Failure sends "0" in the two fields where the success event sends "1".
                PointUtil.appPoint(
                    fragment.viewMode.deviceInfo,
                    "a3",
                    "S3",
                    "Q114",
                    "2",
                    "", "", "", "", "", "",
                    "0",
                    "", "",
                    "${width}x$height",
                    "", "", "",
                    "0"
                ) //不支持
            }
        }
    }
}
