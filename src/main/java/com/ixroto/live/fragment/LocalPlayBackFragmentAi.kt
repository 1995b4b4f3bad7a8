/*
 * Waits three seconds, then starts the SDK's AI processing for a w by h picture with the given
 * duration, but only if the fragment is still visible and attached. On success it turns on AI in
 * the video panel and records two analytics points. On failure it records one point with the AI
 * flag and state set to "0".
 */
package com.ixroto.live.fragment

import com.ixroto.base.http.PointUtil
import ppcs.sdk.P2pSDK

internal suspend fun LocalPlayBackFragment.initAiAfterDelay(w: Int, h: Int, duration: Int) {
    // Must be called from a coroutine; if that coroutine is cancelled during the wait, the check
    // below and the SDK call never run.
    kotlinx.coroutines.delay(3000)

    // The fragment can be hidden or detached during the delay, and requireContext throws when no
    // context is attached.
    if (!isHidden && context != null) {
        P2pSDK.initAi(requireContext(), w, h, 1, duration) { mode, code ->
            if (mode == true) {

                binding.ipcVideoPanel.useAi(true)
                PointUtil.appPoint(
                    deviceInfo = viewMode.deviceInfo,
                    openPointId = "a3",
                    projectId = "S3",
                    markType = "Q114",
                    dataPointType = "2",
                    isAiFix = "1",
                    resolution = "${w}x$h",
                    state = "1"
                )

                // The second point carries the SDK result code as modelType: "0" when the code is
                // 0, otherwise "1".
                PointUtil.appPoint(
                    deviceInfo = viewMode.deviceInfo,
                    openPointId = "a3",
                    projectId = "S2",
                    markType = "Q29",
                    dataPointType = "3",
                    isAiFix = "1",
                    resolution = "${w}x$h",
                    modelType = if (code == 0) "0" else "1"
                )
            } else {
                // The failure path leaves the video panel unchanged and only records isAiFix "0"
                // and state "0".
                PointUtil.appPoint(
                    deviceInfo = viewMode.deviceInfo,
                    openPointId = "a3",
                    projectId = "S3",
                    markType = "Q114",
                    dataPointType = "2",
                    isAiFix = "0",
                    resolution = "${w}x$h",
                    state = "0"
                )
            }
        }
    }
}
