/*
 * Sets up AI super-resolution for one live stream size and reacts to the SDK's answer. It first
 * waits for the device's super-resolution capability and returns early if that is missing, the
 * activity is gone, or the fragment is hidden. It then asks `P2pSDK.initAi` to start and handles
 * the result in its callback. On success it stores the size as AI-capable and, for quality 3 or
 * the 480x272 and 960x540 sizes, turns on the video panel's AI mode and reports analytics points.
 * It reads and writes the fragment's `nowVideoQuality`, `lastVideoQuality`, `is960Or480` and
 * `isAiServiceHint`.
 */
package com.ixroto.live.fragment

import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.http.PointUtil

import ppcs.sdk.P2pSDK

internal suspend fun SingleLiveFragment.initAiSuperResolution(windth: Int, height: Int, timeOut: Int) {
    // The capability wait runs before the activity and hidden checks, so those checks see the
    // fragment's state after any suspension.
    if (!viewMode.awaitLiveSuperResolutionCapability() || safeRequireActivity() == null || isHidden) return
    if (AppSettingSp.getConfigSupportAi(viewMode.deviceInfo.did)) {
        // A size already stored as supported by a past successful callback shows the service hint
        // before the SDK call.
        if (AppSettingSp.getConfigSupportAiWHNUM(windth, height, 1)) {
            initAiServiceHint()
        }
        if (nowVideoQuality == 1) {
            // The per-device first-init flag limits the Q112 point to one report per device, and
            // only when the current quality is 1.
            if (!DeviceInfoSp.getDeviceAiFirstInit(viewMode.deviceInfo.did)) {
                PointUtil.appPoint(
                    viewMode.deviceInfo,
                    "a3", /*视频页*/
                    "S3", /*画质检测*/
                    "Q112", /*进入设备视频默认进入720P*/
                    "2", /*执行任务*/
                )
                DeviceInfoSp.setDeviceAiFirstInit(viewMode.deviceInfo.did, true)
            }
        }

        // The callback can arrive after the fragment has lost its activity or after
        // super-resolution stopped being allowed, so both are checked again before anything is
        // touched.
        P2pSDK.initAi(requireContext(), windth, height, 1, timeOut) { ret, functype ->
            if (safeRequireActivity() == null) return@initAi
            if (!viewMode.canUseLiveSuperResolution) return@initAi
            if (ret) {
                initAiServiceHint()
                // When the service hint is active, the size is not stored and AI is not turned on.
                if (isAiServiceHint) return@initAi

                AppSettingSp.setConfigSupportAiWHNUM(windth, height, 1, true)
                //进入自动使用AI超分
                if (nowVideoQuality == 3 || (windth == 480 && height == 272) || (windth == 960 && height == 540)) {
                    var anim = false
                    // This reduces to "last quality is not 3 and current is 3": last 1, now 3
                    // gives true; a 960x540 stream at quality 1 gives false.
                    if (lastVideoQuality != 3 && ((lastVideoQuality == 3) || (nowVideoQuality == 3))) {
                        anim = true
                    }
                    binding.ipcVideoPanel.setUseAiNoAnim(anim)
                    binding.ipcVideoPanel.useAi(true, nowVideoQuality == 3)
                    // `SingleVideoQualityItemListener` reads this flag to decide whether a later
                    // quality pick turns AI off.
                    if ((windth == 480 && height == 272) || (windth == 960 && height == 540)) is960Or480 = true
                    if (anim) {
                        //ppcs点上报
                        PointUtil.appPoint(
                            viewMode.deviceInfo,
                            "a3", /*视频页*/
                            "S3", /*画质检测*/
                            "Q111", /*角标AI弹框事件显示*/
                            "2",
                            /*执行*/
                        )
                    }
                    //AI超分功能执行结果
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "a3", /*视频页*/
                        "S3", /*画质检测*/
                        "Q114",
                        "2",
                        isAiFix = "1",
                        resolution = "$windth${"x"}${height}",
                        state = "1", /*是否支持AI超分*/
                    )
                    //AI是否能够为该视频进行上采样
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "a3", /*视频页*/
                        "S2",
                        "Q29",
                        "3",
                        "", "", "", "", "", "",
                        "1",
                        "", "",
                        "$windth${"x"}${height}",
                        "", "",
                        if (functype == 0) "0" else "1", /*打开关闭*/
                    )
                }
            } else {
                //报错记录下问题
                PointUtil.appPoint(
                    viewMode.deviceInfo,
                    "a3", /*视频页*/
                    "S3", /*画质检测*/
                    "Q114",
                    "2",
                    isAiFix = "0",
                    resolution = "$windth${"x"}${height}",
                    state = "0",
                )
            }
        }
    }
}
