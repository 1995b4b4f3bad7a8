/*
 * Enables AI super resolution for a w×h live stream on the four-panel view. After a suspending
 * capability check and the per-device setting, a stored per-resolution success flag may show the
 * service hint early. P2pSDK.initAi answers in a callback that stores the success flag, switches
 * all four panels to AI for quality 3 or the two listed sizes, and reports events. A failure
 * reports one event.
 */
package com.ixroto.live.fragment

import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.http.PointUtil
import ppcs.sdk.P2pSDK

internal suspend fun FourLiveFragment.initAiIfSupported(w: Int, h: Int, duration: Int) {
    // 查询当前设备型号是否支持AI超分
    val isSupportAi = viewMode.awaitLiveSuperResolutionCapability()
    // Checked after the suspend call, since the activity may be gone or the fragment hidden by the
    // time the capability returns.
    if (!isSupportAi || safeRequireActivity() == null || isHidden) return
    if (!AppSettingSp.getConfigSupportAi(viewMode.deviceInfo.did)) return
    // 当前通道在该分辨率下此前已成功启用过 AI 超分
    val isHint = AppSettingSp.getConfigSupportAiWHNUM(w, h, howChannel())
    if (isHint) initAiServiceHint()
    // Fires once per device id, and only when the current quality is 1, because the stored flag is
    // set right after the event.
    if (nowVideoQuality == 1 && !DeviceInfoSp.getDeviceAiFirstInit(viewMode.deviceInfo.did)) {
        PointUtil.appPoint(viewMode.deviceInfo, "a3", "S3", "Q112", "2")
        DeviceInfoSp.setDeviceAiFirstInit(viewMode.deviceInfo.did, true)
    }
    P2pSDK.initAi(requireContext(), w, h, howChannel(), duration) { code, ret ->
        if (safeRequireActivity() == null || !viewMode.canUseLiveSuperResolution) return@initAi
        if (code) {
            initAiServiceHint()
            if (!isAiServiceHint) {
                AppSettingSp.setConfigSupportAiWHNUM(w, h, howChannel(), true)
                if (nowVideoQuality == 3 || (w == 480 && h == 272) || (w == 960 && h == 540)) {
                    // Equals lastVideoQuality != 3 && nowVideoQuality == 3. Last 1 and now 3 give
                    // true, last 3 and now 3 give false, and now 1 at 960x540 gives false.
                    val useAiNoAnim = (lastVideoQuality != 3) && (lastVideoQuality == 3 || nowVideoQuality == 3)
                    binding.ipcVideoOne.setUseAiNoAnim(useAiNoAnim)
                    binding.ipcVideoTwo.setUseAiNoAnim(useAiNoAnim)
                    binding.ipcVideoThree.setUseAiNoAnim(useAiNoAnim)
                    binding.ipcVideoFour.setUseAiNoAnim(useAiNoAnim)
                    binding.ipcVideoOne.useAi(true)
                    binding.ipcVideoTwo.useAi(true)
                    binding.ipcVideoThree.useAi(true)
                    binding.ipcVideoFour.useAi(true)
                    // Read by the quality menu listener to decide whether switching quality must
                    // turn AI off.
                    if ((w == 480 && h == 272) || (w == 960 && h == 540)) is960Or480 = true
                    if (useAiNoAnim) PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "a3",
                        "S3",
                        "Q111",
                        "2"
                    )
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "a3",
                        "S3",
                        "Q114",
                        "2",
                        isAiFix = "1",
                        resolution = "${w}x$h",
                        state = "1"
                    )
                    // Its last argument is "0" when ret is 0 and "1" otherwise.
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "a3",
                        "S2",
                        "Q29",
                        "3",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "1",
                        "",
                        "",
                        "${w}x$h",
                        "",
                        "",
                        if (ret == 0) "0" else "1"
                    )
                }
            }
        } else {
            PointUtil.appPoint(
                viewMode.deviceInfo,
                "a3",
                "S3",
                "Q114",
                "2",
                isAiFix = "0",
                resolution = "${w}x$h",
                state = "0"
            )
        }
    }
}
