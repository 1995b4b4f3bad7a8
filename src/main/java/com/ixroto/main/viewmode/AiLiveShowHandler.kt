package com.ixroto.main.viewmode

import com.ixroto.base.bean.AiLiveDesc
import com.ixroto.base.data.sp.device.DeviceInfoSp

internal class AiLiveShowHandler {
    suspend operator fun invoke(it: AiLiveDesc) {
        // Both flags must equal the string "1". Any other value, including null, clears the stored
        // setting.
        if (it.ifNewVer == "1" && it.ifNewMode == "1") {
            DeviceInfoSp.isLiveAiAnalysisH5 = true
        } else {
            DeviceInfoSp.isLiveAiAnalysisH5 = false
        }
    }
}
